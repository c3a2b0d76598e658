/*
 * Holds one client group as an id and name pair with plain accessors. It declares no
 * serialVersionUID, so Java derives one from the class's shape.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * 客户分组: a seller's client group.
 */
public class ClientGroupEnty implements Serializable {

    private String group_id;
    private String group_name;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
