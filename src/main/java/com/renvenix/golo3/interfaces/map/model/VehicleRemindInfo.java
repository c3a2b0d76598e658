/*
 * Pairs a typeId with a userId as two mutable String properties; both stay null until set, and
 * neither is checked.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 围栏提醒人
 */
public class VehicleRemindInfo implements Serializable {
    private String typeId;
    private String userId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
