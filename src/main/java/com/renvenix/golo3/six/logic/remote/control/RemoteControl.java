/*
 * Holds one remote control session for a car: a list of timestamped control records, the start and
 * end time in seconds, a state, and the controlling user. addControlInfo builds up the session. It
 * keeps the records sorted newest first, keeps codes 4, 9 and 8 only once each, and moves the
 * start time, end time and state as records arrive. Sessions are compared, hashed and ordered by
 * startTime alone, newest first.
 */
package com.renvenix.golo3.six.logic.remote.control;

import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteControl implements Comparable<RemoteControl>, Serializable {
    public Long id;
    public String car_plate_num;
    public String serial_no;
    public long startTime;
    public long endTime;
    public int state;
    public List<ControlInfo> controlInfos;
    public ControlUser info;
    public String report_url;

    public boolean isReceiveAble() {
        // True only for states 0 and 1; a session moved to state 3 by addControlInfo is no longer
        // receivable.
        return state == 0 || state == 1;
    }

    public void addControlInfo(ControlInfo controlInfo) {
        // The list is created even for a null record, so after any call controlInfos is non-null.
        if (controlInfos == null) {
            controlInfos = new ArrayList<ControlInfo>();
        }
        if (controlInfo != null) {
            boolean isContains = false;
            for (ControlInfo info : controlInfos) {
                if (info.code == controlInfo.code) {
                    // A repeat of one of these codes returns early, leaving the times and the
                    // state unchanged.
                    if (controlInfo.code == 4 || controlInfo.code == 9 || controlInfo.code == 8) {// 这些记录码只保留一条
                        isContains = true;
                        break;
                    }
                }
            }
            if (isContains)
                return;
            controlInfos.add(controlInfo);
        }
        if (controlInfos.size() > 1) {
            // ControlInfo.compareTo reverses the order, so the list runs from the newest time to
            // the oldest.
            Collections.sort(controlInfos);
        }
        // A null record still creates and sorts the list but does not touch the times or the
        // state.
        if (controlInfo == null) {
            return;
        }
        // Only the first code 4 record sets startTime while it is still 0; every other accepted
        // record moves endTime. For example, code 4 at 100 and then code 1 at 160 give a start of
        // 100 and an end of 160.
        if (startTime == 0 && controlInfo.code == 4) {
            L.d(RemoteControl.class.getSimpleName(), "addControlInfo", "startTime=" + startTime + " endTime=" + endTime);
            startTime = controlInfo.time;
            endTime = controlInfo.time;
        } else {
            endTime = controlInfo.time;
        }
        // Codes 8 and 10 set state 3, which makes isReceiveAble return false.
        if (controlInfo.code == 8 || controlInfo.code == 10) {
            state = 3;
        }
    }

    public String getShowDate() {
        // Times are stored in seconds, so they are multiplied by 1000 for DateUtil.
        return DateUtil.getDate(startTime * 1000);
    }

    public String getHowSeconds() {
        StringBuffer buffer = new StringBuffer();
        // Passes the span between endTime and startTime; with the example above that is 160 - 100
        // = 60.
        DateUtil.getHowHMS(endTime - startTime, buffer);
        return buffer.toString();
    }

    @Override
    public boolean equals(Object object) {
        // Any two sessions with the same startTime are equal; otherwise this falls back to Object
        // identity.
        if (object instanceof RemoteControl && ((RemoteControl) object).startTime == startTime) {
            return true;
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit startTime into an int, so sessions that are equal also hash equal.
        return (int) (startTime ^ (startTime >>> 32));
    }

    @Override
    public int compareTo(RemoteControl another) {
        // Reversed comparison so that sorting puts the larger startTime first, e.g. 200 before
        // 100.
        return another.startTime > startTime ? 1 : another.startTime == startTime ? 0 : -1;
    }

    public static class ControlInfo implements Comparable<ControlInfo>, Serializable {
        public int code;
        public long time;
        public String msg;
        private String showTime;

        public String getShowTime() {
            // Formatted once from time in seconds and cached; later changes to time do not update
            // the cached text.
            if (StringUtils.isEmpty(showTime)) {
                showTime = DateUtil.getTime(time * 1000);
            }
            return showTime;
        }

        @Override
        public int compareTo(ControlInfo another) {
            return another.time > time ? 1 : another.time == time ? 0 : -1;
        }
    }

    public static class ControlUser implements Serializable {
        public String id;
        public String name;
        public String mobile;

        public String getFaceUrl() {
            // The face URL is built from this user's id alone; name and mobile play no part.
            String face_url = UserFaceUtils.getFaceHDUrl(id, "888", "1");
            L.d(ControlUser.class.getSimpleName(), "getFaceUrl", "face_url=" + face_url);
            return face_url;
        }
    }
}
