/*
 * Shows the current car's maintenance items grouped under their categories in an expanded list,
 * and lets the user edit each item's mileage interval. onCreate registers with a
 * CarmaintenanceLogic for events 4 and 5 and requests the cycle list. Event 4 feeds setAdapter. A
 * tap on a mileage cell stores its row in position and opens showInputDiag, which sends the new
 * value, and event 5 writes the confirmed value back into that stored row. isModify records any
 * successful edit, so leaving by the title back button or the Back key returns result -1
 * (RESULT_OK) to the caller.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.RecyclerViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养里程设置
 */
public class MaintenanceCycleActivity extends RecyclerViewActivity {

    private VehicleLogic vehicleLogic;
    private CarCord carCord;
    MaintenCycleAdapter adapter;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    /**
     * Set after the first successful save and never cleared; leftClick and onKeyDown check it to
     * decide whether to report RESULT_OK.
     */
    private boolean isModify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        mCarmaintenanceLogic.addListener1(this, 4, 5);
        initRecyclerView(R.drawable.six_back, R.string.maintenance_cycle_set, 0);
        setEnabled(false);
        // Uses the current car record read above; the reply comes back as event 4 in
        // onMessageReceive.
        mCarmaintenanceLogic.getMaintenCycle(carCord.getMine_car_id(), Utils.getRequestLanguage());
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            switch (eventID) {
                case 4:
                    // Event 4 carries the category list in its second argument; the first argument
                    // is not read here.
                    List<MaintenanceCyle> item = (List<MaintenanceCyle>) args[1];
                    setAdapter(item);
                    break;
                case 5:
                    GoloProgressDialog.dismissProgressDialog(this);
                    String code2 = (String) args[0];
                    // A result code of "0" counts as success and applies the value; any other code
                    // only shows the failure toast and leaves the row unchanged.
                    if (code2.equals("0")) {
                        String mile = (String) args[1];
                        // The row comes from the position field set by the last mileage tap in
                        // onItemChildClick, not from anything in the reply itself.
                        MaintenanceCyle.SublistBean item1 = (MaintenanceCyle.SublistBean) adapter.getItem(position);
                        item1.setMileage(mile);
                        adapter.notifyItemChanged(position);
                        isModify = true;
                        showToast("修改成功");
                    } else {
                        showToast("修改失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setAdapter(List<MaintenanceCyle> maintenanceCyles) {
        // A null or empty list returns without touching the existing adapter or its listeners.
        if (maintenanceCyles != null && maintenanceCyles.size() > 0) {
            for (int i = 0; i < maintenanceCyles.size(); i++) {
                MaintenanceCyle item = maintenanceCyles.get(i);
                List<MaintenanceCyle.SublistBean> sub = item.getSublist();
                // Copies each category's sublist into its expandable children so the adapter can
                // show them as rows under the category.
                for (int j = 0; j < sub.size(); j++) {
                    item.addSubItem(sub.get(j));
                }
            }
            ArrayList<MultiItemEntity> res = new ArrayList<>();
            res.addAll(maintenanceCyles);
            if (adapter == null) {
                adapter = new MaintenCycleAdapter(res);
                // Only the first build expands every category; later lists go through setNewData
                // without another expandAll call.
                adapter.expandAll();
            } else {
                adapter.setNewData(res);
            }

            setAdapter(adapter);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The cast assumes child clicks come only from sub-item rows, which are the
                    // rows holding the mileage view.
                    MaintenanceCyle.SublistBean bean = (MaintenanceCyle.SublistBean) adapter.getItem(position);
                    MaintenanceCycleActivity.this.position = position;
                    switch (view.getId()) {
                        case R.id.mileage:
                            showInputDiag(bean);
                            break;
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        }
    }


    @Override
    protected void leftClick(View view) {
        if (isModify) {
            setResult(-1);
        }
        finishActivity();
    }

    private int position;

    public void showInputDiag(MaintenanceCyle.SublistBean bean) {
        new MaterialDialog.Builder(this)
                .title(bean.getItem_name())
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入保养里程间隔(km)", "", false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                            }
                        }).negativeText(R.string.cancel)
                .positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                String mileage = dialog.getInputEditText().getText().toString();
                // Accepts digits with an optional decimal part and then requires 0 < value <=
                // 500000. For example, "12.5" and "500000" pass, while "0", "12.", ".5" and
                // "500000.1" show the error toast and send nothing.
                if (!mileage.matches("^\\d+(\\.\\d+)?$") ||
                        Utils.parserString2Number(mileage,
                                Float.class).floatValue() <= 0

                        || Utils.parserString2Number(mileage,
                        Float.class).floatValue() > 500000) {
                    showToast("请输入正确的值");
                    return;
                }
                // The raw text is sent, not the parsed float; the progress dialog shown next is
                // dismissed when event 5 arrives.
                mCarmaintenanceLogic.setMaintenCycle(carCord.getMine_car_id(), mileage, bean.getId());
                GoloProgressDialog.showProgressDialog(MaintenanceCycleActivity.this, R.string.string_sending);
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener1 registration made in onCreate.
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isModify) {
                setResult(-1);
            }
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
