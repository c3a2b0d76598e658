/*
 * Holds the seller's client counts: the total, a count, the offline count and today's new clients.
 * All are strings, so sums or comparisons need parsing first, and nothing here keeps count plus
 * offline_count equal to client_total.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * 在线客户数: the seller's client counts.
 */
public class SellerOnlineClientNumberBean implements Serializable {

    private String client_total;
    private String count;
    private String offline_count;
    private String today_new;

    public String getClient_total() {
        return client_total;
    }

    public void setClient_total(String client_total) {
        this.client_total = client_total;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOffline_count() {
        return offline_count;
    }

    public void setOffline_count(String offline_count) {
        this.offline_count = offline_count;
    }

    public String getToday_new() {
        return today_new;
    }

    public void setToday_new(String today_new) {
        this.today_new = today_new;
    }
}
