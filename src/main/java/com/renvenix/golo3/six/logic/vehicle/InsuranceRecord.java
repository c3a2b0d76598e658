/*
 * Serializable insurance policy entry for one car. It keeps the insurer's id, name and phone
 * alongside the policy date and premium, all as strings. No field is validated or derived here.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 保险记录
 */
public class InsuranceRecord implements Serializable {

    private String id;// 记录id
    private String mine_car_id;// 车辆id
    /**
     * Company id, name and phone are independent fields with no link enforced here, so changing
     * the insurer means updating all three together.
     */
    private String insurance_company_id;// 保险公司id
    private String insurance_company;// 保险公司名称
    private String insurance_company_phone;// 保险公司电话
    /**
     * Date kept as text in whatever format the data uses; no parsing happens here.
     */
    private String insurance_date;// 投保日期
    /**
     * Premium as a string; null when absent, so parse with a default before summing.
     */
    private String insurance_money;// 保险费用

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMine_car_id() {
        return mine_car_id;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public String getInsurance_company_id() {
        return insurance_company_id;
    }

    public void setInsurance_company_id(String insurance_company_id) {
        this.insurance_company_id = insurance_company_id;
    }

    public String getInsurance_company() {
        return insurance_company;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public String getInsurance_company_phone() {
        return insurance_company_phone;
    }

    public void setInsurance_company_phone(String insurance_company_phone) {
        this.insurance_company_phone = insurance_company_phone;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getInsurance_money() {
        return insurance_money;
    }

    public void setInsurance_money(String insurance_money) {
        this.insurance_money = insurance_money;
    }
}
