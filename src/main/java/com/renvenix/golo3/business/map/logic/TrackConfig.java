/*
 * Decides from a vehicle status record whether remaining mileage can be shown; statusInfo must not
 * be null.
 */
package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 轨迹与车况显示的判断
 */
public class TrackConfig {

    /**
     * 能否显示剩余里程：有剩余里程；或有剩余油量且知道油耗（车辆平均油耗、给定的平均油耗、或累计里程与累计油耗）
     *
     * @param avgOil 平均油耗，可为空
     */
    public static boolean isShowRemainMileage(TrackStatusInfo statusInfo, String avgOil) {
        if (isKnown(statusInfo.getMonremaimileage())) {
            return true;
        }
        if (isKnown(statusInfo.getMonremainoil())) {
            if (isKnown(statusInfo.getMonoilaverage())) {
                return true;
            }
            if (!StringUtils.isEmpty(avgOil)) {
                return true;
            }
            // Last resort: both the accumulated mileage and the fuel used must be non-empty and
            // not -1.
            return !StringUtils.isEmpty(statusInfo.getMonaddmileage()) && !statusInfo.getMonaddmileage().equals("-1")
                    && !StringUtils.isEmpty(statusInfo.getMonuseoilsum()) && !statusInfo.getMonuseoilsum().equals("-1");
        }
        return false;
    }

    private static boolean isKnown(String value) {
        // A value counts as known unless it is null, the text null, or -1; an empty string counts
        // as known.
        return value != null && !value.equals("null") && !value.equals("-1");
    }
}
