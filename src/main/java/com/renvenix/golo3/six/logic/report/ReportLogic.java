/*
 * Loads report lists page by page, keeps only G-type entries, and merges them into one stored list
 * sorted newest first. Listeners are told through REPORT_REQUEST events. Each request sends the
 * time of the last, oldest stored entry as its cursor, so a call made before the previous response
 * arrives sends the same cursor. clear() empties the list so the next call starts again from "0".
 * getLastReportInfo does not touch the stored list and hands its result straight to the caller.
 */
package com.renvenix.golo3.six.logic.report;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportLogic extends BaseLogic {


    public final static int REPORT_REQUEST = 1;
    /**
     * Null until the first successful non-empty response. After that the same list object is
     * appended to and re-sorted on each later page.
     */
    private List<ReportItem> reportItems;


    public ReportLogic(Context context) {
        super(context);
    }

    /**
     * 获取报告
     *
     * @param map 获取报告参数
     */
    public void getReport(Map<String, String> map) {
        // After sorting, the last element has the smallest time; for example, times 300, 200 and
        // 100 send "100".
        if (this.reportItems != null && !this.reportItems.isEmpty()) {
            map.put("time", String.valueOf(this.reportItems.get(this.reportItems.size() - 1).time));
        } else {
            map.put("time", "0");
        }
        goloInterface.getServer(InterfaceConfig.REPORT_LIST, map, new BaseInterface.HttpResponseEntityCallBack<List<ReportItem>>() {
            @Override
            public void onResponse(int code, String result, List<ReportItem> reportItems) {
                if (code == 0) {
                    // An empty page fires -9996 and returns, so the stored list stays as it was
                    // and no second event follows.
                    if (reportItems == null || reportItems.isEmpty()) {
                        fireEvent(REPORT_REQUEST,String.valueOf(-9996),result);
                        return;
                    }
                    //筛选出G类型车况报告
                    Iterator<ReportItem> iterable = reportItems.iterator();
                    while (iterable.hasNext()) {
                        ReportItem reportItem = iterable.next();
                        if (!reportItem.type.equals(ReportItem.Type.G.getType())) {
                            iterable.remove();
                        }
                    }
                    // Filtering can leave the page empty. It is still merged, which adds nothing
                    // but keeps the first-page assignment.
                    if (ReportLogic.this.reportItems == null) {
                        ReportLogic.this.reportItems = reportItems;
                    } else {
                        ReportLogic.this.reportItems.addAll(reportItems);
                    }
                    Collections.sort(ReportLogic.this.reportItems);
                }
                // Non-zero codes skip the merge entirely and are passed on to listeners unchanged.
                fireEvent(REPORT_REQUEST,String.valueOf(code),result);
            }
        });
    }

    /**
     * 获取最新的报告
     *
     * @param map      参数
     * @param callBack 返回回调
     */
    public void getLastReportInfo(Map<String, String> map, final BaseInterface.HttpResponseEntityCallBack<ReportItem> callBack) {
        goloInterface.getServer(InterfaceConfig.LAST_REPORT, map, new BaseInterface.HttpResponseEntityCallBack<ReportItem>() {
            @Override
            public void onResponse(int code, String result, ReportItem reportItem) {
                callBack.onResponse(code, result, reportItem);
            }
        });
    }

    public List<ReportItem> getReportItems() {
        return reportItems;
    }

    public void clear(){
        if (reportItems != null) {
            reportItems.clear();
        }
    }

}
