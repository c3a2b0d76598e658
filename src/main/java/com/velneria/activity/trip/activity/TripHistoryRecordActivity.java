/*
 * Shows a vehicle's trip history for one month: a header of monthly totals above an expandable
 * list of day records, where the month comes from a year-month picker. Requests go through the
 * presenter in a fixed chain: getMonthStatistics blanks the screen and asks for totals, then a
 * non-null totals header in refreshMonthStatistics triggers the detail request for the
 * startTime/endTime window. The picker, the totals and the detail list share selectMonth,
 * startTime, endTime and mSerial_no, so these are updated together before each new request.
 */
package com.velneria.activity.trip.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityTripHistoryBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.lib.databinding.SixNoDataLayoutBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.trip.adapter.TripHistoryRecordAdapter;
import com.velneria.presenter.trip.TripHistoryContract;
import com.velneria.presenter.trip.TripHistoryPresenter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TripHistoryRecordActivity extends BaseWithLoadingViewActivity implements TripHistoryContract.View {

    TripHistoryContract.Presenter presenter;
    private VehicleLogic vehicleLogic;
    private CarCord currentCarCord;
    private String selectMonth;
    private TimePickerView pvTime;
    /**
     * Stays null when there is no current car, and is then passed as null to every presenter call.
     */
    private String mSerial_no;
    ActivityTripHistoryBinding binding;
    SixNoDataLayoutBinding noDataBinding;
    MyRecyclerView myRecyclerView;

    private TripHistoryRecordAdapter mTripHistoryRecordAdapter;
    /**
     * The list passed to the most recent detail refresh; it is replaced on each refresh.
     */
    List<MultiItemEntity> recordInfos;

    /**
     * Bounds of the previous month in milliseconds; lastMonthMaxDate is also the upper limit
     * accepted from the picker.
     */
    private long lastMonthMinDate;
    private long lastMonthMaxDate;
    /**
     * Query window for the detail request, as epoch seconds in string form.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TripHistoryPresenter(this);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        currentCarCord = vehicleLogic.getCurrentCarCord();

        if (currentCarCord != null) {
            mSerial_no = currentCarCord.getSerial_no();
        }

        // The screen opens on the previous month, so its window is last month's min and max times
        // divided by 1000 into seconds.
        selectMonth = DateUtil.getLastMonthDateToString("yyyy-MM");
        lastMonthMinDate = DateUtil.getLastMonthMinDate();
        lastMonthMaxDate = DateUtil.getLastMonthMaxDate();
        startTime = String.valueOf(lastMonthMinDate / 1000);
        endTime = String.valueOf(lastMonthMaxDate / 1000);
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_trip_history, null, false);
        initView(R.drawable.six_back, R.string.trip_history, binding.getRoot(), new int[]{R.drawable.icon_select_time});
        // initUI must run before the first request because it creates noDataBinding and
        // myRecyclerView, which the refresh methods use straight away.
        initUI();
        getMonthStatistics(selectMonth, "1", mSerial_no);
    }

    private void getMonthStatistics(String date, String type, String mserial_no) {
        // Shows "--" placeholders and an empty list while the new month loads, so the previous
        // month's data does not stay on screen.
        refreshMonthStatistics(null);
        refreshMonthDetailInfo(new ArrayList<>());
        presenter.getMonthStatistics(date, type, mserial_no);
    }

    /**
     * 刷新月份统计
     */
    @Override
    public void refreshMonthStatistics(TripStatisticsHeader tripStatisticsHeader) {
        if (tripStatisticsHeader != null) {
            binding.head.txtTripCount.setText(String.format(getString(R.string.total_trip), tripStatisticsHeader.getTrip_count()));
            binding.head.txtMileageCount.setText(String.format(getString(R.string.total_mileage), tripStatisticsHeader.getMileage_count()));
            binding.head.txtTotalDuration.setText(String.format(getString(R.string.total_duration), tripStatisticsHeader.getTime_total()));
            binding.head.txtTotalFuel.setText(String.format(getString(R.string.total_fuel), tripStatisticsHeader.getOil_count()));
            // Details are requested only after totals arrive non-null, so a null header leaves the
            // list empty.
            presenter.getMonthDetailInfo(startTime, endTime, mSerial_no);
        } else {
            binding.head.txtTripCount.setText(String.format(getString(R.string.total_trip), "--"));
            binding.head.txtMileageCount.setText(String.format(getString(R.string.total_mileage), "--"));
            binding.head.txtTotalDuration.setText(String.format(getString(R.string.total_duration), "--"));
            binding.head.txtTotalFuel.setText(String.format(getString(R.string.total_fuel), "--"));
        }
    }

    /**
     * 刷新月份详情
     */
    @Override
    public void refreshMonthDetailInfo(List<MultiItemEntity> recordInfos) {

        myRecyclerView.getRootView().setVisibility(View.VISIBLE);
        noDataBinding.getRoot().setVisibility(View.GONE);
        this.recordInfos = recordInfos;

        // The adapter and its click listener are created once on the first refresh; later
        // refreshes only swap the data.
        if (mTripHistoryRecordAdapter == null) {
            mTripHistoryRecordAdapter = new TripHistoryRecordAdapter(recordInfos);
            myRecyclerView.setAdapter(mTripHistoryRecordAdapter);
            mTripHistoryRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TripDayRecordInfo.DetailBean subEntity = (TripDayRecordInfo.DetailBean) adapter.getItem(position);
                    if (subEntity != null) {
                        // A trip opens the map history only when it has a non-empty record UID;
                        // other taps do nothing.
                        String uid = subEntity.getOTripRecordUID();
                        if (!StringUtils.isEmpty(uid)) {
                            MapHistoryAcitivty.skipMapHistory(context, mSerial_no, uid);
                        }
                    }
                }
            });
        } else {
            mTripHistoryRecordAdapter.setNewData(recordInfos);
        }
        // Expands every group so each day's trips are visible without tapping.
        mTripHistoryRecordAdapter.expandAll();
    }

    @Override
    public void showLoadFail(String errorMsg) {
        // Hides the list and shows the no-data layout with the error text in its place.
        myRecyclerView.getRootView().setVisibility(View.GONE);
        noDataBinding.getRoot().setVisibility(View.VISIBLE);
        noDataBinding.txtHint.setText(errorMsg);
    }

    @Override
    public void showLoadView(boolean isShow) {

    }

    private void initUI() {
        binding.head.txtSelectTime.setText(selectMonth);

        // The plate is shown only when it has at least two characters, with two spaces after the
        // first two; for example "AB12345" becomes "AB  12345".
        if (currentCarCord != null && currentCarCord.getMine_car_plate_num() != null
                && currentCarCord.getMine_car_plate_num().length() >= 2) {
            binding.head.txtCarPlateNum.setText(currentCarCord.getMine_car_plate_num().substring(0, 2) + "  " +
                    currentCarCord.getMine_car_plate_num().substring(2, currentCarCord.getMine_car_plate_num().length()));
        }

        if (null == pvTime) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        }
        // The picker allows years 2000 to 2030 and opens on the current date.
        pvTime.setRange(2000, 2030);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A month after the previous month is rejected with a toast, and the current month
                // and window stay unchanged.
                if (date.getTime() > lastMonthMaxDate) {
                    showToast("选取日期不能大于上月");
                } else {
                    selectMonth = getTime(date);
                    // The start of the window is the picked date in epoch seconds.
                    startTime = String.valueOf((date.getTime()) / 1000);

                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // The end of the window is the last second of the picked month; for a February
                    // outside a leap year, getActualMaximum gives 28, so the string ends "-02-28
                    // 23:59:59".
                    int mMaxDay = ca.getActualMaximum(Calendar.DATE);

                    String endString = selectMonth + "-" + mMaxDay + " " + "23:59:59";
                    String timeStamp = DateUtil.Date2TimeStamp(endString, "yyyy-MM-dd HH:mm:ss");
                    // The timestamp from Date2TimeStamp is divided by 1000 and truncated to whole
                    // seconds, so it has the same unit as startTime.
                    double endt = Double.parseDouble(timeStamp) / 1000.0;
                    endTime = String.valueOf((long) endt);

                    binding.head.txtSelectTime.setText(selectMonth);
                    getMonthStatistics(selectMonth, "1", mSerial_no);
                }
            }
        });

        binding.head.rlMonthAccount.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The no-data layout is added to the root at full size but starts hidden; showLoadFail and
        // refreshMonthDetailInfo switch between it and the list.
        noDataBinding = DataBindingUtil.inflate(inflater, R.layout.six_no_data_layout, null, false);
        binding.root.addView(noDataBinding.getRoot(), layoutParams);
        noDataBinding.getRoot().setVisibility(View.GONE);
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, -1).intoOtherViewGroup((ViewGroup) binding.getRoot());
    }


    private String getTime(Date date) {
        // Formats a date as "yyyy-MM", the same form as selectMonth, using the default locale and
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Tapping the monthly header opens the statistics screen with the month now selected.
            case R.id.rl_month_account:
                Bundle bundle = new Bundle();
                bundle.putString("selectMonth", selectMonth);
                showActivity(TripStatisticsActivity.class, bundle);
                break;

            default:
                break;
        }

    }


    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Any right-side button opens the month picker; clickIndex is not checked.
        if (pvTime != null) {
            pvTime.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources when the screen is destroyed.
        presenter.onDestory();
    }

}
