/*
 * Holds one server record of a configured vehicle INI file: its version, car name, search id and
 * the code returned by the query.
 */
package com.renvenix.golo3.diag;

/**
 * 服务器上已配置的车型INI信息: 版本, 车型名称, 搜索ID, 以及查询返回的代码。
 */
public class ConfigINIBean {
    private String version;
    private String car_name;
    private String search_id;
    private int code;

    /**
     * version has a setter but no getter here.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getSearch_id() {
        return search_id;
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
