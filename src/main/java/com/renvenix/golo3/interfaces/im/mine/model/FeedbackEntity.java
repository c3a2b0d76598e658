/*
 * Serializable holder of one feedback entry: id, type and status as ints, and title, content and
 * created as strings. Unlike the other Serializable models in this package, it declares no
 * serialVersionUID. Java therefore derives one from the class shape, and that value changes when
 * the fields change.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class FeedbackEntity implements Serializable {
    private int id;
    private int type;       //问题类型
    private String title;
    private String content;
    private String created; //提交时间
    /**
     * A plain int with no named values here. It reads 0 if never set.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
