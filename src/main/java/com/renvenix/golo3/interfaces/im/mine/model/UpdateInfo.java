/*
 * Holds one update's version, notes, download link and flags, and classifies the update by its
 * type string.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

/**
 * 软件新版本信息
 */
public class UpdateInfo implements Serializable {
    public String vision_no;   //版本号
    public String remark;      //更新说明
    public String url;         //下载地址
    public String is_force;    //"0" 非强制更新
    /**
     * A public field with no accessor, so it is read and written directly and defaults to false.
     */
    public boolean isBanNotUpdate; //强制更新，不可稍后
    public String type;        //升级包类型：minidiag、masterdiag，app 为空

    /**
     * An exact, case-sensitive match called on the literal, so a null type returns false instead
     * of throwing, and "MiniDiag" also returns false.
     */
    public boolean isMinidiag() {
        return "minidiag".equals(type);
    }

    /**
     * The same rule applies here; when type is null or any other value, both checks return false.
     */
    public boolean isMasterDiag() {
        return "masterdiag".equals(type);
    }

    public String getVision_no() {
        return vision_no;
    }

    public void setVision_no(String vision_no) {
        this.vision_no = vision_no;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
