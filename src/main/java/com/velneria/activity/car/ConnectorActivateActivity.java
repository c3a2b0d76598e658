/*
 * Activates a diagnostic connector for one car: the user enters a serial number and password, the
 * input is checked locally, and VehicleLogic sends the activation request. The car comes from the
 * "car_cord" extra, or else from VehicleLogic's current car; if neither exists the screen closes
 * at once. The result comes back as event 51. Code 0 notifies VehicleLogic of the serial number
 * and returns the updated car with result code 200, and the other codes are mapped to toasts. The
 * progress dialog shown when sending is dismissed by any VehicleLogic event.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixConnectoractivateLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ConnectorActivateActivity extends BaseActivity{
	private CarCord carCord;
	private VehicleLogic vehicleLogic;
	private SixConnectoractivateLayoutBinding activateLayoutBinding;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vehicleLogic=Singlton.getInstance(VehicleLogic.class);
		// An explicitly passed car takes precedence over the current car.
		if (getIntent()!=null&&getIntent().hasExtra("car_cord")) {
			carCord=(CarCord) getIntent().getSerializableExtra("car_cord");
		}
		if (carCord==null) {
			carCord = vehicleLogic.getCurrentCarCord();
			if(carCord == null){
				showToast(R.string.getcarfailed);
				finishActivity();
				// Returns before the listener is added and the layout is built.
				return;
			}
		}
		// Only activation results (event 51) are delivered to this screen.
		vehicleLogic.addListener(this, 51);
		initViews();
	}
	
	private void initViews() {
		activateLayoutBinding = DataBindingUtil.inflate(inflater,
				R.layout.six_connectoractivate_layout, null, false);
		initView(R.drawable.six_back, R.string.buy_box, activateLayoutBinding.getRoot());	
		if (carCord!=null) {
			// The plate label keeps its layout default when the car has no plate number.
			if (!StringUtils.isEmpty(carCord.getMine_car_plate_num())) {
				activateLayoutBinding.txtBrand.setText(carCord.getMine_car_plate_num());
			}
			// The same default logo is used for both loading and error placeholders.
			ImageLoader.getInstance().loadImg(carCord.getLogo_url(), activateLayoutBinding.imgCarLogo, R.drawable.default_car_logo, R.drawable.default_car_logo, context);
		}
		activateLayoutBinding.txtActivate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txtActivate:
			activateConnector();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if (sender instanceof VehicleLogic) {
			// Dismissed before the event id is checked, so any VehicleLogic event ends the sending
			// state.
			GoloProgressDialog.dismissProgressDialog(context);
			// args[0] must be a String holding the numeric code; a non-String or non-numeric value
			// throws here.
			int code = Integer.parseInt((String)args[0]);
			switch (eventID) {
			case 51:
				switch (code) {
				case 0:
					showToast(R.string.activate_success);
					// Tells VehicleLogic which serial number was activated, using the same text
					// the user entered.
					if (vehicleLogic!=null&&carCord!=null&&activateLayoutBinding.etSerialNo.getText().toString()!=null) {
						vehicleLogic.notiAPKdownConfigFile(activateLayoutBinding.etSerialNo.getText().toString());
					}
					Intent intent = new Intent();
					// args[2] carries the updated car, returned to the caller under result code
					// 200 rather than RESULT_OK.
					intent.putExtra("car", (CarCord)args[2]);
					setResult(200,intent);
					finishActivity();
					break;
				case 605:
					showToast(R.string.connector_activate_failed);
					break;
				case 651:
					showToast(R.string.connector_already_actiivated);
					break;
				case 658:
					showToast(R.string.connector_no_exist);
					break;
				case 659:
					showToast(R.string.connector_already_activated_by_other);
					break;
				// Both 383 and 655 are shown as a wrong password.
				case 383:
				case 655:
					showToast(R.string.password_error);
					break;
				case 606:
					showToast(R.string.connector_version_error);
					break;
				default:
					// Unmapped codes show a fixed Chinese text ("activation failed") followed by
					// the raw code.
					showToast("激活失败, code = " + code);
					break;
				}
				break;

			default:
				break;
			}
		}
	}
	
	private void activateConnector(){
		String serialNo = activateLayoutBinding.etSerialNo.getText().toString();
		String psw = activateLayoutBinding.etSerialPwd.getText().toString();
		// Nothing is sent unless both fields pass checkInput; the failing field's hint is shown
		// instead.
		if (checkInput(serialNo,psw)) {
			Map<String, String> params = new HashMap<>();
			params.put("serial_no", serialNo);
			params.put("password", psw);
			params.put("mine_car_id", carCord.getMine_car_id());
			if (!StringUtils.isEmpty(carCord.getAuto_code())) {
				try {
					// The car's auto code is sent URL-encoded as UTF-8; UTF-8 is always available
					// in Java, so the catch branch does not run in practice.
					params.put("softName", URLEncoder.encode(carCord.getAuto_code(),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			// The session token goes in the same parameter map as the form fields.
			params.put("token", ApplicationConfig.getToken());
			
			vehicleLogic.activateConnector(params);
			// The dialog stays up until onMessageReceive gets a VehicleLogic event.
			GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this screen so VehicleLogic stops calling into it after it is destroyed.
		vehicleLogic.removeListener(this);
	}
	
	/**
	 * Checks run in order and only the first failure is shown: blank serial, blank password, then
	 * a serial of exactly 12 digits, then a password of exactly 8 digits. For example
	 * "12345678901" (11 digits) with any non-blank password gives the serial format hint, and
	 * fields holding only spaces count as blank.
	 */
	private boolean checkInput(String serialNo,String pwd){
		if (serialNo.trim().equals("")) {
			showToast(R.string.connector_serialNo_input_hint);
		}else if (pwd.trim().equals("")) {
			showToast(R.string.connector_password_input_hint);
		}else if (serialNo.matches("^\\d+$")&&serialNo.length()==12){
			if (pwd.matches("^\\d+$")&&pwd.length()==8) {
				return true;
			}else {
				showToast(R.string.connector_password_input_error_hint);
			}
		}else {
			showToast(R.string.connector_serialNo_input_error_hint);
		}
		return false;
	}
	
	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (data!=null&&resultCode==RESULT_OK) {
				switch (requestCode) {
				case 100:
					String result = data.getStringExtra("SCAN_RESULT");
					break;

				default:
					break;
				}
			}
		}

}
