/*
 * Holds three image address strings with plain accessors; nothing checks that they are set, well
 * formed or related, and an unset one reads null. No serialVersionUID is declared, so the runtime
 * derives one from the class shape.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * 头像或照片：原图、缩略图、大图地址
 */
public class UserFace implements Serializable {
    private String face_url;
    private String thumb_url;
    private String portrait_url;

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }
}
