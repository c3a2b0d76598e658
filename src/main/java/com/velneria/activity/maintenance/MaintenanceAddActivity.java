/*
 * Form that creates a new maintenance record or edits the one passed in the "data" extra. The
 * extra decides the mode: without it, a fresh record dated today is used; with it, the title
 * switches to edit. Item choices come back from the project picker and are stored on the record as
 * comma-joined ids and names. Submitting validates the form and sends addAndSetMainen. The event 6
 * reply sets RESULT_OK and closes the screen, which makes the list screen reload.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAddMaintenBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.timepicker.view.TimePickerView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MaintenanceAddActivity extends BaseActivity {

    TimePickerView pvTime;
    private CarMaintenance carMaintenance;
    private SixAddMaintenBinding sixAddMaintenBinding;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    private String mineCarId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        // Listens only for event 6, the reply to the save request.
        mCarmaintenanceLogic.addListener1(this, 6);
        sixAddMaintenBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_mainten, null, false);
        initView(R.drawable.six_back, R.string.maintenance_mileage_add, sixAddMaintenBinding.getRoot());
        carMaintenance = (CarMaintenance) getIntent().getSerializableExtra("data");
        if (carMaintenance == null) {
            carMaintenance = new CarMaintenance();
            carMaintenance.setDate(DateUtil.formatInternailYMD(System.currentTimeMillis(), false));
        } else {
            resetTitleMiddleMenu(R.string.maintenance_mileage_edit);
        }
        // Binds the record to the layout, so fields carried by an edited record appear pre-filled.
        sixAddMaintenBinding.setMaintences(carMaintenance);
        mineCarId = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord().getMine_car_id();
        sixAddMaintenBinding.project.setOnClickListener(this);
        sixAddMaintenBinding.dateLayout.setOnClickListener(this);
        sixAddMaintenBinding.submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.submit:
                addMaintence();
                break;
            case R.id.date_layout:
                showDateDiag();
                break;
            case R.id.project:
                Intent intent = new Intent(this, MaintenanceProjectActivity.class);
                if (carMaintenance.getItemids() != null)
                    intent.putExtra("data", (Serializable) Arrays.asList(carMaintenance.getItemids().split(",")));
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            GoloProgressDialog.dismissProgressDialog(this);
            switch (eventID) {
                case 6:
                    String code = (String) args[0];
                    String msg = "";
                    // An empty record id in the reply means the request was an add; a non-empty
                    // one means it was an edit. This choice only affects the wording of the toast.
                    String recordId = (String) args[1];
                    if (code.equals("0")) {
                        if (StringUtils.isEmpty(recordId)) {
                            msg = "添加成功";
                        } else {
                            msg = "修改成功";
                        }
                    } else {
                        if (StringUtils.isEmpty(recordId)) {
                            msg = "添加失败";
                        } else {
                            msg = "修改失败";
                        }
                    }
                    showToast(msg);
                    // RESULT_OK is set on failure as well, so the calling list reloads either way.
                    setResult(Activity.RESULT_OK);
                    finishActivity();
                    break;
            }

        }
    }

    /**
     * Creates the date picker on first use and reuses it afterwards, limited to the years 2000 to
     * 2030. The chosen date is written into the date field, which addMaintence later reads as
     * text.
     */
    public void showDateDiag() {
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            pvTime.setRange(2000, 2030);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(false);
            //时间选择后回调
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    sixAddMaintenBinding.date.setText(DateUtil.formatInternailYMD(date.getTime(), false));

                }
            });
        }
        pvTime.show();
    }

    /**
     * Mileage is required and at least one maintenance item must be chosen. The date, mileage and
     * price sent are read directly from the form fields, while the item ids and record id come
     * from the bound record.
     */
    public void addMaintence() {
        String mile = sixAddMaintenBinding.totalMile.getText().toString();
        String fee = sixAddMaintenBinding.price.getText().toString();
        if (StringUtils.isEmpty(mile)) {
            showToast("请输入保养里程");
            return;
        }
        if (StringUtils.isEmpty(carMaintenance.getItemids())) {
            showToast("请选择保养项目");
            return;
        }
        GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
        mCarmaintenanceLogic.addAndSetMainen(carMaintenance.getItemids(), mineCarId, carMaintenance.getId(), sixAddMaintenBinding.date.getText().toString(), sixAddMaintenBinding.totalMile.getText().toString(), sixAddMaintenBinding.price.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            List<MaintenanceCyle.SublistBean> item = (List<MaintenanceCyle.SublistBean>) data.getSerializableExtra("seleteItem");
            String itemId = "";
            String itemName = "";
            // Joins the picked items with commas and then drops the trailing comma. For example,
            // ids 3 and 7 give "3,7," and then "3,7". An empty selection leaves both strings
            // empty.
            for (MaintenanceCyle.SublistBean ben : item) {
                itemId = itemId + ben.getId() + ",";
                itemName = itemName + ben.getItem_name() + ",";
            }
            if (itemId.length() > 0)
                itemId = itemId.substring(0, itemId.length() - 1);
            if (itemName.length() > 0)
                itemName = itemName.substring(0, itemName.length() - 1);
            carMaintenance.setItemids(itemId);
            carMaintenance.setItems(itemName);
            sixAddMaintenBinding.maintenanceItem.setText(itemName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes from CarmaintenanceLogic events when the screen is destroyed.
        mCarmaintenanceLogic.removeListener(this);
    }
}
