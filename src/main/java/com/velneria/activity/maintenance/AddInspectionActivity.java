/*
 * Screen for adding or editing an annual inspection record. With no InspectionEnty under "data", a
 * new record gets today's check date and a next check date one year later; a passed record keeps
 * its dates and the title switches to edit. The current car id and user id are stamped onto the
 * record, the date pickers keep the record's dates current, and submit sends it through
 * addInspection. The reply arrives as event 9 and closes the screen with RESULT_OK.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAddInspetionBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InspectionEnty;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;

/**
 * 年检
 */

public class AddInspectionActivity extends BaseActivity {

    private SixAddInspetionBinding sixAddMaintenBinding;

    private CarmaintenanceLogic mCarmaintenanceLogic;

    private InspectionEnty carMaintenance;

    private String mineCarId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化页面操作类
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        // 添加操作监听
        mCarmaintenanceLogic.addListener1(this, 9);
        // 获取页面布局绑定类
        sixAddMaintenBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_inspetion, null, false);
        // 初始化布局
        initView(R.drawable.six_back, R.string.maintenance_inspection_add,
                sixAddMaintenBinding.getRoot());
        // 获取传递过来的Bean
        carMaintenance = (InspectionEnty) getIntent().getSerializableExtra("data");
        // 初始化添加CarMaintenance
        if (carMaintenance == null) {
            // A new record starts with today's check date, and the next date is derived from it.
            carMaintenance = new InspectionEnty();
            carMaintenance.setCurrent_check_date(DateUtil.formatInternailYMD(System.currentTimeMillis(), false));
            // Requires at least three dash-separated parts with the year first: Y-MM-DD becomes
            // (Y+1)-MM-DD, with month and day copied as text.
            String[] date = carMaintenance.getCurrent_check_date().split("-");
            carMaintenance.setNext_check_date(String.format("%s-%s-%s", (Integer.parseInt(date[0]) + 1), date[1], date[2]));
        } else {
            // An edited record keeps its stored dates and only the title changes.
            resetTitleMiddleMenu(R.string.maintenance_inspection_edit);
        }
        // Bound before the car and user ids are set; those ids are stamped on whether the record
        // is new or edited.
        sixAddMaintenBinding.setRecord(carMaintenance);
        // 获取当前用户选中的车
        mineCarId = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id();
        // 设置当前用户车辆的id
        carMaintenance.setMine_car_id(mineCarId);
        // 设置用户id
        carMaintenance.setUser_id(ApplicationConfig.getUserId());
        // 添加点击事件
        sixAddMaintenBinding.currentDate.setOnClickListener(this);
        // Both date fields share showDateDiag; the callback tells them apart by view id.
        sixAddMaintenBinding.nextDate.setOnClickListener(this);
        sixAddMaintenBinding.submit.setOnClickListener(this);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            // Dismisses the progress dialog from add() when any message from the logic arrives.
            GoloProgressDialog.dismissProgressDialog(context);
            switch (eventID) {
                case 9:
                    // 添加
                    String code = (String) args[0];
                    String id = (String) args[1];
                    // args[0] "0" means success, and an empty args[1] id chooses the "added"
                    // wording over "modified".
                    showToast(code.equals("0") ? (StringUtils.isEmpty(id) ? "添加成功" : "修改成功") : (StringUtils.isEmpty(id) ? "添加失败" : "修改失败"));
                    // The screen closes with RESULT_OK after either toast, success or failure.
                    setResult(Activity.RESULT_OK);
                    finishActivity();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles the click first, then the ids below are dispatched.
        switch (view.getId()) {

            case R.id.submit:
                add();
                break;
            case R.id.current_date:
                showDateDiag(view);
                break;
            case R.id.next_date:
                showDateDiag(view);
                break;
            default:
                break;
        }
    }


    /**
     * 添加年检记录
     */
    public void add() {
        // No field is checked before sending.
        GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
        // Only the price is copied at submit, as typed; both dates were already written into the
        // record by the picker callback.
        carMaintenance.setCheck_money(sixAddMaintenBinding.price.getText().toString());

        // The reply comes back as event 9 in onMessageReceive.
        mCarmaintenanceLogic.addInspection(carMaintenance);
    }

    TimePickerView pvTime;

    /**
     * The picker is created once and shared by both date fields; years 2000–2030, starting at
     * today.
     */
    public void showDateDiag(final View view) {
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            pvTime.setRange(2000, 2030);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(false);
        }
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                ((TextView) view).setText(DateUtil.formatInternailYMD(date.getTime(), false));
                // Choosing a current date writes it to the record and overwrites the next date
                // with the date one year later, so a next date picked earlier is replaced.
                if (view.getId() == R.id.current_date) {
                    carMaintenance.setCurrent_check_date(sixAddMaintenBinding.currentDate.getText().toString());
                    String[] date2 = carMaintenance.getCurrent_check_date().split("-");
                    carMaintenance.setNext_check_date(String.format("%s-%s-%s", (Integer.parseInt(date2[0]) + 1), date2[1], date2[2]));
                    sixAddMaintenBinding.nextDate.setText(carMaintenance.getNext_check_date());
                } else {
                    // A manually picked next date is stored as shown and leaves the current date
                    // unchanged.
                    carMaintenance.setNext_check_date(sixAddMaintenBinding.nextDate.getText().toString());
                }
            }
        });
        pvTime.show();
    }
}
