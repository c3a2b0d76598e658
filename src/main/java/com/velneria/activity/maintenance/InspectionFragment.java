/*
 * Lists the current car's annual inspection records and lets the user add, edit or delete them. A
 * CarmaintenanceLogic instance does the requests: the list arrives as event 12 and a confirmed
 * delete as event 10, both through onMessageReceive. The edit button and the right action open
 * AddInspectionActivity with request code 1000, and an OK result refetches the list. The listener
 * is added in onCreateView and removed in onDestroy.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InspectionEnty;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class InspectionFragment extends RecyclerViewFragment {

    private CarmaintenanceLogic mCarmaintenanceLogic;
    private VehicleLogic vehicleLogic;
    /**
     * Read once, in onCreateView, and reused for every list and delete request.
     */
    private CarCord carCord;

    /**
     * Null until the first non-null list arrives, when setAdapter creates it.
     */
    private InsuranceAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = loadView(0);
        setEnabled(false);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();

        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // 12: inspection list loaded, 10: record deleted
        mCarmaintenanceLogic.addListener1(this, 12, 10);

        return v;
    }

    @Override
    public void fistUserLoad() {
        super.fistUserLoad();
        showLoadView(com.chad.library.R.string.loading);
        // The answer comes back as event 12, handled in onMessageReceive.
        mCarmaintenanceLogic.getInspectionList(carCord.getMine_car_id());
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {

        }
        // Holds the status string; for event 10, only "0" counts as a successful delete.
        String code = (String) args[0];
        switch (eventID) {
            case 12:
                List<InspectionEnty> datas = (List<InspectionEnty>) args[1];
                // A null list keeps the current rows. An empty list clears them before the no-data
                // view shows.
                if (datas != null) {
                    setAdapter(datas);
                }

                if (datas == null || datas.isEmpty()) {
                    loadFail(getString(com.renvenix.golo3.R.string.not_data), null);
                } else {
                    dismissLoadView();
                }
                break;

            case 10:
                GoloProgressDialog.dismissProgressDialog(getActivity());
                if (code.equals("0")) {
                    // args[1] carries back the position given to deleteInspection, so only that
                    // row is removed.
                    adapter.remove((Integer) args[1]);
                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                        resetLoadState();
                        loadFail(getString(com.renvenix.golo3.R.string.not_data), null);
                    } else {
                        dismissLoadView();
                    }
                    baseActivity.showToast("删除成功");
                } else {
                    baseActivity.showToast("删除失败");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the edit and the add launches use code 1000, and a successful return reloads the
        // full list.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mCarmaintenanceLogic.getInspectionList(carCord.getMine_car_id());
        }
    }

    public void setAdapter(List<InspectionEnty> data) {
        // The first call creates the adapter and attaches the listeners once; later calls only
        // replace the data with setNewData.
        if (adapter == null) {
            adapter = new InsuranceAdapter(data);
            setAdapter(adapter);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    InspectionEnty carMaintenance = (InspectionEnty) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), AddInspectionActivity.class);
                    // The "data" extra tells AddInspectionActivity to edit this record; rightClick
                    // leaves it out to create a new one.
                    intent.putExtra("data", carMaintenance);
                    startActivityForResult(intent, 1000);
                }
            });

            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    InspectionEnty carMaintenance = (InspectionEnty) adapter.getItem(position);
                    deleteRecord(carMaintenance, position);
                    // Returning true consumes the long press.
                    return true;
                }
            });

        } else {
            adapter.setNewData(data);
        }
    }

    public void deleteRecord(final InspectionEnty carMaintenance, final int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // The dialog title is the record's current check date. Cancel does nothing beyond
        // autoDismiss closing the dialog.
        builder.title(carMaintenance.getCurrent_check_date())
                .content("是否删除当前记录")
                .negativeText(com.renvenix.golo3.R.string.cancel)
                .positiveText(com.renvenix.golo3.R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        GoloProgressDialog.showProgressDialog(getActivity(), com.renvenix.golo3.R.string.string_sending);
                        // Inspection records are deleted by id alone. The position comes back in
                        // event 10 so the matching row can be removed.
                        mCarmaintenanceLogic.deleteInspection(carCord.getMine_car_id(), carMaintenance.getId(), position);
                    }
                })
                .autoDismiss(true)
                .show();
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Opens AddInspectionActivity with no record, using the same request code as edit.
        Intent intent = new Intent(getActivity(), AddInspectionActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs the null check because the field is set only in onCreateView, which may not have
        // run before the fragment is destroyed.
        if (mCarmaintenanceLogic != null) {
            mCarmaintenanceLogic.removeListener(this);
        }
    }

    class InsuranceAdapter extends MyRecyclerViewAdapter<InspectionEnty, BaseViewHolder> {
        public InsuranceAdapter(List<InspectionEnty> data) {
            super(com.renvenix.golo3.R.layout.six_inspection_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InspectionEnty item) {
            // The date cell shows the text before the first "-"; for a yyyy-MM-dd value that is
            // the year.
            helper.setText(com.renvenix.golo3.R.id.date, item.getCurrent_check_date().split("-")[0]);
            helper.setText(com.renvenix.golo3.R.id.current_date, "年检日期 " + item.getCurrent_check_date());
            helper.setText(com.renvenix.golo3.R.id.next_date, "下次日期 " + item.getNext_check_date());
            // An empty amount falls back to "0". Any "￥" is stripped first, so "￥150" parses as
            // 150. Unlike CostFragment's rows, even the fallback "0" goes through numFormat5.
            String money = "0";
            if (!StringUtils.isEmpty(item.getCheck_money())) {
                money = item.getCheck_money();
                if (item.getCheck_money().contains("￥")) {
                    money = money.replace("￥", "");
                }
            }
            helper.setText(com.renvenix.golo3.R.id.price, "年检费用 ￥" + StringUtils.numFormat5.format(Double.parseDouble(money)));

            // Sends taps on the edit view to the child-click listener, which opens the record for
            // editing.
            helper.addOnClickListener(com.renvenix.golo3.R.id.edit);

        }
    }
}
