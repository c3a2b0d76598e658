/*
 * Holds one report entry as public fields, formats its link and time for display, and orders
 * entries newest first by time. getReportUrl changes the link for only one configured app id. The
 * Type enum supplies the codes that ReportLogic compares against the type field.
 */
package com.renvenix.golo3.six.logic.report;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.DateUtil;

import java.io.Serializable;

public class ReportItem implements Comparable<ReportItem>,Serializable {
    public String type;//报告分组

    public String title;//报告名称

    public long time;//报告时间

    public String report_url;// 详情地址

    public String logo_url;// 图标地址


    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * 获取真实报告地址
     *
     * @return 返回报告地址
     */
    public String getReportUrl() {
        // Only for app id "8821" is a parameter added. It begins with "&", so the stored URL must
        // already carry a query string.
        if (ApplicationConfig.appInfo.app_id.equals("8821")) {
            if (report_url.contains("report_site.base_report")) {
                return report_url + "&appType=guoli";
            }
            return report_url + "&source=1";
        }
        return report_url;
    }

    /**
     * 返回显示time格式类型
     *
     * @return 返回时间
     */
    public String getShowTime() {
        // time is multiplied by 1000 before formatting, so 1500000000 is passed on as
        // 1500000000000.
        return DateUtil.getYmdhm(time * 1000);
    }


    // 按时间倒序排列
    @Override
    public int compareTo(ReportItem o) {
        // Worked case: this.time 200 against o.time 100 returns -1, so the larger time sorts
        // first.
        return o.time > time?1:(o.time < time?-1:0);
    }

    /**
     * 模块类型枚举
     */
    public enum Type {
        G("G"),
        R("R"),
        A("A"),
        X("X"),
        T("T"),
        C("C"),
        ALL("0");// 筛选显示所有

        String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }


}
