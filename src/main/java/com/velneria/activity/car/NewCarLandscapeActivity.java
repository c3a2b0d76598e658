/*
 * Shows a full-screen landscape dashboard of live data for the current car, which is identified by
 * its serial number. onCreate resolves the serial number, the user's preferences and the track
 * interface, then init binds every view and fills placeholders. onStart calls
 * refreshCarDatastream, which requests alert thresholds, starts the shared TrackDashboardLogic
 * stream and registers one anonymous callback object that receives history, GPS and status
 * updates. Those updates write trip time, trip distance, trip fuel, gauges, lamps, doors and
 * driving-event icons, while fields such as the trip id, start mileage, start oil, event counters
 * and thresholds carry state from one update to the next. onStop stops the stream, so data
 * refreshes only between onStart and onStop.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.IRealTimeTrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.TrackDataThresholdInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.MyProgressView;
import com.velneria.utils.CarDataStreamViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 横屏汽车数据流
 */
public class NewCarLandscapeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The view fields below are all bound in init, which onCreate calls right after initView; the
     * stream callbacks dereference them without null checks, so init must have run before any
     * update arrives.
     */
    private Button exit_btn;
    private TextView tvcarspeed;
    private TextView tvtotalmileage;
    private TextView tvmonenginespeed;
    private TextView remaining_tv;
    private TextView remaining_tv1;
    private TextView voltage_tv;
    private TextView the_travel_mileage;
    private TextView the_travel_time;
    private TextView water_temperature_tv;
    private TextView amount_of_oil;
    private TextView amount_of_oil_unit;
    private ImageView new_car_main_leftlight;
    private ImageView new_car_main_rightlight;
    private ImageView new_car_main_farlight;
    private ImageView new_car_main_wulight;
    private ImageView new_car_main_littlelight;
    private ImageView new_car_main_dangerlight;
    private ImageView new_car_main_aircondition;
    private ImageView new_car_main_accelerator;
    private ImageView new_car_main_stoplight;
    private ImageView new_car_main_parking;
    private ImageView new_car_main_safe;
    private ImageView new_car_main_key;
    private ImageView new_car_main_nearlight;
    private ImageView new_car_main_ecm;
    private ImageView new_car_main_srs;
    private ImageView new_car_main_abs;
    private ImageView water_tenperature;
    private ImageView new_car_main_battery;
    private ImageView new_car_main_oil;
    private ImageView new_car_main_wiper;
    private ImageView new_car_main_remaining;
    private LinearLayout voltage_ll;
    private LinearLayout idle_speed_radio_ll;
    private LinearLayout instantaneous_fuel_cosumpatiom_ll;
    private TextView new_car_main_P;
    private TextView new_car_main_R;
    private TextView new_car_main_D;
    private TextView new_car_main_N;
    private ImageView landscape_dexcription_exit;
    private RelativeLayout landscape_dexcription;
    private ImageView hud;
    private ImageView hud_des;
    private MyProgressView leftMyProgressView;
    private MyProgressView rightMyProgressView;
    private ImageView new_car_main_leftdoor_front;
    private ImageView new_car_main_leftdoor_back;
    private ImageView new_car_main_rightdoor_front;
    private ImageView new_car_main_rightdoor_back;
    private ImageView new_car_main_carend;
    private ImageView new_car_main_left_window;
    private ImageView new_car_main_right_window;
    private ImageView new_car_main_skylight;
    private TextView idle_speed_radio_unit;
    private TextView idle_speed_radio_tv;
    private TextView instantaneous_fuel_cosumpatiom_unit;
    private TextView instantaneous_fuel_cosumpatiom_tv;
    private LinearLayout remaining_ll;
    private LinearLayout water_temperature_ll;
    private TextView air_inflow_temp;
    private TextView air_inflow_temp_unit;
    private TextView manifold_pressure;
    private TextView manifold_pressure_unit;
    private ImageView speed_image;
    private ImageView urgent_to_accelerate_image;
    private ImageView sharp_slowdown_image;
    private ImageView sharp_turn_image;
    private TextView tvdirection;

    private AnimationDrawable loadingAnimation;

    // 界面数据定义
    private String maxSpeed;
    /**
     * maxTemperature, maxVoltage and minVoltage, like maxSpeed above, stay null until the
     * getDataThreshold response arrives and are overwritten by each response whose info is
     * non-null; they are handed to CarDataStreamViewUtils to colour the water temperature and
     * battery icons.
     */
    private String maxTemperature;
    private String maxVoltage;
    private String minVoltage;
    /************************ 以下定义用于查询阈值信息 ****************************/
    // 剩余油量（升）
    private String remainOil;
    // 剩余油量（百分比）
    private String remainOilPercent;
    // 机油使用寿命（百分比）
    private String oilLife;

    /**
     * Trip duration views written by showTimeStatus: the value views hold hours and minutes, or
     * days and hours once the duration reaches 24 hours, and the unit views are switched to match.
     */
    private TextView tvmonaddtimehour;
    private TextView tvmonaddtimemin;
    private TextView tvmonaddtimehourunit;
    private TextView tvmonaddtimeminunit;
    /**
     * Rebuilt by showTimeStatus on every valid interval, for example "5h30m" for five hours thirty
     * minutes; it stays "" until the first valid start and end times arrive.
     */
    private String mCurrentAddTimeString = "";
    /**
     * Holds mCurrentAddTimeString with 16dp size spans over its numeric parts; showTimeStatus
     * replaces it each time it rebuilds the string.
     */
    private SpannableStringBuilder mCurrentAddTimeStringBuilder;
    /**
     * Copied from TrackDashboardLogic on each callback when that value is non-null; "0" and "-1"
     * make the trip label read as stopped, and a numeric value above zero is required before trip
     * fuel is computed.
     */
    private String mCurrentTripId;

    /**
     * Obtained lazily in refreshCarDatastream and kept afterwards, so onStop can stop the same
     * instance and a later onStart reuses it.
     */
    private TrackDashboardLogic mTrackDashboardLogic = null;
    // 当前终端报上来的实时行程
    private String mCurrentTripString = "";
    // 当前行程初始油量（终端开始运行时的油量）
    private String mCurrentTripStartOil = "";
    /**
     * Preferences scoped to the logged-in user's id; getUnitStandards() equal to 0 selects
     * kilometres, and any other value, or a null object, makes trip distance display in miles.
     */
    private SharePreferenceUtils sharePreference;
    /**
     * Last acceleration-event count reported by the terminal; the next report highlights the icon
     * only when it exceeds this value by exactly one.
     */
    private int suddenUpCount = 0;
    /**
     * Last deceleration-event count, compared with the next report in the same way as
     * suddenUpCount.
     */
    private int suddenDownCount = 0;
    /**
     * Epoch seconds of the latest status update whose speed exceeded maxSpeed; 0 until the first
     * over-speed sample, and used to hold the warning colour for five seconds.
     */
    private long overSpeedTime = 0;

    /**
     * Created in onCreate and recreated in getDataStreamThreshold if null; it serves both the
     * threshold request and the average oil consumption request.
     */
    private TrackInterface trackInterface;
    /**
     * One TrackCallback instance reused for every average oil request, so each response overwrites
     * getAverageOilValue.
     */
    private TrackCallback trackCallback;
    /**
     * Latest average oil consumption result stored by TrackCallback; it is "" until the first
     * response and is handed to setRemainMileage for the remaining mileage view.
     */
    private String getAverageOilValue = "";
    /**
     * Start time of the current trip as last received by any of the three stream callbacks.
     */
    private String curTripStartTime;

    /**
     * End time of the current trip as last received by any of the three stream callbacks.
     */
    private String curTripEndTime;

    /**
     * Serial number of the current car, set in onCreate; it stays null when no current car exists
     * and is then passed as null to the stream, the HUD screen and the oil requests.
     */
    private String serialno;

    // 终端在线状态
    private String isOnLine = "0";
    // 当前行程开始里程（终端开始运行时的里程）
    private String mStartMileageNum = "";

    // 当前行程实际油耗（当前终端上报的油量-行程开始油量）
    private float mCurTripOil = 0;
    // 当前终端上报的累计里程
    private String mCurAddMileageNum = "";

    /**
     * Turns on full screen before inflating the layout, resolves the car and per-user state, and
     * binds the views; the data stream itself starts later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoloLog.e(NewCarLandscapeActivity.class.getSimpleName() + "---------->111", "-------------onCreate-----------");
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView(R.layout.new_car_landscape_layout);
        // VehicleLogic is a shared singleton; serialno is only assigned when a current car record
        // exists.
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        CarCord cord = vehicleLogic.getCurrentCarCord();
        if (cord != null) {
            serialno = cord.getSerial_no();
        }
        // Keyed by the logged-in user's id, so the unit preference read during updates belongs to
        // the current user.
        sharePreference = new SharePreferenceUtils(this, UserInfoManager
                .getInstance().getUserId());
        trackInterface = new TrackInterface(context);
        trackCallback = new TrackCallback();
        // init looks views up in the layout inflated by initView above, so it must come after that
        // call.
        init();
    }

    /**
     * Binds all views, attaches click handlers and writes initial placeholder text; it assumes the
     * new_car_landscape_layout layout is already set as the content.
     */
    private void init() {
        landscape_dexcription = (RelativeLayout) findViewById(R.id.landscape_dexcription);
        // The description overlay starts hidden; the hud_des icon shows it and
        // landscape_dexcription_exit hides it again.
        landscape_dexcription.setVisibility(View.GONE);
        landscape_dexcription_exit = (ImageView) findViewById(R.id.landscape_dexcription_exit);
        the_travel_mileage = (TextView) findViewById(R.id.the_travel_mileage);
        tvdirection = (TextView) findViewById(R.id.direction);
        water_temperature_tv = (TextView) findViewById(R.id.water_temperature_tv);
        voltage_tv = (TextView) findViewById(R.id.voltage_tv);
        idle_speed_radio_tv = (TextView) findViewById(R.id.idle_speed_radio_tv);
        idle_speed_radio_unit = (TextView) findViewById(R.id.idle_speed_radio_unit);
        instantaneous_fuel_cosumpatiom_tv = (TextView) findViewById(R.id.instantaneous_fuel_cosumpatiom_tv);

        instantaneous_fuel_cosumpatiom_unit = (TextView) findViewById(R.id.instantaneous_fuel_cosumpatiom_unit);
        // remaining_tv receives remaining oil through setRemainingOil and remaining_tv1 receives
        // remaining mileage through setRemainMileage during each status update.
        remaining_tv = (TextView) findViewById(R.id.moncarremainoilvalue);
        remaining_tv1 = (TextView) findViewById(R.id.moncarremainoilvalue1);
        air_inflow_temp = (TextView) findViewById(R.id.air_inflow_temp);
        air_inflow_temp_unit = (TextView) findViewById(R.id.air_inflow_temp_unit);
        manifold_pressure = (TextView) findViewById(R.id.driving_manifold_pressure);
        manifold_pressure_unit = (TextView) findViewById(R.id.driving_manifold_pressure_unit);
        exit_btn = (Button) findViewById(R.id.exit_btn);
        tvcarspeed = (TextView) findViewById(R.id.new_car_main_tvcarspeed);
        tvtotalmileage = (TextView) findViewById(R.id.new_car_main_tvtotalmileage);
        tvmonenginespeed = (TextView) findViewById(R.id.new_car_main_tvmonenginespeed);
        the_travel_time = (TextView) findViewById(R.id.the_travel_time);
        exit_btn.setOnClickListener(this);
        amount_of_oil = (TextView) findViewById(R.id.amount_of_oil);
        amount_of_oil_unit = (TextView) findViewById(R.id.amount_of_oil_unit);

        new_car_main_leftlight = (ImageView) findViewById(R.id.new_car_main_leftlight);
        new_car_main_rightlight = (ImageView) findViewById(R.id.new_car_main_rightlight);
        new_car_main_farlight = (ImageView) findViewById(R.id.new_car_main_farlight);
        new_car_main_wulight = (ImageView) findViewById(R.id.new_car_main_wulight);
        new_car_main_littlelight = (ImageView) findViewById(R.id.new_car_main_littlelight);
        new_car_main_dangerlight = (ImageView) findViewById(R.id.new_car_main_dangerlight);
        new_car_main_aircondition = (ImageView) findViewById(R.id.new_car_main_aircondition);
        // This field is bound to the new_car_main_stopcar view and, in refreshCarLampState, is
        // coloured from the accelerator value of each status update.
        new_car_main_accelerator = (ImageView) findViewById(R.id.new_car_main_stopcar);
        new_car_main_stoplight = (ImageView) findViewById(R.id.new_car_main_stoplight);
        new_car_main_parking = (ImageView) findViewById(R.id.new_car_main_parking);
        new_car_main_safe = (ImageView) findViewById(R.id.new_car_main_safe);
        new_car_main_key = (ImageView) findViewById(R.id.new_car_main_key);
        new_car_main_nearlight = (ImageView) findViewById(R.id.new_car_main_nearlight);
        new_car_main_ecm = (ImageView) findViewById(R.id.new_car_main_ecm);
        new_car_main_srs = (ImageView) findViewById(R.id.new_car_main_srs);
        new_car_main_abs = (ImageView) findViewById(R.id.new_car_main_abs);
        water_tenperature = (ImageView) findViewById(R.id.water_tenperature);
        new_car_main_battery = (ImageView) findViewById(R.id.new_car_main_battery);
        new_car_main_oil = (ImageView) findViewById(R.id.new_car_main_oil);
        new_car_main_wiper = (ImageView) findViewById(R.id.new_car_main_wiper);
        new_car_main_remaining = (ImageView) findViewById(R.id.new_car_main_remaining);
        new_car_main_P = (TextView) findViewById(R.id.new_car_main_P);
        new_car_main_R = (TextView) findViewById(R.id.new_car_main_R);
        new_car_main_D = (TextView) findViewById(R.id.new_car_main_D);
        new_car_main_N = (TextView) findViewById(R.id.new_car_main_N);

        new_car_main_leftdoor_front = (ImageView) findViewById(R.id.new_car_main_leftdoor_front);
        new_car_main_leftdoor_back = (ImageView) findViewById(R.id.new_car_main_leftdoor_back);
        new_car_main_rightdoor_front = (ImageView) findViewById(R.id.new_car_main_rightdoor_front);
        new_car_main_rightdoor_back = (ImageView) findViewById(R.id.new_car_main_rightdoor_back);
        new_car_main_carend = (ImageView) findViewById(R.id.new_car_main_carend);
        new_car_main_left_window = (ImageView) findViewById(R.id.new_car_main_left_window);
        new_car_main_right_window = (ImageView) findViewById(R.id.new_car_main_right_window);
        new_car_main_skylight = (ImageView) findViewById(R.id.new_car_main_skylight);
        // The left gauge is driven by engine speed and the right gauge by car speed, together with
        // their text views, in getRealTimeGFData.
        leftMyProgressView = (MyProgressView) findViewById(R.id.my_progress1);
        rightMyProgressView = (MyProgressView) findViewById(R.id.my_progress2);

        speed_image = (ImageView) findViewById(R.id.speed_image);
        urgent_to_accelerate_image = (ImageView) findViewById(R.id.urgent_to_accelerate_image);
        sharp_slowdown_image = (ImageView) findViewById(R.id.sharp_slowdown_image);
        sharp_turn_image = (ImageView) findViewById(R.id.sharp_turn_image);

        // These two layouts register the activity as listener, but onClick has no case for their
        // ids, so their taps only reach super.onClick.
        instantaneous_fuel_cosumpatiom_ll = (LinearLayout) findViewById(R.id.instantaneous_fuel_cosumpatiom_ll);
        instantaneous_fuel_cosumpatiom_ll.setOnClickListener(this);
        idle_speed_radio_ll = (LinearLayout) findViewById(R.id.idle_speed_radio_ll);
        idle_speed_radio_ll.setOnClickListener(this);
        hud = (ImageView) findViewById(R.id.hud);
        // The serial number is read when the icon is tapped, so the HUD screen receives the value
        // set in onCreate, under the extra key "sn".
        hud.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCarLandscapeActivity.this,
                        CarHudActivity.class);
                intent.putExtra("sn", serialno);
                startActivity(intent);
            }
        });
        hud_des = (ImageView) findViewById(R.id.huds);
        hud_des.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                landscape_dexcription.setVisibility(View.VISIBLE);
            }
        });
        landscape_dexcription_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                landscape_dexcription.setVisibility(View.GONE);

            }
        });

        // 行程时间控件
        tvmonaddtimehour = (TextView) findViewById(R.id.monaddtimehour);
        tvmonaddtimemin = (TextView) findViewById(R.id.monaddtimemin);
        tvmonaddtimehourunit = (TextView) findViewById(R.id.monaddtimehourunit);
        tvmonaddtimeminunit = (TextView) findViewById(R.id.monaddtimeminunit);
        //初始化数据
        idle_speed_radio_tv.setText("--");
        water_temperature_tv.setText("--");
        voltage_tv.setText("--");
        instantaneous_fuel_cosumpatiom_tv.setText("--");
        air_inflow_temp.setText("--");
        manifold_pressure.setText("--");
        tvmonaddtimehour.setText("--");
        tvmonaddtimemin.setText("--");
        the_travel_mileage.setText("0.0");
        tvdirection.setText("--");
        amount_of_oil.setText("--");
    }

    /**
     * Forces landscape on every resume, calling setRequestedOrientation only when the requested
     * orientation is something else, so an unchanged request is not repeated.
     */
    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Streaming starts in onStart and is stopped in onStop.
        refreshCarDatastream();
    }

    /**
     * Passes the click to the base class first; only exit_btn has its own handling, which closes
     * the screen through finishActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.exit_btn:
                finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * 获取数据流阀值
     */
    public void getDataStreamThreshold() {
        // Makes no request when there is no current car, and the threshold fields then keep their
        // earlier values.
        if (Singlton.getInstance(VehicleLogic.class).getCurrentCarCord() != null) {
            String carId = Singlton.getInstance(VehicleLogic.class)
                    .getCurrentCarCord().getMine_car_id();
            // Recreates the interface if it is null, so this method also works when called outside
            // the normal onCreate path.
            if (trackInterface == null) {
                trackInterface = new TrackInterface(context);
            }
            trackInterface
                    .getDataThreshold(
                            carId,
                            new BaseInterface.HttpResponseEntityCallBack<TrackDataThresholdInfo>() {

                                @Override
                                public void onResponse(int code, String msg,
                                                       TrackDataThresholdInfo info) {
                                    // A null info leaves all threshold fields unchanged; a
                                    // non-null one replaces every field, including with null
                                    // values it carries.
                                    if (info != null) {
                                        maxSpeed = info.getMaxSpeed();
                                        maxTemperature = info.getMaxTemperature();
                                        maxVoltage = info.getMaxVoltage();
                                        minVoltage = info.getMinVoltage();
                                        remainOil = info.getRemainOil();
                                        remainOilPercent = info
                                                .getRemainOilPercent();
                                        oilLife = info.getOilLife();

                                        Log.i(NewCarLandscapeActivity.class.getSimpleName(), "DataThreshold="
                                                + info.toString());
                                    }

                                }
                            });
        }
    }

    /**
     * 刷新汽车数据流
     */
    public void refreshCarDatastream() {

        // 获取阈值
        getDataStreamThreshold();

        // The dashboard logic is a shared instance keyed to this context; it is fetched once and
        // kept so onStop can stop the same stream that was started here.
        if (mTrackDashboardLogic == null) {
            mTrackDashboardLogic = TrackDashboardLogic.getInstance(this);
        }

        // 启动数据流刷新接口
        mTrackDashboardLogic.startRealTimeTrack(serialno);
        // 注册相关回调接口
        mTrackDashboardLogic.hasSerialSnDrive(new IRealTimeTrackCallBack.HasSerialSnTrackCallback() {

            // Handles history only for statusCode 100001: it stores the trip times and current
            // trip id, updates the trip duration, and records the trip's starting mileage and
            // starting oil for later distance and fuel calculations. The result is dereferenced
            // without a null check in this branch.
            @Override
            public void getHistoryTrack(int statusCode, String mstarttime,
                                        String mendtime, TrackHistoryInfo result) {
                switch (statusCode) {
                    case 100001:
                        curTripStartTime = mstarttime;
                        curTripEndTime = mendtime;
                        if (mTrackDashboardLogic != null
                                && mTrackDashboardLogic.getCurrentTripId() != null) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }

                        // 获取行程时间
                        showTimeStatus(mstarttime, mendtime);

                        // 获取行程开始的里程
                        if (result.getMileagevalue() != null
                                && !result.getMileagevalue().equals("-1")) {
                            // A null or "-1" mileage clears the start to "", which lets the next
                            // status update seed it from the reported cumulative mileage.
                            mStartMileageNum = result.getMileagevalue();
                        } else {
                            mStartMileageNum = "";
                        }
                        Log.i(NewCarLandscapeActivity.class.getSimpleName(), "History mStartMileageNum ="
                                + mStartMileageNum);

                        // 获取行程开始的油量
                        if (result.getStartOil() != null) {
                            // A null start oil keeps the previous value, which may already have
                            // been seeded from an earlier status update.
                            mCurrentTripStartOil = result.getStartOil();
                        }
                        Log.i(NewCarLandscapeActivity.class.getSimpleName(), "History =" + result.toString());

                        break;
                    default:
                        break;
                }
            }

            /**
             * 获取实时行程
             */
            @Override
            public void getRealTimeGpsData(int statusCode, int tripStatus, String starttime,
                                           String endtime, TrackRealTimeGpsInfo result) {
                // Unlike the other two callbacks, this one does not check its status code; trip
                // times, trip duration and trip id are updated for every GPS update before the
                // null check on result.
                curTripStartTime = starttime;
                curTripEndTime = endtime;
                // 获取行程时间
                showTimeStatus(starttime, endtime);

                if (mTrackDashboardLogic != null
                        && mTrackDashboardLogic.getCurrentTripId() != null) {
                    mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                }

                // With a null result nothing below runs, so idle rate, trip label, direction and
                // event icons keep their previous state.
                if (result != null) {
                    // 获取当前终端是否在 线
                    isOnLine = result.getStatus();
                    // 如果当前终端在线，才显示实时数据
                    if (isOnLine.equals("1")) {
                        // 怠速
                        if (!StringUtils.isEmpty(result.getIdlerate())) {
                            // The idle rate is shown only when the terminal reports status "1",
                            // the rate is non-empty and the trip id is non-empty and not "0";
                            // every other case shows "--" and hides the unit.
                            if (!StringUtils.isEmpty(mCurrentTripId)) {
                                if (mCurrentTripId.equals("0")) {
                                    idle_speed_radio_unit.setVisibility(View.GONE);
                                    idle_speed_radio_tv.setText("--");
                                } else {
                                    idle_speed_radio_unit.setVisibility(View.VISIBLE);
                                    // Formats the idle rate to one decimal, for example "12.34"
                                    // becomes "12.3".
                                    idle_speed_radio_tv.setText(new DecimalFormat(
                                            "0.0").format(Float.parseFloat(result
                                            .getIdlerate())));
                                }
                            } else {
                                idle_speed_radio_unit.setVisibility(View.GONE);
                                idle_speed_radio_tv.setText("--");
                            }
                        } else {
                            idle_speed_radio_unit.setVisibility(View.GONE);
                            idle_speed_radio_tv.setText("--");
                        }

                    } else {
                        idle_speed_radio_unit.setVisibility(View.GONE);
                        idle_speed_radio_tv.setText("--");
                    }

                    // 终端状态为启动时，当前里程默认为行程开始里程
                    if (tripStatus == 110005) {
                        // Copies the latest cumulative mileage seen in a status update, so the
                        // next distance calculation starts from zero; if no status update has
                        // arrived yet the start becomes "" and is seeded again by the next one.
                        mStartMileageNum = mCurAddMileageNum;
                    }

                    Log.i(NewCarLandscapeActivity.class.getSimpleName(), "getRealTimeGpsData : mStartMileageNum ="
                            + mStartMileageNum);

                    // 当前行程ID不为空且不为clean(0)、invalid(-1)时才显示行程时间，否则为停车时间
                    if (!StringUtils.isEmpty(mCurrentTripId)) {
                        // An empty, "-1" or "0" trip id shows the stop label joined with the trip
                        // time label; any other id shows the record time label.
                        if ("-1".equals(mCurrentTripId) || "0".equals(mCurrentTripId)) {
                            the_travel_time
                                    .setText(getString(R.string.stop_shared_track) + getString(R.string.trip_time));
                        } else {
                            the_travel_time.setText(getString(R.string.month_report_record_time));
                        }
                    } else {
                        the_travel_time
                                .setText(getString(R.string.stop_shared_track) + getString(R.string.trip_time));
                    }

                    // When the terminal is not online the direction helper receives "" instead of
                    // the reported direction.
                    String direction = "";
                    if (isOnLine.equals("1")) {
                        direction = result.getDirection();
                    }
                    CarDataStreamViewUtils.showCarDirection(tvdirection, direction);
                    // The acceleration icon gets the six_stream_jing colour only when the new
                    // count is exactly one more than the stored count, for example stored 3 and
                    // reported 4; a report of 3 or 6 gives six_stream_hei. Any value other than
                    // "-1" then replaces the stored count, while empty or "-1" leaves it unchanged
                    // and shows six_stream_hei.
                    if (!StringUtils.isEmpty(result.getSuddenUpCount())) {
                        if (!"-1".equals(result.getSuddenUpCount())) {
                            if (Integer.parseInt(result.getSuddenUpCount())
                                    - suddenUpCount == 1) {
                                urgent_to_accelerate_image
                                        .setColorFilter(ContextCompat
                                                .getColor(context, R.color.six_stream_jing));
                            } else {
                                urgent_to_accelerate_image
                                        .setColorFilter(ContextCompat
                                                .getColor(context, R.color.six_stream_hei));
                            }
                            suddenUpCount = Integer.parseInt(result
                                    .getSuddenUpCount());
                        } else {
                            urgent_to_accelerate_image.setColorFilter(ContextCompat
                                    .getColor(context, R.color.six_stream_hei));
                        }
                    } else {
                        urgent_to_accelerate_image.setColorFilter(ContextCompat
                                .getColor(context, R.color.six_stream_hei));
                    }

                    // Same rule as the acceleration icon, applied to the deceleration count and
                    // suddenDownCount.
                    if (!StringUtils.isEmpty(result.getSuddenDownCount())) {
                        if (!"-1".equals(result.getSuddenDownCount())) {
                            if (Integer.parseInt(result.getSuddenDownCount())
                                    - suddenDownCount == 1) {
                                sharp_slowdown_image
                                        .setColorFilter(ContextCompat
                                                .getColor(context, R.color.six_stream_jing));
                            } else {
                                sharp_slowdown_image
                                        .setColorFilter(ContextCompat
                                                .getColor(context, R.color.six_stream_hei));
                            }
                            suddenDownCount = Integer.parseInt(result
                                    .getSuddenDownCount());
                        } else {
                            sharp_slowdown_image.setColorFilter(ContextCompat
                                    .getColor(context, R.color.six_stream_hei));
                        }
                    } else {
                        sharp_slowdown_image.setColorFilter(ContextCompat
                                .getColor(context, R.color.six_stream_hei));
                    }
                    Log.i(NewCarLandscapeActivity.class.getSimpleName(), "getRealTimeGpsData =" + result.toString());

                }
            }

            /**
             * 获取实时数据流
             */
            @Override
            public void getRealTimeGFData(int status, int tripStatus, String starttime,
                                          String endtime, TrackStatusInfo trackStatusInfo) {
                // Only status 100005 is handled; other codes are ignored entirely. In the handled
                // branch, refreshCarLampState runs before the remaining-value check below because
                // it fills remaining_tv1 through setRemainMileage.
                switch (status) {
                    case 100005:
                        curTripStartTime = starttime;
                        curTripEndTime = endtime;
                        // 获取行程时间
                        showTimeStatus(starttime, endtime);
                        if (mTrackDashboardLogic != null
                                && mTrackDashboardLogic.getCurrentTripId() != null) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }
                        if (trackStatusInfo != null) {
                            // Total mileage comes from the reported odometer, with the server-side
                            // total passed as a second source, or null when the logic object is
                            // null.
                            CarDataStreamViewUtils.setTotalMileage(tvtotalmileage,
                                    trackStatusInfo.getMonodometer(),
                                    (mTrackDashboardLogic == null ? null :
                                            mTrackDashboardLogic.getTotalMilageFromServer()));
                            // Engine speed drives the left gauge and car speed the right gauge;
                            // each call passes its own fixed number along with the reading.
                            CarDataStreamViewUtils.setSpeed(tvmonenginespeed, leftMyProgressView,
                                    trackStatusInfo.getMonenginespeed(), 7000);
                            CarDataStreamViewUtils.setSpeed(tvcarspeed, rightMyProgressView,
                                    trackStatusInfo.getMoncarspeed(), 260);
                            // The battery icon and voltage text take both reported voltage
                            // readings and are checked against the maximum and minimum voltage
                            // thresholds.
                            CarDataStreamViewUtils.setImageResourceColor(new_car_main_battery, voltage_tv,
                                    trackStatusInfo.getMonvoltage(),
                                    trackStatusInfo.getAppmonvoltage(),
                                    maxVoltage, minVoltage);
                            // 添加超过水温提示
                            CarDataStreamViewUtils.setImageResourceColor(water_tenperature, water_temperature_tv,
                                    trackStatusInfo.getMonwatertemp(), maxTemperature);
                            // Lamp refresh also issues the average oil request and writes
                            // remaining mileage; door and window refresh follow.
                            refreshCarLampState(trackStatusInfo);
                            refreshCarDoorState(trackStatusInfo);
                            // 是否超速
                            if (!StringUtils.isEmpty(trackStatusInfo.getMoncarspeed())
                                    && !trackStatusInfo.getMoncarspeed().equals("-1")) {
                                if (!StringUtils.isEmpty(maxSpeed)) {
                                    if (Float.parseFloat(trackStatusInfo.getMoncarspeed()) > Float
                                            .parseFloat(maxSpeed)) {
                                        overSpeedTime = System.currentTimeMillis() / 1000;
                                        speed_image.setColorFilter(ContextCompat
                                                .getColor(context, R.color.six_stream_jing));
                                    } else {
                                        if ((System.currentTimeMillis() / 1000)
                                                - overSpeedTime > 5) {
                                            speed_image.setColorFilter(ContextCompat
                                                    .getColor(context, R.color.six_stream_hei));
                                        }

                                    }
                                } else {
                                    speed_image.setColorFilter(ContextCompat.getColor(context,
                                            R.color.six_stream_hei));
                                }

                            } else {
                                speed_image.setColorFilter(ContextCompat.getColor(context,
                                        R.color.six_stream_hei));
                            }
                            //剩余油量
                            CarDataStreamViewUtils.setRemainingOil(remaining_tv,
                                    trackStatusInfo.getMonremainoil(), trackStatusInfo.getMonoilpercent());

                            // 离线时隐藏显示为--的剩余油量或剩余里程
                            if (remaining_tv.getText().equals("--")) {
                                remaining_tv.setVisibility(View.GONE);
                            } else if (remaining_tv1.getText().equals("--")) {
                                remaining_tv1.setVisibility(View.GONE);
                            }

                            // 累计行程
                            String monaddmileage = trackStatusInfo.getMonaddmileage();
                            // Kept so that the GPS callback can reset the trip start to this
                            // mileage when tripStatus is 110005.
                            mCurAddMileageNum = monaddmileage;
                            // 行程开始如果行程开始未赋值
                            if (StringUtils.isEmpty(mStartMileageNum) && !StringUtils.isEmpty(mCurAddMileageNum)) {
                                mStartMileageNum = mCurAddMileageNum;
                            }

                            if (!StringUtils.isEmpty(monaddmileage)
                                    && !monaddmileage.equals("-1")) {
                                if (!StringUtils.isEmpty(mStartMileageNum)
                                        && !mStartMileageNum.equals("-1")) {
                                    if (sharePreference != null
                                            && sharePreference.getUnitStandards() == 0) {
                                        if (!StringUtils.isEmpty(mStartMileageNum)) {
                                            // Kilometre distance is the current cumulative mileage
                                            // minus the start, formatted with US symbols so the
                                            // string always uses "." and can be parsed back later;
                                            // for example 12345.6 minus 12300.0 gives "45.6".
                                            mCurrentTripString = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US))
                                                    .format(Float.valueOf(monaddmileage)
                                                            .floatValue()
                                                            - Float.valueOf(
                                                            mStartMileageNum)
                                                            .floatValue());
                                            // A zero or negative difference displays "0.0", while
                                            // mCurrentTripString keeps the computed value, so the
                                            // fuel consumption check below rejects it.
                                            if (Float.valueOf(mCurrentTripString) > 0) {
                                                the_travel_mileage
                                                        .setText(mCurrentTripString);
                                            } else {
                                                the_travel_mileage.setText("0.0");
                                            }
                                        } else {
                                            mCurrentTripString = "0";
                                            the_travel_mileage.setText("0.0");
                                        }
                                    } else {
                                        if (!StringUtils.isEmpty(mStartMileageNum)) {
                                            // Miles are the same difference multiplied by
                                            // 0.6213712, the kilometre to mile factor; 45.6 km
                                            // gives "28.3".
                                            mCurrentTripString = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US))
                                                    .format(0.6213712 *
                                                            (Float.valueOf(monaddmileage)
                                                                    .floatValue()
                                                                    - Float.valueOf(
                                                                    mStartMileageNum)
                                                                    .floatValue()));
                                            the_travel_mileage.setText(mCurrentTripString);
                                        } else {
                                            mCurrentTripString = "0";
                                            the_travel_mileage.setText("0.0");
                                        }
                                    }
                                } else {
                                    // An empty or "-1" start mileage, or an empty or "-1" current
                                    // mileage, resets the trip string to "0" so the fuel
                                    // consumption step below is skipped.
                                    mCurrentTripString = "0";
                                    the_travel_mileage.setText("0.0");
                                }
                            } else {
                                mCurrentTripString = "0";
                                the_travel_mileage.setText("0.0");
                            }

                            // 进气温度
                            if (!StringUtils.isEmpty(trackStatusInfo
                                    .getMonairinflowtemp())) {
                                // Intake air temperature is rounded to a whole number with the "#"
                                // pattern, for example 23.6 becomes "24"; empty or "-1" shows "--"
                                // and hides the unit.
                                if (!trackStatusInfo.getMonairinflowtemp()
                                        .equals("-1")) {
                                    // 显示进气温度单位
                                    air_inflow_temp_unit
                                            .setVisibility(View.VISIBLE);
                                    // 格式化进气温度
                                    air_inflow_temp.setText(new DecimalFormat("#")
                                            .format(Float.parseFloat(trackStatusInfo
                                                    .getMonairinflowtemp())));
                                } else {
                                    air_inflow_temp_unit.setVisibility(View.GONE);
                                    air_inflow_temp.setText("--");
                                }
                            } else {
                                air_inflow_temp_unit.setVisibility(View.GONE);
                                air_inflow_temp.setText("--");
                            }
                            // 进气压力
                            if (!StringUtils.isEmpty(trackStatusInfo
                                    .getMonintakemanifoldpressure())) {
                                if (!trackStatusInfo.getMonintakemanifoldpressure()
                                        .equals("-1")) {
                                    manifold_pressure_unit
                                            .setVisibility(View.VISIBLE);
                                    // Manifold pressure uses the same whole-number rounding and
                                    // the same "--" rule for empty or "-1" values.
                                    manifold_pressure.setText(new DecimalFormat("#")
                                            .format(Float.parseFloat(trackStatusInfo
                                                    .getMonintakemanifoldpressure())));
                                } else {
                                    manifold_pressure_unit.setVisibility(View.GONE);
                                    manifold_pressure.setText("--");
                                }
                            } else {
                                manifold_pressure_unit.setVisibility(View.GONE);
                                manifold_pressure.setText("--");
                            }

                            // 油耗计算相关
                            String monuseoilsum = trackStatusInfo
                                    .getMonuseoilsum();
                            // 行程开始如果行程开始未赋值
                            if (StringUtils.isEmpty(mCurrentTripStartOil) && !StringUtils.isEmpty(monuseoilsum)) {
                                mCurrentTripStartOil = monuseoilsum;
                            }

                            // Reset on every update so that a value from an earlier update cannot
                            // reach the fuel consumption step when this update has no valid fuel
                            // data.
                            mCurTripOil = 0;
                            // Trip fuel is computed only when the trip id parses to an integer
                            // above zero; an empty, "0" or negative id shows "--". A non-empty id
                            // that is not an integer makes Integer.parseInt throw
                            // NumberFormatException.
                            if (!StringUtils.isEmpty(mCurrentTripId) && Integer.parseInt(mCurrentTripId) > 0) {
                                if (!StringUtils.isEmpty(monuseoilsum)
                                        && !monuseoilsum.equals("-1")) {
                                    if (!StringUtils.isEmpty(mCurrentTripStartOil)
                                            && !mCurrentTripStartOil.equals("-1")) {
                                        // Trip fuel is the current fuel sum minus the start oil.
                                        // For example, 52.30 - 50.05 gives 2.25, shown as "2.25".
                                        // When this branch is skipped, mCurTripOil stays 0.
                                        mCurTripOil = Float
                                                .parseFloat(monuseoilsum)
                                                - Float.parseFloat(mCurrentTripStartOil);
                                        // 格式化油量数据，返回两位小数
                                        if (mCurTripOil > 0) {
                                            amount_of_oil.setText(new DecimalFormat(
                                                    "0.00").format(mCurTripOil));
                                        } else {
                                            // A zero or negative difference displays "0.0" with
                                            // one decimal, while positive values use two decimals.
                                            amount_of_oil.setText("0.0");
                                        }
                                        amount_of_oil_unit
                                                .setVisibility(View.VISIBLE);
                                    } else {
                                        amount_of_oil_unit.setVisibility(View.GONE);
                                        amount_of_oil.setText("--");
                                    }

                                } else {
                                    amount_of_oil_unit.setVisibility(View.GONE);
                                    amount_of_oil.setText("--");
                                }
                            } else {
                                amount_of_oil_unit.setVisibility(View.GONE);
                                amount_of_oil.setText("--");
                            }

                            // The oil icon compares the reported oil life with the oilLife
                            // threshold.
                            CarDataStreamViewUtils.setImageResourceColor(new_car_main_oil,
                                    trackStatusInfo.getMonoillife(), oilLife);

                            // Average consumption needs both positive trip fuel and a positive
                            // trip distance, which keeps the division below from dividing by zero.
                            if (mCurTripOil > 0 && !StringUtils.isEmpty(mCurrentTripString) && Float.parseFloat(mCurrentTripString) > 0) {
                                instantaneous_fuel_cosumpatiom_unit
                                        .setVisibility(View.VISIBLE);
                                instantaneous_fuel_cosumpatiom_unit
                                        .setText("L/100km");

                                // Distance stored in miles is converted back to kilometres so the
                                // result is always litres per 100 km; 28.3 miles becomes about
                                // 45.5 km.
                                float tripKm = Float.parseFloat(mCurrentTripString);
                                if (sharePreference == null || sharePreference.getUnitStandards() != 0) {
                                    tripKm = (float) (tripKm / 0.6213712);
                                }
                                // For example, 2.25 L over 45.6 km gives 2.25 / 45.6 * 100 = 4.93,
                                // displayed as "4.9".
                                String avl_fuel = new DecimalFormat("0.0").format((mCurTripOil / tripKm) * 100);
                                // The "0.0" pattern always yields one decimal, so a length above 4
                                // means at least three integer digits, such as "123.4", which is
                                // drawn at 12sp; shorter values such as "4.9" use 16sp.
                                if (avl_fuel.length() > 4) {
                                    instantaneous_fuel_cosumpatiom_tv.setTextSize(12);
                                } else {
                                    instantaneous_fuel_cosumpatiom_tv.setTextSize(16);
                                }
                                instantaneous_fuel_cosumpatiom_tv.setText(avl_fuel);
                            } else {
                                instantaneous_fuel_cosumpatiom_unit
                                        .setVisibility(View.GONE);
                                instantaneous_fuel_cosumpatiom_tv.setText("--");
                            }
                        }
                        Log.i(NewCarLandscapeActivity.class.getSimpleName(),
                                "getRealTimeGFData ="
                                        + trackStatusInfo);
                        break;

                    default:
                        break;
                }

            }
        });

    }

    /********计算行程时间************/
    private void showTimeStatus(String mstarttime, String mendtime) {
        // Shows "--" for hours and minutes when either time is empty or "0", leaving the unit
        // labels and the stored string unchanged.
        if (StringUtils.isEmpty(mstarttime) || mstarttime.equals("0")
                || StringUtils.isEmpty(mendtime) || mendtime.equals("0")) {
            tvmonaddtimehour.setText("--");
            tvmonaddtimemin.setText("--");
        } else {
            // The interval string is parsed as hours before "h" and minutes between "h" and the
            // last character, so "5h30m" yields 5 hours and 30 minutes.
            String timeInterval = DateUtil
                    .getTimeInterval(mstarttime, mendtime);
            if (!StringUtils.isEmpty(timeInterval.substring(0,
                    timeInterval.indexOf("h")))) {
                int mhour = Integer.parseInt(timeInterval.substring(0,
                        timeInterval.indexOf("h")));
                int mmin = Integer.parseInt(timeInterval.substring(
                        timeInterval.indexOf("h") + 1,
                        timeInterval.length() - 1));
                // At 24 hours or more the views switch to days and hours and the minutes are
                // dropped; 50 hours shows 2 days and 2 hours.
                if (mhour >= 24) {
                    tvmonaddtimehour.setText("" + (mhour / 24));
                    tvmonaddtimemin.setText("" + mhour % 24);
                    tvmonaddtimehourunit.setText(R.string.day_unit);
                    tvmonaddtimeminunit.setText(R.string.hour);
                    mCurrentAddTimeString = (mhour / 24) + getString(R.string.day_unit)
                            + mhour % 24 + getString(R.string.hour);
                    // Span positions come from the first "d" and first "h" in the built string,
                    // which depend on the text of the day_unit and hour resources; without a "d"
                    // no spans are set.
                    int firstIndex = mCurrentAddTimeString.indexOf("d");
                    int endIndex = mCurrentAddTimeString.indexOf("h");
                    mCurrentAddTimeStringBuilder = new SpannableStringBuilder(
                            mCurrentAddTimeString);
                    if (firstIndex >= 0) {
                        mCurrentAddTimeStringBuilder.setSpan(
                                new AbsoluteSizeSpan(16, true), 0, firstIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCurrentAddTimeStringBuilder.setSpan(
                                new AbsoluteSizeSpan(16, true), firstIndex + 1,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // Below 24 hours the views show hours and minutes with literal "h" and "m"
                    // units.
                    tvmonaddtimehour.setText("" + mhour);
                    tvmonaddtimemin.setText("" + mmin);
                    tvmonaddtimehourunit.setText("h");
                    tvmonaddtimeminunit.setText("m");
                    mCurrentAddTimeString = mhour + "h" + mmin + "m";
                    // For "5h30m" firstIndex is 1 and endIndex is 4, so 16dp spans cover "5" at
                    // [0,1) and "30" at [2,4).
                    int firstIndex = mCurrentAddTimeString.indexOf("h");
                    int endIndex = mCurrentAddTimeString.indexOf("m");
                    mCurrentAddTimeStringBuilder = new SpannableStringBuilder(
                            mCurrentAddTimeString);
                    if (firstIndex >= 0) {
                        mCurrentAddTimeStringBuilder.setSpan(
                                new AbsoluteSizeSpan(16, true), 0, firstIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCurrentAddTimeStringBuilder.setSpan(
                                new AbsoluteSizeSpan(16, true), firstIndex + 1,
                                endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

    }

    /**
     * 设置指示灯状态
     */
    private void refreshCarLampState(TrackStatusInfo trackStatusInfo) {
        // Each indicator icon is coloured by CarDataStreamViewUtils from its own status value; the
        // key icon receives the whole status object instead of one field.
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_leftlight, trackStatusInfo.getMonturnleftlamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_rightlight, trackStatusInfo.getMonturnrightlamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_wulight, trackStatusInfo.getMonfoglamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_nearlight, trackStatusInfo.getMondippedheadlamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_farlight, trackStatusInfo.getMonhighbeamlamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_littlelight, trackStatusInfo.getMonsidelamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_dangerlight, trackStatusInfo.getMonhazardlamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_aircondition, trackStatusInfo.getMonaircondition());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_accelerator, trackStatusInfo.getMonaccelerator());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_stoplight, trackStatusInfo.getMonbrakelamp());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_parking, trackStatusInfo.getMonparking());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_safe, trackStatusInfo.getMonseatbelt());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_key, trackStatusInfo);
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_abs, trackStatusInfo.getMonabs());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_srs, trackStatusInfo.getMonsrs());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_ecm, trackStatusInfo.getMonecm());
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_wiper, trackStatusInfo.getMonwindscreenwiper());
        // The remaining-oil icon compares the reported litres and percentage with the remainOil
        // and remainOilPercent thresholds.
        CarDataStreamViewUtils.setImageResourceColor(new_car_main_remaining, trackStatusInfo.getMonremainoil(),
                trackStatusInfo.getMonoilpercent(), remainOil, remainOilPercent);
        // Runs the average oil request and writes remaining mileage into remaining_tv1, which
        // getRealTimeGFData checks for "--" afterwards.
        setRemainMileage(trackStatusInfo);
        // Gear indicators get the four gear views and the reported gear value.
        CarDataStreamViewUtils.showCarPRDN(new_car_main_P, new_car_main_R, new_car_main_N, new_car_main_D,
                trackStatusInfo.getMongears());
    }

    /**
     * Sets visibility of each door, tailgate and skylight image from its status value; each side
     * window image combines the front and back window values of that side.
     */
    private void refreshCarDoorState(TrackStatusInfo trackStatusInfo) {
        CarDataStreamViewUtils.setVisible(new_car_main_rightdoor_front, trackStatusInfo.getMonrightfrontdoor());
        CarDataStreamViewUtils.setVisible(new_car_main_rightdoor_back, trackStatusInfo.getMonrightbackdoor());
        CarDataStreamViewUtils.setVisible(new_car_main_leftdoor_front, trackStatusInfo.getMonleftfrontdoor());
        CarDataStreamViewUtils.setVisible(new_car_main_leftdoor_back, trackStatusInfo.getMonleftbackdoor());
        CarDataStreamViewUtils.setVisible(new_car_main_carend, trackStatusInfo.getMonbackdoor());
        CarDataStreamViewUtils.setVisible(new_car_main_skylight, trackStatusInfo.getTopwindow());
        CarDataStreamViewUtils.setVisible(new_car_main_left_window, trackStatusInfo.getLeftfrontwindow(),
                trackStatusInfo.getLeftbackwindow());
        CarDataStreamViewUtils.setVisible(new_car_main_right_window, trackStatusInfo.getRightfrontwindow(),
                trackStatusInfo.getRightbackwindow());
    }

    /**
     * 设置汽车剩余行程
     */
    private void setRemainMileage(TrackStatusInfo trackStatusInfo) {

        // Requests average oil consumption on every status update; TrackCallback stores the result
        // in getAverageOilValue.
        if (trackInterface != null) {
            trackInterface.getAvageOilConsumptionData(serialno, trackCallback);
        }
        // Uses whatever getAverageOilValue holds at this point; a response stored after this line
        // is only used on the next status update, and before any response the value is "".
        CarDataStreamViewUtils.setRemainMileage(remaining_tv1, trackStatusInfo, getAverageOilValue);
    }

    /**
     * Ignores code and msg and stores the result string as given, including null, for
     * setRemainMileage to use.
     */
    private class TrackCallback implements BaseInterface.HttpResponseEntityCallBack<String> {

        @Override
        public void onResponse(int code, String msg, String result) {
            getAverageOilValue = result;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Pairs with onStart: stopping here means each later onStart calls refreshCarDatastream again,
     * which restarts the stream and registers a new callback object.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Stops live tracking while the screen is not visible.
        if (mTrackDashboardLogic != null) {
            mTrackDashboardLogic.stopCarTrack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
