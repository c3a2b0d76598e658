/*
 * Shows a full-screen heads-up dashboard for one vehicle, identified by the "sn" intent extra, and
 * keeps it filled from a shared tracking logic object. onResume starts real-time tracking and
 * hands over a callback whose three methods write into shared trip fields. The history result
 * seeds the trip's starting mileage and fuel. Real-time status samples update speed, RPM, voltage,
 * water temperature, trip distance, average fuel use and elapsed time, and GPS samples update the
 * heading. onPause stops tracking; onStart forces full screen brightness after saving the system
 * brightness and mode, and onStop writes the saved values back.
 */
package com.velneria.activity.car;

import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.IRealTimeTrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.utils.CarDataStreamViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * HUD磁贴
 *
 */
public class CarHudActivity extends BaseActivity {
    /**
     * 当前时速
     */
    private TextView tvcarspeed;
    /**
     * 发动机转速
     */
    private TextView tvmonenginespeed;
    /**
     * 行程时间小时块
     */
    private TextView tvmonaddtimehour;
    /**
     * 行程时间小时单位
     */
    private TextView tvmonaddtimehourunit;
    /**
     * 行程时间分钟块
     */
    private TextView tvmonaddtimemin;
    /**
     * 行程时间分钟单位
     */
    private TextView tvmonaddtimeminunit;
    /**
     * 行驶里程
     */
    private TextView the_travel_mileage;

    /**
     * 直接返回
     */
    private ImageView hud_power;

    /**
     * Shared tracking logic, fetched once via getInstance and reused across resumes; it also
     * supplies the current trip id, and onPause relies on it being non-null to stop tracking.
     */
    private TrackDashboardLogic mTrackDashboardLogic = null;

    // 实时数据sn
    private String serialno;

    /**
     * Empty means not yet known; the next non-empty cumulative mileage from a real-time sample
     * seeds it, and the history callback may replace or clear it.
     */
    private String mStartMileageNum = "";// 行程开始里程

    /**
     * 开始时间
     */
    private String curTripStartTime;

    /** 行程时间 */
    private String mCurrentAddTimeString = "";
    /**
     * Styled copy of the trip time with enlarged numbers, rebuilt on each showTimeStatus call that
     * gets a valid interval.
     */
    private SpannableStringBuilder mCurrentAddTimeStringBuilder;
    /** 车行驶的方向角 */
    private String curCarDirection;

    /**
     * 方向文本
     */
    private TextView tvdirection;

    /**
     * 结束时间
     */
    private String curTripEndTime;

    /**
     * Overwritten by every real-time status sample, even with an empty value.
     */
    private String mCurAddMileageNum = "";// 行程增加的里程，累计里程
    /**
     * Holds the distance in the user's unit with a '.' separator, because the fuel step parses it
     * back with Float.parseFloat.
     */
    private String mCurrentTripString = "";// 行程里程
    /**
     * Trip id as text; it must be non-empty and parse to a positive number for the trip fuel to
     * update.
     */
    private String mCurrentTripId;

    // 系统亮度和亮度模式
    private int screenBright;

    /**
     * 1 when automatic brightness was on before setSreenBright switched it off; writeSetting uses
     * it to choose what to restore.
     */
    private int screenBrightType = 0;

    private TextView instantaneous_fuel_cosumpatiom_tv;// 瞬时油耗

    private TextView instantaneous_fuel_cosumpatiom_unit;

    /**
     * Kept between samples; it changes only when the trip id and both fuel readings are valid.
     */
    private float mCurTripOil = 0;// 行程油耗

    /**
     * Empty until seeded by the history callback or by the first non-empty cumulative fuel
     * reading.
     */
    private String mCurrentTripStartOil = "";// 行程油耗开始值

    private TextView voltage_tv;// 电压

    private TextView water_temperature_tv;// 水温

    /**
     * A getUnitStandards() value of 0 means kilometres; any other value, or a null SP, is treated
     * as miles.
     */
    private SharePreferenceUtils SP;// 单位标准（公里、英里）

    /**
     * Sets the fullscreen flags before inflating the layout, reads the vehicle serial from the
     * "sn" extra, and opens preferences keyed by the current user id, so the distance unit is a
     * per-user setting; init must run after initView because it looks up views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onCreate-----------");
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = this.getWindow();
        window.setFlags(flag, flag);
        initView(R.layout.car_hud_layout);

        serialno = getIntent().getStringExtra("sn");

        SP = new SharePreferenceUtils(this, UserInfoManager.getInstance().getUserId());

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking restarts on every resume and is stopped in onPause.
        refreshCarDatastream();
    }

    /**
     * Binds every view and sets placeholders, dashes for values not yet known and 0 for speed, RPM
     * and distance, so the screen shows something before the first sample arrives; the power icon
     * only finishes the activity.
     */
    private void init() {

        tvcarspeed = (TextView) findViewById(R.id.new_car_main_tvcarspeed);

        tvdirection = (TextView) findViewById(R.id.direction);

        tvmonaddtimehour = (TextView) findViewById(R.id.monaddtimehour);
        tvmonaddtimehourunit = (TextView) findViewById(R.id.monaddtimehourunit);

        tvmonaddtimemin = (TextView) findViewById(R.id.monaddtimemin);
        tvmonaddtimeminunit = (TextView) findViewById(R.id.monaddtimeminunit);

        the_travel_mileage = (TextView) findViewById(R.id.the_travel_mileage);
        tvmonenginespeed = (TextView) findViewById(R.id.new_car_main_tvmonenginespeed);

        instantaneous_fuel_cosumpatiom_tv = (TextView) findViewById(R.id.instantaneous_fuel_cosumpatiom_tv);
        instantaneous_fuel_cosumpatiom_unit = (TextView) findViewById(R.id.instantaneous_fuel_cosumpatiom_unit);
        voltage_tv = (TextView) findViewById(R.id.voltage_tv);
        water_temperature_tv = (TextView) findViewById(R.id.water_temperature_tv);

        hud_power = (ImageView) findViewById(R.id.hud_power);
        hud_power.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        water_temperature_tv.setText("---");
        voltage_tv.setText("---");
        instantaneous_fuel_cosumpatiom_tv.setText("---");
        tvmonaddtimehour.setText("---");
        tvmonaddtimemin.setText("---");
        the_travel_mileage.setText("0");
        tvdirection.setText("---");
        tvcarspeed.setText("0");
        tvmonenginespeed.setText("0");

    }

    /**
     * 刷新车辆数据流
     **/
    private void refreshCarDatastream() {

        if (mTrackDashboardLogic == null) {
            mTrackDashboardLogic = TrackDashboardLogic.getInstance(this);
        }
        // Tracking starts for the serial from the intent before the callback is handed over.
        mTrackDashboardLogic.startRealTimeTrack(serialno);
        mTrackDashboardLogic.hasSerialSnDrive(new IRealTimeTrackCallBack.HasSerialSnTrackCallback() {

            @Override
            public void getRealTimeGFData(int statusCode, int tripStatus, String startTime, String endTime, TrackStatusInfo trackStatusInfo) {

                // Only status 100005 is handled; any other code leaves the screen unchanged.
                switch (statusCode) {
                case 100005:
                    GoloLog.e("refreshData", "getRealTimeGFData+++++++++++++++++++++++++++++++++");

                    // 开始时间
                    curTripStartTime = startTime;
                    // 结束时间
                    curTripEndTime = endTime;

                    // 计算行程时间间隔
                    showTimeStatus(curTripStartTime, curTripEndTime);

                    // The trip id is refreshed from the logic object on each sample; a null id
                    // keeps the last known one, which gates the fuel calculation below.
                    if (mTrackDashboardLogic != null) {
                        if (mTrackDashboardLogic.getCurrentTripId() != null) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }
                    }

                    if (trackStatusInfo != null) {

                        // Speed is shown rounded to a whole number, so "57.6" displays 58; an
                        // empty value or the "-1" marker shows 0.
                        if (!StringUtils.isEmpty(trackStatusInfo.getMoncarspeed()) && !trackStatusInfo.getMoncarspeed().equals("-1")) {
                            tvcarspeed.setText((Math.round(Float.valueOf(trackStatusInfo.getMoncarspeed()))) + "");
                        } else {
                            tvcarspeed.setText("0");
                        }

                        if (!StringUtils.isEmpty(trackStatusInfo.getMonenginespeed()) && !trackStatusInfo.getMonenginespeed().equals("-1")) {
                            tvmonenginespeed.setText(Math.round(Float.valueOf(trackStatusInfo.getMonenginespeed())) + "");
                        } else {
                            tvmonenginespeed.setText("0");
                        }

                        // Voltage prefers getMonvoltage and falls back to getAppmonvoltage, with
                        // one decimal, so "12.46" becomes "12.5"; dashes appear when both are
                        // empty or "-1".
                        if (!StringUtils.isEmpty(trackStatusInfo.getMonvoltage()) && !trackStatusInfo.getMonvoltage().equals("-1")) {
                            voltage_tv.setText(new DecimalFormat("0.0").format(Float.parseFloat(trackStatusInfo.getMonvoltage())));
                        } else {
                            if (!StringUtils.isEmpty(trackStatusInfo.getAppmonvoltage()) && !trackStatusInfo.getAppmonvoltage().equals("-1")) {
                                voltage_tv.setText(new DecimalFormat("0.0").format(Float.parseFloat(trackStatusInfo.getAppmonvoltage())));
                            } else {
                                voltage_tv.setText("---");
                            }
                        }

                        // Water temperature treats "0" as absent, as well as empty and "-1", and
                        // is shown without decimals.
                        if (!StringUtils.isEmpty(trackStatusInfo.getMonwatertemp()) && !trackStatusInfo.getMonwatertemp().equals("-1")
                                && !trackStatusInfo.getMonwatertemp().equals("0")) {
                            water_temperature_tv.setText(new DecimalFormat("#").format(Float.parseFloat(trackStatusInfo.getMonwatertemp())));
                        } else {
                            water_temperature_tv.setText("---");
                        }

                        // The first non-empty cumulative mileage becomes the trip start unless the
                        // history callback already set one; later samples are measured against it.
                        mCurAddMileageNum = trackStatusInfo.getMonaddmileage();
                        if (StringUtils.isEmpty(mStartMileageNum)) {
                            if (!StringUtils.isEmpty(mCurAddMileageNum)) {
                                mStartMileageNum = mCurAddMileageNum;
                            }
                        }

                        // Locale.CHINA symbols give a '.' decimal separator, so the formatted trip
                        // string can be parsed back with Float.valueOf here and Float.parseFloat
                        // in the fuel step.
                        DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
                        format.applyPattern("#.#");
                        // 对行驶里程的判断
                        if (!StringUtils.isEmpty(trackStatusInfo.getMonaddmileage()) && !trackStatusInfo.getMonaddmileage().equals("-1")
                                && !StringUtils.isEmpty(mStartMileageNum) && !mStartMileageNum.equals("-1")) {
                            if (SP != null && SP.getUnitStandards() == 0) {// 如果是公里
                                if (!StringUtils.isEmpty(mStartMileageNum)) {
                                    // Kilometre distance is current minus start with one decimal:
                                    // start 1200.0 and current 1212.34 give "12.3". A zero or
                                    // negative result shows 0 on screen while mCurrentTripString
                                    // keeps the formatted value.
                                    mCurrentTripString = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.CHINA)).format((Float.valueOf(trackStatusInfo.getMonaddmileage())
                                            - Float.valueOf(mStartMileageNum)));

                                    if (Float.valueOf(mCurrentTripString) > 0) {
                                        the_travel_mileage.setText(mCurrentTripString);
                                    } else {
                                        the_travel_mileage.setText("0");
                                    }
                                } else {
                                    mCurrentTripString = "0";
                                    the_travel_mileage.setText("0");
                                }
                            } else {// 如果是英里
                                if (!StringUtils.isEmpty(mStartMileageNum)) {
                                    // Miles use the absolute difference times 0.6213712 miles per
                                    // kilometre: 12.34 km gives 7.667…, which pattern "#.#" shows
                                    // as "7.7".
                                    mCurrentTripString = format.format((Math.abs(Float.valueOf(trackStatusInfo.getMonaddmileage())
                                            - Float.valueOf(mStartMileageNum))) * 0.6213712) + "";
                                    the_travel_mileage.setText(mCurrentTripString);
                                } else {
                                    mCurrentTripString = "0";
                                    the_travel_mileage.setText("0");
                                }
                            }
                        } else {
                            // Missing or "-1" current or start mileage resets the trip distance to
                            // 0.
                            mCurrentTripString = "0";
                            the_travel_mileage.setText("0");
                        }

                        String monuseoilsum = trackStatusInfo.getMonuseoilsum();// 累计油耗
                        // Start fuel is seeded from the first non-empty cumulative fuel reading
                        // when the history callback has not provided one.
                        if (StringUtils.isEmpty(mCurrentTripStartOil) && !StringUtils.isEmpty(monuseoilsum)) {
                            mCurrentTripStartOil = monuseoilsum;
                        }

                        // Trip fuel is recomputed only with a positive trip id and valid current
                        // and start readings; otherwise mCurTripOil keeps its previous value.
                        if (!StringUtils.isEmpty(mCurrentTripId) && Integer.parseInt(mCurrentTripId) > 0
                                && !StringUtils.isEmpty(monuseoilsum) && !monuseoilsum.equals("-1") && !StringUtils.isEmpty(mCurrentTripStartOil)
                                && !mCurrentTripStartOil.equals("-1")) {
                            mCurTripOil = (Float.parseFloat(monuseoilsum) - Float.parseFloat(mCurrentTripStartOil));
                        }

                        // 油耗保留小数点后一位
                        if (mCurTripOil > 0 && !StringUtils.isEmpty(mCurrentTripString) && Float.parseFloat(mCurrentTripString) > 0) {
                            instantaneous_fuel_cosumpatiom_unit.setVisibility(View.VISIBLE);
                            instantaneous_fuel_cosumpatiom_unit.setText("L/100km");
                            float tripKm = Float.parseFloat(mCurrentTripString);
                            // Distance in miles is turned back into kilometres so the figure
                            // matches the L/100km label: 0.8 L over 10 km gives 0.8 / 10 × 100 =
                            // "8.0".
                            if (SP == null || SP.getUnitStandards() != 0) {
                                tripKm = (float) (tripKm / 0.6213712);
                            }
                            String avlFuel = new DecimalFormat("0.0").format(mCurTripOil / tripKm * 100);
                            instantaneous_fuel_cosumpatiom_tv.setText(avlFuel);
                        } else {
                            // Without both values the unit is hidden and "--" is shown.
                            instantaneous_fuel_cosumpatiom_unit.setVisibility(View.GONE);
                            instantaneous_fuel_cosumpatiom_tv.setText("--");
                        }

                    }

                    break;
                default:
                    break;
                }
            }

            @Override
            public void getHistoryTrack(int statusCode, String startTime, String endTime, TrackHistoryInfo result) {

                // Only status 100001 is handled; it records the trip times and the trip id.
                switch (statusCode) {
                case 100001:
                    curTripStartTime = startTime;
                    curTripEndTime = endTime;

                    if (mTrackDashboardLogic != null) {
                        if (mTrackDashboardLogic.getCurrentTripId() != null) {
                            mCurrentTripId = mTrackDashboardLogic.getCurrentTripId();
                        }
                    }

                    // A valid server mileage replaces the start mileage; null or "-1" clears it to
                    // "" so the next real-time sample seeds it again.
                    if (result.getMileagevalue() != null && !result.getMileagevalue().equals("-1")) {
                        mStartMileageNum = result.getMileagevalue();
                    } else {
                        mStartMileageNum = "";
                    }

                    // The start fuel is replaced only when the result carries one; otherwise any
                    // earlier seed stays.
                    if (result.getStartOil() != null) {
                        mCurrentTripStartOil = result.getStartOil();
                    }
                    break;
                default:
                    break;
                }
            }

            @Override
            public void getRealTimeGpsData(int statusCode, int status, String startTime, String endTime, TrackRealTimeGpsInfo result) {

                // GPS samples update the trip times whatever the status code; the direction is
                // rendered into tvdirection by the helper.
                curTripStartTime = startTime;
                curTripEndTime = endTime;

                if (result != null) {
                    curCarDirection = result.getDirection();
                    GoloLog.e("curCarDirection+++++++++++++++++++++", curCarDirection);
                    CarDataStreamViewUtils.showCarDirection(tvdirection, curCarDirection);

                }

            }

        });

    }

    /** 设置程序亮度 */
    public void setSreenBright() {
        // Current system brightness and mode are saved first so writeSetting can restore them.
        // Automatic mode (1) is switched to manual (0) because a fixed system brightness is set
        // next; window brightness 1.0 is the maximum and 255 the top of the system scale. Missing
        // settings, or a SecurityException when the app may not change system settings, are only
        // logged.
        try {
            screenBright = Settings.System.getInt(getContentResolver(), "screen_brightness");
            // 设置当前的亮度
            int type = Settings.System.getInt(getContentResolver(), "screen_brightness_mode");
            // Reset on every call so the value reflects the mode read just now.
            screenBrightType = 0;
            if (type == 1) {// 自动调节模式
                screenBrightType = 1;
                // 设置成手动模式
                Settings.System.putInt(getContentResolver(), "screen_brightness_mode", 0);
            }
            // 设定窗口亮度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = Float.valueOf(1);
            getWindow().setAttributes(lp);
            // 设置全局的亮度
            Settings.System.putInt(getContentResolver(), "screen_brightness", 255);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** 时间间隔的显示 */
    private void showTimeStatus(String mstarttime, String mendtime) {
        // Both times must be non-empty and not "0". The interval from DateUtil.getTimeInterval is
        // split at its first 'h': the part before is hours, and the part after, minus its last
        // character, is minutes, so "3h25m" gives 3 and 25. An empty hour part leaves the views
        // unchanged.
        int mhour = 0;
        int minute = 0;

        if (!StringUtils.isEmpty(mstarttime) && !mstarttime.equals("0") && !StringUtils.isEmpty(mendtime) && !mendtime.equals("0")) {
            String intervalTime = DateUtil.getTimeInterval(mstarttime, mendtime);
            if (!StringUtils.isEmpty(intervalTime.substring(0, intervalTime.indexOf("h")))) {
                mhour = Integer.valueOf(intervalTime.substring(0, intervalTime.indexOf("h")));
                minute = Integer.valueOf(intervalTime.substring(intervalTime.indexOf("h") + 1, intervalTime.length() - 1));

                // 作判断，大于24h的转化成天，小于24h的显示h和min
                if (mhour >= 24) {
                    tvmonaddtimehour.setText(mhour / 24 + "");
                    tvmonaddtimemin.setText(mhour % 24 + "");
                    tvmonaddtimehourunit.setText(R.string.day_unit);
                    tvmonaddtimeminunit.setText(R.string.hour);
                    mCurrentAddTimeString = (mhour / 24) + getString(R.string.day_unit) + (mhour % 24) + getString(R.string.hour);
                    // 天字符的位置
                    int endDay = mCurrentAddTimeString.indexOf("d");
                    int endHour = mCurrentAddTimeString.indexOf("h");
                    mCurrentAddTimeStringBuilder = new SpannableStringBuilder(mCurrentAddTimeString);
                    if (endDay >= 0) {
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, endDay, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), endDay + 1, endHour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else {
                    tvmonaddtimehour.setText(mhour + "");
                    tvmonaddtimemin.setText(minute + "");
                    tvmonaddtimehourunit.setText("h");
                    tvmonaddtimeminunit.setText("min");
                    mCurrentAddTimeString = mhour + "h" + minute + "min";
                    // 小时字符的位置
                    int endHour = mCurrentAddTimeString.indexOf("h");
                    int endminu = mCurrentAddTimeString.indexOf("min");
                    mCurrentAddTimeStringBuilder = new SpannableStringBuilder(mCurrentAddTimeString);
                    if (endHour >= 0) {
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, endHour, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCurrentAddTimeStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), endHour + 1, endminu, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            // Missing or "0" times show "--" in both slots; the unit views keep their previous
            // text.
            tvmonaddtimehour.setText("--");
            tvmonaddtimemin.setText("--");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onStart-----------");
        // Brightness is raised on every start and restored in onStop, so the two calls bracket the
        // visible period.
        setSreenBright();// 设置程序亮度
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onPause-----------");
        // Tracking stops whenever the screen leaves the foreground and is started again in
        // onResume.
        if (mTrackDashboardLogic != null) {
            mTrackDashboardLogic.stopCarTrack();
        }

    }

    void writeSetting() {
        // 重新设置成原来的状态
        try {
            // Only one value is written back: the automatic mode flag if it was on before, else
            // the saved manual brightness; a denied write is only logged.
            if (screenBrightType == 1) {// 自动
                Settings.System.putInt(getContentResolver(), "screen_brightness_mode", 1);
            } else {// 手动
                Settings.System.putInt(getContentResolver(), "screen_brightness", screenBright);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onStop-----------");
        // Restores the brightness saved in onStart once the activity is no longer visible.
        writeSetting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GoloLog.e("NewCarLandscapeActivity---------->222", "-------------onDestroy-----------");
    }
}
