/*
 * Collects the details of a new vehicle, validates them and asks VehicleLogic to create it. The
 * details are plate region and number, brand series, model, production year, gearbox, displacement
 * with its L or T unit, and VIN. Brand and plate prefix come back from CarBrandActivity and
 * CarPlateActivity through onActivityResult, and the model list is fetched through VehicleLogic
 * and arrives as event 16. The creation result arrives as event 7 and, on success, opens
 * ConnectorActivateActivity with the new CarCord. The other fields are picked from MaterialDialog
 * single-choice lists, each one preselected by selectItem from the field's current text.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixVehicleAddLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.utils.InputKey;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加车辆页面
 */
public class VehicleAddActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell the brand picker's result from the plate-region
     * picker's.
     */
    private static final int REQUEST_BRAND = 100;
    private static final int REQUEST_PLATE = 101;
    private VehicleLogic vehicleLogic;
    SixVehicleAddLayoutBinding vehicleAddLayoutBinding;
    /**
     * Starts as the plate view's initial text and is replaced by the plate picker's result; submit
     * will not go on while it is empty.
     */
    private String carPlatePre; // 汉字车牌前缀
    /**
     * Set by the brand picker. The model button needs its detailId before it can request models,
     * and submit reads its ids and names.
     */
    private CarSeries selectCarSeries; // 选中的车系
    /**
     * Read only in submit, and only when selectCarSeries has a non-empty parentId.
     */
    private CarSeries parentCarSeries; // 选中车系的上级车系
    private String platename = ""; // 完整车牌号
    /**
     * Written only by showGearBox from the chosen item's index, and sent by submit as it is.
     */
    private String car_gearbox_type;// 车档类型 0手动 1自动
    /**
     * Taken from the model text at submit time.
     */
    private String car_type_id; // 车型
    /**
     * Built in submit from the entered number in one-decimal form plus the unit; for example "2"
     * with unit "T" becomes "2.0T".
     */
    private String car_displacement; // 排量 自定义
    /**
     * Empty until the unit dialog sets it. While it is empty, touching the displacement field
     * shows a hint dialog, and submit refuses to continue.
     */
    private String displacemen_enter; // 排量单位 L 或 T

    /**
     * True between onResume and onPause. showCarModelDialog shows its dialog only while this is
     * set, so a model list that arrives while the activity is paused is built but not shown.
     */
    private boolean isShow;
    /**
     * dialog is the year picker, built once and reused; modelDiag is rebuilt for every model list.
     */
    MaterialDialog dialog, modelDiag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        vehicleAddLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_vehicle_add_layout, null, false);

        initView(R.drawable.six_back, R.string.add_car_info_title, vehicleAddLayoutBinding.getRoot());
        // Takes the prefix text the layout shows before any region is picked.
        carPlatePre = vehicleAddLayoutBinding.carNumLayout.txtCarPlate.getText().toString();
        vehicleAddLayoutBinding.carNumLayout.txtCarPlate.setOnClickListener(this);
        vehicleAddLayoutBinding.brandArea.setOnClickListener(this);
        vehicleAddLayoutBinding.modelArea.setOnClickListener(this);
        vehicleAddLayoutBinding.sellerYearArea.setOnClickListener(this);
        vehicleAddLayoutBinding.gearBoxArea.setOnClickListener(this);
        vehicleAddLayoutBinding.btnAddCar.setOnClickListener(this);
        // Returning false leaves the touch to the field, so it still takes focus. The hint appears
        // only on ACTION_DOWN and only while no unit is chosen.
        vehicleAddLayoutBinding.txtCarDisplacemen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && StringUtils.isEmpty(displacemen_enter)) {
                    showSelectDisplaceMen();
                }
                return false;
            }
        });
        vehicleAddLayoutBinding.carDisplacemenEnter.setOnClickListener(this);

        // Plate and VIN fields display in capitals and accept only InputKey.validChars; submit
        // upper-cases both values again before using them.
        vehicleAddLayoutBinding.carNumLayout.etCarPalte.setTransformationMethod(new AllCapTransformationMethod());
        vehicleAddLayoutBinding.carNumLayout.etCarPalte.setKeyListener(new InputKey(InputKey.validChars));
        vehicleAddLayoutBinding.etVin.setTransformationMethod(new AllCapTransformationMethod());
        vehicleAddLayoutBinding.etVin.setKeyListener(new InputKey(InputKey.validChars));
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to event 7 (car creation) and event 16 (model list), both handled in
        // onMessageReceive.
        vehicleLogic.addListener1(this, 7, 16);
    }

    /**
     * Kept as fields so that showing the hint again can dismiss the dialog from the previous time.
     */
    MaterialDialog.Builder builder = null;
    private MaterialDialog hintDialog;

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic) {
            // Every VehicleLogic event closes the progress dialog opened by the model request or
            // by the create confirmation.
            dismissProgressDialog();
            // args[0] carries the result code as a String.
            int code = Integer.parseInt((String) args[0]);
            switch (eventID) {

                case 7:
                    if (code == 0) {
                        // On success args[1] holds the created CarCord, which is passed on to
                        // ConnectorActivateActivity.
                        CarCord carCord = (CarCord) args[1];
                        showToast(R.string.car_create_suc);
                        Intent intent = new Intent(context, ConnectorActivateActivity.class);
                        intent.putExtra("car_cord", carCord);
                        skipActivity(intent);
                    } else if (code == -1) {
                        // Code -1 means the plate number already exists; the message asks the user
                        // to change the plate and add the car again.
                        showToast("该车牌号码已经存在,请修改车牌号码重新添加");
                    } else {
                        showToast(R.string.car_create_fail);
                    }

                    break;

                case 16:
                    if (code == 0) {
                        // On success the model list is in args[2].
                        List<CarModel> carModels = (List<CarModel>) args[2];
                        showCarModelDialog(carModels);
                    } else if (code == -9996) {
                        // For code -9996 no list is shown. The brand text is copied into the model
                        // field instead, so submit's model check passes.
                        vehicleAddLayoutBinding.txtModel.setText(vehicleAddLayoutBinding.txtBrand.getText());
                    } else {
                        showToast("车型加载失败，请重试");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_car_plate:
                showActivityForResult(CarPlateActivity.class, REQUEST_PLATE);
                break;
            case R.id.btn_add_car:
                submit();
                break;
            case R.id.brand_area:
                showActivityForResult(CarBrandActivity.class, REQUEST_BRAND);
                break;
            case R.id.model_area:
                // The model request needs selectCarSeries.detailId, so it is refused until a brand
                // has been chosen.
                if (selectCarSeries == null) {
                    showToast("请先选择车辆品牌");
                } else {
                    Map<String, String> params = new ArrayMap<String, String>();
                    // The language parameter is always "CN" here.
                    params.put("lan_id_or_name", "CN");
                    params.put("detailId", selectCarSeries.detailId);
                    vehicleLogic.getCarModel(params);
                    GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
                }
                break;

            case R.id.seller_year_area:
                showSelectYearDialog();
                break;

            case R.id.gear_box_area:
                showGearBox();
                break;
            case R.id.car_displacemen_enter:
                showDisplacement();
                break;
        }
    }


    void showSelectDisplaceMen() {
        // Dismisses a previous hint before building a new one, so repeated touches do not stack
        // dialogs.
        if (builder != null && !isFinishing()) {
            if (hintDialog != null) {
                hintDialog.dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);

        hintDialog = builder.title(R.string.diag_alert_title_info).
                content(R.string.select_displacemen_tishi).
                positiveText(R.string.know).
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    private void showDisplacement() {
        // Offers the two units. Picking one sets displacemen_enter, which also stops the touch
        // hint from appearing.
        String items[] = new String[]{"L", "T"};
        new MaterialDialog.Builder(this)
                .title(R.string.car_displacemen)
                .items(items)
                .itemsCallbackSingleChoice(selectItem(vehicleAddLayoutBinding.carDisplacemenEnter.getText().toString(), items), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        displacemen_enter = text.toString();
                        vehicleAddLayoutBinding.carDisplacemenEnter.setText(text);
                        return false;
                    }
                }).show();

    }

    /**
     * 提交
     */

    private void submit() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // region, plate, duplicate plate, brand, model, year, gearbox, unit, displacement range,
        // VIN, duplicate VIN, and a leading dot.
        if (StringUtils.isEmpty(carPlatePre)) {
            showToast(R.string.please_select_car_region);
        } else {
            String carPlate = vehicleAddLayoutBinding.carNumLayout.etCarPalte.getText().toString().toUpperCase();
            if (StringUtils.isEmpty(carPlate)) {
                showToast(R.string.car_pl_plate);
            } else {
                // The full plate is the region prefix followed by the upper-cased number typed by
                // the user.
                platename = carPlatePre + carPlate;
                if (vehicleLogic.hasCurPlateNum(platename)) {
                    showToast(R.string.car_the_same);
                } else if (StringUtils.isEmpty(vehicleAddLayoutBinding.txtBrand.getText().toString())) {
                    showToast(R.string.car_pl_brand);
                } else {
                    car_type_id = vehicleAddLayoutBinding.txtModel.getText().toString();
                    if (StringUtils.isEmpty(car_type_id)) {
                        showToast(R.string.car_pl_model);
                    } else {
                        String proYear = vehicleAddLayoutBinding.txtSellerYear.getText().toString();
                        if (StringUtils.isEmpty(proYear)) {
                            showToast(R.string.car_pl_sell_year);
                        } else if (StringUtils.isEmpty(vehicleAddLayoutBinding.txtGearBox.getText().toString())) {
                            showToast(R.string.car_pl_gear_box);
                        } else if (StringUtils.isEmpty(displacemen_enter)) {
                            showToast(R.string.please_ok_select_displacement);
                        } else if (StringUtils.isEmpty(vehicleAddLayoutBinding.txtCarDisplacemen.getText().toString())) {
                            showToast(R.string.car_pl_disp);
                        } else {
                            try {
                                // The displacement must parse as a float strictly between 0 and
                                // 10: "1.6" passes, "0" and "10" fail with car_pl_disp_how, and
                                // "abc" fails to parse and gets its own message.
                                float car_disp = Float.parseFloat(vehicleAddLayoutBinding.txtCarDisplacemen.getText().toString());
                                if (!(car_disp > 0 && car_disp < 10)) {
                                    showToast(R.string.car_pl_disp_how);
                                    return;
                                }
                            } catch (Exception e) {
                                showToast("排量格式输入不正确");
                                return;
                            }
                            String carVin = vehicleAddLayoutBinding.etVin.getText().toString().toUpperCase();
                            if (StringUtils.isEmpty(carVin)) {
                                showToast("请填写VIN码");
                            } else if (carVin.length() != 17) {
                                showToast("VIN 不能少于17位");
                            } else {
                                if (vehicleLogic.hasSameVin(carVin)) {
                                    showToast("你已经有相同VIN码的车了,一个VIN码只能绑定一辆车");
                                    return;
                                }
                                // 排量处理
                                car_displacement = vehicleAddLayoutBinding.txtCarDisplacemen.getText().toString();
                                // A leading dot is rejected here even though it passed the number
                                // check; for example ".8" parses as 0.8 and passes the range test,
                                // but it stops at this point.
                                if (".".equals(car_displacement.subSequence(0, 1))) {
                                    showToast(R.string.pl_specification);
                                } else {
                                    // Normalises to one decimal form: "2" becomes "2.0", "2."
                                    // becomes "2.0", "1.6" stays as it is, and the unit is then
                                    // appended, giving for example "1.6L".
                                    if (!car_displacement.contains(".")) {
                                        car_displacement = String.format("%s.0", car_displacement);
                                    } else if (car_displacement.endsWith(".")) {
                                        car_displacement = String.format("%s0", car_displacement);
                                    }
                                    // The unit comes from the unit button's text, which the unit
                                    // dialog sets together with displacemen_enter.
                                    car_displacement = String.format("%s%s", car_displacement, vehicleAddLayoutBinding.carDisplacemenEnter.getText().toString());
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("mine_car_plate_num", platename
                                            .toUpperCase());
                                    String parentId = selectCarSeries.parentId;
                                    // With a parent series, the parent is sent as the series and
                                    // the chosen one as the sub type; otherwise the chosen series
                                    // is the series itself. newCar below repeats the same split,
                                    // so the request and the local CarCord agree.
                                    if (!StringUtils.isEmpty(parentId)) {
                                        params.put("car_series_id", parentId);
                                        params.put("car_sub_type_id", selectCarSeries.carSeriesId);
                                        params.put("car_sub_type_name", selectCarSeries.carSeriesName);
                                        params.put("car_series_name", parentCarSeries.carSeriesName);
                                    } else {
                                        params.put("car_series_id", selectCarSeries.carSeriesId);
                                        params.put("car_series_name", selectCarSeries.carSeriesName);
                                    }
                                    params.put("auto_code", selectCarSeries.autoCode);
                                    params.put("car_type_id", car_type_id);
                                    if (!StringUtils.isEmpty(carVin)) {
                                        params.put("car_brand_vin", carVin);
                                    }
                                    params.put("car_producing_year", proYear);
                                    params.put("car_displacement", car_displacement);
                                    params.put("car_gearbox_type", car_gearbox_type);
                                    // newCar mirrors params, so createCar receives both the
                                    // request fields and a local CarCord built from the same
                                    // values.
                                    final CarCord newCar = new CarCord();
                                    newCar.setMine_car_plate_num(platename
                                            .toString().toUpperCase());
                                    if (!StringUtils.isEmpty(parentId)) {
                                        newCar.setCar_series_id(parentId);
                                        newCar.setCar_sub_type_id(selectCarSeries.carSeriesId);
                                        newCar.setCar_series_name(parentCarSeries.carSeriesName);
                                        newCar.setCar_sub_type_name(selectCarSeries.carSeriesName);
                                    } else {
                                        newCar.setCar_series_id(selectCarSeries.carSeriesId);
                                        newCar.setCar_series_name(selectCarSeries.carSeriesName);
                                    }
                                    newCar.setAuto_code(selectCarSeries.autoCode);
                                    newCar.setCar_type_id(car_type_id);
                                    if (!StringUtils.isEmpty(carVin)) {
                                        newCar.setCar_brand_vin(carVin);
                                    }
                                    newCar.setCar_producing_year(proYear);
                                    newCar.setCar_gearbox_type(car_gearbox_type);
                                    newCar.setCar_displacement(car_displacement);
                                    // Nothing is sent until the user confirms. The positive button
                                    // calls createCar and opens a sending dialog, and the result
                                    // comes back as event 7.
                                    new MaterialDialog.Builder(this)
                                            .content(R.string.add_car_tishi)
                                            .negativeText(R.string.Cancel)
                                            .positiveText(R.string.Ok)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                    vehicleLogic.createCar(params, newCar);
                                                    GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                                                    dialog.dismiss();
                                                }
                                            }).
                                            show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示选择生产年份的对话框
     */
    private void showSelectYearDialog() {
        // The list runs from next year down to 2008, newest first, with max - 2008 + 1 entries.
        String curYear = DateUtil.getDateTime("yyyy", new Date());
        int max = Integer.parseInt(curYear) + 1;
        int min = 2008;
        final String years[] = new String[max - min + 1];
        for (int i = 0; i < years.length; i++)
            years[i] = String.valueOf(max - i);
        // Built only once, so the year range and the preselected year are fixed when the picker
        // first opens, and later openings reuse that dialog.
        if (dialog == null) {
            dialog =
                    new MaterialDialog.Builder(this)
                            .title(R.string.car_years)
                            .items(years)
                            .itemsCallbackSingleChoice(selectItem(vehicleAddLayoutBinding.txtSellerYear.getText().toString(), years), new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    vehicleAddLayoutBinding.txtSellerYear.setText(years[which]);
                                    return false;
                                }
                            }).
                            build();
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showCarModelDialog(final List<CarModel> carModels) {
        // A model list that arrives while an older one is showing replaces it.
        if (modelDiag != null && modelDiag.isShowing())
            modelDiag.dismiss();
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.car_model)
                .items(vehicleLogic.getCarModelNames(carModels))
                .itemsCallbackSingleChoice(selectItem(vehicleAddLayoutBinding.txtModel.getText().toString(), vehicleLogic.getCarModelNames(carModels)), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The field gets the model's carType, while preselection compares the
                        // field with getCarModelNames, so an item is preselected only where those
                        // two strings are equal.
                        vehicleAddLayoutBinding.txtModel.setText(carModels.get(which).carType);
                        return false;
                    }
                });
        modelDiag = builder.build();
        if (!isFinishing() && isShow)
            modelDiag.show();
    }

    /**
     * Linear search for the first item whose string equals item. It returns -1 for an empty item,
     * a null or empty list, or no match; for example "T" in {"L", "T"} gives 1.
     */
    private int selectItem(String item, CharSequence... items) {
        int select = -1;
        if (StringUtils.isEmpty(item)) {
        } else {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i].toString().equals(item)) {
                        select = i;
                        break;
                    }
                }
            }
        }
        return select;
    }

    /**
     * 显示选择变速箱的对话框
     */
    private void showGearBox() {
        final String items[] = new String[]{resources.getString(R.string.gear_box_manual), resources.getString(R.string.gear_box_automatic),};
        new MaterialDialog.Builder(this)
                .title(R.string.car_gear_box)
                .items(items)
                .itemsCallbackSingleChoice(selectItem(vehicleAddLayoutBinding.txtGearBox.getText().toString(), items), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The index follows item order: 0 for the manual entry, 1 for the
                        // automatic one.
                        car_gearbox_type = "" + which;
                        vehicleAddLayoutBinding.txtGearBox.setText(items[which]);
                        return false;
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no intent leaves all state unchanged.
        if (data == null)
            return;
        switch (requestCode) {
            case REQUEST_BRAND:
                // The brand picker returns the chosen series under "data" and its parent under
                // "data_parent".
                selectCarSeries = (CarSeries) data.getSerializableExtra("data");
                parentCarSeries = (CarSeries) data.getSerializableExtra("data_parent");
                // Picking a series with a different name clears the model, because that model
                // belongs to the old brand; picking the same name again keeps it.
                if (!selectCarSeries.carSeriesName.equals(vehicleAddLayoutBinding.txtBrand.getText().toString())) {
                    vehicleAddLayoutBinding.txtBrand.setText(selectCarSeries.carSeriesName);
                    vehicleAddLayoutBinding.txtModel.setText("");
                }
                break;
            case REQUEST_PLATE:
                // The prefix changes only when the plate picker returned a "data" extra.
                if (data.hasExtra("data")) {
                    carPlatePre = data.getStringExtra("data");
                    vehicleAddLayoutBinding.carNumLayout.txtCarPlate.setText(carPlatePre);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // VehicleLogic is a shared singleton instance, so the listener added in initViews is
        // removed here and no events reach this activity after it is destroyed.
        vehicleLogic.removeListener(this);
    }
}
