/*
 * Fetches a car's current trip track once. It also polls the tracked car's position and a batch of
 * cars' positions every 5 seconds on a single-thread scheduler, and passes all results to
 * ITravelView on the callback thread. The leader poll and the batch poll are separate tasks, and
 * restarting one cancels only its own earlier task. lastTripSn carries over between leader replies
 * so a new trip can be detected. stop shuts the scheduler down and cancels requests, and the next
 * start gets a fresh scheduler from getPool.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单车行程的数据：当前行程的历史轨迹、跟踪车辆的实时位置（轮询）、批量车辆的位置（轮询）。
 * 结果通过 ITravelView 交给界面，回调在网络线程上。
 */
public class TravelMapLogic {

    /**
     * 轮询间隔 ms
     */
    private static final long PERIOD = 5000;

    private TraveMapApi api;
    private ITravelView view;
    /**
     * Created lazily by getPool and set to null by stop, so polling can start again after stop.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPool;
    private ScheduledFuture<?> leaderTask;
    private ScheduledFuture<?> batchTask;
    /**
     * 跟踪车辆上一次的行程序号，序号变化表示开始了新的行程
     */
    private int lastTripSn = -1;

    public TravelMapLogic(Context context, ITravelView view) {
        this.api = new TraveMapApi(context);
        this.view = view;
    }

    /**
     * 当前行程的历史轨迹
     */
    public void getHistory(final String sn) {
        api.getHistory(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Defaults sent to the view on failure: an empty list, mile -1 and null times, so
                // drawHistory never gets a null list.
                ArrayList<TravelGpsInfo> list = new ArrayList<TravelGpsInfo>();
                int mile = -1;
                String startTime = null;
                String endTime = null;
                if (code == 0 && data != null) {
                    int gpsModel = data.optInt("gps_model");
                    JSONArray points = data.optJSONArray("gps");
                    if (points != null) {
                        for (int i = 0; i < points.length(); i++) {
                            JSONObject point = points.optJSONObject(i);
                            // optDouble with a default of 0 treats a missing key and a zero value
                            // alike, so points without a usable lat or lon are skipped.
                            if (point == null || point.optDouble("lat", 0) == 0 || point.optDouble("lon", 0) == 0) {
                                continue;
                            }
                            TravelGpsInfo gps = new TravelGpsInfo();
                            gps.setSn(sn);
                            gps.setLatitude(point.optDouble("lat"));
                            gps.setLongitude(point.optDouble("lon"));
                            // gps_model is read once from the top of the reply and copied into
                            // every point.
                            gps.setGps_model(gpsModel);
                            list.add(gps);
                        }
                    }
                    // A missing mileage gives -1, the value drawHistory treats as unknown.
                    mile = data.optInt("mileage", -1);
                    startTime = data.optString("stime", null);
                    endTime = data.optString("etime", null);
                }
                view.drawHistory(code, list, sn, mile, startTime, endTime);
            }
        });
    }

    /**
     * 开始轮询跟踪车辆的实时位置
     */
    public synchronized void getLeadeLat(final String sn) {
        if (StringUtils.isEmpty(sn)) {
            return;
        }
        if (leaderTask != null) {
            // cancel(false) lets a run already in progress finish but stops later runs, so only
            // one leader schedule stays active.
            leaderTask.cancel(false);
        }
        // Reset so the first reply of the new poll only records the trip number and never counts
        // as a new trip.
        lastTripSn = -1;
        // The initial delay is 0, so the first poll runs at once and then every 5000 ms; on the
        // single pool thread, leader and batch runs take turns rather than overlapping.
        leaderTask = getPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getLeader(sn);
            }
        }, 0, PERIOD, TimeUnit.MILLISECONDS);
    }

    private void getLeader(final String sn) {
        api.getMyCarPostion(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                TravelRealGps gps = null;
                if (code == 0 && data != null) {
                    gps = new TravelRealGps();
                    gps.setLat(data.optDouble("lat"));
                    gps.setLon(data.optDouble("lon"));
                    gps.setGps_model(data.optInt("gps_model"));
                    gps.setDirection(data.optInt("direction"));
                    gps.setStatus(data.optInt("status"));
                    gps.setTrip_sn(data.optInt("trip_sn"));
                    gps.setSys_time_stamp(data.optLong("sys_time_stamp"));
                    gps.setMile(data.optString("mile", null));
                    gps.setSpeed(data.optString("speed", null));
                    int tripSn = gps.getTrip_sn();
                    // A new trip needs a known previous number, a positive current one, and a
                    // change between them. For example, trip_sn 5, 5, 6 moves lastTripSn from -1
                    // to 5 with no switch, then 5 stays, then 6 calls switchTip. A 0 never
                    // triggers a switch but is still recorded, so the next positive number after a
                    // 0 counts as new.
                    boolean newTrip = lastTripSn != -1 && tripSn > 0 && tripSn != lastTripSn;
                    lastTripSn = tripSn;
                    if (newTrip) {
                        view.switchTip();
                        // When a new trip is detected, switchTip takes the place of drawLeader for
                        // that reply and the position is not drawn.
                        return;
                    }
                }
                // On failure gps stays null, so drawLeader receives the error code with no
                // position.
                view.drawLeader(code, gps, sn);
            }
        });
    }

    /**
     * 开始轮询批量车辆的位置
     *
     * @param sns 以逗号分隔的序列号
     */
    public synchronized void getUserLat(final String sns, final boolean isZoom) {
        if (StringUtils.isEmpty(sns)) {
            return;
        }
        if (batchTask != null) {
            batchTask.cancel(false);
        }
        batchTask = getPool().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getBatchGps(sns, isZoom);
            }
        }, 0, PERIOD, TimeUnit.MILLISECONDS);
    }

    /**
     * 读取一次批量车辆的位置
     */
    public void getBatchGps(String sns, final boolean isZoom) {
        // Splits on commas, trims each part and skips empty ones; for example "a, b,,c" gives [a,
        // b, c]. The request itself sends the untouched sns string.
        final ArrayList<String> snList = new ArrayList<String>();
        for (String sn : sns.split(",")) {
            if (!StringUtils.isEmpty(sn.trim())) {
                snList.add(sn.trim());
            }
        }
        api.getRealBatch(sns, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                ArrayList<TravelGpsInfo> list = new ArrayList<TravelGpsInfo>();
                if (code == 0 && data != null) {
                    // The reply is an object keyed by serial number. A car without a usable lat
                    // and lon is left out of the list but still appears in snList.
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String sn = keys.next();
                        JSONObject json = data.optJSONObject(sn);
                        if (json == null || json.optDouble("lat", 0) == 0 || json.optDouble("lon", 0) == 0) {
                            continue;
                        }
                        TravelGpsInfo gps = new TravelGpsInfo();
                        gps.setSn(sn);
                        gps.setLatitude(json.optDouble("lat"));
                        gps.setLongitude(json.optDouble("lon"));
                        gps.setGps_model(json.optInt("gps_model"));
                        gps.setDirection(json.optInt("direction"));
                        // A missing status gives 0, which TravelGpsInfo marks as offline.
                        gps.setStatus(json.optInt("status", 0));
                        list.add(gps);
                    }
                }
                view.updateMark(code, list, snList, isZoom);
            }
        });
    }

    /**
     * 停止轮询，取消未完成的请求
     */
    public synchronized void stop() {
        if (scheduledThreadPool != null) {
            // shutdownNow drops pending runs and interrupts a running one; setting the field to
            // null makes getPool build a new scheduler on the next start.
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        leaderTask = null;
        batchTask = null;
        // Also calls the api's cannelRequest for requests already issued.
        api.cannelRequest();
    }

    private ScheduledThreadPoolExecutor getPool() {
        if (scheduledThreadPool == null) {
            // One core thread, so every poll of this instance runs on it one at a time.
            scheduledThreadPool = new ScheduledThreadPoolExecutor(1);
        }
        return scheduledThreadPool;
    }
}
