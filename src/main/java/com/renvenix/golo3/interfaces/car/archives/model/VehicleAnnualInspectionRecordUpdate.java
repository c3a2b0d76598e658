package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * 年检记录保存结果: the id of the inspection record the server saved.
 */
public class VehicleAnnualInspectionRecordUpdate implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
