package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * 车辆总里程: the total mileage the server keeps for a car, and when it was read.
 */
public class MileageEntity implements Serializable {

    private String total_mileage;
    private String time;

    public String getTotal_mileage() {
        return total_mileage;
    }

    public void setTotal_mileage(String total_mileage) {
        this.total_mileage = total_mileage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
