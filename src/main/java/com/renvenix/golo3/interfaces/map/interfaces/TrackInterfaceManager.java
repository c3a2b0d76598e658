/*
 * Drives periodic and one-off reads of vehicle tracking data through a TrackInterface built from
 * the constructor's context, and hands each result to the caller's callback. Periodic reads are
 * Runnable inner classes scheduled at a fixed rate on one of two ScheduledThreadPoolExecutor
 * instances. Each get method first rebuilds its pool if a teardown shut it down, then schedules
 * only when the matching Future field is null or done. The runnables read shared outer state:
 * several check isStopReadInterface before requesting, and the status and track-data runnables
 * also share isFirstReadStatusData and carMonitorDeal. The destoryThread overloads and
 * destoryCarGroupHeadUserIconThread cancel the futures and shut the pools down, and any later get
 * call builds a new pool and starts over.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.interfaces.map.model.ActivityShareTrackInfo;
import com.renvenix.golo3.interfaces.map.model.CarGroupShareTrackUserInfo;
import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackGroupUserShareCarInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.GoloLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Polls the track endpoints on two executors: scheduledThreadPool runs the vehicle status, track
 * data, GPS, nearby-user and track-mode timers, and headUserDataScheduledThreadPool runs the
 * car-group share and activity share timers. Each timer keeps its Future in a field, and a timer
 * is only scheduled again when that Future is done (cancelled).
 */
public class TrackInterfaceManager {
    private static String tag = TrackInterfaceManager.class.getSimpleName();
    /**
     * Set to null as the last step of destoryThread(onDestoryFinishCallBack).
     */
    private static TrackInterfaceManager mTrackManager = null;
    private Future carmonitorgpsmap; // 车辆GPS定位定时器
    private Future getnearbyuserinfo; // 附近用户信息定位定时器
    private Future cartrackmode; // 跟踪模式定时器
    private Future cargrouptrackmode; // 车队跟踪模式定时器
    private Future carmonitorstatus; // 车辆状态定时器
    private Future cartrackdata; // 车辆采集数据定时器
    private Future cargroupsharetrack; // 车队分享定时器
    private Future activitysharetrack; // 活动分享定时器
    /**
     * Core size 5 from the constructor; every get method that finds it shut down replaces it with
     * a new core-size-5 pool.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPool;
    /**
     * Built with core size 2 in the constructor, but rebuilt with core size 5 after
     * destoryCarGroupHeadUserIconThread has shut it down.
     */
    private ScheduledThreadPoolExecutor headUserDataScheduledThreadPool;
    private Context mContext;
    private TrackInterface mTrackInterface = null; // 实时数据接口
    private CarMonitorMapGpsData mCarMonitorMapGpsData = null; // GPS定位数据
    private TrackModeGroupAllUserData mTrackModeAllUserData = null; // 跟踪模式定位数据
    private TrackModeCarGroupAllUserData mCarGroupTrackModeAllUserData = null; // 车队跟踪定位数据
    private CarMonitorStatusData mCarMonitorStatus = null; // 车辆状态数据
    /**
     * Kept so destoryThread can pass the same Runnable to remove() after cancelling cartrackdata.
     */
    private CarTrackData mCarTrackData = null;
    private CarGroupShareTrackData mCarGroupShareTrackData = null; // 车联网车队分享或位置数据
    private ActivityShareTrackData mActivityShareTrackData = null; // 活动分享
    private GetNearbyUsrInfoData mGetNearbyUsrInfoData = null; // 用户位置以及附近用户
    /**
     * Shared by CarMonitorStatusData and CarTrackData; starting either timer replaces it with a
     * new instance, which the other running timer then also uses.
     */
    private CarMonitorDeal carMonitorDeal; // 车辆数据处理类
    /**
     * Read and then cleared by the first run of either the status or the track-data timer, so only
     * that first request gets true; both start methods set it back to true.
     */
    private boolean isFirstReadStatusData = true;
    /**
     * Checked inside several runnables and the one-shot GPS read; both destoryThread overloads set
     * it to true, and only this setter and the two history methods set it back to false.
     */
    private boolean isStopReadInterface = false;
    private LcLatlng mypoint = null;
    private LcLatlng myCarpoint = null;
    private String searchScope = null;
    private boolean isReadNearbyInterface = false;
    private HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> nearbyUsrCallBack;

    // 取消数据定时读取接口
    public void setStopReadTrackInterface(boolean isStop) {
        // Pausing this way leaves the timers scheduled: the runnables keep firing and skip only
        // the request.
        isStopReadInterface = isStop;
    }

    public void setNearbyUsrCarPoint(LcLatlng point) {
        myCarpoint = point;
    }

    /**
     * destoryThread(onDestoryFinishCallBack) calls isFinish with 0 once the cancellations and
     * shutdown have been issued.
     */
    public interface onDestoryFinishCallBack {
        void isFinish(int code);
    }

    /** 历史轨迹获取接口 **/
    @SuppressLint("NewApi")
    public void getCarShareHistoryTrackData(String serialno, String tripsn, String stime,
            final HttpResponseEntityCallBack<TrackHistoryInfo> callback) {
        // Clearing the stop flag here lets later periodic and one-shot GPS reads send requests
        // again after a destoryThread call.
        isStopReadInterface = false;
        mTrackInterface.getMycarShareHistoryTrackData(serialno, tripsn, stime, callback);
    }

    public void getCarMonitorMapHistoryData(String serialno,
            final BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo> callback) {
        isStopReadInterface = false;
        mTrackInterface.getMycarHistoryTrackData(serialno, callback);
    }

    /** 平均油耗获取接口 **/
    public void getAvageOilConsumptionData(String serialno,
            final BaseInterface.HttpResponseEntityCallBack<String> callback) {
        GoloLog.v(tag, "getAvageOilConsumptionData");
        mTrackInterface.getAvageOilConsumptionData(serialno, callback);
    }

    public void getCarMapGpsPostionOnce(String serialno,
            final BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> callback) {
        // The single read is dropped without calling back when reads are stopped.
        if (!isStopReadInterface) {
            mTrackInterface.getMycarTrackGpsData(serialno, callback);
        }
    }

    /** 车联网GPS定位数据获取,是否需要持续刷新 **/
    public void getCarMapGpsPostion(String serialno, boolean isNeedRefresh,
            final BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> callback) {
        GoloLog.v(tag, "getCarMapGpsPostion:" + serialno);
        // The refresh path ignores isStopReadInterface when scheduling; the flag is checked later,
        // inside each run.
        if (isNeedRefresh) {
            // 持续刷新，开启定时器,同时设置5s刷新一次
            if (scheduledThreadPool.isShutdown()) {
                // A shut-down executor rejects new tasks, so after destoryThread the pool must be
                // rebuilt before scheduling.
                scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
            }
            // A periodic future is not done until it is cancelled. This guard therefore keeps a
            // second GPS timer from starting while one is active. A field that is still null
            // always schedules, so the first call always schedules.
            if (carmonitorgpsmap == null || carmonitorgpsmap.isDone()) {
                GoloLog.v(tag, "getCarMapGpsPostion222222:" + serialno);
                // When a GPS timer is already active, this call does nothing: the running task
                // keeps its original serial number and callback.
                mCarMonitorMapGpsData = new CarMonitorMapGpsData(serialno, callback);
                // An initial delay of 0 sends the first request at once, then one run starts every
                // 5000 ms; a run that overruns delays the next start rather than overlapping it.
                carmonitorgpsmap = scheduledThreadPool.scheduleAtFixedRate(mCarMonitorMapGpsData, 0, 5000,
                        TimeUnit.MILLISECONDS);
            }
        } else {
            // 不持续刷新，只读取一次
            if (!isStopReadInterface) {
                mTrackInterface.getMycarTrackGpsData(serialno, callback);
            }
        }
    }

    /** 获取附近用户 **/
    public void getNearbyUsrInfoData(LcLatlng point, String distance, int type, boolean isNeedRefresh,
            final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
        isReadNearbyInterface = true;
        // point must be non-null, because toString is called on it before any other check.
        Log.v(tag, "getNearbyUsrInfoData00000:" + point.toString());
        // Without isNeedRefresh, no request is made at all.
        if (isNeedRefresh) {
            // 持续刷新，开启定时器,同时设置5s刷新一次
            if (scheduledThreadPool.isShutdown()) {
                scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
            }
            if (getnearbyuserinfo == null || getnearbyuserinfo.isDone()) {
                GoloLog.v(tag, "getNearbyUsrInfoData22222:" + point.toString());
                mGetNearbyUsrInfoData = new GetNearbyUsrInfoData(point, distance, type, callback);
                getnearbyuserinfo = scheduledThreadPool.scheduleAtFixedRate(mGetNearbyUsrInfoData, 0, 5000,
                        TimeUnit.MILLISECONDS);
            }
        }
    }

    /** 车辆实时状态数据获取 **/
    public void getCarMonitorStatusData(String serialno, final HttpResponseEntityCallBack<TrackStatusInfo> callback) {
        // Same rebuild-then-guard order as the GPS timer: rebuild a dead pool, then schedule only
        // when no status timer is active.
        if (scheduledThreadPool.isShutdown()) {
            scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
        }
        if (carmonitorstatus == null || carmonitorstatus.isDone()) {
            GoloLog.v(tag, "getCarMonitorStatusData22222:" + serialno);
            // A fresh CarMonitorDeal and a reset first-read flag mean the first run reports itself
            // to TrackInterface as the first read.
            carMonitorDeal = new CarMonitorDeal();
            isFirstReadStatusData = true;
            mCarMonitorStatus = new CarMonitorStatusData(serialno, callback);
            carmonitorstatus = scheduledThreadPool.scheduleAtFixedRate(mCarMonitorStatus, 0, 5000,
                    TimeUnit.MILLISECONDS);
        }
    }

    /** 车辆数据接口获取 ***/
    public void getCarTrackData(String serialno,
            final BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> callback) {
        if (scheduledThreadPool.isShutdown()) {
            scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
        }
        // Guarded by its own Future, so status and track-data timers can run together, sharing the
        // same pool, flag and carMonitorDeal.
        if (cartrackdata == null || cartrackdata.isDone()) {
            GoloLog.v(tag, "getCarMonitorStatusData22222:" + serialno);
            // Resetting these also affects a status timer that is already running, whose next run
            // will again pass true and the new deal object.
            carMonitorDeal = new CarMonitorDeal();
            isFirstReadStatusData = true;
            mCarTrackData = new CarTrackData(serialno, callback);
            cartrackdata = scheduledThreadPool.scheduleAtFixedRate(mCarTrackData, 0, 5000, TimeUnit.MILLISECONDS);
        }
    }

    /** 跟踪模式数据获取,默认持续获取数据 **/
    public void getTrackModeGroupAllUserData(String mylat, String mylon, String sns, String uids,
            final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
        if (scheduledThreadPool.isShutdown()) {
            scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
        }
        // Always periodic; the coordinates, sns and uids are fixed into the task when it is
        // created.
        if (cartrackmode == null || cartrackmode.isDone()) {
            mTrackModeAllUserData = new TrackModeGroupAllUserData(mylat, mylon, sns, uids, callback);
            cartrackmode = scheduledThreadPool.scheduleAtFixedRate(mTrackModeAllUserData, 0, 5000,
                    TimeUnit.MILLISECONDS);
        }
    }

    /** 车队跟踪数据获取,是否持续获取数据 **/
    public void getTrackModeCarGroupAllUserData(String sns, boolean isNeedCycle,
            final HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
        // The one-shot branch calls TrackInterface directly and touches neither the pool nor
        // cargrouptrackmode.
        if (!isNeedCycle) {
            // 不持续刷新，只读取车队位置一次
            mTrackInterface.getCarGroupUserPosiData(sns, callback);
        } else {
            if (scheduledThreadPool.isShutdown()) {
                scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
            }
            if (cargrouptrackmode == null || cargrouptrackmode.isDone()) {
                mCarGroupTrackModeAllUserData = new TrackModeCarGroupAllUserData(sns, callback);
                // This timer runs every 6000 ms, and its run sleeps 5900 ms to match.
                cargrouptrackmode = scheduledThreadPool.scheduleAtFixedRate(mCarGroupTrackModeAllUserData, 0, 6000,
                        TimeUnit.MILLISECONDS);
            }
        }
    }

    /** 车队分享数据设置接口 **/
    public void setCarGroupShareTrackUserInfoData(String carGroupIds, String sn, String shareType, String tripId,
            String start, HttpResponseCallBack callback) {
        GoloLog.v(tag, "setCarGroupShareTrackUserInfoData");
        mTrackInterface.setCarGroupShareTrackData(carGroupIds, sn, shareType, tripId, start, callback);
    }

    /** 车队中用户是否有车开启分享 **/
    public void getCarGroupUserIsShareCarData(String carGroupIds, String sn,
            final HttpResponseEntityCallBack<ArrayList<TrackGroupUserShareCarInfo>> callback) {
    }

    /** 车队分享用户获取 **/
    public void getCarGroupShareTrackResult(String carGroupId, String isOnline, String isPostion, boolean isNeedCycle,
            final HttpResponseEntityCallBack<List<CarGroupShareTrackUserInfo>> callback) {
        // The one-shot read passes isPostion through; the periodic branch below ignores it.
        if (!isNeedCycle) {
            // 不持续刷新，只读取车队位置一次
            mTrackInterface.getCarGroupShareTrackData(carGroupId, isOnline, isPostion, callback);
        } else {
            // Car-group share timers live on the second pool, so destoryThread leaves them
            // running; only destoryCarGroupHeadUserIconThread stops them.
            if (headUserDataScheduledThreadPool.isShutdown()) {
                headUserDataScheduledThreadPool = new ScheduledThreadPoolExecutor(5);
            }
            if (cargroupsharetrack == null || cargroupsharetrack.isDone()) {
                GoloLog.v(tag, "setCarRefreshMapGpsPostion222222:" + carGroupId + ":"
                        + headUserDataScheduledThreadPool.getTaskCount() + ":"
                        + headUserDataScheduledThreadPool.getMaximumPoolSize());
                // The periodic task always sends "-1" as the position argument, whatever isPostion
                // was.
                mCarGroupShareTrackData = new CarGroupShareTrackData(carGroupId, isOnline, "-1", callback);
                cargroupsharetrack = headUserDataScheduledThreadPool.scheduleAtFixedRate(mCarGroupShareTrackData, 0,
                        5000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** 活动分享数据获取 **/
    public void getActivityShareTrackData(String carGroupId,
            final HttpResponseEntityCallBack<ActivityShareTrackInfo> callback) {
        if (headUserDataScheduledThreadPool.isShutdown()) {
            headUserDataScheduledThreadPool = new ScheduledThreadPoolExecutor(5);
        }
        // Same guard as the other timers, on the second pool; a call while one is active changes
        // nothing.
        if (activitysharetrack == null || activitysharetrack.isDone()) {
            GoloLog.v(tag, "getActivityShareTrackData222222:" + carGroupId);
            mActivityShareTrackData = new ActivityShareTrackData(carGroupId, callback);
            activitysharetrack = headUserDataScheduledThreadPool.scheduleAtFixedRate(mActivityShareTrackData, 0, 5000,
                    TimeUnit.MILLISECONDS);
        }
    }

    /** 停止相关监控线程,包括车辆状态,车辆GPS,跟踪模式 **/
    public void destoryThread() {
        GoloLog.v(tag, "TrackInterfaceManager destoryThread:");
        // Raised before cancelling so that any run that reaches its check now skips the request.
        isStopReadInterface = true;
        if (carmonitorstatus != null) {
            // cancel(true) interrupts a run that is sleeping; each run catches the
            // InterruptedException and returns.
            carmonitorstatus.cancel(true);
            // remove() drops the Runnable from the queue if it is still there; it is a no-op when
            // the runnable field is already null.
            scheduledThreadPool.remove(mCarMonitorStatus);
        }
        if (cartrackdata != null) {
            cartrackdata.cancel(true);
            scheduledThreadPool.remove(mCarTrackData);
        }
        if (carmonitorgpsmap != null) {
            carmonitorgpsmap.cancel(true);
            scheduledThreadPool.remove(mCarMonitorMapGpsData);
        }
        if (getnearbyuserinfo != null) {
            getnearbyuserinfo.cancel(true);
            scheduledThreadPool.remove(mGetNearbyUsrInfoData);
        }
        if (cartrackmode != null) {
            cartrackmode.cancel(true);
            scheduledThreadPool.remove(mTrackModeAllUserData);
        }
        if (cargrouptrackmode != null) {
            cargrouptrackmode.cancel(true);
            scheduledThreadPool.remove(mCarGroupTrackModeAllUserData);
        }
        // shutdown() stops new tasks without interrupting running ones; the next get call sees
        // isShutdown and builds a new pool.
        if (!scheduledThreadPool.isShutdown()) {
            scheduledThreadPool.shutdown();
        }
        // Asks HttpMsgCenter to cancel requests tied to mContext, so replies already in flight are
        // also stopped, not only future timer runs.
        HttpMsgCenter.cancelRequests(mContext);
        if (scheduledThreadPool != null) {
            // purge() removes cancelled tasks left in the work queue.
            scheduledThreadPool.purge();
        }
        // Clearing the runnable references lets the next start method create new tasks; the Future
        // fields stay set but are done, so the guards allow rescheduling.
        mCarMonitorMapGpsData = null;
        mTrackModeAllUserData = null;
        mCarMonitorStatus = null;
        mCarTrackData = null;
        mGetNearbyUsrInfoData = null;
        mCarGroupTrackModeAllUserData = null;
    }

    /** 停止相关监控线程,包括车辆状态,车辆数据,跟踪模式 **/
    public void destoryThread(onDestoryFinishCallBack callback) {
        GoloLog.v(tag, "TrackInterfaceManager destoryThread:");
        // Unlike the other overload, this teardown raises isStopReadInterface only after shutdown,
        // and never explicitly cancels the nearby-user timer.
        if (carmonitorstatus != null) {
            carmonitorstatus.cancel(true);
            scheduledThreadPool.remove(mCarMonitorStatus);
        }
        if (cartrackdata != null) {
            cartrackdata.cancel(true);
            scheduledThreadPool.remove(mCarTrackData);
        }
        if (cartrackmode != null) {
            cartrackmode.cancel(true);
            scheduledThreadPool.remove(mTrackModeAllUserData);
        }
        if (cargrouptrackmode != null) {
            cargrouptrackmode.cancel(true);
            scheduledThreadPool.remove(mCarGroupTrackModeAllUserData);
        }
        if (carmonitorgpsmap != null) {
            // cancel(false) lets a GPS run in progress finish its request and sleep instead of
            // interrupting it.
            carmonitorgpsmap.cancel(false);
        }
        if (!scheduledThreadPool.isShutdown()) {
            scheduledThreadPool.shutdown();
        }
        HttpMsgCenter.cancelRequests(mContext);
        isStopReadInterface = true;
        mCarMonitorMapGpsData = null;
        mTrackModeAllUserData = null;
        mCarMonitorStatus = null;
        mCarTrackData = null;
        // The callback fires synchronously on the calling thread after shutdown has been issued,
        // before running tasks have necessarily stopped.
        callback.isFinish(0);
        // Clears the static slot after the callback, so the callback still runs while it is set.
        mTrackManager = null;
    }

    // 停止用户头像监控线程
    public void destoryCarGroupHeadUserIconThread() {
        GoloLog.v(tag, "TrackInterfaceManager destoryThread:");
        // Only the two share timers on the second pool are stopped here; the main pool is left
        // alone.
        if (cargroupsharetrack != null) {
            cargroupsharetrack.cancel(true);
        }
        if (activitysharetrack != null) {
            activitysharetrack.cancel(true);
        }
        if (!headUserDataScheduledThreadPool.isShutdown()) {
            // shutdownNow() also interrupts running tasks and drops queued ones, so a sleeping
            // share run ends at once.
            headUserDataScheduledThreadPool.shutdownNow();
        }
        mCarGroupShareTrackData = null;
        mActivityShareTrackData = null;
    }

    /**
     * Periodic body for getTrackModeGroupAllUserData; it sends the same fixed query on every run
     * and does not check isStopReadInterface.
     */
    public class TrackModeGroupAllUserData implements Runnable {
        private String mmylon;
        private String mmylat;
        private String muids;
        private String msns;
        private BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;

        public TrackModeGroupAllUserData(String mylat, String mylon, String sns, String uids,
                final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
            mmylon = mylon;
            mmylat = mylat;
            muids = uids;
            msns = sns;
            mcallback = callback;
        }

        @Override
        public void run() {
            mTrackInterface.getUserPosiData(mmylat, mmylon, msns, muids, mcallback);
            try {
                // Holds the pool thread for 4900 ms after sending; with the 5000 ms period, the
                // next run still starts on schedule unless the request itself takes more than
                // about 100 ms.
                Thread.sleep(4900);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Periodic body for the cycling branch of getTrackModeCarGroupAllUserData, sent every 6000 ms
     * with no stop-flag check.
     */
    public class TrackModeCarGroupAllUserData implements Runnable {
        private String msns;
        private HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;

        public TrackModeCarGroupAllUserData(String sns,
                final HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
            msns = sns;
            mcallback = callback;
        }

        @Override
        public void run() {
            mTrackInterface.getCarGroupUserPosiData(msns, mcallback);
            try {
                Thread.sleep(5900);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Periodic status poll; it passes the shared first-read flag and deal object to TrackInterface
     * along with the callback.
     */
    public class CarMonitorStatusData implements Runnable {
        private String mserialno;
        private HttpResponseEntityCallBack<TrackStatusInfo> mcallback;

        public CarMonitorStatusData(String serialno, final HttpResponseEntityCallBack<TrackStatusInfo> callback) {
            mserialno = serialno;
            mcallback = callback;
        }

        @Override
        public void run() {
            GoloLog.v(tag, "CarMonitorStatusData44444:" + mserialno);
            // The flag is cleared even when the request was skipped, so a run while stopped still
            // uses up the first-read state.
            if (!isStopReadInterface) {
                mTrackInterface.getMycarMonitorStatusData(mserialno, isFirstReadStatusData, carMonitorDeal, mcallback);
            }
            if (isFirstReadStatusData) {
                isFirstReadStatusData = false;
            }
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Periodic track-data poll; it follows the same first-read and stop-flag rules as
     * CarMonitorStatusData and shares their state.
     */
    public class CarTrackData implements Runnable {
        private String mserialno;
        private BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> mcallback;

        public CarTrackData(String serialno, final BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> callback) {
            mserialno = serialno;
            mcallback = callback;
        }

        @Override
        public void run() {
            if (!isStopReadInterface) {
                GoloLog.e("CarMonitorStatusData66666666666666:", mserialno);
                mTrackInterface.getMycarTrackData(mserialno, isFirstReadStatusData, carMonitorDeal, mcallback);
            }
            // Whichever of the status and track-data runs comes first after a start clears the
            // shared flag, so the other timer may never see true.
            if (isFirstReadStatusData) {
                isFirstReadStatusData = false;
            }
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Periodic body for getCarGroupShareTrackResult on headUserDataScheduledThreadPool; it has no
     * stop-flag check, so only cancelling its Future stops it.
     */
    public class CarGroupShareTrackData implements Runnable {
        private String misOnline; // 是否在线
        private String mcarGroupId;
        private String isPostion; // 是否定位
        private HttpResponseEntityCallBack<List<CarGroupShareTrackUserInfo>> mcallback;

        public CarGroupShareTrackData(String carGroupId, String isOnline, String isShowPostion,
                final HttpResponseEntityCallBack<List<CarGroupShareTrackUserInfo>> callback) {
            misOnline = isOnline;
            mcarGroupId = carGroupId;
            isPostion = isShowPostion;
            mcallback = callback;
        }

        @Override
        public void run() {
            GoloLog.v(tag, "CarGroupShareTrackData222222:" + mcarGroupId);
            // The request is sent before the sleep, so the second log line comes about 4900 ms
            // after each request goes out.
            mTrackInterface.getCarGroupShareTrackData(mcarGroupId, misOnline, isPostion, mcallback);
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
            }
            Log.v(tag, "CarGroupShareTrackData44444:" + mcarGroupId);
        }
    }

    /**
     * Scheduled every 5000 ms on headUserDataScheduledThreadPool by getActivityShareTrackData, and
     * cancelled by destoryCarGroupHeadUserIconThread.
     */
    public class ActivityShareTrackData implements Runnable {
        private String mcarGroupId;
        private HttpResponseEntityCallBack<ActivityShareTrackInfo> mcallback;

        public ActivityShareTrackData(String carGroupId,
                final HttpResponseEntityCallBack<ActivityShareTrackInfo> callback) {
            mcarGroupId = carGroupId;
            mcallback = callback;
        }

        @Override
        public void run() {
            GoloLog.v(tag, "ActivityShareTrackData222222:" + mcarGroupId);
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Periodic body for the refresh path of getCarMapGpsPostion; the serial number and callback
     * are fixed when the task is created.
     */
    public class CarMonitorMapGpsData implements Runnable {
        private String mserialno;

        private BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> mcallback;

        public CarMonitorMapGpsData(String serialno,
                final BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> callback) {
            mserialno = serialno;

            mcallback = callback;
        }

        @Override
        public void run() {
            GoloLog.v(tag, "CarMonitorMapGpsData222222:" + mserialno);
            // Checked on every run, so setStopReadTrackInterface(true) silences requests while the
            // timer keeps firing.
            if (!isStopReadInterface) {
                mTrackInterface.getMycarTrackGpsData(mserialno, mcallback);
            }

            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Scheduled every 5000 ms by getNearbyUsrInfoData with the point, distance, type and callback
     * captured at creation.
     */
    public class GetNearbyUsrInfoData implements Runnable {
        private LcLatlng myPoint;
        private String searchScope;
        private BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;
        private int type;

        public GetNearbyUsrInfoData(LcLatlng point, String distance, int type,
                final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
            myPoint = point;
            searchScope = distance;
            mcallback = callback;
            this.type = type;
        }

        @Override
        public void run() {
            // The check reads the outer isStopReadInterface, shared with all other runnables.
            if (!isStopReadInterface) {
                GoloLog.v(tag, "GetNearbyUsrInfoData0000:" + myPoint.toString());
            }
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
            }
        }
    }

    public static String formatTimestring(String time) {
        // Both formatters are local, so no SimpleDateFormat instance is shared between calls or
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        String outdata = null;
        GoloLog.v(tag, "formatTimestring str:" + time);
        try {
            // The input must match yyyy-MM-dd HH:mm:ss; the output keeps only month, day, hour and
            // minute, dropping the year and seconds.
            date = (Date) formatter.parse(time);
            outdata = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when parsing fails, after printing the stack trace.
        return outdata;
    }

    /** 计算时间差 * */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeInterval(String date1, String date2) {
        GoloLog.v(tag, "getTimeInterval000:" + date1 + date2);
        String timeIntervalData = "";
        // A null or empty value on either side returns an empty string without any parsing.
        if ((date1 == null || date1.equals("")) || (date2 == null || date2.equals(""))) {
            return "";
        } else {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            Date mydate = null;
            try {
                date = myFormatter.parse(date1);
                mydate = myFormatter.parse(date2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 时间格式无法解析时不计算
            if (date == null || mydate == null) {
                return "";
            }
            GoloLog.v(tag, "getTimeInterval:" + (mydate.getTime() - date.getTime()) / (1000 * 3600));
            // The difference in ms is split into whole hours and the leftover minutes, with
            // seconds truncated: for 5,400,000 ms, 5400000/3600000 = 1 and 1800000/60000 = 30,
            // giving "1H30min". Java's % keeps the dividend's sign, so -5,400,000 gives -1 and
            // -30, and Math.abs makes the result "1H30min" in either order.
            timeIntervalData = Math.abs((mydate.getTime() - date.getTime()) / (1000 * 3600))
                    + "H"
                    + Math.abs(((mydate.getTime() - date.getTime()) % (1000 * 3600)) / (1000 * 60))
                    + "min";
        }
        return timeIntervalData;
    }

    public TrackInterfaceManager(Context context) {
        // Instance fields start null, so both pools are created here: core size 5 for the main
        // timers and 2 for the share timers.
        if (scheduledThreadPool == null) {
            scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
        }
        if (headUserDataScheduledThreadPool == null) {
            headUserDataScheduledThreadPool = new ScheduledThreadPoolExecutor(2);
        }
        // Every request in this class goes through this TrackInterface, which is built from the
        // same context that teardown later passes to HttpMsgCenter.cancelRequests.
        mTrackInterface = new TrackInterface(context);
        mContext = context;
    }
}
