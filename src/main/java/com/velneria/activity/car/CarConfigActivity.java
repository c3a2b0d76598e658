/*
 * Shows one vehicle's stored details as a list of rows and drives a single button that downloads
 * or updates the vehicle's configuration file. onCreate reads the CarCord from the intent, and
 * initView builds the rows, subscribes to VehicleLogic events 56 and 50 and asks for the examine
 * mode. Event 50 sets downMode and requests the config version, and event 56 reports whether a
 * newer version exists. isUpdataView turns that report into the button label and the shared state,
 * and onClick branches on that state. The "configfile_download_finish" broadcast hides the button,
 * and an edit screen can return a replacement CarCord.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixCarConfigLayoutBinding;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.ConfigedINIFileInfoResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.utils.BroadCastRegistUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;

/**
 * 车辆配置信息页面
 */
public class CarConfigActivity extends BaseActivity implements ConfigFileDownloadFinishReceiver.DownloadFinishCallback {
	private SixCarConfigLayoutBinding sixCarConfigLayoutBinding;
	/**
	 * Read from the "car_cord" extra and replaced by the edit screen's result; every row and
	 * request reads it, so it must be non-null before initView runs.
	 */
	private CarCord carCord;
	
	private VehicleConfigInterface configManager;
	private ConfigFileDownloadFinishReceiver downloadFinishReceiver;
	/**
	 * 0 means the local file is current, 1 means an update is offered and 2 means a download is
	 * offered; isUpdataView writes it and onClick reads it.
	 */
	private int state;
	private VehicleLogic vehicleLogic;
	/**
	 * Starts at 1, so until event 50 arrives a missing file offers a download; event 50 overwrites
	 * it with the parsed server value.
	 */
	private int downMode = 1;
	
	/**
	 * Position matters: onActivityResult updates rows by index 0 to 5, so any reordering must be
	 * mirrored there.
	 */
	private ArrayList<BaseView> baseViews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sixCarConfigLayoutBinding = DataBindingUtil.inflate(inflater,R.layout.six_car_config_layout,null,false);
		initView(R.drawable.six_back, "汽车配置文件", sixCarConfigLayoutBinding.getRoot());
		configManager = new VehicleConfigInterface(this);
		// Assigned before initView, which dereferences it immediately.
		carCord = (CarCord) getIntent().getSerializableExtra("car_cord");
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
	
		initView();
	}

	public void initView(){
		// An is_change of 1 hides the edit link and any other value shows it, but the serial check
		// below can still hide it.
		if(carCord.getIs_change() == 1){
			sixCarConfigLayoutBinding.textChangeConfig.setVisibility(View.GONE);
		}else{
			sixCarConfigLayoutBinding.textChangeConfig.setVisibility(View.VISIBLE);
		}
		// Serials starting with this five-character prefix never get the edit link, whatever
		// is_change holds.
		if (!StringUtils.isEmpty(carCord.getSerial_no()) && carCord.getSerial_no().substring(0, 5).equals("97629")) {
			sixCarConfigLayoutBinding.textChangeConfig.setVisibility(View.GONE);
		}
		baseViews = new ArrayList<>();
		baseViews.add(new BaseView(this).title(R.string.violation_car_vin).goneGuide().content(carCord.getCar_brand_vin()));
		// Falls back to the series name when the sub-type name is empty.
		baseViews.add(new BaseView(this).title(R.string.car_vehicle_brand).goneGuide().content(StringUtils.isEmpty(carCord.getCar_sub_type_name())?carCord.getCar_series_name():carCord.getCar_sub_type_name()));
		baseViews.add(new BaseView(this).title(R.string.vehicle_model).goneGuide().content(carCord.getCar_type_id()));
		baseViews.add(new BaseView(this).title(R.string.seller_car_year).goneGuide().content(carCord.getCar_producing_year()));
		baseViews.add(new BaseView(this).title(R.string.car_displacemen).goneGuide().content(carCord.getCar_displacement()));
		// Only "1" displays automatic; every other value, including an empty one, displays manual.
		baseViews.add(new BaseView(this).title(R.string.car_gear_box).goneGuide().content(carCord.getCar_gearbox_type().equals("1") ? "自动" : "手动"));
		BaseViewUtils.addItems(this, baseViews,sixCarConfigLayoutBinding.items,null);
		
		// Subscribes to events 56 and 50 before the request goes out so the reply cannot be
		// missed; onDestroy removes the listener.
		vehicleLogic.addListener1(this, 56, 50);
		GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
		// The reply arrives as event 50 in onMessageReceive, which chains the version query.
		vehicleLogic.getExamineMode(carCord.getSerial_no());
		sixCarConfigLayoutBinding.textDownloadConfig.setOnClickListener(this);
		sixCarConfigLayoutBinding.textChangeConfig.setOnClickListener(this);
		downloadFinishReceiver = new ConfigFileDownloadFinishReceiver(this);
		BroadCastRegistUtils.register(this, downloadFinishReceiver, "configfile_download_finish");
		
	}
	
	/**
	 * Example: queryVehicleConfigFile returns 0 and local info exists, with a new version, gives
	 * the label update now and state 1, and without one hides the button and gives state 0. Any
	 * other result, or no local info, falls to downMode: 1 shows download and sets state 2, while
	 * other modes hide the button and leave state unchanged.
	 */
	private void isUpdataView(boolean havNewVersion) {
		if (DiagnoseUtils.queryVehicleConfigFile(carCord.getSerial_no()) == 0) {
			// 检查本地是否有车辆配置文件
			String locateConfigFileInfo = VehicleConfigTools.getLocateConfigFileInfo(carCord.getSerial_no());// 返回值null，说明尚未下载配置文件
			if (locateConfigFileInfo != null) {
				if (havNewVersion) {
					sixCarConfigLayoutBinding.textDownloadConfig.setText(R.string.update_now);
					state=1;//用于最后点击事件判断
				}else {
					sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
					state=0;
				}
			} else {
				if (downMode==1) {
					sixCarConfigLayoutBinding.textDownloadConfig.setText(R.string.car_download_config);
					state=2;
				}else {
					sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
				}
			}
		} else {
			if (downMode==1) {
				sixCarConfigLayoutBinding.textDownloadConfig.setText(R.string.car_download_config);
				state=2;
			}else {
				sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.text_download_config:
			// The dialog is shown for every state; the response callbacks dismiss it.
			GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
			if (state == 2) {//下载
				checkHasConfiged();
			}else if(state == 1){//更新
				VehicleConfigTools.prepareDynamicConfig(configManager, carCord);
			}
			break;
		case R.id.text_change_config:
			Intent intent = new Intent(this, VehicleConfigModifyActivity.class);
			intent.putExtra("car", carCord);
			// Request code 1000 is matched in onActivityResult together with result code 200.
			startActivityForResult(intent, 1000);
			break;
		}
	}

	/**
	 * 检查车辆配置状态，成功则下载
	 */
	private void checkHasConfiged() {
		// The data is treated as newline-separated key=value lines, and the last lines containing
		// SEARCH_ID and CAR_NAME win. For example, "CAR_NAME=X" with auto code X and
		// "SEARCH_ID=12" saves the success flag, starts the file download and returns early.
		configManager.getConfigedSuccessINIInfo(carCord.getSerial_no(),Utils.getRequestLanguage(),
				new HttpResponseEntityCallBack<ConfigedINIFileInfoResult>() {
			@Override
			public void onResponse(int stateCode, int cmdCode, int code, String msg,
					ConfigedINIFileInfoResult result) {
				switch (stateCode) {
				case 4:
					switch (code) {
					case 0:// 成功
						if (result.getData() != null) {
							String str[] = result.getData().split("\n");
							// Both defaults have length 2 but null entries, so an absent line
							// fails the equality and null checks below rather than the length
							// check.
							String search[] = new String[2];
							String name[] = new String[2];
							for (String string : str) {
								if (string.contains("SEARCH_ID")) {
									search = string.split("=");
								} else if (string.contains("CAR_NAME")) {
									name = string.split("=");
								}
							}
							// An empty auto code stops here after dismissing the dialog, skipping
							// the prepareDynamicConfig fallback at the end.
							if(StringUtils.isEmpty(carCord.getAuto_code())){
								GoloProgressDialog.dismissProgressDialog(CarConfigActivity.this);
								return;
							}
							// A search id of "0", or "0x0000" in any letter case, counts as not
							// configured.
							if( code==0 && name.length > 1 && search.length > 1 && search[1] != null && carCord.getAuto_code().equals(name[1]) && !search[1].equals("0") && !search[1].equalsIgnoreCase("0x0000")){
								VehicleConfigTools.saveConfigSuccessState(carCord.getSerial_no(), true);
								VehicleConfigTools.downloadConfigSuccessFile(configManager, carCord.getSerial_no(), carCord.getAuto_code());
								return;
							}
						}
						//没下载到，下载配置文件
						break;

					default:
						GoloLog.e(String.format("未知返回码code：%s;msg：%s！",code, msg));
						new Exception(String.format("未知返回码code：%s;msg：%s！", code, msg)).printStackTrace();
						break;
					}
					break;
				case 3:
					GoloProgressDialog.dismissProgressDialog(CarConfigActivity.this);
					break;
				case 8:
					GoloProgressDialog.dismissProgressDialog(CarConfigActivity.this);
					break;
				}
				// Every path that did not return reaches this line, including state codes 3 and 8,
				// unknown codes and data with no match.
				VehicleConfigTools.prepareDynamicConfig(configManager, carCord);
			}
		});
	}
	
	@Override
	public void onMessageReceive(Object sender, final int eventID, final Object... args) {
		super.onMessageReceive(sender, eventID, args);
		// Dismisses the dialog for any message, before the sender is checked.
		GoloProgressDialog.dismissProgressDialog(CarConfigActivity.this);
		if (sender instanceof VehicleLogic) {
			switch (eventID) {
			case 56:
				// An args[0] of "0" is passed as havNewVersion = true.
				isUpdataView(((String) args[0]).equals("0"));
				break;
			case 50:
				// Only "0" proceeds; args[1] becomes downMode, where "1" shows the button, "2"
				// hides it and other values leave its visibility alone.
				if(((String) args[0]).equals("0")){
					String down = (String) args[1];
					downMode = Integer.valueOf(down);
					if(down.equals("1")){
						sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.VISIBLE);
					}else if(down.equals("2")){
						sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
					}
					GoloProgressDialog.showProgressDialog(CarConfigActivity.this, com.chad.library.R.string.loading);
					// Shows the dialog again because the version query reply will dismiss it.
					vehicleLogic.getCarConfigVersion(carCord.getSerial_no(),carCord.getAuto_code(), Utils.getRequestLanguage());
				}
				break;
			}
		}
	}

	@Override
	public void onCallback() {
		// Runs when the download-finished broadcast reaches the receiver registered in initView.
		sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in initView.
		BroadCastRegistUtils.unRegister(this);
		if(vehicleLogic!=null){
			vehicleLogic.removeListener(CarConfigActivity.this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1000&&resultCode==200){
			// Replaces the record, refreshes rows in initView's index order, hides the edit link
			// and reruns the version query used after event 50.
			carCord=(CarCord)data.getSerializableExtra("car");
			baseViews.get(0).content(carCord.getCar_brand_vin());
			baseViews.get(1).content(StringUtils.isEmpty(carCord.getCar_sub_type_name())?carCord.getCar_series_name():carCord.getCar_sub_type_name());
			baseViews.get(2).content(carCord.getCar_type_id());
			baseViews.get(3).content(carCord.getCar_producing_year());
			baseViews.get(4).content(carCord.getCar_displacement());
			baseViews.get(5).content(carCord.getCar_gearbox_type().equals("1") ? "自动" : "手动");
			sixCarConfigLayoutBinding.textChangeConfig.setVisibility(View.GONE);
			vehicleLogic.getCarConfigVersion(carCord.getSerial_no(),carCord.getAuto_code(), Utils.getRequestLanguage());
		}
	}
	
}
