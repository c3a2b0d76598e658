/*
 * Holds one tracked user's identity, device serial, sharing type and state, current trip details
 * and position, each stored as set with no checks.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 跟踪模式下的用户与其车辆位置
 */
public class TrackModeUserInfo implements Serializable {
    private String userId;
    private String username;
    private String sn;    //设备序列号
    private String shareTrackType;    //分享类型
    /**
     * May be null when no position was supplied, so check it before reading coordinates.
     */
    private LcLatlng userPoint;    //位置
    private String tripId;    //行程id
    /**
     * Start time is text, so ordering users by it requires parsing first.
     */
    private String startTime;    //行程开始时间
    /**
     * Share state is text, so compare it with equals("1") rather than ==.
     */
    private String shareState;    //分享状态 1:分享中

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getShareTrackType() {
        return shareTrackType;
    }

    public void setShareTrackType(String shareTrackType) {
        this.shareTrackType = shareTrackType;
    }

    public LcLatlng getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(LcLatlng userPoint) {
        this.userPoint = userPoint;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }
}
