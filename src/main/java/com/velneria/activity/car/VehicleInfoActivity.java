/*
 * Shows the details of one selected car as eleven titled rows and lets the user set it as the
 * default car, delete it, change its plate or open related settings screens. A car picked in the
 * WithCarWindow arrives through selectCarCallBack, which stores it in mCarCord and fills the rows
 * through refreshData. Default, delete and edit requests go to the shared VehicleLogic, and their
 * results come back later to onMessageReceive, keyed by event ID. The listener registered in
 * onCreate and the car window are both released in onDestroy.
 */
package com.velneria.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixVehicleInfoLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleInfoActivity extends BaseWithLoadingViewActivity {
    /**
     * Supplies the car view placed in the title bar and reports selection changes through
     * selectCarCallBack.
     */
    WithCarWindow carWindow = null;
    /**
     * Rows are kept in display order; the click handler and refreshData address them by index 0 to
     * 10, so inserting or reordering a row shifts every index used there.
     */
    List<BaseView> baseViews;
    SixVehicleInfoLayoutBinding vehicleInfoLayoutBinding;
    private VehicleLogic vehicleLogic;
    /**
     * The car currently shown; null until the selection callback or a connector-manager result
     * sets it, and read by the row clicks and the default and delete actions.
     */
    private CarCord mCarCord;
    /**
     * Becomes true at the end of initViews; refreshData falls back to the no-data view only after
     * that.
     */
    boolean init;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same shared instance takes this screen's listener here and has it removed in
        // onDestroy.
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // 注册设置默认车辆(49)、删除车辆(9)、修改车辆(41)
        vehicleLogic.addListener1(this, 49, 9, 41);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent so that its root can be handed to initView as the page
        // content.
        vehicleInfoLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_vehicle_info_layout, null, false);
        baseViews = new ArrayList<BaseView>();
        baseViews.add(new BaseView(this).title(R.string.vehicle_card));
        baseViews.add(new BaseView(this).title(R.string.violation_car_vin).goneGuide());
        // Rows 2, 7 and 9 are the only ones given intervalColor and intervalHeight.
        baseViews.add(new BaseView(this).title(R.string.car_vehicle_brand).goneGuide().intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).title(R.string.vehicle_model).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.seller_car_year).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.car_displacemen).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.car_gear_box).goneGuide());
        baseViews.add(new BaseView(this).title(R.string.vehicle_config_file).intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).title(R.string.car_golo_box));
        baseViews.add(new BaseView(this).title(R.string.car_notify_setting).intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).title(R.string.sms_notify_setting));
        BaseViewUtils.addItems(this, baseViews, vehicleInfoLayoutBinding.items, new BaseViewUtils.onItemClick() {

            @Override
            public void click(int position, View view) {
                // Positions follow the baseViews order, and rows 1 to 6 have no action. Row 0
                // opens plate editing only when the car allows it, while rows 7 to 10 pass a
                // Runnable to VehicleUtils.isActionSerial, which decides whether the target screen
                // is opened.
                switch (position) {
                    case 0:
                        if (mCarCord.isEdit4Serial()) {
                            Intent intent = new Intent(context, VehicleModifyCarNumActivity.class);
                            // VehicleModifyCarNumActivity reads the car back from this "car" extra
                            // and edits that copy.
                            intent.putExtra("car", mCarCord);
                            showActivity(intent);
                        }
                        break;
                    case 7:
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(context, CarConfigActivity.class);
                                intent.putExtra("car_cord", mCarCord);
                                showActivity(intent);
                            }
                        });
                        break;
                    case 8:
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {

                            @Override
                            public void run() {
                                // Request code 1000 is matched in onActivityResult, which takes
                                // the returned car as the new current car.
                                showActivityForResult(ConnectorManagerActivity.class, 1000);
                            }
                        });
                        break;
                    case 9:
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {

                            @Override
                            public void run() {
                                showActivity(VehicleNotifySettingActivity.class);
                            }
                        });
                        break;
                    case 10:
                        VehicleUtils.isActionSerial(VehicleInfoActivity.this, new Runnable() {

                            @Override
                            public void run() {
                                String mobile = UserInfoManager.getInstance().getUserInfo().mobile;
                                // SMS reminders need a bound phone number; without one, a dialog
                                // offers to open ChangePhoneNumber instead of the SMS settings.
                                if (StringUtils.isEmpty(mobile)) {
                                    new MaterialDialog.Builder(VehicleInfoActivity.this)
                                            .content("抱歉,车辆短信提醒设置功能需要绑定手机号码")
                                            .negativeText(R.string.Cancel)
                                            .positiveText(R.string.bind_phone)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                    showActivity(ChangePhoneNumber.class);
                                                }
                                            }).show();
                                } else {
                                    showActivity(VehicleSmsNotifySettingActivity.class);
                                }
                            }
                        });
                        break;
                }
            }
        });
        // selectCarCallBack is a field initializer, so it already exists when onCreate reaches
        // this line.
        carWindow = new WithCarWindow(this, selectCarCallBack);
        // The single right icon given here is the one rightClick sees as index 0.
        initView(R.drawable.six_back, carWindow.getCarView(), vehicleInfoLayoutBinding.getRoot(), new int[]{R.drawable.six_add});
        vehicleInfoLayoutBinding.txtDefaultCar.setOnClickListener(this);
        vehicleInfoLayoutBinding.txtDeleteCar.setOnClickListener(this);
        // Shows the empty state when no car has been set by this point.
        noCarData();
        init = true;
    }

    void noCarData() {
        if (mCarCord == null) {
            // Builds a hint view with the not_data text and hands it to the base class's loadFail.
            View defaultView = inflater.inflate(R.layout.six_no_data_layout, null, false);
            TextView text = (TextView) defaultView.findViewById(R.id.txt_hint);
            text.setText(R.string.not_data);
            loadFail(defaultView);
        }
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex) {
            case 0:
                // Index 0 is the add icon passed to initView.
                showActivity(VehicleAddActivity.class);
                break;
        }
    }

    // 选择车辆回调函数
    WithCarWindow.SelectCarCallBack selectCarCallBack = new WithCarWindow.SelectCarCallBack() {

        @Override
        public void selectCar(CarCord carCord, boolean isChange) {
            // Calls without a change are ignored; a changed selection to null closes the screen,
            // and any other car refreshes the rows.
            if (isChange) {
                mCarCord = carCord;
                if (mCarCord == null) {
                    finishActivity();
                } else {
                    refreshData(mCarCord);
                }
            }
        }
    };

    @SuppressLint("NewApi")
    private void refreshData(CarCord carCord) {
        if (carCord != null) {
            baseViews.get(0).content(carCord.getMine_car_plate_num().toUpperCase());
            baseViews.get(1).content(carCord.getCar_brand_vin());
            // The brand row prefers the sub-type name and falls back to the series name when the
            // sub-type is empty.
            baseViews.get(2).content(StringUtils.isEmpty(carCord.getCar_sub_type_name()) ? carCord.getCar_series_name() : carCord.getCar_sub_type_name());
            baseViews.get(3).content(carCord.getCar_type_id());
            baseViews.get(4).content(carCord.getCar_producing_year());
            baseViews.get(5).content(carCord.getCar_displacement());
            // Only "1" shows automatic; any other value, including null, shows manual.
            baseViews.get(6).content("1".equals(carCord.getCar_gearbox_type()) ? R.string.gear_box_automatic : R.string.gear_box_manual);
            // The config-file row is cleared, since it only leads to CarConfigActivity.
            baseViews.get(7).content("");
            BaseView baseView8 = baseViews.get(8);
            // With no serial number the row shows a green activation prompt; otherwise it shows
            // the serial in the normal content colour.
            if (StringUtils.isEmpty(carCord.getSerial_no())) {
                baseView8.contentColor(R.color.six_green_normal).content(R.string.activated_immediately);
            } else {
                baseView8.contentColor(R.color.six_content).content(carCord.getSerial_no());
            }
            // Row 10, the SMS setting, gets no content here.
            baseViews.get(9).content(carCord.getFen());
            // The default and delete buttons show only when the car allows editing, and the
            // default button is also hidden once the car already is the default.
            if (mCarCord.isEdit4Serial()) {
                if ("1".equals(carCord.getIs_default())) {
                    vehicleInfoLayoutBinding.txtDefaultCar.setClickable(false);
                    vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.GONE);
                } else {
                    vehicleInfoLayoutBinding.txtDefaultCar.setClickable(true);
                    vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.VISIBLE);
                }
                vehicleInfoLayoutBinding.txtDeleteCar.setVisibility(View.VISIBLE);
            } else {
                vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.GONE);
                vehicleInfoLayoutBinding.txtDeleteCar.setVisibility(View.GONE);
            }
        } else {
            // A null car before setup completes is ignored; after it the empty-state view is shown
            // again.
            if (init) {
                noCarData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_default_car:
                // A car that is already the default sends nothing; otherwise the request's result
                // arrives as event 49, where the progress dialog is dismissed.
                if (!"1".equals(mCarCord.getIs_default())) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mine_car_id", mCarCord.getMine_car_id());
                    vehicleLogic.setDefaultCar(params);
                    showProgressDialog(getString(R.string.string_sending));
                }
                break;
            case R.id.txt_delete_car:
                showDeleteDialog();
                break;
        }
    }

    /**
     * 调起删除车辆对话框
     */
    private void showDeleteDialog() {
        new MaterialDialog.Builder(this).title(R.string.car_del_ok)
                .content(R.string.delete_car_note).negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The delete request is keyed by mine_car_id alone, and its result comes
                        // back as event 9.
                        Map<String, String> params = new ArrayMap<String, String>();
                        params.put("mine_car_id", mCarCord.getMine_car_id());
                        vehicleLogic.deleteCarArchive(params);
                        showProgressDialog(getString(R.string.string_sending));
                    }
                }).show();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {

        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic) {
            // Every VehicleLogic event dismisses the progress dialog, including event IDs not
            // handled below.
            dismissProgressDialog();
            // args[0] is taken as a String result code, where "0" means success.
            String code = (String) args[0];
            switch (eventID) {
                case 49:
                    if ("0".equals(code)) {
                        showToast(R.string.car_set_suc);
                    } else {
                        showToast(R.string.car_set_fail);
                    }
                    break;
                case 9:
                    if ("0".equals(code)) {
                        showToast(R.string.car_del_suc);
                    } else if (args.length > 1) {
                        Object obj = args[1];
                        if (obj != null) {
                            showToast(obj.toString());
                        } else {
                            showToast(R.string.car_del_fail);
                        }
                    } else {
                        showToast(R.string.car_del_fail);
                    }
                    break;
                case 41:
                    if ("0".equals(code)) {
                        showToast("修改成功");
                        // On a successful edit, args[1] carries the updated car, which becomes
                        // VehicleLogic's current car and makes the window reload; the plate row is
                        // set as given, without the upper-casing refreshData applies.
                        CarCord carCord = (CarCord) args[1];
                        baseViews.get(0).content(carCord.getMine_car_plate_num());
                        vehicleLogic.setCurrentCar(carCord);
                        carWindow.refreshCarCord();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 marks success: request 1000 takes the returned car, request 100 reloads
        // VehicleLogic's current car.
        if (requestCode == 1000 && resultCode == 200) {
            mCarCord = (CarCord) data.getSerializableExtra("car");
            refreshData(mCarCord);
        } else if (requestCode == 100 && resultCode == 200) {
            refreshData(vehicleLogic.getCurrentCarCord());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, VehicleLogic would keep delivering events to a destroyed screen.
        vehicleLogic.removeListener(this);
        carWindow.onDestory();
    }
}
