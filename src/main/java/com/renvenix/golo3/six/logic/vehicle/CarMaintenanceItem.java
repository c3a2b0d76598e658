/*
 * Mileage status of one maintenance item: its name, the mileage at the last service, the interval
 * and the remaining distance, all strings.
 */
package com.renvenix.golo3.six.logic.vehicle;

/**
 * 保养项目的里程情况
 */
public class CarMaintenanceItem {

    private String maintenanName;// 项目名称
    private String lastMaintenanMileage;// 上次保养里程
    private String maintenanIntval;// 保养间隔
    /**
     * Stored as given; this class does not derive it from lastMaintenanMileage and
     * maintenanIntval.
     */
    private String nextMaintenanMileage;// 距下次保养里程

    public String getMaintenanName() {
        return maintenanName;
    }

    public void setMaintenanName(String maintenanName) {
        this.maintenanName = maintenanName;
    }

    public String getLastMaintenanMileage() {
        return lastMaintenanMileage;
    }

    public void setLastMaintenanMileage(String lastMaintenanMileage) {
        this.lastMaintenanMileage = lastMaintenanMileage;
    }

    public String getMaintenanIntval() {
        return maintenanIntval;
    }

    public void setMaintenanIntval(String maintenanIntval) {
        this.maintenanIntval = maintenanIntval;
    }

    public String getNextMaintenanMileage() {
        return nextMaintenanMileage;
    }

    public void setNextMaintenanMileage(String nextMaintenanMileage) {
        this.nextMaintenanMileage = nextMaintenanMileage;
    }
}
