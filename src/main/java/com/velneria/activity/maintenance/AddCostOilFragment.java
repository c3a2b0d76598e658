/*
 * Records a fuel cost entry: a CostRecordEntity passed in the "data" argument is bound to the
 * form, edited through a grade list and a date picker, checked, and then handed to
 * CarmaintenanceLogic.addCostOil. The logic's reply arrives in onMessageReceive as event 6, which
 * shows a toast and, only when the code is "0", closes the host activity with a result. The
 * listener is registered in onCreateView and removed in onDestroy, so replies reach the fragment
 * only between those two calls.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.SixAddCostOilBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;

/**
 * 加油记录
 *
 */

public class AddCostOilFragment extends BaseFragment implements PropertyListener,
        View.OnClickListener {

    /**
     * 页面布局绑定
     */
    private SixAddCostOilBinding sixAddCostOilBinding;
    /**
     * 车辆管理
     */
    private VehicleLogic vehicleLogic;
    /**
     * 车型信息
     */
    private CarCord carCord;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    private CostRecordEntity entity;
    /**
     * Fuel grades offered in the picker dialog; a dialog index maps straight back into this array,
     * so the order must match what seletem returns.
     */
    private String[] plants = {"89#", "90#", "92#", "93#", "95#", "97#", "98#", "0#", "-10#", "-20#"};
    /**
     * Built on first use in showDateDiag and reused on later opens.
     */
    TimePickerView pvTime;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the root view is returned to the framework below.
        sixAddCostOilBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_cost_oil, null, false);
        // The arguments must carry a CostRecordEntity under "data"; this same object is bound to
        // the layout and later filled and submitted.
        entity = (CostRecordEntity) getArguments().getSerializable("data");

        // A record with no grade gets plants[1], "90#", so the bound grade field never starts
        // empty.
        if (StringUtils.isEmpty(entity.getOil_number())) {
            entity.setOil_number(plants[1]);
        }
        sixAddCostOilBinding.setMaintences(entity);
        // 车辆管理
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // 获取当前车辆
        carCord = vehicleLogic.getCurrentCarCord();
        // 汽车保养页面逻辑处理
        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // 添加页面操作监听
        mCarmaintenanceLogic.addListener1(this, 6);
        // 添加点击
        sixAddCostOilBinding.submit.setOnClickListener(this);
        // Any clicked view other than submit and oil_number is treated as the date field in
        // onClick.
        sixAddCostOilBinding.date.setOnClickListener(this);
        sixAddCostOilBinding.oilNumber.setOnClickListener(this);
        return sixAddCostOilBinding.getRoot();
    }

    /**
     * Linear search for the dialog's preselected index, for example "95#" gives 4; text not in the
     * list, including an empty field, falls back to 0, "89#".
     */
    public int seletem(String data) {
        for (int i = 0; i < plants.length; i++) {
            if (plants[i].equals(data)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        // args[0] is the result code, where "0" means success; the progress dialog is dismissed
        // for every message from the logic.
        if (sender instanceof CarmaintenanceLogic) {
            String code = (String) args[0];
            GoloProgressDialog.dismissProgressDialog(getActivity());
            switch (eventID) {
                case 6:
                    // An empty id means a new record was added, otherwise an existing one was
                    // edited; it only chooses the toast wording.
                    String id = (String) args[1];
                    baseActivity.showToast(code.equals("0") ?
                            (StringUtils.isEmpty(id) ? "添加成功" : "修改成功") :
                            (StringUtils.isEmpty(id) ? "添加失败" : "修改失败"));
                    // On failure the toast is the only feedback.
                    if (!code.equals("0")) {
                        break;
                    }
                    Intent intent = new Intent();
                    // The result carries the per-unit oil price, not the total, under "money". It
                    // is set to RESULT_OK only on success; on failure the form stays open.
                    intent.putExtra("money", entity.getOil_price());
                    baseActivity.setResult(Activity.RESULT_OK, intent);
                    baseActivity.finishActivity();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the logic from calling back into a destroyed fragment.
        mCarmaintenanceLogic.removeListener(this);
    }

    MaterialDialog modelDiag;

    private void showCarModelDialog() {
        // Closes an open dialog first, so only one grade list is shown at a time.
        if (modelDiag != null && modelDiag.isShowing()) {
            modelDiag.dismiss();
        }
        // The dialog opens with the grade currently shown in the field checked.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).items(plants)
                .itemsCallbackSingleChoice(seletem(sixAddCostOilBinding.oilNumber.getText().toString()),
                        new MaterialDialog.ListCallbackSingleChoice() {

                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                                                       CharSequence text) {
                                // Only the text view changes here; the entity's grade is read back
                                // from it in onClick on submit.
                                sixAddCostOilBinding.oilNumber.setText(plants[which]);
                                return false;
                            }
                        });
        modelDiag = builder.build();
        modelDiag.show();
    }


    @Override
    public void onClick(View v) {
        // Total price and unit price are checked in turn, and the first failure shows a toast and
        // stops the submit.
        if (v.getId() == R.id.submit) {
            String total_price = sixAddCostOilBinding.totalPrice.getText().toString();
            if (StringUtils.isEmpty(total_price)) {
                baseActivity.showToast("加油费用不能为空");
                return;
            }
            // Text that does not parse, such as "abc", gets the same "must be greater than 0"
            // toast as "0" or "-5".
            Double total_price_double;
            try {
                total_price_double = Double.parseDouble(total_price);
            } catch (NumberFormatException e) {
                baseActivity.showToast("加油费用要大于0");
                return;
            }
            if (total_price_double <= 0) {
                baseActivity.showToast("加油费用要大于0");
                return;
            }
            String oil_price = sixAddCostOilBinding.oilPrice.getText().toString();
            if (StringUtils.isEmpty(oil_price)) {
                baseActivity.showToast("油价不能为空");
                return;
            }
            Double oil_price_double;
            try {
                oil_price_double = Double.parseDouble(oil_price);
            } catch (NumberFormatException e) {
                baseActivity.showToast("油价要大于0");
                return;
            }
            if (oil_price_double <= 0) {
                baseActivity.showToast("油价要大于0");
                return;
            }
            // Shown before the request; onMessageReceive dismisses it when the reply comes.
            GoloProgressDialog.showProgressDialog(getActivity(), R.string.string_sending);
            // Date and grade are taken from the views because the picker and grade dialog write
            // only to those views.
            entity.setDate_time(sixAddCostOilBinding.date.getText().toString());
            entity.setOil_number(sixAddCostOilBinding.oilNumber.getText().toString());
            // The prices are stored as the typed strings, not the parsed doubles, so "12.50" is
            // kept exactly as entered.
            entity.setTotal_price(total_price);
            entity.setOil_price(oil_price);
            // The outcome comes back through onMessageReceive with event 6.
            mCarmaintenanceLogic.addCostOil(entity);
        } else if (v.getId() == R.id.oil_number){
            showCarModelDialog();
        } else {
            showDateDiag(v);
        }
    }


    /**
     * Years are limited to 2000–2030, and the initial time is set only when the picker is first
     * built.
     */
    public void showDateDiag(final View view) {
        if (pvTime == null) {
            pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
            pvTime.setRange(2000, 2030);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(false);
        }
        // The listener is replaced on each call, so the chosen date goes to the view passed in
        // this time.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                ((TextView) view)
                        .setText(DateUtil.formatInternailYMD(date.getTime(), false));
            }
        });
        pvTime.show();
    }

}
