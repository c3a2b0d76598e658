/*
 * Shows a live vehicle dashboard: it inflates a bound layout, and startStream requests the car's
 * threshold values and then starts a real-time track keyed by the car's serial number. Threshold
 * replies fill the String fields. Each status update with code 100005 redraws mileage, battery,
 * water temperature, lamps, doors, gears, speed gauges and oil readings, using whichever
 * thresholds have arrived so far. The threshold request and the track run independently, so early
 * updates may be drawn with null thresholds. stopStream stops the track and resets the mileage
 * text.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.IRealTimeTrackCallBack;
import com.renvenix.golo3.business.map.logic.TrackDashboardLogic;
import com.renvenix.golo3.databinding.NewCarMotormeterControlAreaBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.TrackDataThresholdInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.velneria.utils.CarDataStreamViewUtils;

/**
 * 实时数据流
 */
public class CarStreamView {
    /**
     * Generated binding for the dashboard layout; every view the callbacks update is reached
     * through it, and it is created once in the constructor.
     */
    NewCarMotormeterControlAreaBinding streamBinding;
    private TrackDashboardLogic trackDashboardLogic;
    private TrackInterface trackInterface;
    BaseActivity baseActivity;

    public CarStreamView(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        // Inflated with no parent and not attached, so the root stays detached until into() adds
        // it to a container or the caller attaches getRoot() itself.
        streamBinding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.new_car_motormeter_control_area, null, false);

    }

    public View getRoot() {
        return streamBinding.getRoot();
    }

    public CarStreamView into(ViewGroup viewGroup) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds the root at full width and content height; an Android view can have only one
        // parent, so calling this twice without removing it first throws.
        viewGroup.addView(streamBinding.getRoot(), layoutParams);
        return this;
    }

    public void startStream(CarCord carCord) {
        // A null car does nothing: no threshold request and no track start.
        if (null != carCord) {
            String carID = carCord.getMine_car_id();
            // Created lazily and kept, so repeated startStream calls reuse the same
            // TrackInterface.
            if (trackInterface == null) {
                trackInterface = new TrackInterface(baseActivity);
            }
            // 查询车辆阈值
            trackInterface.getDataThreshold(carID, new BaseInterface.HttpResponseEntityCallBack<TrackDataThresholdInfo>() {
                @Override
                public void onResponse(int dataNo, String info, TrackDataThresholdInfo statusInfo) {
                    // The reply arrives asynchronously; the six threshold fields stay null until a
                    // reply with non-null info comes, and a null reply leaves earlier values in
                    // place.
                    if (statusInfo != null) {

                        maxTemperature = statusInfo.getMaxTemperature();
                        maxVoltage = statusInfo.getMaxVoltage();
                        minVoltage = statusInfo.getMinVoltage();
                        remainOil = statusInfo.getRemainOil();
                        remainOilPercent = statusInfo.getRemainOilPercent();
                        oilLife = statusInfo.getOilLife();
                    }

                }
            });
            // Obtained once and kept; stopStream relies on this field to stop the track.
            if (trackDashboardLogic == null) {
                trackDashboardLogic = TrackDashboardLogic.getInstance(baseActivity);
            }
            // 执行实时数据
            trackDashboardLogic.startRealTimeTrack(carCord.getSerial_no());
            // Registered right after the track starts; each startStream call passes a new callback
            // object.
            trackDashboardLogic.hasSerialSnDrive(new IRealTimeTrackCallBack.HasSerialSnTrackCallback() {

                @Override
                public void getHistoryTrack(int status, String filePath, String tripId, TrackHistoryInfo mTrackHistoryInfo) {
                    switch (status) {
                        case 100001:
                            if (null != trackDashboardLogic && null != trackDashboardLogic.getCurrentTripId()) {
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void getRealTimeGpsData(int status, int trip, String filePath, String tripId, TrackRealTimeGpsInfo gpsInfo) {
                    if (null != trackDashboardLogic && null != trackDashboardLogic.getCurrentTripId()) {
                    }

                }

                @Override
                public void getRealTimeGFData(int status, int trip, String filePath, String tripId, TrackStatusInfo statusInfo) {
                    // Only status 100005 with a non-null TrackStatusInfo changes the screen; every
                    // other status is ignored here.
                    switch (status) {
                        case 100005:
                            if (statusInfo != null) {
                                CarDataStreamViewUtils.setTotalMileage(streamBinding.newCarMainTvtotalmileage, statusInfo.getMonodometer(), trackDashboardLogic == null ? null : trackDashboardLogic.getTotalMilageFromServer());
                                // The voltage and temperature thresholds come from the
                                // asynchronous threshold reply and are null until it arrives.
                                CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainBattery, streamBinding.moncarvoltagevalues, statusInfo.getMonvoltage(), statusInfo.getAppmonvoltage(), maxVoltage, minVoltage);

                                CarDataStreamViewUtils.setImageResourceColor(streamBinding.waterTenperature, streamBinding.moncartemperaturevalue, statusInfo.getMonwatertemp(), maxTemperature);

                                // Lamp refresh must run before the oil check below, because it
                                // writes the remaining-mileage text into moncarremainoilvalue1,
                                // which that check reads.
                                refreshCarLampState(statusInfo);
                                refreshCarDoorState(statusInfo);
                                CarDataStreamViewUtils.setSpeed(streamBinding.newCarMainTvcarspeed, streamBinding.myProgress2, statusInfo.getMoncarspeed(), 260);
                                CarDataStreamViewUtils.setSpeed(streamBinding.newCarMainTvmonenginespeed, streamBinding.myProgress1, statusInfo.getMonenginespeed(), 7000);

                                CarDataStreamViewUtils.setRemainingOil(streamBinding.moncarremainoilvalue, statusInfo.getMonremainoil(), statusInfo.getMonoilpercent());
                                // Both oil labels are made visible first, so a label hidden by an
                                // earlier update can reappear. Then at most one is hidden: the oil
                                // value is hidden when it reads "--"; otherwise the mileage label
                                // is hidden when it reads "--". Example: oil "--" and mileage "--"
                                // hides only the oil label.
                                streamBinding.moncarremainoilvalue.setVisibility(View.VISIBLE);
                                streamBinding.moncarremainoilvalue1.setVisibility(View.VISIBLE);
                                if (streamBinding.moncarremainoilvalue.getText().equals("--")) {
                                    streamBinding.moncarremainoilvalue.setVisibility(View.GONE);
                                } else if (streamBinding.moncarremainoilvalue1.getText().equals("--")) {
                                    streamBinding.moncarremainoilvalue1.setVisibility(View.GONE);
                                }
                                CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainOil, statusInfo.getMonoillife(), oilLife);

                            }
                            break;
                        default:
                            break;
                    }
                }

            });
        }

    }

    /**
     * Threshold values from the getDataThreshold reply, read by the status callback and
     * refreshCarLampState; all are null until that reply arrives.
     */
    private String maxTemperature;
    private String maxVoltage;
    private String minVoltage;
    private String remainOil;
    private String remainOilPercent;
    private String oilLife;

    /**
     * 刷新灯的状态
     *
     * @param info
     */
    private void refreshCarLampState(TrackStatusInfo info) {
        // Each indicator icon is coloured from one status field; the key icon gets the whole
        // TrackStatusInfo, and the fuel icon also gets the remainOil and remainOilPercent
        // thresholds.
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainLeftlight, info.getMonturnleftlamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainRightlight, info.getMonturnrightlamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainWulight, info.getMonfoglamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainNearlight, info.getMondippedheadlamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainFarlight, info.getMonhighbeamlamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainLittlelight, info.getMonsidelamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainDangerlight, info.getMonhazardlamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainAircondition, info.getMonaircondition());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainStopcar, info.getMonaccelerator());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainStoplight, info.getMonbrakelamp());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainParking, info.getMonparking());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainSafe, info.getMonseatbelt());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainKey, info);
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainAbs, info.getMonabs());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainSrs, info.getMonsrs());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainEcm, info.getMonecm());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainWiper, info.getMonwindscreenwiper());
        CarDataStreamViewUtils.setImageResourceColor(streamBinding.newCarMainRemaining, info.getMonremainoil(), info.getMonoilpercent(), remainOil, remainOilPercent);
        String average = "";
        // Average consumption defaults to an empty string when there is no dashboard logic;
        // setRemainMileage then fills the text that startStream's oil-label check inspects.
        if (null != trackDashboardLogic){
            average = trackDashboardLogic.getAvageOilValue();
        }
        CarDataStreamViewUtils.setRemainMileage(streamBinding.moncarremainoilvalue1, info, average);

        // The gear value drives the four P, R, N and D views together.
        CarDataStreamViewUtils.showCarPRDN(streamBinding.newCarMainP, streamBinding.newCarMainR,
                streamBinding.newCarMainN, streamBinding.newCarMainD, info.getMongears());
    }

    /**
     * 刷新门的状态
     *
     * @param info
     */
    private void refreshCarDoorState(TrackStatusInfo info) {
        // Each door, the tailgate and the skylight view is toggled by one status field; the side
        // window views take front and back values together.
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainRightdoorFront, info.getMonrightfrontdoor());
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainRightdoorBack, info.getMonrightbackdoor());
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainLeftdoorFront, info.getMonleftfrontdoor());
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainLeftdoorBack, info.getMonleftbackdoor());
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainCarend, info.getMonbackdoor());
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainSkylight, info.getTopwindow());
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainLeftWindow, info.getLeftfrontwindow(), info.getLeftbackwindow());
        CarDataStreamViewUtils.setVisible(streamBinding.newCarMainRightWindow, info.getRightfrontwindow(), info.getRightbackwindow());

    }

    public void stopStream() {
        // Stops the track only if startStream created the logic; nothing here touches the
        // threshold request.
        if (trackDashboardLogic != null) {
            trackDashboardLogic.stopCarTrack();
        }
        // Clears the total mileage display by passing null odometer and server values; the other
        // gauges keep their last values.
        CarDataStreamViewUtils.setTotalMileage(streamBinding.newCarMainTvtotalmileage, null, null);
        
    }
}
