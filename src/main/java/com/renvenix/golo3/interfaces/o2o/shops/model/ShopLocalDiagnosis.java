/*
 * Holds one local diagnosis record of a shop: car logo, cars, diagnosis time, models, theme and
 * thumbnail, each a string stored unchanged by its setter.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * 商家本地诊断记录
 */
public class ShopLocalDiagnosis implements Serializable {

    private String carLogo;
    private String cars;
    /**
     * The time is kept as text in whatever form the caller passes, and nothing parses it.
     */
    private String diagnosisTime;
    private String models;
    private String theme;
    private String thumb;

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public void setCars(String cars) {
        this.cars = cars;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
