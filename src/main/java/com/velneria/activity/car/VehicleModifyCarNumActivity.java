/*
 * Changes a car's plate number: the region prefix is picked in CarPlateActivity, and the rest is
 * typed into a field limited to InputKey.validChars and displayed in capitals. submit joins the
 * two, rejects a plate VehicleLogic already has, writes it into the CarCord received in the intent
 * and sends it with updateCar. The result comes back as event 41, and code 0 closes the screen.
 * The listener added in initViews is removed in onDestroy.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixModifyCarnumBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.utils.InputKey;

public class VehicleModifyCarNumActivity extends BaseActivity {

    private VehicleLogic vehicleLogic;
    /**
     * Request code for CarPlateActivity, matched in onActivityResult to receive the chosen prefix.
     */
    private final static int REQUEST_PLATE = 101;

    private String carPlatePre;
    private String platename = "";
    /**
     * Car passed in as the "car" extra; submit overwrites its plate in place before sending the
     * update.
     */
    private CarCord carCord;

    SixModifyCarnumBinding sixModifyCarnumBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        sixModifyCarnumBinding = DataBindingUtil.inflate(inflater, R.layout.six_modify_carnum, null, false);
        initView(R.drawable.six_back, R.string.modify_car_num_info, sixModifyCarnumBinding.getRoot(), new int[]{});
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Listens only for event 41, the car-update result, which VehicleInfoActivity also handles
        // to refresh its plate row.
        vehicleLogic.addListener1(this, 41);
        carCord = (CarCord) getIntent().getSerializableExtra("car");
        sixModifyCarnumBinding.btnAddCar.setOnClickListener(this);
        sixModifyCarnumBinding.carNumLayout.txtCarPlate.setOnClickListener(this);
        // The transformation only changes how the text is displayed, so submit upper-cases the
        // typed text itself.
        sixModifyCarnumBinding.carNumLayout.etCarPalte.setTransformationMethod(new AllCapTransformationMethod());
        sixModifyCarnumBinding.carNumLayout.etCarPalte.setKeyListener(new InputKey(InputKey.validChars));
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic) {
            GoloProgressDialog.dismissProgressDialog(context);
            // The result code is parsed as an int; 0 means success, and any other code just leaves
            // the screen open with the progress dialog closed.
            int code = Integer.parseInt((String) args[0]);
            switch (eventID) {
                case 41:
                    if (code == 0) {
                        finishActivity();
                        showToast("修改成功");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_car_plate:
                showActivityForResult(CarPlateActivity.class, REQUEST_PLATE);
                break;
            case R.id.btn_add_car:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Read from the view rather than the field, so a prefix counts only once it is shown.
        carPlatePre = sixModifyCarnumBinding.carNumLayout.txtCarPlate.getText().toString();
        if (StringUtils.isEmpty(carPlatePre)) {
            showToast(R.string.please_select_car_region);
        } else {

            String carPlate = sixModifyCarnumBinding.carNumLayout.etCarPalte.getText().toString().toUpperCase();
            if (StringUtils.isEmpty(carPlate)) {
                showToast(R.string.car_pl_plate);
            } else {
                // For example, prefix "AB" and typed "x123" give "ABX123".
                platename = carPlatePre + carPlate;
                // VehicleLogic's hasCurPlateNum check rejects the new plate before any request is
                // sent.
                if (vehicleLogic.hasCurPlateNum(platename)) {
                    showToast(R.string.car_the_same);
                } else {
                    GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                    carCord.setMine_car_plate_num(platename);
                    vehicleLogic.updateCar(carCord);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled pick, is ignored, and the prefix changes only
        // when the "data" extra is present.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_PLATE:
                    if (data.hasExtra("data")) {
                        carPlatePre = data.getStringExtra("data");
                        sixModifyCarnumBinding.carNumLayout.txtCarPlate.setText(carPlatePre);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event 41 from reaching this screen after it is destroyed.
        vehicleLogic.removeListener(this);
    }
}
