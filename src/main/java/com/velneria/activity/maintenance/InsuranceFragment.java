/*
 * Lists the insurance records of the current car and lets the user add, edit, dial or delete them.
 * Loading and deleting go through CarmaintenanceLogic, and its results come back later to
 * onMessageReceive as event 8 (the record list) or event 10 (a delete result). The listener is
 * registered in onCreateView and removed in onDestroyView. Adding and editing both open
 * AddInsuranceActivity with request code 1000, and an OK result from it reloads the whole list.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class InsuranceFragment extends RecyclerViewFragment {

    /**
     * Read once in onCreateView; its mine_car_id keys every list request and every delete made
     * here.
     */
    private CarCord carCord;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    private VehicleLogic vehicleLogic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = loadView(0);
        setEnabled(false);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();

        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // Subscribes this fragment to events 8 and 10, the two IDs that onMessageReceive handles.
        mCarmaintenanceLogic.addListener1(this, 8, 10);

        return v;
    }

    @Override
    public void fistUserLoad() {
        super.fistUserLoad();
        showLoadView(R.string.loading);
        // Only sends the request; the loading view stays up until event 8 arrives.
        mCarmaintenanceLogic.getInsuranceList(carCord.getMine_car_id());
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
        }
        // The first argument is read as a status string for every event, but only event 10 uses
        // it: "0" removes the row, anything else only shows a toast.
        String code = ((String) args[0]);
        switch (eventID) {
            case 8:
                List<InsuranceRecord> datas = (List<InsuranceRecord>) args[1];
                // A null list leaves the adapter untouched, while an empty list is still handed to
                // it so old rows are cleared; both cases then show the no-data view.
                if (datas != null)
                    setAdapter(datas);
                if (datas == null || datas.isEmpty())
                    loadFail(getString(com.renvenix.golo3.R.string.not_data), null);
                else
                    dismissLoadView();
                break;
            case 10:
                GoloProgressDialog.dismissProgressDialog(getActivity());
                if (code.equals("0")) {
                    // args[1] is the position that deleteRecord passed to deleteInsurance, so the
                    // row removed is the one that was long-pressed.
                    adapter.remove((Integer) args[1]);
                    if (adapter.getData() == null || adapter.getData().isEmpty()) {
                        // Once the last row is gone the screen falls back to the same no-data
                        // state as an empty load.
                        resetLoadState();
                        loadFail(getString(com.renvenix.golo3.R.string.not_data), null);
                    } else
                        dismissLoadView();
                    // One toast is shown on success and a different one on failure; the progress
                    // dialog is already dismissed in both cases.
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
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and the edit screens are launched with 1000; a cancelled or other result
        // leaves the list as it is.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mCarmaintenanceLogic.getInsuranceList(carCord.getMine_car_id());
        }
    }

    /**
     * Created lazily by the first setAdapter call that gets a non-null list.
     */
    private InsuranceAdapter adapter;

    /**
     * The first call builds the adapter and wires its click listeners once; later calls only swap
     * the data with setNewData, so the listeners are kept.
     */
    public void setAdapter(List<InsuranceRecord> data) {
        if (adapter == null) {
            adapter = new InsuranceAdapter(data);
            setAdapter(adapter);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                // Only edit and nvpvInsuranceUnit are registered as clickable children in convert,
                // so the else branch is a tap on the company text.
                if (view.getId() == com.renvenix.golo3.R.id.edit) {
                    InsuranceRecord carMaintenance = (InsuranceRecord) adapter1.getItem(position);
                    Intent intent = new Intent(getActivity(), AddInsuranceActivity.class);
                    // Passing the record as "data" opens the editor in edit mode; rightClick
                    // starts the same screen without it to add a new record.
                    intent.putExtra("data", carMaintenance);
                    startActivityForResult(intent, 1000);
                } else {
                    InsuranceRecord carMaintenance = (InsuranceRecord) adapter1.getItem(position);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the company phone filled in and does not
                    // place the call itself.
                    intent.setData(Uri.parse(String.format("tel:%s", carMaintenance.getInsurance_company_phone())));
                    startActivity(intent);
                }
            });
            adapter.setOnItemLongClickListener((adapter12, view, position) -> {
                InsuranceRecord carMaintenance = (InsuranceRecord) adapter12.getItem(position);
                deleteRecord(carMaintenance, position);
                // Returning true consumes the long press so it does not also count as a normal
                // click.
                return true;
            });
        } else
            adapter.setNewData(data);
    }

    /**
     * Asks for confirmation, with the record's date as the title. Cancel sends nothing; confirm
     * shows a progress dialog, which event 10 later dismisses, and forwards the row position with
     * the delete request.
     */
    public void deleteRecord(InsuranceRecord carMaintenance, int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(carMaintenance.getInsurance_date()).content("是否删除当前记录")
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
                        mCarmaintenanceLogic.deleteInsurance(carCord.getMine_car_id(), carMaintenance.getId(), position);
                    }
                }).autoDismiss(true).show();
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        Intent intent = new Intent(getActivity(), AddInsuranceActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Binds each record to six_insurance_item and groups rows visually by year.
     */
    class InsuranceAdapter extends MyRecyclerViewAdapter<InsuranceRecord, BaseViewHolder> {
        public InsuranceAdapter(List<InsuranceRecord> data) {
            super(com.renvenix.golo3.R.layout.six_insurance_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InsuranceRecord item) {
            helper.setText(com.renvenix.golo3.R.id.date, item.getInsurance_date());
            helper.setText(com.renvenix.golo3.R.id.nvpvInsuranceUnit, "投保单位 " + item.getInsurance_company() + "(" + item.getInsurance_company_phone() + ")");
            helper.setText(com.renvenix.golo3.R.id.nvpvInsuranceDueDate, "到期日期 " + item.getInsurance_date());
            // An empty fee is shown as 0 instead of leaving the amount blank.
            helper.setText(com.renvenix.golo3.R.id.price, "保险费用 ￥" + (StringUtils.isEmpty(item.getInsurance_money()) ? "0" : item.getInsurance_money()));
            helper.addOnClickListener(com.renvenix.golo3.R.id.edit);
            helper.addOnClickListener(com.renvenix.golo3.R.id.nvpvInsuranceUnit);
            // Show the year header only on the first record of each year
            if (helper.getAdapterPosition() > 0) {
                // Compares the text before the first "-" of the two dates. For example,
                // "2019-03-01" after "2019-11-20" shares "2019", so its date and line are hidden,
                // while "2018-12-05" after it starts a new group and shows them.
                if (getItem(helper.getAdapterPosition() - 1).getInsurance_date().split("-")[0].equals(item.getInsurance_date().split("-")[0])) {
                    helper.setVisible(com.renvenix.golo3.R.id.date, false);
                    helper.setVisible(com.renvenix.golo3.R.id.line, false);
                } else {
                    helper.setVisible(com.renvenix.golo3.R.id.date, true);
                    helper.setVisible(com.renvenix.golo3.R.id.line, true);
                }
            } else {
                // The first row always shows its header. Every branch sets visibility explicitly
                // because recycled holders keep their state from earlier rows.
                helper.setVisible(com.renvenix.golo3.R.id.date, true);
                helper.setVisible(com.renvenix.golo3.R.id.line, true);
            }
        }
    }
}
