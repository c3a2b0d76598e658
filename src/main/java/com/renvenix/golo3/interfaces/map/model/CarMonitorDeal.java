/*
 * Merges successive TrackStatusInfo readings by reflection: each instance String field left null
 * or empty in a new reading is copied from the last kept reading, then the new reading replaces
 * it.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 车辆数据处理：把每次读到的车辆数据与上一次合并，本次没有读到的项沿用上一次的值
 */
public class CarMonitorDeal {

    /**
     * Last merged reading; null until a non-null reading is first stored.
     */
    private TrackStatusInfo currentInfo;

    /**
     * @param info        本次读到的车辆数据
     * @param isFirstRead 第一次读取时不合并，直接作为当前数据
     * @return 合并后的车辆数据
     */
    public TrackStatusInfo updateCurrentCarMonitor(TrackStatusInfo info, boolean isFirstRead) {
        if (info == null) {
            return currentInfo;
        }
        if (!isFirstRead && currentInfo != null) {
            for (Field field : TrackStatusInfo.class.getDeclaredFields()) {
                // Non-String fields are kept from the new reading even when they hold only their
                // default values.
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    String value = (String) field.get(info);
                    if (value == null || value.length() == 0) {
                        field.set(info, field.get(currentInfo));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // The passed object itself is changed and stored, not a copy.
        currentInfo = info;
        return info;
    }
}
