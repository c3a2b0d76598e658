/*
 * Drives a live car-monitoring map view through one shared instance. It fetches a car's history
 * track, then its average fuel use and combined real-time status and GPS data, and passes each
 * result to one registered ITrackCallBack. startRealTimeTrack begins the chain: it resets the
 * track manager, starts a CarMonitoringTask that reports back through onConnectStatus and
 * onSuccess, and requests the history track, whose response leads to refreshHistoryTrack and from
 * there to the fuel and real-time queries. Shared fields hold status codes, trip start and end
 * times, and the current and last mileage ids; when those two ids differ, a trip change is
 * detected. Response handlers update these fields directly, while listener calls run in runnables
 * posted to a main-looper Handler.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.CarMonitoringTask;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterfaceManager;
import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;

/**
 * Class Note：
 * <p/>
 * 仪表盘控制类(实时车辆位置监控碎片专用)
 *
 */

public class TrackDashboardLogic implements CarMonitorCallBack {

    /**
     * Created on the first getInstance call and then kept; later calls ignore their context
     * argument.
     */
    private static TrackDashboardLogic trackDashboardLogic = null;

    private static String tag = "TrackDashboardLogic";
    /**
     * 是否为调试模式
     */
    private static Boolean isTest = ApplicationConfig.appInfo.debug;

    private Context mcontext;
    private CarMonitoringTask monitoringTask;
    /**
     * Counts onSuccess data results since the last reset; while it is 0, the next result goes to
     * updateCurrentCarMonitor with true, and after that with false.
     */
    private int monitorNum = 0;
    public TrackInterfaceManager mTrackManager = null;
    /**
     * Starts true, becomes false when any history response arrives, and is set true again by
     * stopCarTrack; while true, history data is not adopted and normal GPS points are not
     * forwarded.
     */
    public boolean isStopTrack = true;
    // 监控回掉
    private ITrackCallBack mTrackCallBack;
    private TrackHistoryInfo mHistoryDataFromServer = null;
    public Handler mHandler = null;
    private CarMonitorDeal carMonitorDeal;
    // 这两个只记录当前设备的信息
    private int curTripStatus;
    /**
     * Set to 100001 after a usable history and 100002 otherwise; 100002 sends real-time successes
     * to dealWithGetHistoryTripFail until a located point moves it to 100003, and a real-time
     * failure sets 100004.
     */
    private int curTrackStatus;
    /**
     * Set to 100005 or 100006 only inside refreshTrackState, when the runnable runs.
     */
    private int curGFStatus;// 围栏状态

    private String curTripStartTime = "";
    private String curTripEndTime = "";
    private String averageOilValue = "";// 平均油耗
    /**
     * Latest trip id from real-time data; it is compared with mlastmileageid to detect a new trip.
     * While it is still empty, the trip-change check in refreshRealTimeTrack cannot pass.
     */
    private String mcurrmileageid = "";
    /**
     * Trip id last handled; dealWithTripChanged copies the current id into it, so later points
     * with the same id take the normal path.
     */
    private String mlastmileageid = "-1";

    /**
     * True after a history track is adopted; with a current id of "0" it makes dealWithTripChanged
     * keep the trip times, and the first normal GPS point while tracking clears it.
     */
    private boolean isStartFromHistory = false;
    private boolean isChangToRealtimeMonitor;
    /**
     * While true, server-polled status from getRealTimeGFData is forwarded; an onSuccess data
     * result switches it off, and a connection failure or error 24 switches it back on.
     */
    private boolean isChangToRemoteMonitor;

    // 实时数据接口
    private TrackStatusInfo obdInfoFromService; // 从服务器获取到的车辆实时数据汇总信息
    private ClientInterface clientInterface = null;
    /**
     * Reused for every mileage request; each getTotalMileage overwrites its "serial_no" entry with
     * the current serial.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    private String curSelectedUserSn;
    private String curSelectedUserCarSpeed;
    private String totalMileage = "";
    private int getTotalMileageTimes = 0;

    private TrackDashboardLogic(Context context) {

        this.mcontext = context;
        // Builds all helpers right away, so the fields used by the public methods are set before
        // getInstance returns.
        initTrack();

    }

    public static TrackDashboardLogic getInstance(Context context) {

        if (trackDashboardLogic == null) {
            trackDashboardLogic = new TrackDashboardLogic(context);
        }
        return trackDashboardLogic;
    }

    /**
     * Description:初始化track
     *
     */
    public void initTrack() {

        // The task is bound to this instance, so its connection and data results arrive at
        // onConnectStatus and onSuccess.
        monitoringTask = new CarMonitoringTask(this);
        monitorNum = 0;
        isChangToRealtimeMonitor = false;
        isChangToRemoteMonitor = true;
        mTrackManager = new TrackInterfaceManager(mcontext); //实时轨迹数据接口Manager
        mHistoryDataFromServer = new TrackHistoryInfo();
        // Bound to the main looper, so every posted runnable runs on the main thread whatever
        // thread posts it.
        mHandler = new Handler(Looper.getMainLooper());
        carMonitorDeal = new CarMonitorDeal();
        clientInterface = new ClientInterface(mcontext);
    }

    /**
     * Restarts monitoring for serialSn and resets the counter, the manager thread and the task. An
     * empty serial falls back to the current car's serial from VehicleLogic; if there is none, the
     * monitoring flags go back to remote mode. The history request uses serialSn as given, even
     * when it is empty.
     */
    public void startRealTimeTrack(String serialSn) {

        monitorNum = 0;
        // Stored before any request because the fuel, total-mileage and real-time queries read it
        // later, not the argument.
        this.curSelectedUserSn = serialSn;
        if (mTrackManager != null) {
            GoloLog.v(tag, "startMyCarTrack1111:" + serialSn);
            // Stops the manager's running thread before a new track starts on the same manager.
            mTrackManager.destoryThread();
        } else {
            GoloLog.v(tag, "startMyCarTrack2222:" + serialSn);
            mTrackManager = new TrackInterfaceManager(mcontext);
        }
        monitoringTask = new CarMonitoringTask(this);

        if (carMonitorDeal == null) {
            carMonitorDeal = new CarMonitorDeal();
        }
        monitorNum = 0;
        if (StringUtils.isEmpty(serialSn)) {
            VehicleLogic mVehicle = Singlton.getInstance(VehicleLogic.class);
            if (mVehicle != null && mVehicle.getCurrentCarCord() != null) {
                CarCord mCarCord = mVehicle.getCurrentCarCord();
                if (!StringUtils.isEmpty(mCarCord.getSerial_no())) {
                    // The task's answer comes back through the CarMonitorCallBack methods of this
                    // class.
                    monitoringTask.queryWiFiPassword(mCarCord.getSerial_no());
                } else {
                    monitorNum = 0;
                    isChangToRealtimeMonitor = false;
                    isChangToRemoteMonitor = true;
                }
            } else {
                monitorNum = 0;
                isChangToRealtimeMonitor = false;
                isChangToRemoteMonitor = true;
            }

        } else {
            monitoringTask.queryWiFiPassword(serialSn);
        }
        // Runs in every branch; its response starts the fuel and real-time queries through
        // refreshHistoryTrack.
        getHistoryTrackData(serialSn);
    }


    /**
     * Stops tracking and clears the cached mileage at once; the history data is cleared and the
     * task stopped only after the manager reports that its thread is gone.
     */
    public void stopCarTrack() {

        this.isStopTrack = true;
        // The current task and history object are captured before the asynchronous destroy, so the
        // completion callback acts on these exact objects even if startRealTimeTrack has replaced
        // the fields by then.
        final CarMonitoringTask stoppingTask = monitoringTask;
        final TrackHistoryInfo stoppingHistory = mHistoryDataFromServer;
        if (mTrackManager != null) {
            mTrackManager.destoryThread(new TrackInterfaceManager.onDestoryFinishCallBack() {
                @Override
                public void isFinish(int statuscode) {

                    GoloLog.e("stopCarTrack:---------------->", statuscode + "");
                    if (stoppingHistory != null) {
                        stoppingHistory.clear();//清除数据
                    }
                    if (stoppingTask != null) {
                        stoppingTask.stop();
                    }
                }
            });
        }
        // Cleared so a following car does not show this car's total mileage before its own
        // response arrives.
        totalMileage = "";
        getTotalMileageTimes = 0;
    }

    /**
     * 获取历史轨迹
     */
    public void getHistoryTrackData(final String serialSn) {

        // When the manager is null, nothing is requested and the later fuel and real-time queries
        // never start.
        if (mTrackManager != null) {
            mTrackManager.getCarMonitorMapHistoryData(serialSn, new BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo>() {
                @Override
                public void onResponse(int statecode, String msg, TrackHistoryInfo entity) {
                    // Any history response, even one arriving after stopCarTrack, sets tracking
                    // back on before dealWithHistoryTrack runs.
                    isStopTrack = false;
                    dealWithHistoryTrack(statecode, serialSn, false, entity);
                }
            });
        }
    }

    /**
     * Registers the single listener and replaces any earlier one; with no listener, results are
     * still computed but not delivered.
     */
    public void hasSerialSnDrive(ITrackCallBack callback) {

        this.mTrackCallBack = callback;
    }

    /**
     * 处理历史轨迹回调
     *
     * @param statecode     是否成功
     * @param isShareTrack  是否为分享轨迹，
     * @param mTrackEntiyty 历史轨迹
     */
    private void dealWithHistoryTrack(int statecode, String serialSn, boolean isShareTrack,
                                      TrackHistoryInfo mTrackEntiyty) {

        // 如果获取历史轨迹接口成功，先清空数据，再重新赋值
        if (statecode == 0) {
            // A statecode of 0 counts as success; any other value takes the 100002 path below.
            GoloLog.v(tag, "getHistoryTrackData SUCCESS:" + isStopTrack);
            // Clears the previous history object before the field is pointed at the new entity.
            clearTrackCacheData();
            mHistoryDataFromServer = mTrackEntiyty;

            // A null entity on success is treated like a failure and reported with status 100002
            // and no data.
            if (mHistoryDataFromServer != null && !isStopTrack) {

                if (StringUtils.isEmpty(mHistoryDataFromServer.getTripid())) {
                    // An empty trip id stores "0" in both ids, so they start out equal. Example:
                    // history id "" gives "0"/"0"; a later real-time id "57" makes the current id
                    // "57", the ids differ, and dealWithTripChanged runs with status 110005,
                    // because the current id is no longer "0".
                    mlastmileageid = mcurrmileageid = "0";
                } else {
                    mcurrmileageid = mlastmileageid = mHistoryDataFromServer.getTripid();
                }

                isStartFromHistory = true;
                curTripStartTime = mTrackEntiyty.getStime();
                curTripEndTime = mTrackEntiyty.getEtime();
                curTrackStatus = 100001;
                // The start and end times are already stored, so the listener gets them when the
                // posted runnable reads the fields.
                refreshHistoryTrack(serialSn, curTrackStatus, true, mTrackEntiyty);
            } else {
                curTrackStatus = 100002;
                refreshHistoryTrack(serialSn, curTrackStatus, false, null);
            }
        }
        // 获取历史轨迹接口失败之后，需要状态码失败，再获取实时轨迹数据
        else {
            curTrackStatus = 100002;
            refreshHistoryTrack(serialSn, curTrackStatus, false, null);

        }
    }


    /**
     * 初始化轨迹信息 将历史轨迹的请求成败信息回调给用户
     *
     * @param serialSn
     */
    public void refreshHistoryTrack(final String serialSn, final int tripflag, final Boolean isSuccess,
                                    final TrackHistoryInfo result) {

        // The listener is always told about the history result before the fuel and real-time
        // queries start, and both requests start only from here. The trip times are read when the
        // runnable runs, not when it is posted.
        GoloLog.v(tag, "refreshHistoryTrack:" + serialSn);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (isSuccess) {
                        if (mTrackCallBack != null) {
                            GoloLog.v(tag, "refreshHistoryTrack----------->111");
                            mTrackCallBack.getHistoryTrack(tripflag, curTripStartTime, curTripEndTime, result);
                        }
                    } else {
                        GoloLog.v(tag, "refreshHistoryTrack----------->222");
                        if (mTrackCallBack != null) {
                            GoloLog.v(tag, "refreshHistoryTrack----------->333");
                            mTrackCallBack.getHistoryTrack(tripflag, "", "", null);
                        }
                    }
                    // Both requests go out one after the other, but their responses arrive
                    // independently, so onSuccess can read averageOilValue before this one has
                    // answered.
                    getCarMonitorAvageOilData();
                    getRealTimeGFData(curSelectedUserSn);
                }
            });
        }
    }

    public String getAvageOilValue() {

        // Returns "" until a fuel response succeeds, and again after any failed response.
        return averageOilValue;
    }

    /**
     * 获取平均油耗
     */
    public void getCarMonitorAvageOilData() {

        // Recreates the manager if it has been dropped, so the second check always passes.
        if (mTrackManager == null) {
            GoloLog.v(tag, "getCarMonitorAvageOilData1111:");
            mTrackManager = new TrackInterfaceManager(mcontext);
        }
        if (mTrackManager != null) {
            mTrackManager.getAvageOilConsumptionData(curSelectedUserSn, new BaseInterface.HttpResponseEntityCallBack<String>() {
                @Override
                public void onResponse(int statusCode, String msg, String entity) {

                    if (statusCode == 0) {
                        // Any non-zero status clears the stored value, so a failure never leaves
                        // an old fuel figure behind.
                        averageOilValue = entity;
                    } else {
                        averageOilValue = "";
                    }
                    GoloLog.v("getCarMonitorAvageOilData", "getCarMonitorAvageOilData010101:" + averageOilValue);
                }
            });
        }
    }


    /**
     * 获取实时轨迹/数据/围栏数据 把他们彼此之前的状态码也封装成实体的属性
     */
    public void getRealTimeGFData(String serialSn) {

        // One response carries both status and GPS data. The status part is forwarded only in
        // remote-monitor mode, while the GPS part always reaches refreshRealTimeTrack, so
        // trip-change detection uses the mileage id updated just above.
        if (mTrackManager != null) {
            mTrackManager.getCarTrackData(serialSn, new BaseInterface.HttpResponseEntityCallBack<TrackDataInfo>() {
                @Override
                public void onResponse(int statecode, String msg, TrackDataInfo entity) {
                    if (statecode == 0) {
                        if (entity != null && entity.getTrackStatusInfo() != null) {
                            obdInfoFromService = entity.getTrackStatusInfo();
                            if (obdInfoFromService.getMonmileageid() != null) {
                                // A null id keeps the previous one, so a missing field never
                                // counts as a trip change.
                                mcurrmileageid = obdInfoFromService.getMonmileageid();
                            }
                            if (obdInfoFromService.getMoncarspeed() != null) {
                                curSelectedUserCarSpeed = obdInfoFromService.getMoncarspeed();
                            }
                            // An odometer that is empty or "-1" starts a separate total-mileage
                            // request; its result is read later through getTotalMilageFromServer.
                            if (StringUtils.isEmpty(obdInfoFromService.getMonodometer()) || obdInfoFromService.getMonodometer().equals("-1")) {
                                getTotalMileage();
                            }
                            if (isChangToRemoteMonitor) {
                                GoloLog.v(tag, "getRealTimeGFData------------------>aaaa:" + mcurrmileageid + ":" + curTripEndTime);
                                refreshTrackState(true, obdInfoFromService);
                            }
                        } else {
                            if (isChangToRemoteMonitor) {
                                GoloLog.v(tag, "getRealTimeGFData------------------>bbbb:" + mcurrmileageid + ":" + curTripEndTime);
                                refreshTrackState(false, null);
                            }
                            getTotalMileage();
                        }
                        if (entity != null && entity.getTrackRealTimeGpsInfo() != null) {
                            TrackRealTimeGpsInfo mGpsDataInfo = entity.getTrackRealTimeGpsInfo();
                            GoloLog.v(tag, "getRealTimeGpsTrackData:----------------->222"
                                    + curTrackStatus);
                            if (!StringUtils.isEmpty(mGpsDataInfo.getGpslat()) && !StringUtils.isEmpty(mGpsDataInfo.getGpslon())) {
                                // A point counts as located only when both latitude and longitude
                                // are non-empty; otherwise 110007 is set. Both cases report
                                // success, so refreshRealTimeTrack chooses its branch by
                                // curTripStatus.
                                curTripStatus = 110006;
                                refreshRealTimeTrack(true, mGpsDataInfo);
                            } else {
                                curTripStatus = 110007;
                                refreshRealTimeTrack(true, mGpsDataInfo);
                            }
                        } else {
                            // With no GPS part, 110007 is sent with null, and refreshRealTimeTrack
                            // then delivers nothing in its 110007 branch.
                            curTripStatus = 110007;
                            refreshRealTimeTrack(true, null);
                        }
                    } else {
                        if (isChangToRemoteMonitor) {
                            GoloLog.v(tag, "getRealTimeGFData------------------>cccc:" + mcurrmileageid + ":" + curTripEndTime);
                            refreshTrackState(false, null);
                        }
                        getTotalMileage();
                        // A failed response sets the real-time track state to 100004 when the
                        // runnable runs.
                        refreshRealTimeTrack(false, null);
                    }

                }
            });
        }
    }

    /**
     * 直接从服务端获取总里程数
     */
    public void getTotalMileage() {
        // Only the entity's content is checked, not the response code; an empty or missing mileage
        // keeps the previous totalMileage.
        if (clientInterface == null) {
            clientInterface = new ClientInterface(mcontext);
        }
        params.put("serial_no", curSelectedUserSn);
        clientInterface.getMileage(params, new BaseInterface.HttpResponseEntityCallBack<MileageEntity>() {
            @Override
            public void onResponse(int code, String msg, final MileageEntity mileageEntity) {
                if (mileageEntity != null &&
                        !StringUtils.isEmpty(mileageEntity.getTotal_mileage())) {
                    totalMileage = mileageEntity.getTotal_mileage();
                }
            }
        });
    }

    public String getTotalMilageFromServer() {
        return totalMileage;
    }

    /**
     * On success the listener gets a fixed trip status of 110006 and the curTripStatus field is
     * left unchanged; both branches update curGFStatus.
     */
    public void refreshTrackState(final Boolean isSuccess, final TrackStatusInfo result) {
        if (mHandler != null) {
            // A failure sets curTripStatus to 110006 when the runnable runs, not when it is
            // posted.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        curGFStatus = 100005;
                        if (mTrackCallBack != null) {
                            mTrackCallBack.getRealTimeGFData
                                    (curGFStatus, 110006, curTripStartTime, curTripEndTime, result);
                        }
                    } else {
                        curGFStatus = 100006;
                        curTripStatus = 110006;
                        if (mTrackCallBack != null) {
                            mTrackCallBack.getRealTimeGFData
                                    (curGFStatus, curTripStatus, curTripStartTime, curTripEndTime, null);
                        }
                    }
                }
            });

        }
    }


    /**
     * 获取实时轨迹
     */
    public void getRealTimeGpsTrackData(final String serialSn) {

        // Handles GPS the same way as the GPS part of getRealTimeGFData, but a failure here does
        // not request the total mileage.
        GoloLog.v(tag, "getRealTimeGpsTrackData:-------------->" + serialSn);
        if (mTrackManager != null) {
            mTrackManager.getCarMapGpsPostion(serialSn, true, new BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo>() {
                @Override
                public void onResponse(int statecode, String msg, TrackRealTimeGpsInfo entity) {

                    if (statecode == 0) {
                        if (entity != null) {
                            TrackRealTimeGpsInfo mGpsDataInfo = entity;
                            GoloLog.v(tag, "getRealTimeGpsTrackData:----------------->222" + curTrackStatus);
                            if (!StringUtils.isEmpty(mGpsDataInfo.getGpslat()) && !StringUtils.isEmpty(mGpsDataInfo.getGpslon())) {
                                curTripStatus = 110006;
                                refreshRealTimeTrack(true, mGpsDataInfo);
                            } else {
                                curTripStatus = 110007;
                                refreshRealTimeTrack(true, mGpsDataInfo);
                            }
                        } else {
                            curTripStatus = 110007;
                            refreshRealTimeTrack(true, null);
                        }
                    } else {

                        refreshRealTimeTrack(false, null);
                    }
                }
            });
        }
    }

    /**
     * 用新轨迹 切换按钮来刷新实时轨迹
     */
    public void refreshRealTimeTrack(final Boolean isSuccess, final TrackRealTimeGpsInfo result) {

        // Branches are checked in order: no history (100002), then a trip change, then by
        // curTripStatus. Example: history loaded (100001), ids "12"/"12" and a located point
        // (110006) lead to dealWithNomalGpsData if tracking has not been stopped.
        GoloLog.v(tag, "refreshRealTimeTrack:------------------>" + curTrackStatus + ":" + isSuccess);
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        // 获取历史轨迹失败
                        if (curTrackStatus == 100002) {
                            dealWithGetHistoryTripFail(result);
                        }
                        // 实时轨迹接口请求成功。判断是否发生了行程变化 没有为null的值 则是发生了变化
                        else if (!StringUtils.isEmpty(mcurrmileageid) && !StringUtils.isEmpty(mlastmileageid) && !mcurrmileageid.equals(mlastmileageid)) {

                            GoloLog.v(tag, "refreshRealTimeTrack has trip changed:" + mcurrmileageid + ":" + mlastmileageid);
                            if (result != null && !StringUtils.isEmpty(result.getGpslat()) && !StringUtils.isEmpty(result.getGpslon())) {
                                dealWithTripChanged(result);
                            }
                        }
                        // 没有发生行程变化，接口请求成功，传回实时轨迹给用户
                        else {
                            if (curTripStatus == 110006) {
                                GoloLog.v(tag, "refreshRealTimeTrack 66666:" + mcurrmileageid + ":" + mlastmileageid);
                                // If haven't stop track.
                                if (!isStopTrack) {
                                    if (result != null) {
                                        dealWithNomalGpsData(result);
                                    }
                                    // Cleared even when result is null, so a later trip change no
                                    // longer counts as starting from history.
                                    isStartFromHistory = false;
                                }
                            }
                            // 接口请求成功 但GPS值非法
                            else if (curTripStatus == 110007) {
                                if (mTrackCallBack != null) {
                                    if (result != null) {
                                        // A point without coordinates still moves the trip end
                                        // time forward to its system time before it is sent.
                                        curTripEndTime = result.getSystime();
                                        mTrackCallBack.getRealTimeGpsData(100003, 110007,
                                                curTripStartTime, curTripEndTime, result);
                                    }
                                }
                            }
                        }
                    }
                    // 实时轨迹请求失败
                    else {
                        // After a failure, curTrackStatus is 100004, so later successes no longer
                        // take the no-history branch.
                        curTrackStatus = 100004;
                        curTripStatus = 110006;
                        if (mTrackCallBack != null) {
                            mTrackCallBack.getRealTimeGpsData
                                    (100004, 110006, curTripStartTime, curTripEndTime, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 没获取到历史轨迹时处理实时轨迹点
     */
    private void dealWithGetHistoryTripFail(TrackRealTimeGpsInfo carNewGps) {

        // The point is sent with the current statuses and empty trip times. Only a located point
        // moves the statuses to 100003/110002, so the next success leaves this path; a point
        // without coordinates keeps 100002 and the next one comes here again.
        GoloLog.v(tag, "dealWithGetHistoryTripFail");
        clearTrackCacheData(); //清除缓存数据
        curTripEndTime = "";
        curTripStartTime = "";
        //回调结果
        if (mTrackCallBack != null) {
            mTrackCallBack.getRealTimeGpsData(curTrackStatus, curTripStatus, curTripStartTime, curTripEndTime, carNewGps);
        }
        // 初始原始轨迹状态
        if (carNewGps != null && !StringUtils.isEmpty(carNewGps.getGpslat()) && !StringUtils.isEmpty(carNewGps.getGpslon())) {
            curTrackStatus = 100003;
            curTripStatus = 110002;
        }
    }


    /**
     * 从服务器 GPS分析 发现行程变化 则把该Gps数据 作为起点
     */
    public void dealWithTripChanged(TrackRealTimeGpsInfo carNewGps) {

        // carNewGps must not be null; refreshRealTimeTrack calls this only with a point that has
        // coordinates.
        GoloLog.v(tag, "dealWithTripChanged:");
        curTrackStatus = 100003;
        //开始状态 是 从历史行程获取的
        if (isStartFromHistory && mcurrmileageid.equals("0")) {
            curTripStatus = 110004;
        }
        else {
            //行程变化时，轨迹的起终点相同
            curTripStartTime = curTripEndTime = carNewGps.getSystime();
            curTripStatus = 110005;
        }

        if (mTrackCallBack != null) {
            mTrackCallBack.getRealTimeGpsData(curTrackStatus, curTripStatus, curTripStartTime, curTripEndTime, carNewGps);
        }
        // Marks the change as handled, so the next point with the same id takes the normal path.
        mlastmileageid = mcurrmileageid;
        // 清除缓存数据
        clearTrackCacheData();

    }


    /**
     * 处理 正常行程 与 正常追加的轨迹点
     *
     * @param carNewGps
     */
    public void dealWithNomalGpsData(TrackRealTimeGpsInfo carNewGps) {

        // The trip end time always moves to this point's system time. A status of "0" or the text
        // "null" is forwarded only when the point carries a trip serial; any other status,
        // including a null one, is forwarded without that check.
        GoloLog.v(tag, "dealWithNomalGpsData");
        curTripEndTime = carNewGps.getSystime();
        if (carNewGps.getStatus() != null && (carNewGps.getStatus().equals("0") || carNewGps.getStatus().equals("null"))) {
            //gps数据带有行程编号
            if (!StringUtils.isEmpty(carNewGps.getTripsn())) {
                curTrackStatus = 100003;
                curTripStatus = 110006;
                if (mTrackCallBack != null) {
                    mTrackCallBack.getRealTimeGpsData(curTrackStatus, curTripStatus, curTripStartTime, carNewGps.getSystime(), carNewGps);
                }
            }
        } else {
            curTrackStatus = 100003;
            curTripStatus = 110006;
            if (mTrackCallBack != null) {
                mTrackCallBack.getRealTimeGpsData(curTrackStatus, curTripStatus, curTripStartTime, curTripEndTime, carNewGps);
            }
        }
    }


    public String getCurrentTripId() {

        // Returns "" before any data arrives, "0" after a history without a trip id, and otherwise
        // the latest id.
        return mcurrmileageid;
    }


    /**
     * 清除缓存的历史轨迹数据
     */
    public void clearTrackCacheData() {

        // Empties the history object in place; the reference itself is kept.
        if (mHistoryDataFromServer != null) {
            mHistoryDataFromServer.clear();
        }
    }


    @Override
    public void onSuccess(TrackStatusInfo result) {

        // Command code 2 is handled as a data result and 4 as an error report; other codes are
        // ignored.
        int cmdCode = result.getCmdCode();

        GoloLog.d("golo", "notifyTask 222: " + cmdCode, null);
        if (cmdCode == 2) {
            String remainOilValue = "", remainOilPercentValue = "";
            // The remaining-oil values come from the last server status, not from this result, and
            // replace the result's own fields below.
            if (obdInfoFromService != null) {
                remainOilValue = obdInfoFromService.getMonremainoil();
                remainOilPercentValue = obdInfoFromService.getMonoilpercent();
            }
            if (result != null) {
                GoloLog.e("FromDatastream:::::::::::::::::::", "----------success--------");
                isChangToRealtimeMonitor = true;
                isChangToRemoteMonitor = false;
                // Only the first result after a reset passes true; every later one passes false
                // until monitorNum is reset.
                if (monitorNum > 0) {
                    result = carMonitorDeal.updateCurrentCarMonitor(result, false);
                } else {
                    result = carMonitorDeal.updateCurrentCarMonitor(result, true);
                }

                if (result != null) {
                    if (result.getMonmileageid() != null) {
                        mcurrmileageid = result.getMonmileageid();
                    }
                    if (result.getMoncarspeed() != null) {
                        curSelectedUserCarSpeed = result.getMoncarspeed();
                    }
                    // A valid percent sets the flag to "1"; otherwise the flag set here stays.
                    if ((!StringUtils.isEmpty(remainOilValue)) && (!remainOilValue.equals("-1"))) {
                        result.setMonremainoil(remainOilValue);
                        result.setMonremainOilFlag("0");
                    } else {
                        result.setMonremainOilFlag("-1");
                        result.setMonremainoil(null);
                    }
                    // Examples: oil "30" with percent "-1" gives flag "0" and percent null; oil
                    // "-1" with percent "45" gives flag "1" and oil null; both missing gives flag
                    // "-1".
                    if ((!StringUtils.isEmpty(remainOilPercentValue)) && (!remainOilPercentValue.equals("-1"))) {
                        result.setMonoilpercent(remainOilPercentValue);
                        result.setMonremainOilFlag("1");
                    } else {
                        if (StringUtils.isEmpty(remainOilValue) || remainOilValue.equals("-1")) {
                            result.setMonremainOilFlag("-1");
                        }
                        result.setMonoilpercent(null);
                    }
                    // The show flag is only ever set here, never cleared; the check uses whatever
                    // average fuel value is stored at this moment.
                    if (TrackConfig.isShowRemainMileage(result, averageOilValue)) {
                        result.setShowMonitor(true);
                    }
                    refreshTrackState(true, result);
                } else {
                    refreshTrackState(false, null);
                }
                // Incremented even when updateCurrentCarMonitor returned null.
                monitorNum++;
            }
        } else if (cmdCode == 4) {
            // Only error 24 resets the counter and returns to remote mode; other errors change
            // nothing.
            if (result.getErrorCode() == 24) {
                monitorNum = 0;
                isChangToRealtimeMonitor = false;
                isChangToRemoteMonitor = true;
            }
        }
    }

    @Override
    public void onConnectStatus(int connectStatus, String msg) {

        GoloLog.d("golo", "notifyTask 111 : " + connectStatus, null);
        GoloLog.v("FromDatastream:::::::::::::::::::", connectStatus + "");
        // Status 0 starts local monitoring on the current task; any other status resets the
        // counter and returns to remote monitoring.
        if (connectStatus == 0) {
            monitoringTask.startCarMonitoring();
        } else {
            monitorNum = 0;
            isChangToRealtimeMonitor = false;
            isChangToRemoteMonitor = true;
        }
    }

}
