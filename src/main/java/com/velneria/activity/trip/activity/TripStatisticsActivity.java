/*
 * Shows a monthly driving summary for the current vehicle. onCreate resolves the serial number and
 * the month, either from the "selectMonth" extra or last month, and requestData sends two
 * month-statistics requests (type 1, then type 0) through TripRecordLogic. Each reply arrives as
 * event 4 in onMessageReceive, which fills the header text from a TripStatisticsHeader or rebuilds
 * the shared data list from a TripStatisticsItem for the recycler view. Picking a month in the
 * picker repeats the requests. The right-hand buttons open the picker or a share dialog, and the
 * graphs text opens TripChartActivity for the same month and serial number.
 */
package com.velneria.activity.trip.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityTripStatisticsBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.six.logic.trip.TripStatisticsItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.trip.adapter.TripStatisticsAdapter;
import com.velneria.activity.trip.adapter.TripStatisticsAdapter.Item;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.ShareDiag;
import com.velneria.view.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 行程统计
 */
public class TripStatisticsActivity extends BaseWithLoadingViewActivity {
    ActivityTripStatisticsBinding binding;
    private TimePickerView pvTime;
    private VehicleLogic vehicleLogic;
    private CarCord currentCarCord;
    private TripRecordLogic tripRecordLogic;
    private List<Item> data;
    private String mSerial_no;    //车辆序列号
    /**
     * Month text in "yyyy-MM" form: shown in the header, sent as the "date" request parameter and
     * passed to the chart screen.
     */
    private String selectMonth;
    /**
     * Upper bound in milliseconds; the picker rejects any chosen date later than this.
     */
    private long lastMonthMaxDate;
    MyRecyclerView myRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tripRecordLogic = new TripRecordLogic(context);
        // Subscribes to event 4, the only event onMessageReceive handles; onDestroy removes the
        // subscription.
        tripRecordLogic.addListener(this, 4);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        currentCarCord = vehicleLogic.getCurrentCarCord();
        if (currentCarCord != null) {
            // Without a current car, mSerial_no stays null, and the graphs click then shows a
            // toast instead of opening the chart.
            mSerial_no = currentCarCord.getSerial_no();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("selectMonth")) {
                selectMonth = bundle.getString("selectMonth");
            }
        }
        // A missing or empty extra falls back to last month, formatted the same "yyyy-MM" way as
        // picker selections.
        if (StringUtils.isEmpty(selectMonth)) {
            selectMonth = DateUtil.getLastMonthDateToString("yyyy-MM");
        }
        lastMonthMaxDate = DateUtil.getLastMonthMaxDate();
        // The binding must exist before initView, which receives its root as the page body, and
        // before initUI, which writes into binding.head.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_trip_statistics, null, false);
        // rightClick treats index 0 as the time picker and any other index as share.
        initView(R.drawable.six_back, R.string.trip_statistical, binding.getRoot(), new int[]{R.drawable.icon_select_time, R.drawable.trip_statistical});
        initUI();
        binding.head.txtSelectTime.setText(selectMonth);
        requestData(selectMonth);
    }

    private void requestData(String selectMonth) {
        // One progress dialog covers both requests; only a statistics-item reply or an error
        // dismisses it, never a header reply.
        showProgressDialog(getString(R.string.string_loading));
        getMonthStatisticsData(1, selectMonth);
        getMonthStatisticsData(0, selectMonth);
    }

    private void initUI() {
        if (currentCarCord != null) {
            // Splits the plate after its first two characters with two spaces, e.g. "AB1234"
            // becomes "AB  1234"; it assumes the plate has at least two characters.
            binding.head.txtCarPlateNum.setText(currentCarCord.getMine_car_plate_num().substring(0, 2) + "  " + currentCarCord.getMine_car_plate_num().substring(2, currentCarCord.getMine_car_plate_num().length()));
        }
        // The picker is created once and reused across selections.
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        }
        // Years 2000 to 2030 are offered, and the picker opens on today's date rather than on
        // selectMonth.
        pvTime.setRange(2000, 2030);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(false);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Compares the chosen date with last month's bound, so the current month or any
                // later month is refused with a toast.
                if (date.getTime() > lastMonthMaxDate) {
                    showToast("选取日期不能大于上月");
                } else {
                    // selectMonth is updated before requesting so that the graphs button later
                    // opens the same month that is displayed.
                    selectMonth = getTime(date);
                    binding.head.txtSelectTime.setText(selectMonth);
                    requestData(getTime(date));
                }
            }
        });
        binding.head.txtTripGraphs.setOnClickListener(this);
        // Builds a vertical list and attaches it inside the binding's root view group; the message
        // handler sets its adapters.
        myRecyclerView = new MyRecyclerView(TripStatisticsActivity.this, MyRecyclerView.Type.VETICAL, -1).intoOtherViewGroup((ViewGroup) binding.getRoot());
    }

    /**
     * 获取本月统计行程
     */
    private void getMonthStatisticsData(int type, String selectMonth) {
        // Both request types share the keys date, type and serial_no; only the type value differs.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("date", selectMonth);
        params.put("type", String.valueOf(type));
        params.put("serial_no", mSerial_no);
        tripRecordLogic.getMonthStatisticsData(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tripRecordLogic != null) {
            // Cancels pending requests and unregisters before the activity goes away, so no result
            // reaches the destroyed views.
            tripRecordLogic.cannelRequest();
            tripRecordLogic.removeListener(this);
        }
    }

    /**
     * 按年月格式化日期
     */
    private String getTime(Date date) {
        // A new formatter is built per call, using the default locale, and yields the same
        // "yyyy-MM" shape as selectMonth.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof TripRecordLogic) {
            switch (eventID) {
                case 4:
                    // args[0] carries the result code as text; args[1] carries either the payload
                    // or, on errors, a message.
                    int headercode = Integer.valueOf(args[0].toString());
                    switch (headercode) {
                        case 0:
                            Object obj = args[1];
                            // The payload's type decides the branch: a header fills the summary
                            // lines, and anything else is cast to TripStatisticsItem.
                            if (obj instanceof TripStatisticsHeader) {
                                TripStatisticsHeader tripStatisticsHeader = (TripStatisticsHeader) obj;
                                setHeaderData(tripStatisticsHeader);
                            } else {
                                dismissProgressDialog();
                                TripStatisticsItem tripStatisticsItem = (TripStatisticsItem) obj;
                                setTripStatisticsItemData(tripStatisticsItem);
                                // The adapter is replaced only when the rebuilt list has rows; an
                                // item with every section null leaves the previous adapter in
                                // place.
                                if (data != null && data.size() > 0) {
                                    myRecyclerView.setAdapter(new TripStatisticsAdapter(data));
                                }
                            }
                            break;
                        // Code -9996 is shown as an empty month: dashes in the header and the
                        // zero-valued placeholder list, always set on the list.
                        case -9996:
                            dismissProgressDialog();
                            setHeaderData(null);
                            setTripStatisticsItemData(null);
                            myRecyclerView.setAdapter(new TripStatisticsAdapter(data));
                            break;
                        // Any other code shows the server message and blanks the header; the list
                        // keeps whatever it last showed.
                        default:
                            dismissProgressDialog();
                            Toast.makeText(context, args[1].toString(), Toast.LENGTH_SHORT).show();
                            setHeaderData(null);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Each of the six formatted lines takes either the header's value or "--" when no header is
     * given.
     */
    private void setHeaderData(TripStatisticsHeader tripStatisticsHeader) {
        if (tripStatisticsHeader != null) {
            binding.head.txtTripXslc.setText(String.format(getString(R.string.xslc), tripStatisticsHeader.getMileage_count()));
            binding.head.txtTripXssc.setText(String.format(getString(R.string.xssc), tripStatisticsHeader.getTime_total()));
            binding.head.txtTripPjsd.setText(String.format(getString(R.string.pjsd), tripStatisticsHeader.getSpeed_avg()));
            binding.head.txtTripRange.setText(String.format(getString(R.string.hdfw), tripStatisticsHeader.getCrusing_rang()));
            binding.head.txtTripPjyh.setText(String.format(getString(R.string.pjyh), tripStatisticsHeader.getOil_avg()));
            binding.head.txtTripBlxw.setText(String.format(getString(R.string.blxw), tripStatisticsHeader.getBad_total()));
        } else {
            binding.head.txtTripXslc.setText(String.format(getString(R.string.xslc), "--"));
            binding.head.txtTripXssc.setText(String.format(getString(R.string.xssc), "--"));
            binding.head.txtTripPjsd.setText(String.format(getString(R.string.pjsd), "--"));
            binding.head.txtTripRange.setText(String.format(getString(R.string.hdfw), "--"));
            binding.head.txtTripPjyh.setText(String.format(getString(R.string.pjyh), "--"));
            binding.head.txtTripBlxw.setText(String.format(getString(R.string.blxw), "--"));
        }
    }

    /**
     * Reuses one list, clearing it before rebuilding. An Item built with 0 and a title opens a
     * section, and an Item built with 1 holds a label and a value with its unit.
     */
    private void setTripStatisticsItemData(TripStatisticsItem tripStatisticsItem) {
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }
        if (tripStatisticsItem != null) {
            // Each section appears only when its part of the reply is present, so the list can be
            // partial or empty.
            TripStatisticsItem.MileageBean mileageInfo = tripStatisticsItem.getMileage();
            if (mileageInfo != null) {
                data.add(new Item(0, "行驶里程"));
                data.add(new Item(1, "本月最高日里程", mileageInfo.getMileage_max() + "km"));
                data.add(new Item(1, "本月日均行驶里程", mileageInfo.getMileage_avg() + "km"));
                data.add(new Item(1, "优质驾驶率", mileageInfo.getRed_packet_mileage_percent() + "%"));
            }
            TripStatisticsItem.TimeBean timeInfo = tripStatisticsItem.getTime();
            if (timeInfo != null) {
                data.add(new Item(0, "行驶时长"));
                data.add(new Item(1, "开车总时长", timeInfo.getTime_total() + "min"));
                data.add(new Item(1, "最高日行驶时长", timeInfo.getTime_max() + "min"));
                data.add(new Item(1, "日均行驶时长", timeInfo.getTime_avg() + "min"));
                // Day and night values are parsed as integers; a tie goes to night, e.g. day "30"
                // and night "30" gives "晚上". Non-numeric text throws NumberFormatException.
                if (Integer.parseInt(timeInfo.getTime_day()) > Integer.parseInt(timeInfo.getTime_night())) {
                    data.add(new Item(1, "主要开车区间", "白天"));
                } else {
                    data.add(new Item(1, "主要开车区间", "晚上"));
                }
            }
            TripStatisticsItem.SpeedBean speedInfo = tripStatisticsItem.getSpeed();
            if (speedInfo != null) {
                data.add(new Item(0, "平均速度"));
                data.add(new Item(1, "本月最高平均速度", speedInfo.getMax_speed_avg() + "km/h"));
                data.add(new Item(1, "本月最低平均速度", speedInfo.getMin_speed_avg() + "km/h"));
            }
            TripStatisticsItem.TrackBean trackInfo = tripStatisticsItem.getTrack();
            if (trackInfo != null) {
                data.add(new Item(0, "活动范围"));
                data.add(new Item(1, "本月走的最远的地方", trackInfo.getOrdinary_city()));
            }
            TripStatisticsItem.OilBean oilInfo = tripStatisticsItem.getOil();
            if (oilInfo != null) {
                data.add(new Item(0, "平均油耗"));
                data.add(new Item(1, "总油耗", oilInfo.getOil_total() + "L"));
                data.add(new Item(1, "本月最高油耗", oilInfo.getMax_oil_avg() + "L/100km"));
                data.add(new Item(1, "本月最低油耗", oilInfo.getMin_oil_avg() + "L/100km"));
            }
            // Bad-driving rows are optional; each entry becomes its name with its count plus "次",
            // e.g. a count of 3 shows "3次".
            List<TripStatisticsItem.BadDrivingArrBean> badDrivingList = tripStatisticsItem.getBehovior() != null
                    ? tripStatisticsItem.getBehovior().getBadDrivingArrbeans() : null;
            if (badDrivingList != null && badDrivingList.size() > 0) {
                data.add(new Item(0, "不良行为"));
                for (int i = 0; i < badDrivingList.size(); i++) {
                    data.add(new Item(1, badDrivingList.get(i).getName(), badDrivingList.get(i).getCount() + "次"));
                }
            }
        } else {
            // The placeholder rows omit the main-driving-period row and the bad-behaviour section,
            // which the data branch can add.
            data.add(new Item(0, "行驶里程"));
            data.add(new Item(1, "本月最高日里程", "0km"));
            data.add(new Item(1, "本月日均行驶里程", "0km"));
            data.add(new Item(1, "优质驾驶率", "0%"));
            data.add(new Item(0, "行驶时长"));
            data.add(new Item(1, "开车总时长", "0min"));
            data.add(new Item(1, "最高日行驶时长", "0min"));
            data.add(new Item(1, "日均行驶时长", "0min"));
            data.add(new Item(0, "平均速度"));
            data.add(new Item(1, "本月最高平均速度", "0km/h"));
            data.add(new Item(1, "本月最低平均速度", "0km/h"));
            data.add(new Item(0, "活动范围"));
            data.add(new Item(1, "本月走的最远的地方", "--"));
            data.add(new Item(0, "平均油耗"));
            data.add(new Item(1, "总油耗", "0L"));
            data.add(new Item(1, "本月最高油耗", "0 L/100km"));
            data.add(new Item(1, "本月最低油耗", "0 L/100km"));
        }
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Index 0 opens the month picker; the picker exists once initUI has run in onCreate.
        if (clickIndex == 0) {
            //选择时间
            if (pvTime != null) {
                pvTime.show();
            }
        } else {
            // Any other index opens the share dialog with a fixed title and text, the "icon2" logo
            // URL and the page body view.
            new ShareDiag.Builder(this)
                    .title("行程统计")
                    .content("我分享了一段行程统计,快去看看吧!")
                    .logoUrl(new IconUrlsConfigLogic(this).getUrl4Key("icon2"))
                    .view(bodyView)
                    .build()
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_trip_graphs:
                //趋势图表
                if (StringUtils.isEmpty(selectMonth)) {
                    showToast("未选择月份");
                    return;
                }
                if (StringUtils.isEmpty(mSerial_no)) {
                    showToast("序列号不能为空");
                } else {
                    Intent intent = new Intent(context, TripChartActivity.class);
                    intent.putExtra("date", selectMonth);
                    intent.putExtra("sn", mSerial_no);
                    showActivity(intent);
                }
                break;
        }
    }
}
