package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * Description: 免打扰时间段 <br/>
 * <p>
 * One "HH:mm-HH:mm" period of the do-not-disturb setting.
 * </p>
 */
public class NotDisturbTime {

    public String start_time;

    public String end_time;

    public NotDisturbTime(String start_time, String end_time) {
        this.start_time = start_time;
        this.end_time = end_time;
    }
}
