/*
 * Holds one service message about a client with no group: serial number, title, content, image id,
 * creation and update times, and an integer type. Its fields match SellerSverEnty one for one, but
 * the two are separate types and cannot stand in for each other.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * 未分组客户的服务消息: a message about a client not in a group.
 */
public class ClientNoGroupEnty implements Serializable {

    private String serial_no;
    private String title;
    private String content;
    private String img_id;
    /**
     * Times stay strings as received, so ordering or formatting them depends on the format the
     * server sends.
     */
    private String created;
    private String updated;
    /**
     * An unset type reads as 0, which cannot be told apart from a type the server sent as 0.
     */
    private int type;

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
