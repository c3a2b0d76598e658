/*
 * Plain id and name pair for one insurance company, both kept as strings.
 */
package com.renvenix.golo3.six.logic.vehicle;

/**
 * 保险公司
 */
public class InsuranceCompany {

    private String company_id;// 公司id
    private String company_name;// 公司名称

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
