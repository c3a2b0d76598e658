/*
 * Shows one car's maintenance history as a paged list with a header that holds the total mileage
 * and the per-item maintenance status. Each row and header view is filled from replies that
 * CarmaintenanceLogic delivers to onMessageReceive as numbered events, not from return values. The
 * requests are fired from loadDate, from load-more, from the mileage dialog and after the add/edit
 * or cycle-settings screens report success. The fields page and isLoadMore are shared between the
 * request side and the reply handler. Together they decide whether a reply replaces the list or is
 * appended to it.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenanceItem;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class MaintenFragment extends RecyclerViewFragment {
    private LinearLayout ll_maintain;
    private DataBindingUseAdapter dataBindingUseAdapter;
    private CarmaintenanceLogic mCarmaintenanceLogic;
    private LinearLayout header;
    private ImageView edit;
    private TextView mileageData, his_gas_record;
    private RelativeLayout rl_has_data;
    private RelativeLayout ll_mileage;
    private LinearLayout listItem;
    private boolean isLoadMore;
    private VehicleLogic vehicleLogic;
    private CarCord carCord;
    /**
     * Next page number to request, starting at 1; it only advances after a non-empty page arrives,
     * so an empty reply is re-requested with the same number on the next load-more.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: the adapter and header must exist and inithead must have bound the
        // header views before loadDate fires requests, because the replies write into listItem and
        // mileageData.
        View v = loadView(0);
        setDirection(SwipeRefreshLayoutDirection.BOTTOM);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
        // Subscribes this fragment to events 1, 2, 3 and 7, the only ids the switch in
        // onMessageReceive handles; onDestroy removes the subscription.
        mCarmaintenanceLogic.addListener1(this, 2, 1, 3, 7);
        dataBindingUseAdapter = new DataBindingUseAdapter(new ArrayList<CarMaintenance>());
        header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.mileage_record_layout, null, false);
        dataBindingUseAdapter.addHeaderView(header);
        inithead(header);
        setAdapter(dataBindingUseAdapter);
        loadDate();
        // The loading view stays up until an event 1 reply either dismisses it or replaces it with
        // an empty or error state.
        showLoadView(com.chad.library.R.string.loading);
        return v;
    }

    /**
     * Wires the row click and long-click handlers, then sends the three initial requests. Passing
     * null as the mileage asks for the current total without setting a new one, unlike
     * showInputDiag.
     */
    public void loadDate() {
        dataBindingUseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CarMaintenance carMaintenance = (CarMaintenance) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MaintenanceAddActivity.class);
                intent.putExtra("data", carMaintenance);
                // Request code 1000 is shared with addMain, so onActivityResult reloads from page
                // 1 after either an edit or an add succeeds.
                startActivityForResult(intent, 1000);
            }
        });
        dataBindingUseAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CarMaintenance carMaintenance = (CarMaintenance) adapter.getItem(position);
                deleteRecord(carMaintenance, position);
                return true;
            }
        });
        mCarmaintenanceLogic.getTotalMileage(carCord.getSerial_no(), null);
        mCarmaintenanceLogic.getCarMaintenRecordList(carCord.getMine_car_id(), Utils.getRequestLanguage(), "10", page + "");
        mCarmaintenanceLogic.getInsuranceList(carCord.getMine_car_id());


    }

    /**
     * Asks for confirmation, then sends the delete with the row's position. That same position
     * comes back in args[1] of event 7 and is used to remove the row, so the list must not be
     * reordered or reloaded while the delete is pending.
     */
    public void deleteRecord(CarMaintenance carMaintenance, final int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(carMaintenance.getDate())
                .content("是否删除当前记录")
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The progress dialog is closed in onMessageReceive, which dismisses it for every
                // CarmaintenanceLogic event.
                GoloProgressDialog.showProgressDialog(getActivity(), R.string.string_sending);
                mCarmaintenanceLogic.deleteMainen(carCord.getMine_car_id(), carMaintenance.getId(), position);
            }
        }).autoDismiss(true).show();

    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            // Every handled event carries a status string in args[0], where "0" means success;
            // other codes are treated as errors.
            String code = (String) args[0];
            GoloProgressDialog.dismissProgressDialog(getActivity());
            switch (eventID) {
                case 1:
                    if (code.equals("0")) {
                        List<CarMaintenance> maintenances = (List<CarMaintenance>) args[1];
                        // isLoadMore picks append versus replace. onLoadMore sets it to true, and
                        // onActivityResult clears it so that a fresh page 1 replaces the old rows.
                        if (isLoadMore) {
                            dataBindingUseAdapter.addData(maintenances);
                        } else {
                            dataBindingUseAdapter.setNewData(maintenances);
                        }
                        if (maintenances.size() > 0) {
                            page++;
                        }
                        if (maintenances == null || maintenances.isEmpty()) {
                            loadFail(getString(R.string.not_data), null);

                        } else {
                            dismissLoadView();
                        }
                    } else {
                        // A "-2" code is shown as -9996 and any other code is parsed as an int for
                        // loadFail. The retry action opens the add screen instead of repeating the
                        // request.
                        loadFail(code.equals("-2") ? -9996 : Integer.parseInt(code), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addMain();
                            }
                        });
                    }
                    break;
                case 2:
                    // Clears the header's previous item rows first, so repeated item refreshes do
                    // not stack duplicate rows.
                    listItem.removeAllViews();
                    List<CarMaintenanceItem> maintenanceItem = (List<CarMaintenanceItem>) args[1];
                    setDate(maintenanceItem);
                    break;
                case 3:
                    // On failure, args[1] holds the message to show; on success, args[2] holds the
                    // mileage text. An empty mileage leaves the old value on screen. The item list
                    // is then reloaded, so the header reflects the new mileage.
                    if (!code.equals("0")) {
                        String msg = (String) args[1];
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String mile = (String) args[2];
                        if (!StringUtils.isEmpty(mile)) {
                            mileageData.setText(mile);
                        }
                        loadRecorItem();
                    }

                    break;
                case 7:
                    if (code.equals("0")) {
                        // Removes the row at the position that deleteRecord sent out. If the list
                        // is now empty, the load state is reset before the empty view is shown.
                        dataBindingUseAdapter.remove((int) args[1]);
                        if (dataBindingUseAdapter.getData() == null || dataBindingUseAdapter.getData().isEmpty()) {
                            resetLoadState();
                            loadFail(getString(R.string.not_data), null);

                        } else {
                            dismissLoadView();
                        }
                        baseActivity.showToast("删除成功");
                        loadRecorItem();
                    } else {
                        baseActivity.showToast("删除失败");
                    }
                    break;
            }
        }
    }

    /**
     * Asks for the per-item maintenance status by serial number; the list arrives as event 2 and
     * is drawn by setDate.
     */
    public void loadRecorItem() {
        mCarmaintenanceLogic.getMaintenRecordListItem(carCord.getSerial_no());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        isLoadMore = true;
        // Uses the current page, which event 1 has already advanced past the last non-empty page.
        mCarmaintenanceLogic.getCarMaintenRecordList(carCord.getMine_car_id(), Utils.getRequestLanguage(), "10", page + "");
    }

    /**
     * Inflates one row per maintenance item into the header's listItem container. A null or empty
     * list leaves the container empty and the visibility flags untouched.
     */
    private void setDate(List<CarMaintenanceItem> mileageRecordEntities) {
        if (mileageRecordEntities != null && mileageRecordEntities.size() > 0) {
            rl_has_data.setVisibility(View.VISIBLE);
            ll_maintain.setVisibility(View.VISIBLE);
            listItem.setVisibility(View.VISIBLE);
            for (int i = 0; i < mileageRecordEntities.size(); i++) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.seller_mileage_record_item, null, false);
                TextView item = (TextView) view.findViewById(R.id.item_txt);
                TextView itemLast = (TextView) view.findViewById(R.id.item_last);
                TextView itemMaintain = (TextView) view.findViewById(R.id.item_maintain);
                TextView itemNext = (TextView) view.findViewById(R.id.item_next);
                item.setText(mileageRecordEntities.get(i).getMaintenanName());
                itemLast.setText(mileageRecordEntities.get(i).getLastMaintenanMileage());
                itemMaintain.setText(mileageRecordEntities.get(i).getMaintenanIntval());
                itemNext.setText(mileageRecordEntities.get(i).getNextMaintenanMileage());
                String mileage = mileageRecordEntities.get(i).getNextMaintenanMileage();
                if (!StringUtils.isEmpty(mileage)) {
                    // Thousands separators are stripped before parsing. For example, "1,200"
                    // becomes 1200, which is above 500, so the text gets six_link colour. "450" is
                    // 500 or below, so it gets orange_normal.
                    mileage = mileage.replaceAll(",", "");
                    if (Utils.parserString2Number(mileage, Integer.class).intValue() <= 500) {
                        itemNext.setTextColor(getResources().getColor(R.color.orange_normal));
                    } else {
                        itemNext.setTextColor(getResources().getColor(R.color.six_link));
                    }
                }
                listItem.addView(view);
            }

        }
    }

    /**
     * Binds the header's views once; the handlers and setDate rely on these fields being set.
     */
    private void inithead(LinearLayout header) {


        listItem = (LinearLayout) header.findViewById(R.id.list_item);
        mileageData = (TextView) header.findViewById(R.id.tv_mileage_data);
        AssetManager mgr = getActivity().getAssets();//得到AssetManager
        // Gives the mileage display a digital-style font loaded from the app assets.
        Typeface tf = Typeface.createFromAsset(mgr, "digital-7.ttf");//根据路径得到Typeface
        mileageData.setTypeface(tf);
        edit = (ImageView) header.findViewById(R.id.img_edit);
        rl_has_data = (RelativeLayout) header.findViewById(R.id.rl_has_data);
        ll_maintain = (LinearLayout) header.findViewById(R.id.ll_maintain);
        ll_mileage = (RelativeLayout) header.findViewById(R.id.ll_has_data);
        his_gas_record = (TextView) header.findViewById(R.id.his_gas_record);
        his_gas_record.setVisibility(View.VISIBLE);
        // The edit icon routes through this fragment's onClick, which opens the mileage input
        // dialog.
        edit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_edit) {
            showInputDiag();
        }
    }

    public void addMain() {
        Intent intent = new Intent(getActivity(), MaintenanceAddActivity.class);
        // Request code 1000 triggers a full reload from page 1 when the add screen returns
        // RESULT_OK.
        startActivityForResult(intent, 1000);
    }

    public void recyleSeting() {
        Intent intent = new Intent(getActivity(), MaintenanceCycleActivity.class);
        // Request code 1001 only refreshes the item status, since cycle settings do not change the
        // record list.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Resetting both fields makes the next event 1 reply replace the list through
            // setNewData instead of appending.
            isLoadMore = false;
            page = 1;
            mCarmaintenanceLogic.getCarMaintenRecordList(carCord.getMine_car_id(), Utils.getRequestLanguage(), "10", page + "");
            loadRecorItem();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadRecorItem();
        }
    }

    /**
     * Collects a new total mileage and sends it through getTotalMileage; the reply is handled as
     * event 3.
     */
    public void showInputDiag() {
        new MaterialDialog.Builder(getActivity())
                .title("请输入里程")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("请输入里程", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                }).negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String mileage = dialog.getInputEditText().getText().toString();
                        // Accepts only unsigned digits with an optional decimal part, greater than
                        // 0 and at most 500000. For example, "12.5" passes, "-3" fails the
                        // pattern, "0" fails the lower bound and "600000" fails the upper bound.
                        if (!mileage.matches("^\\d+(\\.\\d+)?$")
                                || Utils.parserString2Number(mileage, Float.class).floatValue() <= 0
                                || Utils.parserString2Number(mileage, Float.class).floatValue() > 500000) {
                            Toast.makeText(getActivity(), "请输入正确的值", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mCarmaintenanceLogic.getTotalMileage(carCord.getSerial_no(), mileage);
                        GoloProgressDialog.showProgressDialog(getActivity(), R.string.string_sending);
                    }
                }).show();

    }


    /**
     * Binds each CarMaintenance row through data binding instead of manual findViewById calls.
     */
    public class DataBindingUseAdapter extends MyRecyclerViewAdapter<CarMaintenance, DataBindingUseAdapter.MovieViewHolder> {

        public DataBindingUseAdapter(List<CarMaintenance> data) {
            super(R.layout.maintenance_record_item_info, data);
        }

        @Override
        protected void convert(MovieViewHolder helper, CarMaintenance item) {
            ViewDataBinding binding = helper.getBinding();
            // 4 is the binding variable id of the record item
            binding.setVariable(4, item);
            // Runs the binding immediately, so a recycled row shows the new record at once rather
            // than after the next frame.
            binding.executePendingBindings();
            // Registers the edit icon as a child click, which is what fires the item child click
            // handler set in loadDate.
            helper.addOnClickListener(R.id.imgRecordEdit);
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            // If the layout is not a data-binding layout, the inflate yields null and the plain
            // inflation is used instead. Otherwise the binding is stored on the root view's tag,
            // where MovieViewHolder.getBinding reads it back.
            ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
            View view;
            if (binding == null) {
                view = super.getItemView(layoutResId, parent);
            } else {
                view = binding.getRoot();
                view.setTag(com.chad.library.R.id.BaseQuickAdapter_databinding_support, binding);
            }
            return view;
        }

        public class MovieViewHolder extends BaseViewHolder {

            public MovieViewHolder(View view) {
                super(view);
            }

            public ViewDataBinding getBinding() {
                // Returns null for rows inflated without a binding, since nothing was stored under
                // that tag.
                return (ViewDataBinding) getConvertView().getTag(com.chad.library.R.id.BaseQuickAdapter_databinding_support);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against teardown before onCreateView has created the logic object.
        if (mCarmaintenanceLogic != null)
            mCarmaintenanceLogic.removeListener(this);
    }

    @Override
    public void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // The title-bar button at index 0 opens cycle settings, and every other index opens the
        // add screen.
        if (clickIndex == 0) {
            recyleSeting();
        } else {
            addMain();
        }
    }
}
