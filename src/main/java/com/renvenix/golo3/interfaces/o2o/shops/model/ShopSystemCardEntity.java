/*
 * Holds a shop's card statistics: id, QR content, registration and login times, then int counters
 * for fans, clients, comments, emergencies, local and remote diagnoses and sold and used services,
 * plus lists of activity and group entries. Setters store values as given. Nothing here adds,
 * compares or recomputes the counters.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 商家系统名片: 统计数据
 */
public class ShopSystemCardEntity implements Serializable {

    private String shop_id;
    /**
     * The QR content is stored as a plain string, and no code image is made here.
     */
    private String shop_qrcode_content;
    private String shop_reg_time;
    private String shop_login_time;
    /**
     * The counters are ints, so one never set reads as 0 and cannot be told apart from a real zero
     * count.
     */
    private int shop_fans;
    private int shop_clients;
    /**
     * Each _mth counter sits beside an overall one, such as shop_comment_mth_total next to
     * shop_comment_total. The class never checks one against the other.
     */
    private int shop_comment_star;
    private int shop_comment_total;
    private int shop_comment_mth_star;
    private int shop_comment_mth_total;
    private int shop_emergency_total;
    private int shop_emergency_mth;
    private int shop_local_diag;
    private int shop_local_diag_mth;
    private int shop_remote_diag;
    private int shop_remote_diag_mth;
    private int shop_service_saled;
    private int shop_service_used;
    /**
     * Both lists hold string-to-string maps. The setters take ArrayList rather than List, so other
     * List types must first be copied into an ArrayList. The given list is kept, not copied.
     */
    private ArrayList<Map<String, String>> activityMaps;
    private ArrayList<Map<String, String>> groupMaps;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_qrcode_content(String shop_qrcode_content) {
        this.shop_qrcode_content = shop_qrcode_content;
    }

    public void setShop_reg_time(String shop_reg_time) {
        this.shop_reg_time = shop_reg_time;
    }

    public void setShop_login_time(String shop_login_time) {
        this.shop_login_time = shop_login_time;
    }

    public void setShop_fans(int shop_fans) {
        this.shop_fans = shop_fans;
    }

    public void setShop_clients(int shop_clients) {
        this.shop_clients = shop_clients;
    }

    public void setShop_comment_star(int shop_comment_star) {
        this.shop_comment_star = shop_comment_star;
    }

    public void setShop_comment_total(int shop_comment_total) {
        this.shop_comment_total = shop_comment_total;
    }

    public void setShop_comment_mth_star(int shop_comment_mth_star) {
        this.shop_comment_mth_star = shop_comment_mth_star;
    }

    public void setShop_comment_mth_total(int shop_comment_mth_total) {
        this.shop_comment_mth_total = shop_comment_mth_total;
    }

    public void setShop_emergency_total(int shop_emergency_total) {
        this.shop_emergency_total = shop_emergency_total;
    }

    public void setShop_emergency_mth(int shop_emergency_mth) {
        this.shop_emergency_mth = shop_emergency_mth;
    }

    public void setShop_local_diag(int shop_local_diag) {
        this.shop_local_diag = shop_local_diag;
    }

    public void setShop_local_diag_mth(int shop_local_diag_mth) {
        this.shop_local_diag_mth = shop_local_diag_mth;
    }

    public void setShop_remote_diag(int shop_remote_diag) {
        this.shop_remote_diag = shop_remote_diag;
    }

    public void setShop_remote_diag_mth(int shop_remote_diag_mth) {
        this.shop_remote_diag_mth = shop_remote_diag_mth;
    }

    public void setShop_service_saled(int shop_service_saled) {
        this.shop_service_saled = shop_service_saled;
    }

    public void setShop_service_used(int shop_service_used) {
        this.shop_service_used = shop_service_used;
    }

    public void setActivityMaps(ArrayList<Map<String, String>> activityMaps) {
        this.activityMaps = activityMaps;
    }

    public void setGroupMaps(ArrayList<Map<String, String>> groupMaps) {
        this.groupMaps = groupMaps;
    }
}
