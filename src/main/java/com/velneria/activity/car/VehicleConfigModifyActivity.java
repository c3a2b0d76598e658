/*
 * Edits the VIN of one car and submits it through the shared VehicleLogic. onCreate reads the car
 * from the intent, pre-fills the field and listens for VehicleLogic event 48. onClick checks the
 * input, keeps the entered VIN in newVin and sends the request. onMessageReceive handles the
 * answer to event 48, and onDestroy drops the listener. The activity's own carCord copy is what it
 * returns, so it is changed only after the server reports success.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixVehicleConfigModifyBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;
import com.velneria.utils.InputKey;

/**
 * 修改车辆配置: 修改 "car" 传入车辆的VIN码。修改成功后以结果码 200 返回修改后的车辆 ("car"), 车辆配置
 * 只能修改一次 (is_change 变为 1)。
 */
public class VehicleConfigModifyActivity extends BaseActivity {

    private SixVehicleConfigModifyBinding binding;
    private VehicleLogic vehicleLogic;
    private CarCord carCord;
    private String newVin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; the pre-fill below checks for it before reading the VIN.
        carCord = (CarCord) getIntent().getSerializableExtra("car");
        binding = DataBindingUtil.inflate(inflater, R.layout.six_vehicle_config_modify, null, false);
        initView(R.drawable.six_back, R.string.change_car_config, binding.getRoot());
        binding.etVin.setTransformationMethod(new AllCapTransformationMethod());
        binding.etVin.setKeyListener(new InputKey(InputKey.validChars));
        if (carCord != null && !StringUtils.isEmpty(carCord.getCar_brand_vin())) {
            binding.etVin.setText(carCord.getCar_brand_vin());
        }
        binding.btnSubmit.setOnClickListener(this);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // 48: 修改车辆配置的结果
        vehicleLogic.addListener(this, 48);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Upper-cased here because a transformation method only changes how the text is
            // displayed, so getText can still hold lower-case letters.
            String vin = binding.etVin.getText().toString().toUpperCase();
            // Empty input, or any length other than 17 characters, stops before a request; for
            // example, a 16-character entry only shows vin_length_error.
            if (StringUtils.isEmpty(vin)) {
                showToast(R.string.input_vin);
            } else if (vin.length() != 17) {
                showToast(R.string.vin_length_error);
            } else {
                // Kept because the answer to event 48 carries only a status; onMessageReceive
                // writes this value into carCord.
                newVin = vin;
                showProgressDialog(getString(R.string.string_sending));
                vehicleLogic.updateCarConfig(carCord.getMine_car_id(), vin, carCord.getSerial_no());
            }
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic && eventID == 48) {
            dismissProgressDialog();
            // "0" in the first argument means success; any other value leaves carCord unchanged
            // and only shows car_set_fail.
            if ("0".equals(args[0])) {
                carCord.setCar_brand_vin(newVin);
                carCord.setIs_change(1);
                Intent intent = new Intent();
                intent.putExtra("car", carCord);
                setResult(200, intent);
                finishActivity();
                showToast(R.string.setting_success);
            } else {
                showToast(R.string.car_set_fail);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // VehicleLogic is shared through Singlton, so the listener added in onCreate is removed
        // here; otherwise later event 48 results would still reach this activity.
        vehicleLogic.removeListener(this);
    }
}
