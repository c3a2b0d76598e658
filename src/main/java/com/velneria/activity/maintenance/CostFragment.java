/*
 * Lists the current car's cost records and lets the user add, edit or delete them. A
 * CarmaintenanceLogic instance does the requests and reports back through onMessageReceive:
 * fistUserLoad and onActivityResult request the list, which arrives as event 13, and a confirmed
 * long-press delete arrives as event 10. The listener is added in onCreateView and removed in
 * onDestroyView, so both calls act on the same logic instance. The edit button and the right
 * action both open AddCostActivity with request code 1000, and an OK result reloads the whole
 * list.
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
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class CostFragment extends RecyclerViewFragment {

    private CarmaintenanceLogic mCarmaintenanceLogic;
    private VehicleLogic vehicleLogic;
    /**
     * Read only once, in onCreateView, so every later list and delete request uses that car's
     * mine_car_id even if the current car changes while the view exists.
     */
    private CarCord carCord;

    /**
     * Stays null until the first non-null list reaches setAdapter, which creates it.
     */
    private CostAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = loadView(0);
        setEnabled(false);

        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();

        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // 13: cost list loaded, 10: record deleted
        mCarmaintenanceLogic.addListener1(this, 13, 10);

        return v;
    }

    @Override
    public void fistUserLoad() {
        // Shows the loading view, then asks for the list; the answer comes back as event 13.
        super.fistUserLoad();
        showLoadView(com.chad.library.R.string.loading);
        mCarmaintenanceLogic.getCostList(carCord.getMine_car_id());
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {

        }
        // args[0] is read as the status string for both events; for event 10, "0" means the delete
        // worked.
        String code = (String) args[0];
        switch (eventID) {
            case 13:
                List<CostRecordEntity> datas = (List<CostRecordEntity>) args[1];
                // A null list leaves any existing rows in place. An empty list still reaches
                // setAdapter, so old rows are cleared before the no-data view shows.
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
                    // args[1] is the position that deleteRecord passed to the delete call, so the
                    // row at that index is removed locally without reloading the list.
                    adapter.remove((Integer) args[1]);
                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                        resetLoadState();
                        loadFail(getString(com.renvenix.golo3.R.string.not_data), null);
                    } else {
                        dismissLoadView();
                    }
                    // Success and failure each give their own toast, and the progress dialog is
                    // dismissed in both cases.
                    baseActivity.showToast("删除成功");
                } else {
                    baseActivity.showToast("删除失败");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the addListener1 call in onCreateView, so a recreated view registers again on
        // its new logic instance.
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code for both the edit and the add launches. Any OK result refetches
        // the full list, which setAdapter then swaps in with setNewData.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mCarmaintenanceLogic.getCostList(carCord.getMine_car_id());
        }
    }

    public void setAdapter(List<CostRecordEntity> data) {
        // Only the first call builds the adapter and attaches the click listeners. Later calls
        // just replace the data, so the listeners are not stacked.
        if (adapter == null) {
            adapter = new CostAdapter(data);
            setAdapter(adapter);

            // Fires for the edit view that convert registers with addOnClickListener.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CostRecordEntity carMaintenance = (CostRecordEntity) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), AddCostActivity.class);
                    // With the record in the "data" extra, AddCostActivity opens in edit mode;
                    // rightClick launches it without this extra.
                    intent.putExtra("data", carMaintenance);
                    startActivityForResult(intent, 1000);
                }
            });

            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    CostRecordEntity carMaintenance = (CostRecordEntity) adapter.getItem(position);
                    deleteRecord(carMaintenance, position);
                    // Returning true consumes the long press, so it is not handled as a normal
                    // click as well.
                    return true;
                }
            });

        } else {
            adapter.setNewData(data);
        }
    }

    public void deleteRecord(final CostRecordEntity carMaintenance, final int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // The dialog title is the record's date. The negative callback does nothing and
        // autoDismiss closes the dialog on either button.
        builder.title(carMaintenance.getDate_time())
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
                        // This progress dialog stays up until event 10 dismisses it.
                        GoloProgressDialog.showProgressDialog(getActivity(), com.renvenix.golo3.R.string.string_sending);
                        // Records without a cost id are fuel records
                        if (StringUtils.isEmpty(carMaintenance.getId())) {
                            mCarmaintenanceLogic.deleteCostOil(carCord.getMine_car_id(), carMaintenance.getOil_id(), position);
                        } else {
                            mCarmaintenanceLogic.deleteCost(carCord.getMine_car_id(), carMaintenance.getId(), position);
                        }
                    }
                })
                .autoDismiss(true)
                .show();
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        Intent intent = new Intent(getActivity(), AddCostActivity.class);
        startActivityForResult(intent, 1000);
    }

    class CostAdapter extends MyRecyclerViewAdapter<CostRecordEntity, BaseViewHolder> {
        public CostAdapter(List<CostRecordEntity> data) {
            super(com.renvenix.golo3.R.layout.six_cost_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CostRecordEntity item) {
            helper.setText(com.renvenix.golo3.R.id.date, item.getDate_time());

            // Each section shows only when its id is set, so a record with both ids shows both the
            // fee and the oil sections.
            helper.setVisible(com.renvenix.golo3.R.id.fee, !StringUtils.isEmpty(item.getId()));
            helper.setVisible(com.renvenix.golo3.R.id.oil, !StringUtils.isEmpty(item.getOil_id()));

            // An empty amount shows as a plain "0". Any other amount must be numeric text, because
            // Double.parseDouble throws NumberFormatException otherwise; the parsed value is then
            // formatted with numFormat5.
            helper.setText(com.renvenix.golo3.R.id.car_stop_fee, "停车费用 ￥" + (StringUtils.isEmpty(item.getCar_stop_fee()) ? "0" : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_stop_fee()))));
            helper.setText(com.renvenix.golo3.R.id.car_cross_fee, "过路费用 ￥" + (StringUtils.isEmpty(item.getCar_cross_fee()) ? "0" : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_cross_fee()))));
            helper.setText(com.renvenix.golo3.R.id.car_bridge_fee, "过桥费用 ￥" + (StringUtils.isEmpty(item.getCar_bridge_fee()) ? "0" : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_bridge_fee()))));
            helper.setText(com.renvenix.golo3.R.id.car_repare_fee, "维修费用 ￥" + (StringUtils.isEmpty(item.getCar_repare_fee()) ? "0" : StringUtils.numFormat5.format(Double.parseDouble(item.getCar_repare_fee()))));
            
            // total_price is the fuel amount and follows the same empty-or-parse rule as the fees
            // above.
            helper.setText(com.renvenix.golo3.R.id.total_price, "加油费用 ￥" + (StringUtils.isEmpty(item.getTotal_price()) ? "0" : StringUtils.numFormat5.format(Double.parseDouble(item.getTotal_price()))));

            // A "#" is added only when missing, so "92" and "92#" both show as "油品 92#". An empty
            // oil number clears the text, as a new row shows it.
            if (!StringUtils.isEmpty(item.getOil_number())) {
                if (!item.getOil_number().contains("#")) {
                    helper.setText(com.renvenix.golo3.R.id.oil_number, "油品 " + item.getOil_number() + "#");
                } else {
                    helper.setText(com.renvenix.golo3.R.id.oil_number, "油品 " + item.getOil_number());
                }
            } else {
                helper.setText(com.renvenix.golo3.R.id.oil_number, "");
            }
            // Uses the same rule, with "/L" added after the value.
            helper.setText(com.renvenix.golo3.R.id.oil_price, "油价 ￥" + (StringUtils.isEmpty(item.getOil_price()) ? "0" : StringUtils.numFormat5.format(Double.parseDouble(item.getOil_price()))) + "/L");

            // Makes the edit view a child-click target, which sends taps on it to the
            // OnItemChildClickListener set in setAdapter.
            helper.addOnClickListener(com.renvenix.golo3.R.id.edit);
        }
    }

}
