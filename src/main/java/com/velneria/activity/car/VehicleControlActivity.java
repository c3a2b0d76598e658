/*
 * Drives the remote-control screen for the current car. It loads the car's control groups through
 * ControlLogic and, on first load, runs a check chain of bound mobile, an optional code check for
 * a changed phone and the control password before it shows the controls. Six category icons pick a
 * group through indexCheckChanged, which wires either two command buttons or a buy button; the
 * list adapter shows flagged groups with a toggle checkbox. Each command passes through a
 * controlExecutive overload, which throttles commands and requests a verification code;
 * onMessageReceive then builds the encrypted order with getOrderContent, executes it and restores
 * the UI on the reply. Fields such as isExecutiving, click_time, id, hex_id, itemId and buttonId
 * carry state from a request to its asynchronous reply, and purchases go through submitOrder,
 * OrderLogic's prepare-pay and a payment broadcast that triggers a reload.
 */
package com.velneria.activity.car;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.utils.CarControlAuth;
import com.renvenix.golo3.databinding.VehicleControlNewBinding;
import com.renvenix.golo3.databinding.VehicleSupportTishiLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlBaseInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlGroupInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.ClickAble;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.utils.BroadCastRegistUtils;
import com.velneria.utils.WeChatPayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 远程控制
 */
public class VehicleControlActivity extends BaseWithLoadingViewActivity {

	/**
	 * Read once in onCreate; the screen closes at once if it is null, has no serial number, or has
	 * belong "1".
	 */
	private CarCord currCar; // 当前车
	private VehicleControlNewBinding binding;
	private VehicleControlAdapter controlAdapter;
	private VehicleControlInfo vehicleControlInfo;
	/**
	 * All groups of the sorted control info, assigned in showSupportView; indexCheckChanged,
	 * getVehicleInfo, findVehicleBaseId and initButtonAndIcon search it by group_name.
	 */
	private List<VehicleControlGroupInfo> vehicleControlGroupInfos = new ArrayList<>();
	/**
	 * Set when a command is accepted and cleared by the failed verification-code branch or by the
	 * execute reply; while it is true, both controlExecutive overloads refuse new commands.
	 */
	private boolean isExecutiving = false; // 是否正在执行
	/**
	 * Selected category, 0 to 5 in the order find car, door, window, light, start, top window;
	 * initButtonAndIcon moves it forward past categories the car does not have.
	 */
	private int currentIndex = 0;
	private ControlLogic controlLogic;
	private String mine_car_id;// 车辆ID
	private WeChatPayUtils weChatPayUtils;
	private String mOrder_id;// 支付订单ID
	private String mine_car_plate_num;
	/**
	 * One animation drawable shared by the top image and the list icons; each new one recycles the
	 * one before, and onDestroy recycles the last.
	 */
	private GifDrawable gifDrawable;
	/**
	 * Command id of the pending command, saved when a command is sent and read back when the
	 * verification code arrives; it is parsed as an int there and in the execute reply.
	 */
	private String id;
	private String hex_id; // 唯一标识
	/**
	 * Items of the selected group as returned by findVehicleBaseId, or null when no group has the
	 * category's name; the command buttons and the label reset after a reply read positions 0 and
	 * 1.
	 */
	ArrayList<VehicleControlBaseInfo> vehicleControlBaseInfos = new ArrayList<>();
	/**
	 * Groups whose flag is not 0, the data behind the list adapter, sorted so that groups whose
	 * first item id is 12 come first.
	 */
	private List<VehicleControlGroupInfo> vehicleControlGroupInfosByItem = new ArrayList<>();
	private String mobile = ""; // 手机号
	private EditText etxtPhone;
	private EditText etxtCheckCode;
	private Button btnCheckCode;
	private Button btnReSend;
	private TextView txtSendMsg;
	private MaterialDialog bindMobileDialog; // 绑定手机对话框
	private MaterialDialog mobileVerifyDialog; // 更换绑定手机对话框
	private MaterialDialog controlDialog; // 控制密码对话框
	private OrderLogic orderLogic;
	/**
	 * Bought state (is_buy == 1) of the group found by the last findVehicleBaseId call; together
	 * with isInProbDay it decides whether command buttons or the buy button show.
	 */
	private boolean group_isBuy;
	/**
	 * True only while the loaded info reports is_probational 1; set in showSupportView.
	 */
	private boolean isInProbDay;
	private String serial_no;
	/**
	 * Display name of the selected category; the buy button looks up its group by this exact name.
	 */
	String index_name = "";
	/**
	 * Category index and pressed button (1 or 2, 3 for buy) of the last button command; the reply
	 * handlers use them to choose the animation and restore the button label.
	 */
	private int itemId;
	private int buttonId;
	/**
	 * Seconds since the epoch of the last accepted command; any command less than 10 seconds later
	 * is refused.
	 */
	private long click_time;
	/**
	 * Views of the last list-row command: the icon to reset, the row's checkbox, and either a
	 * String label or the row's ProgressBar; the reply handlers restore them.
	 */
	private GifImageView mGifImageViewl;
	private Object mObject;
	private View mView1;
	/**
	 * False until showSupportView first runs; after that a reload of control info skips the check
	 * chain and the disclaimer dialog.
	 */
	private boolean isRefresh;
	/**
	 * Server reply "a&b" split on '&': element 0 is sent back as the verification code and element
	 * 1 is the decimal timestamp passed to getOrderContent.
	 */
	public String[] verificationCodes;
	/**
	 * Checks the current car, creates the logic objects, inflates the layout, starts loading
	 * control info and registers the payment-result receiver. Both early exits happen before any
	 * logic object exists, which is why onDestroy null-checks them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "进入远程控制界面",
				"ing");
		// 加载当前车辆档案
		currCar = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
		// Every request below is keyed by serial_no, so a car without one cannot be controlled
		// here.
		if (currCar == null
				|| StringUtils.isEmpty(((CarCord) currCar).getSerial_no())) {
			showToast(R.string.load_curcard_faile);
			finishActivity();
			return;
		}
		// A car with belong "1" gets the share_car_not_permit message and the screen closes.
		if (!StringUtils.isEmpty(currCar.getBelong()) && "1".equals(currCar.getBelong())) {
			showToast(R.string.share_car_not_permit);
			finishActivity();
			return;
		}
		mine_car_id = ((CarCord) currCar).getMine_car_id();
		mine_car_plate_num = currCar.getMine_car_plate_num();
		serial_no = ((CarCord) currCar).getSerial_no();
		controlLogic = new ControlLogic(this);
		// Subscribes to ControlLogic events 1 to 8, 10, 11 and 16; onMessageReceive branches on
		// the same numbers, so a new event has to be added in both places.
		controlLogic.addListener1(this, 1, 2, 3, 4, 5, 6, 7, 8, 16, 10, 11);
		
		orderLogic = new OrderLogic(this);
		// OrderLogic event 1 is the prepare-pay reply handled at the end of onMessageReceive.
		orderLogic.addListener(this, 1);
		binding = DataBindingUtil.inflate(inflater,
				R.layout.vehicle_control_new, null, false);
		// The binding root is handed to the base class together with the back icon and the plate
		// number.
		initView(R.drawable.six_back, mine_car_plate_num, binding.getRoot());
		loadSupport();
		// Creates controlAdapter, which showSupportView later needs when the load reply arrives.
		initViewAndInialize();

		// Same action string the receiver filters on; onDestroy unregisters it.
		BroadCastRegistUtils.register(this, receiver,
				"com.renvenix.wxpay.pay.done.action"); // 接收广播

	}

	/**
	 * Requests the control info for this car (reply: event 1). The first load shows the full
	 * loading view and later reloads, after a trial starts or a payment succeeds, show a progress
	 * dialog; event 1 dismisses whichever one was used, by the same null test on
	 * vehicleControlInfo.
	 */
	private void loadSupport() {
		if(vehicleControlInfo==null){
			showLoadingView(com.chad.library.R.string.loading);
		}else{
			// 显示加载弹框
			showProgressDialog(getString(com.chad.library.R.string.loading));
		}
		
		// 获取远程控制相关信息
		controlLogic.getVehicleControlInfo(serial_no, mine_car_id);
	}

	/**
	 * 微信支付成功或失败后台返回相应的广播，刷新界面
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("com.renvenix.wxpay.pay.done.action".equals(action)) {
					// A missing extra defaults to -3 and falls into the default failure branch;
					// only 0 reloads the control info, so a bought group is shown as bought.
					int erroCode = intent.getIntExtra("errorcode", -3);
					switch (erroCode) {
					case 0:
						L.e("liubo", "订单模块 [微信支付成功 ] 发事件==========进行刷新");
						
						showToast("支付成功");
						loadSupport();
						break;
					case -1:
						showToast(R.string.wx_pay_failed);
						break;
					case -2:
						showToast(R.string.pay_cancel);
						break;
					default:
						showToast(R.string.wx_pay_failed);
						break;
					}
				}
			}
		}
	};

	// 初始化view和数据,listview点击事件
	@SuppressWarnings("deprecation")
	private void initViewAndInialize() {
		// Sizes the empty-view image to screen height minus 400 dp; for example, a 1920 px screen
		// with dip2px(400) returning 1200 px leaves 720 px.
		controlAdapter = new VehicleControlAdapter();
		binding.listView.setAdapter(controlAdapter);
		ImageView img = (ImageView) findViewById(R.id.empty_view);
		int screenHeight =WindowUtils.getScreenWidthAndHeight()[1];
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
		layoutParams.height =screenHeight-WindowUtils.dip2px(400);
		img.setLayoutParams(layoutParams);
		binding.listView.setEmptyView(findViewById(R.id.empty_view));

		// Indices 0 to 5 match the cases in indexCheckChanged, newInitGifDrawable and the itemId
		// switches in onMessageReceive, so these must stay aligned.
		binding.vehicleFindCar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				indexCheckChanged(0);
			}
		});
		binding.vehicleCarDoor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				indexCheckChanged(1);
			}
		});
		binding.vehicleCarWindow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				indexCheckChanged(2);
			}
		});
		binding.vehicleCarLight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				indexCheckChanged(3);

			}
		});
		binding.vehicleCarOpen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				indexCheckChanged(4);
			}
		});
		binding.vehicleTopWindow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				indexCheckChanged(5);
			}
		});
	}

	/**
	 * 获取手机码
	 */
	public String getMobileCode() {
		// Uses the telephony device id and falls back to the ANDROID_ID setting when that is
		// empty. A 14-character value gets a trailing "0" to reach 15, so "12345678901234" becomes
		// "123456789012340". getOrderContent hex-encodes the result into the command, so its
		// length sets the payload length.
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mobile_code = tm.getDeviceId();
		if (StringUtils.isEmpty(mobile_code)) {
			mobile_code = Settings.Secure.getString(
					VehicleControlActivity.this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		if (!StringUtils.isEmpty(mobile_code) && mobile_code.length() == 14) {
			mobile_code += "0";
		}
		return mobile_code;
	}

	/**
	 * Selects a category: highlights its icon and resets the other five, sets the car background
	 * image, loads the group's items through findVehicleBaseId (which also updates group_isBuy)
	 * and shows either the command buttons or the buy button. Case 0 shows one button; cases 1 to
	 * 5 show two, labelled from items 0 and 1, so those groups need at least two items. The three
	 * button listeners are rebound on every call so that they capture the new index.
	 */
	@SuppressWarnings("deprecation")
	private void indexCheckChanged(final int index) {
		currentIndex = index;
		switch (index) {
		case 0:
			index_name = getResources().getString(R.string.vehicle_find_car);
			
			//*****切换对应的btn背景色和对应的icon（图片）***********/
			binding.vehicleFindCar
					.setImageResource(R.drawable.vehicle_control_find_car_selected);
			binding.vehicleCarOpen
					.setImageResource(R.drawable.vehicle_control_open);
			binding.vehicleCarDoor
					.setImageResource(R.drawable.vehicle_control_car_door);
			binding.vehicleCarLight
					.setImageResource(R.drawable.vehicle_control_car_light);
			binding.vehicleCarWindow
					.setImageResource(R.drawable.vehicle_control_car_window);
			binding.vehicleTopWindow
					.setImageResource(R.drawable.vehicle_control_top_window);
			binding.gifImg.setImageResource(R.drawable.vehicle_car_two);
			vehicleControlBaseInfos = findVehicleBaseId(getResources()
					.getString(R.string.vehicle_find_car));
			// Command buttons appear only when the group exists and is either bought or the car is
			// in trial; otherwise only the buy button shows.
			if ((vehicleControlBaseInfos != null && group_isBuy)
					|| (vehicleControlBaseInfos != null && isInProbDay)) {
				binding.vehicleButton1.setVisibility(View.VISIBLE);
				binding.vehicleButton2.setVisibility(View.GONE);
				binding.vehicleButton3.setVisibility(View.GONE);
				binding.vehicleButton1.setText(getResources().getString(
						R.string.vehicle_find_car));

			} else {
				binding.vehicleButton1.setVisibility(View.GONE);
				binding.vehicleButton2.setVisibility(View.GONE);
				binding.vehicleButton3.setVisibility(View.VISIBLE);

			}
			break;
		case 1:
			index_name = getResources().getString(R.string.vehicle_car_door);
			binding.vehicleFindCar
					.setImageResource(R.drawable.vehicle_control_find_car);
			binding.vehicleCarOpen
					.setImageResource(R.drawable.vehicle_control_open);
			binding.vehicleCarDoor
					.setImageResource(R.drawable.vehicle_control_car_door_selected);
			binding.vehicleCarLight
					.setImageResource(R.drawable.vehicle_control_car_light);
			binding.vehicleCarWindow
					.setImageResource(R.drawable.vehicle_control_car_window);
			binding.vehicleTopWindow
					.setImageResource(R.drawable.vehicle_control_top_window);
			binding.gifImg.setImageResource(R.drawable.vehicle_car_two);

			vehicleControlBaseInfos = findVehicleBaseId(getResources()
					.getString(R.string.vehicle_car_door));

			if ((vehicleControlBaseInfos != null && group_isBuy)
					|| (vehicleControlBaseInfos != null && isInProbDay)) {
				binding.vehicleButton1.setVisibility(View.VISIBLE);
				binding.vehicleButton2.setVisibility(View.VISIBLE);
				binding.vehicleButton3.setVisibility(View.GONE);
				binding.vehicleButton1
						.setText(vehicleControlBaseInfos.get(0).name);
				binding.vehicleButton2
						.setText(vehicleControlBaseInfos.get(1).name);

			} else {
				binding.vehicleButton1.setVisibility(View.GONE);
				binding.vehicleButton2.setVisibility(View.GONE);
				binding.vehicleButton3.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			index_name = getResources().getString(R.string.vehicle_car_window);
			binding.vehicleFindCar
					.setImageResource(R.drawable.vehicle_control_find_car);
			binding.vehicleCarOpen
					.setImageResource(R.drawable.vehicle_control_open);
			binding.vehicleCarDoor
					.setImageResource(R.drawable.vehicle_control_car_door);
			binding.vehicleCarLight
					.setImageResource(R.drawable.vehicle_control_car_light);
			binding.vehicleCarWindow
					.setImageResource(R.drawable.vehicle_control_car_window_select);
			binding.vehicleTopWindow
					.setImageResource(R.drawable.vehicle_control_top_window);
			
			// The window and start categories use vehicle_car_one and the rest use
			// vehicle_car_two; the animation-complete listener in onMessageReceive restores the
			// same split.
			binding.gifImg.setImageResource(R.drawable.vehicle_car_one);

			vehicleControlBaseInfos = findVehicleBaseId(getResources()
					.getString(R.string.vehicle_car_window));

			if ((vehicleControlBaseInfos != null && group_isBuy)
					|| (vehicleControlBaseInfos != null && isInProbDay)) {
				binding.vehicleButton1.setVisibility(View.VISIBLE);
				binding.vehicleButton2.setVisibility(View.VISIBLE);
				binding.vehicleButton3.setVisibility(View.GONE);
				binding.vehicleButton1
						.setText(vehicleControlBaseInfos.get(0).name);
				binding.vehicleButton2
						.setText(vehicleControlBaseInfos.get(1).name);

			} else {
				binding.vehicleButton1.setVisibility(View.GONE);
				binding.vehicleButton2.setVisibility(View.GONE);
				binding.vehicleButton3.setVisibility(View.VISIBLE);
			}
			break;

		case 3:
			index_name = getResources().getString(R.string.vehicle_light);
			binding.vehicleFindCar
					.setImageResource(R.drawable.vehicle_control_find_car);
			binding.vehicleCarOpen
					.setImageResource(R.drawable.vehicle_control_open);
			binding.vehicleCarDoor
					.setImageResource(R.drawable.vehicle_control_car_door);
			binding.vehicleCarLight
					.setImageResource(R.drawable.vehicle_control_car_light_selected);
			binding.vehicleCarWindow
					.setImageResource(R.drawable.vehicle_control_car_window);
			binding.vehicleTopWindow
					.setImageResource(R.drawable.vehicle_control_top_window);
			
			binding.gifImg.setImageResource(R.drawable.vehicle_car_two);

			vehicleControlBaseInfos = findVehicleBaseId(getResources()
					.getString(R.string.vehicle_light));

			if ((vehicleControlBaseInfos != null && group_isBuy)
					|| (vehicleControlBaseInfos != null && isInProbDay)) {
				binding.vehicleButton1.setVisibility(View.VISIBLE);
				binding.vehicleButton2.setVisibility(View.VISIBLE);
				binding.vehicleButton3.setVisibility(View.GONE);
				binding.vehicleButton1
						.setText(vehicleControlBaseInfos.get(0).name);
				binding.vehicleButton2
						.setText(vehicleControlBaseInfos.get(1).name);

			} else {
				binding.vehicleButton1.setVisibility(View.GONE);
				binding.vehicleButton2.setVisibility(View.GONE);
				binding.vehicleButton3.setVisibility(View.VISIBLE);

			}
			break;
		case 4:
			
			index_name = getResources().getString(R.string.vehicle_open);
			
			binding.vehicleFindCar
					.setImageResource(R.drawable.vehicle_control_find_car);
			binding.vehicleCarOpen
					.setImageResource(R.drawable.vehicle_control_open_selected);
			binding.vehicleCarDoor
					.setImageResource(R.drawable.vehicle_control_car_door);
			binding.vehicleCarLight
					.setImageResource(R.drawable.vehicle_control_car_light);
			binding.vehicleCarWindow
					.setImageResource(R.drawable.vehicle_control_car_window);
			binding.vehicleTopWindow
					.setImageResource(R.drawable.vehicle_control_top_window);
			binding.gifImg.setImageResource(R.drawable.vehicle_car_one);


			vehicleControlBaseInfos = findVehicleBaseId(getResources()
					.getString(R.string.vehicle_open));

			if ((vehicleControlBaseInfos != null && group_isBuy)
					|| (vehicleControlBaseInfos != null && isInProbDay)) {
				binding.vehicleButton1.setVisibility(View.VISIBLE);
				binding.vehicleButton2.setVisibility(View.VISIBLE);
				binding.vehicleButton3.setVisibility(View.GONE);
				binding.vehicleButton1
						.setText(vehicleControlBaseInfos.get(0).name);
				binding.vehicleButton2
						.setText(vehicleControlBaseInfos.get(1).name);

			} else {
				binding.vehicleButton1.setVisibility(View.GONE);
				binding.vehicleButton2.setVisibility(View.GONE);
				binding.vehicleButton3.setVisibility(View.VISIBLE);

			}
			break;
		case 5:
			index_name = getResources().getString(R.string.vehicle_top_window);
			binding.vehicleFindCar
					.setImageResource(R.drawable.vehicle_control_find_car);
			binding.vehicleCarOpen
					.setImageResource(R.drawable.vehicle_control_open);
			binding.vehicleCarDoor
					.setImageResource(R.drawable.vehicle_control_car_door);
			binding.vehicleCarLight
					.setImageResource(R.drawable.vehicle_control_car_light);
			binding.vehicleCarWindow
					.setImageResource(R.drawable.vehicle_control_car_window);
			binding.vehicleTopWindow
					.setImageResource(R.drawable.vehicle_control_top_window_checked);
			
			binding.gifImg.setImageResource(R.drawable.vehicle_car_two);

			vehicleControlBaseInfos = findVehicleBaseId(getResources()
					.getString(R.string.vehicle_top_window));

			if ((vehicleControlBaseInfos != null && group_isBuy)
					|| (vehicleControlBaseInfos != null && isInProbDay)) {
				binding.vehicleButton1.setVisibility(View.VISIBLE);
				binding.vehicleButton2.setVisibility(View.VISIBLE);
				binding.vehicleButton3.setVisibility(View.GONE);
				binding.vehicleButton1
						.setText(vehicleControlBaseInfos.get(0).name);
				binding.vehicleButton2
						.setText(vehicleControlBaseInfos.get(1).name);

			} else {
				binding.vehicleButton1.setVisibility(View.GONE);
				binding.vehicleButton2.setVisibility(View.GONE);
				binding.vehicleButton3.setVisibility(View.VISIBLE);
			}
			break;
		}
		binding.vehicleButton1.setOnClickListener(new OnClickListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View arg0) {
				// Button 1 always sends item 0 of the current group as button 1, with the category
				// index captured for this selection.
				controlExecutive(vehicleControlBaseInfos.get(0).id + "",
						vehicleControlBaseInfos.get(0).hex_id, 1,index);
			}
		});
		binding.vehicleButton2.setOnClickListener(new OnClickListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View arg0) {
				if (vehicleControlBaseInfos != null
						&& vehicleControlBaseInfos.size() > 0) {
					controlExecutive(vehicleControlBaseInfos.get(1).id + "",
							vehicleControlBaseInfos.get(1).hex_id, 2,index);
				}
			}
		});
		binding.vehicleButton3.setOnClickListener(new OnClickListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View arg0) {
				// Finds the group by the displayed category name and opens the purchase
				// confirmation for it; nothing happens when no group matches.
				VehicleControlGroupInfo vehicleInfo = getVehicleInfo(index_name);
				if (vehicleInfo != null) {
					controlAdapter.buy(vehicleInfo);
				}
			}
		});
	}

	/**
	 * Sets clickability of the six category icons and the two command buttons; button 3 is not
	 * touched. This class only ever passes true, after each verification-code reply.
	 */
	public void allCheckDenined(boolean is) {
		binding.vehicleFindCar.setClickable(is);
		binding.vehicleCarOpen.setClickable(is);
		binding.vehicleCarDoor.setClickable(is);
		binding.vehicleCarLight.setClickable(is);
		binding.vehicleCarWindow.setClickable(is);
		binding.vehicleTopWindow.setClickable(is);
		binding.vehicleButton1.setClickable(is);
		binding.vehicleButton2.setClickable(is);
	}

	/**
	 * Linear search by exact group_name; returns the first match, or null when none matches or the
	 * list is null.
	 */
	public VehicleControlGroupInfo getVehicleInfo(String index_name) {
		VehicleControlGroupInfo info_name = null;
		if (vehicleControlGroupInfos != null) {
			for (VehicleControlGroupInfo vehicleControlGroupInfo : vehicleControlGroupInfos) {

				if (index_name.equals(vehicleControlGroupInfo.group_name)) {
					info_name = vehicleControlGroupInfo;
					break;
				}
			}
		}
		return info_name;
	}

	/**
	 * Returns the items of the first group whose name equals group_Name and, as a side effect,
	 * stores that group's bought state in group_isBuy. When nothing matches it returns null and
	 * group_isBuy keeps its previous value.
	 */
	public ArrayList<VehicleControlBaseInfo> findVehicleBaseId(String group_Name) {
		for (VehicleControlGroupInfo vehicleControlGroupInfo : vehicleControlGroupInfos) {
			if (group_Name.equals(vehicleControlGroupInfo.group_name)) {
				group_isBuy = vehicleControlGroupInfo.is_buy == 1 ? true
						: false;
				return vehicleControlGroupInfo.items;
			}
		}
		return null;

	}

	/**
	 * Shows the icon for each known group name and hides the others, marking available categories
	 * in arr, where arr[k] is 1 for category k. If the selected category is hidden, the chain
	 * below moves it to the next index. For example, currentIndex 2 with only the door group steps
	 * to 3, 4 and 5, wraps to 0, and the loop stops at 1. It then applies the selection and, if no
	 * category exists, hides the middle panel.
	 */
	private void initButtonAndIcon() {
		boolean isShow = false;
		int arr[] = new int[6];
		for (VehicleControlGroupInfo vehicleControlGroupInfo : vehicleControlGroupInfos) {
			if (getResources().getString(R.string.vehicle_car_door).equals(
					vehicleControlGroupInfo.group_name)) {
				isShow = true;
				arr[1] = 1;
				binding.vehicleCarDoor.setVisibility(View.VISIBLE);
			}
			if (getResources().getString(R.string.vehicle_car_window).equals(
					vehicleControlGroupInfo.group_name)) {
				arr[2] = 1;
				isShow = true;
				binding.vehicleCarWindow.setVisibility(View.VISIBLE);
			}
			if (getResources().getString(R.string.vehicle_find_car).equals(
					vehicleControlGroupInfo.group_name)) {
				arr[0] = 1;
				isShow = true;
				binding.vehicleFindCar.setVisibility(View.VISIBLE);
			}
			if (getResources().getString(R.string.vehicle_light).equals(
					vehicleControlGroupInfo.group_name)) {
				arr[3] = 1;
				isShow = true;
				binding.vehicleCarLight.setVisibility(View.VISIBLE);
			}
			if (getResources().getString(R.string.vehicle_open).equals(
					vehicleControlGroupInfo.group_name)) {
				arr[4] = 1;
				isShow = true;
				binding.vehicleCarOpen.setVisibility(View.VISIBLE);
			}
			if (getResources().getString(R.string.vehicle_top_window).equals(
					vehicleControlGroupInfo.group_name)) {
				arr[5] = 1;
				isShow = true;
				binding.vehicleTopWindow.setVisibility(View.VISIBLE);
			}
		}
		if (arr[0] != 1) {
			binding.vehicleFindCar.setVisibility(View.GONE);
			if (currentIndex == 0) {
				currentIndex = 1;
			}
		}
		if (arr[1] != 1) {
			binding.vehicleCarDoor.setVisibility(View.GONE);
			if (currentIndex == 1) {
				currentIndex = 2;
			}
		}
		if (arr[2] != 1) {
			binding.vehicleCarWindow.setVisibility(View.GONE);
			if (currentIndex == 2) {
				currentIndex = 3;
			}
		}
		if (arr[3] != 1) {
			binding.vehicleCarLight.setVisibility(View.GONE);
			if (currentIndex == 3) {
				currentIndex = 4;
			}
		}
		if (arr[4] != 1) {
			binding.vehicleCarOpen.setVisibility(View.GONE);
			if (currentIndex == 4) {
				currentIndex = 5;
			}

		}
		// The wrap restarts from 0 but never goes past 5, so when no category exists at all the
		// index ends on 5.
		if (arr[5] != 1) {
			binding.vehicleTopWindow.setVisibility(View.GONE);
			if (currentIndex == 5) {
				currentIndex = 0;
				while (currentIndex < 5 && arr[currentIndex] != 1) {
					currentIndex++;
				}
			}

		}

		indexCheckChanged(currentIndex);

		// With no known category, the middle panel is hidden and the empty image grows to the full
		// screen height.
		if (!isShow) {
			binding.middle.setVisibility(View.GONE);
			ImageView img = (ImageView) findViewById(R.id.empty_view);
			int screenHeight =WindowUtils.getScreenWidthAndHeight()[1];
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
			layoutParams.height =screenHeight;
			img.setLayoutParams(layoutParams);
			binding.listView.setEmptyView(findViewById(R.id.empty_view));
		}
	}
	
	/**
	 * 显示不支持界面
	 */
	void showNoSupportView(){
		// Builds the unsupported-car page: a message whose website part is coloured and opens the
		// in-app web view, passed to loadFail, then five brand labels laid out in a RelativeLayout
		// grid of three per row.
		VehicleSupportTishiLayoutBinding binding = DataBindingUtil.inflate(inflater,
				R.layout.vehicle_support_tishi_layout, null,false);

		final String webSite = getString(R.string.official_website);
		final String allStr = String.format(
                getString(R.string.vehicle_remote_control_support_link), webSite);
		SpannableText links = new SpannableText(allStr);
		links.getColorSpannable(ContextCompat.getColor(this, R.color.six_link),webSite).getClickSpannable(new ClickAble(new OnClickListener() {
			@Override
			public void onClick(View view) {
				GoloIntentManager.startWebView(VehicleControlActivity.this, getString(R.string.company_name),webSite);
			}

		},false),webSite);
		binding.supportLink.setMovementMethod(LinkMovementMethod.getInstance());
		binding.supportLink.setText(links.builder());
		loadFail(binding.getRoot());
		String[] support_car_types = new String[]{"福特", "日产", "通用", "本田", "丰田"};
		int row_count = 3;
		// Cell width is (screen width - 16 dp * 5) / 3, the 5 being the gaps around and between
		// three cells; for example, 1080 px with dp_16 = 48 px gives (1080 - 240) / 3 = 280 px.
		int dp_16 =(int) resources.getDimension(R.dimen.dp_16);
		int w =(WindowUtils.getScreenWidthAndHeight()[0]-dp_16*(row_count+2))/row_count;
		int col = ContextCompat.getColor(this,R.color.six_content);
		int dp_10 = (int) resources.getDimension(com.chad.library.R.dimen.dp_10);
		for (int i=0;i<support_car_types.length;i++){
            TextView tv = new TextView(this);
            tv.setPadding(0,dp_10,0,dp_10);
			tv.setTextColor(col);
			tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp_16);
			tv.setBackgroundResource(R.drawable.six_check_text_def);
			tv.setText(support_car_types[i]);
			// Ids start at 1, so label i can point at id i, which is label i-1.
			tv.setId(i+1);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Labels 1 and 2 sit to the right of the label before them in the first row.
			if(i<row_count&&i-1>=0){
				param.addRule(RelativeLayout.RIGHT_OF, i);
				param.leftMargin = dp_16;
			}
			// From the fourth label on, each sits below id i-2, which is label i-3, the one
			// directly above in a three-column grid; labels not in the first column also sit right
			// of the previous label. For example, label 4 goes below label 1 and right of label 3.
			if(i-row_count>=0){
				param.addRule(RelativeLayout.BELOW, i-2);
				param.topMargin = dp_10;
				if(i%row_count>0){
					param.addRule(RelativeLayout.RIGHT_OF, i);
					param.leftMargin = dp_16;
				}
			}
			binding.supportLayout.addView(tv,param);
		}
	}
	
	
	

	/**
	 * Sets the ListView height to the sum of the rows' measured heights plus a divider between
	 * each pair of rows, so all rows fit without the list scrolling; for example, 3 rows of 200 px
	 * with 1 px dividers give 602 px. Rows for which getView returns null add nothing.
	 */
	public void setListViewHeight() {
        /* 获取ListView对应的Adapter */
		ListAdapter listAdapter = binding.listView.getAdapter();
		if (listAdapter != null){
			int totalHeight = 0;
			/* listAdapter.getCount()返回数据项的数目 */
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, binding.listView);
				if(listItem!=null){
					/* 计算子项View 的宽高 */
					listItem.measure(0, 0);
					/* 统计所有子项的总高度 */
					totalHeight += listItem.getMeasuredHeight();
				}
			}
			
			ViewGroup.LayoutParams params = binding.listView.getLayoutParams();
			params.height = totalHeight
					+ (binding.listView.getDividerHeight() * (listAdapter.getCount() - 1));
			/* 设置 ListView布局参数 */
			binding.listView.setLayoutParams(params);
		}
	}

	/**
	 * Copies the trial flag and trial days into a new info and rebuilds the group list. The group
	 * holding an item with id 13 goes first, then every group that holds none of ids 5, 6, 13 or
	 * 14, in server order; groups holding 5, 6 or 14 are left out. For example, [A(5), B(13),
	 * C(1,2), D(14)] becomes [B, C].
	 */
	private VehicleControlInfo sortData(final VehicleControlInfo vehicleControlInfo) {
		VehicleControlInfo info=new VehicleControlInfo();
		info.setIs_probational(vehicleControlInfo.is_probational);
		info.setProbation_day(vehicleControlInfo.probation_day);
		List<VehicleControlGroupInfo> infos = new ArrayList<VehicleControlGroupInfo>();
		// Each index holds the position of the group that contains that item id, or -1 when none
		// does; if several groups contain it, the last one wins.
		int index = -1;
		int index_1 = -1;
		int index_2=-1;
		int index_3=-1;
		List<VehicleControlGroupInfo> groupInfos = vehicleControlInfo.control_items;
		if(groupInfos!=null){
			int size = groupInfos.size();
			if (size > 0){
				for (int i = 0; i < size; i++) {
					VehicleControlGroupInfo groupInfo = groupInfos.get(i);
					ArrayList<VehicleControlBaseInfo> baseInfos = groupInfo.items;
					if(baseInfos!=null){
						int childSize = baseInfos.size();
						if (childSize>0){
							for (int j = 0; j < childSize; j++) {
								if (baseInfos.get(j).id == 5) {
									index = i;
								}else if (baseInfos.get(j).id == 6) {
									index_1 = i;
								}else if (baseInfos.get(j).id == 13) {
									index_2 = i;
								}else if (baseInfos.get(j).id == 14) {
									index_3 = i;
								}
							}
						}
					}
				}
				for (int i = 0; i < size; i++) {
					VehicleControlGroupInfo groupInfo = groupInfos.get(i);
					ArrayList<VehicleControlBaseInfo> baseInfos = groupInfo.items;
					if(baseInfos!=null){
						int childSize = baseInfos.size();
						if (childSize>0){
							for (int j = 0; j < childSize; j++) {
								if (baseInfos.get(j).id == 5) {
									index = i;
								}else if (baseInfos.get(j).id == 6) {
									index_1 = i;
								}else if (baseInfos.get(j).id == 13) {
									index_2 = i;
								}else if (baseInfos.get(j).id == 14) {
									index_3 = i;
								}
							}
						}
					}
				}
				if (index_2 > -1) {
					infos.add(groupInfos.get(index_2));
				}
				for (int k = 0; k < size; k++) {
					if (k != index && k != index_1 && k != index_2&&k!=index_3) {
						infos.add(groupInfos.get(k));
					}
				}
			}
		}
		info.setVehicleControlGroupInfos(infos);
		return info;
	}


	/**
	 * Feeds vehicleControlGroupInfosByItem to the list; each row shows a group name, buy links
	 * when the group is not bought, and a checkbox that toggles the group's first command.
	 */
	class VehicleControlAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return vehicleControlGroupInfosByItem != null ? vehicleControlGroupInfosByItem
					.size() : 0;
		}

		@Override
		public VehicleControlGroupInfo getItem(int position) {
			return vehicleControlGroupInfosByItem != null ? vehicleControlGroupInfosByItem
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row on first use and caches its child views in a ViewHolder; recycled rows
		 * reuse them. Only the single-item layout (icon, hint, mark, checkbox) is shown, while the
		 * find-car and two-item layouts are always hidden.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.vehicle_control_items, null);
				holder = new ViewHolder();
				holder.layout_vehicle_control_group = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_group);
				holder.txt_group_name = (TextView) convertView
						.findViewById(R.id.txt_group_name);
				holder.txt_buy = (TextView) convertView
						.findViewById(R.id.txt_buy);
				holder.txt_buy2 = (TextView) convertView
						.findViewById(R.id.txt_buy2);
				holder.layout_vehicle_control_find_car = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_find_car);
				holder.img_vehicle_control_find_car = (ImageView) convertView
						.findViewById(R.id.img_vehicle_control_find_car);
				holder.img_vehicle_control_find_car_sector = (ImageView) convertView
						.findViewById(R.id.img_vehicle_control_find_car_sector);
				holder.btn_vehicle_control_find_car = (Button) convertView
						.findViewById(R.id.btn_vehicle_control_find_car);
				holder.linear_vehicle_control_item = (LinearLayout) convertView
						.findViewById(R.id.linear_vehicle_control_item);
				holder.layout_vehicle_control_item_first = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_item_first);
				holder.gif_img_first = (GifImageView) convertView
						.findViewById(R.id.gif_img_first);
				holder.txt_name_first = (TextView) convertView
						.findViewById(R.id.txt_name_first);
				holder.layout_vehicle_control_item_second = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_item_second);
				holder.gif_img_second = (GifImageView) convertView
						.findViewById(R.id.gif_img_second);
				holder.txt_name_second = (TextView) convertView
						.findViewById(R.id.txt_name_second);
				holder.layout_vehicle_control_item = (RelativeLayout) convertView
						.findViewById(R.id.layout_vehicle_control_item);
				holder.gif_img_third = (GifImageView) convertView
						.findViewById(R.id.gif_img_third);
				holder.txt_hint = (TextView) convertView
						.findViewById(R.id.txt_hint);
				holder.txt_mark = (TextView) convertView
						.findViewById(R.id.txt_mark);
				holder.checkbox_executive = (CheckBox) convertView
						.findViewById(R.id.checkbox_executive);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
				holder.txt_div1 = (TextView) convertView
						.findViewById(R.id.txt_div1);
				holder.txt_div2 = (TextView) convertView
						.findViewById(R.id.txt_div2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final VehicleControlGroupInfo vehicleControlGroupInfo = vehicleControlGroupInfosByItem
					.get(position);
			final List<VehicleControlBaseInfo> vehicleControlBaseInfos = vehicleControlGroupInfo.items;
			// 显示车控分组名称
			if (!StringUtils.isEmpty(vehicleControlGroupInfo.group_name)) {
				holder.txt_group_name
						.setText(vehicleControlGroupInfo.group_name);
			} else {
				holder.txt_group_name.setText("");
			}
			// 未购买的分组显示购买按钮
			if (vehicleControlGroupInfo.is_buy == 1) {
				holder.txt_buy.setVisibility(View.GONE);
			} else {
				holder.txt_buy.setVisibility(View.VISIBLE);
			}

			holder.txt_buy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					buy(vehicleControlGroupInfo);
				}
			});

			// Groups with flag 0 do not reach this adapter, because showSupportView drops them
			// when it fills the list.
			if (vehicleControlGroupInfo.flag == 0) {
				return null;
			} else {

				holder.txt_div1.setVisibility(View.GONE);
				holder.txt_div2.setVisibility(View.VISIBLE);

				holder.layout_vehicle_control_find_car.setVisibility(View.GONE);
				holder.linear_vehicle_control_item.setVisibility(View.GONE);
				holder.layout_vehicle_control_item.setVisibility(View.VISIBLE);
				holder.layout_vehicle_control_group
						.setBackgroundColor(getResources().getColor(
								R.color.six_white));
				holder.txt_group_name.setTextColor(getResources().getColor(
						R.color.six_link));

				holder.txt_hint.setText(vehicleControlGroupInfo.group_name); // 提示文字
				holder.txt_mark.setText(vehicleControlGroupInfo.mark); // 提示文字

				// The checkbox is usable during a trial or when the group is bought; otherwise the
				// second buy link shows in its place.
				if ((vehicleControlInfo.is_probational == 1)
						|| (vehicleControlGroupInfo.is_buy == 1)) {
					holder.checkbox_executive.setVisibility(View.VISIBLE);
					holder.txt_buy2.setVisibility(View.GONE);
				} else {
					if (vehicleControlGroupInfo.is_buy == 1) {
						holder.txt_buy2.setVisibility(View.GONE);
					} else {
						holder.txt_buy2.setVisibility(View.VISIBLE);
					}
					holder.txt_buy2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							buy(vehicleControlGroupInfo);
						}
					});
					holder.checkbox_executive.setVisibility(View.GONE);
				}
				// The icon follows the first item's id. Ids 8, 10 and 12 show the box unchecked
				// and the other ids show it checked, so each toggle pair 7/8, 9/10 and 11/12 maps
				// to one checkbox state.
				if (vehicleControlBaseInfos != null
						&& vehicleControlBaseInfos.get(0) != null) {
					holder.gif_img_third
							.setImageResource(getIconDrawableId(vehicleControlBaseInfos
									.get(0).id));
					if((vehicleControlBaseInfos.get(0).id==8)
							||(vehicleControlBaseInfos.get(0).id==10)
							||(vehicleControlBaseInfos.get(0).id==12)){
						holder.checkbox_executive.setChecked(false);
					}else{
						holder.checkbox_executive.setChecked(true);
					}
				}
				// Final copy so the click listener can reach this row's views.
				final ViewHolder holder1=holder;
				holder.checkbox_executive
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The click has already toggled the box. The first item's id is
								// flipped within its pair and the new id is sent. When
								// controlExecutive refuses, it toggles the box back, so a changed
								// state afterwards means refusal and the old id is restored. For
								// example, id 7 with the box just unchecked becomes 8 and is sent;
								// if it is refused the box is re-checked and the id returns to 7.
								if ((vehicleControlInfo.is_probational == 1)
										|| (vehicleControlGroupInfo.is_buy == 1)) {
									int oldId = vehicleControlBaseInfos.get(0).id;
									boolean wasChecked = holder1.checkbox_executive.isChecked();
									switch (vehicleControlBaseInfos.get(0).id) {
									case 7:
										vehicleControlBaseInfos.get(0).setId(8);
										break;
									case 9:
										vehicleControlBaseInfos.get(0).setId(10);
										break;
									case 11:
										vehicleControlBaseInfos.get(0).setId(12);
										break;
									case 8:
										vehicleControlBaseInfos.get(0).setId(7);
										break;
									case 10:
										vehicleControlBaseInfos.get(0).setId(9);
										break;
									case 12:
										vehicleControlBaseInfos.get(0).setId(11);
										break;
									}
									controlExecutive(vehicleControlBaseInfos
											.get(0).id
											+ "", vehicleControlBaseInfos
											.get(0).hex_id, holder1.checkbox_executive,null,holder1.progressBar);
									if (holder1.checkbox_executive.isChecked() != wasChecked) {
										vehicleControlBaseInfos.get(0).setId(oldId);
									}
								}
							}
						});
				return vehicleControlGroupInfo.flag == 0 ? null : convertView;
			}
		}

		/**
		 * Holds a row's child views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			RelativeLayout layout_vehicle_control_group;
			TextView txt_group_name;
			TextView txt_buy;
			TextView txt_buy2;

			RelativeLayout layout_vehicle_control_find_car;
			ImageView img_vehicle_control_find_car;
			ImageView img_vehicle_control_find_car_sector;
			Button btn_vehicle_control_find_car;

			LinearLayout linear_vehicle_control_item;
			RelativeLayout layout_vehicle_control_item_first;
			GifImageView gif_img_first;
			TextView txt_name_first;
			RelativeLayout layout_vehicle_control_item_second;
			GifImageView gif_img_second;
			TextView txt_name_second;
			RelativeLayout layout_vehicle_control_item;
			GifImageView gif_img_third;
			TextView txt_hint;
			TextView txt_mark;
			CheckBox checkbox_executive;
			ProgressBar progressBar;
			
			TextView txt_div1;
			TextView txt_div2;
		}

		/**
		 * Shows a confirmation with the group price formatted into the hint; only the positive
		 * button places the order, through buyFun.
		 */
		private void buy(final VehicleControlGroupInfo vehicleControlGroupInfo) {
			String hint = String.format(
					getString(R.string.vehicle_control_buy_hint),
					String.valueOf(vehicleControlGroupInfo.price));
			MaterialDialog build = new MaterialDialog.Builder(context)
					.content(hint).canceledOnTouchOutside(false)
					.negativeText(R.string.Cancel).positiveText(R.string.Ok)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {
							buyFun(vehicleControlGroupInfo);
						}
					}).build();
			build.show();
		}

	}

	/**
	 * Puts groups whose first item id is 12 before all others and treats every other pair as
	 * equal. Collections.sort is stable, so the rest keep their server order. Each compared group
	 * needs at least one item.
	 */
	public class NameComparator implements Comparator<VehicleControlGroupInfo> {

		@Override
		public int compare(VehicleControlGroupInfo a, VehicleControlGroupInfo b) {
			int Id0 = a.items.get(0).id;
			int Id1 = b.items.get(0).id;
			
			if ((Id0 == 12) && (Id1 != 12)) {
				return -1;
			} else if ((Id1 == 12) && (Id0 != 12)) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Only the start-trial link is handled here; showSupportView attaches it, and the reply is
	 * event 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_probation:
			if (Utils.isNetworkAccessiable(this)) {
				controlLogic.vehicleControlStartTrial(serial_no, mine_car_id);
			} else {
				showToast(R.string.no_network_info);
			}
			break;
		}
	}

	/**
	 * Maps a command id to its list icon. Each pair 7/8, 9/10 and 11/12 shares an icon, so
	 * toggling a row keeps its picture; any other unlisted id, such as 5, 6 or 14, gets
	 * default_show_img.
	 */
	private int getIconDrawableId(int id) {
		int drawableId=0;
		switch (id) {
		case 1:
			drawableId = R.drawable.vehicle_control_icon_door_close_gray;
			break;
		case 2:
			drawableId = R.drawable.vehicle_control_icon_door_open_gray;
			break;
		case 3:
			drawableId = R.drawable.vehicle_control_icon_window_up_gray;
			break;
		case 4:
			drawableId = R.drawable.vehicle_control_icon_window_down_gray;
			break;
		case 7:
		case 8:
			drawableId = R.drawable.new_vehicle_window_auto_up;
			break;
		case 9:
		case 10:
			drawableId = R.drawable.vehicle_control_icon_window_down_auto;
			break;
		case 11:
		case 12:
			drawableId = R.drawable.vehicle_control_icon_auto_lock;
			break;
		case 13:
			drawableId = R.drawable.vehicle_control_icon_find_car_gray;
			break;
		case 15:
			drawableId = R.drawable.vehicle_control_icon_skylight_open_gray;
			break;
		case 16:
			drawableId = R.drawable.vehicle_control_icon_skylight_down_gray;
			break;
		case 17:
			drawableId = R.drawable.vehicle_control_icon_light_open_gray;
			break;
		case 18:
			drawableId = R.drawable.vehicle_control_icon_light_close_gray;
			break;
		default:
			drawableId = R.drawable.default_show_img;
			break;
		}
		return drawableId;
	}

	/**
	 * Picks the top animation for a category 0 to 5 and a button: button 1 takes the first of the
	 * pair, any other button the second, and category 0 always takes the find-car one. The new
	 * drawable replaces the old one and loops 5 times. An unknown category leaves the previous
	 * drawable in place, and a load error leaves gifDrawable null.
	 */
	private void newInitGifDrawable(int id,int opreat) {
		int gifId = -1;
		switch (id) {
		case 0:
			gifId = R.raw.new_vehicle_find_car;
			break;
		case 1:
			if(opreat==1){
				gifId = R.raw.new_vehicle_open_lock;
			}else{
				gifId = R.raw.new_vehicle_close_lock;
			}
			break;
		case 2:
			if(opreat==1){
				gifId = R.raw.new_vehicle_close_window;
			}else{
				gifId = R.raw.new_vehicle_open_window;
			}
			break;
		case 3:
			if(opreat==1){
				gifId = R.raw.new_vehicle_open_light;
			}else{
				gifId = R.raw.new_vehicle_close_light;
			}
			break;
		case 4:
			if(opreat==1){
				gifId = R.raw.new_vehicle_car_start;
			}else{
				gifId = R.raw.new_vehicle_car_stop;
			}
			break;
		case 5:
			if(opreat==1){
				gifId = R.raw.new_vehicle_open_top_window;
			}else{
				gifId = R.raw.new_vehicle_close_top_window;
			}
			break;
			
		}

		if (gifId != -1) {
			try {
				// Recycling releases the old animation's native frame buffer before a new one is
				// decoded.
				if (gifDrawable != null) {
					gifDrawable.recycle();
					gifDrawable = null;
				}
				gifDrawable = new GifDrawable(getResources(), gifId);
				gifDrawable.setLoopCount(5);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Same scheme as newInitGifDrawable, but keyed by command id and looping 10 times; only ids 1
	 * to 4 and 15 to 18 have an animation, and any other id leaves gifDrawable unchanged.
	 */
	private void initGifDrawable(int id) {
		int gifId = -1;
		switch (id) {
		case 1:
			gifId = R.raw.vehicle_control_gif_door_close;
			break;
		case 2:
			gifId = R.raw.vehicle_control_gif_door_open;
			break;
		case 3:
			gifId = R.raw.vehicle_control_gif_window_up;
			break;
		case 4:
			gifId = R.raw.vehicle_control_gif_window_down;
			break;
		case 15:
			gifId = R.raw.vehicle_control_gif_skylight_open;
			break;
		case 16:
			gifId = R.raw.vehicle_control_gif_skylight_down;
			break;
		case 17:
			gifId = R.raw.vehicle_control_gif_light_open;
			break;
		case 18:
			gifId = R.raw.vehicle_control_gif_light_close;
			break;
		}

		if (gifId != -1) {
			try {
				if (gifDrawable != null) {
					gifDrawable.recycle();
					gifDrawable = null;
				}
				gifDrawable = new GifDrawable(getResources(), gifId);
				gifDrawable.setLoopCount(10);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 远程控制业务
	 * 
	 * @param id
	 * @param hex_id
	 */

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void controlExecutive(String id, String hex_id,final int p,int index) {
		// Button path. It records the command and its category and button for the reply handlers,
		// then refuses the command while one is running or when the last accepted one was under 10
		// seconds ago: accepted at t=100 s, a click at 109 s is refused and one at 110 s goes
		// through. On acceptance it marks the pressed button as executing and asks for a
		// verification code; the command itself is sent from event 2. setBackground needs API 16,
		// which the TargetApi annotation declares.
		if (Utils.isNetworkAccessiable(this)) {
			this.id = id;
			this.hex_id = hex_id;
			this.itemId=index;
			this.buttonId=p;
			// 检测是否在10s内,或者是否执行中
			long currentTime = System.currentTimeMillis() / 1000;
			if (currentTime - click_time < 10 || isExecutiving) {
				showToast(R.string.click_too_fast);
			} else {
				click_time = currentTime;

				// 执行中
				isExecutiving = true;
				switch (p) {
				case 1:
					binding.vehicleButton1
							.setBackground(getResources()
									.getDrawable(
											R.drawable.shape_circle_button_checked));
					binding.vehicleButton1.setText(getResources().getString(
							R.string.vehicle_executing));
					break;
				case 2:
					binding.vehicleButton2
							.setBackground(getResources()
									.getDrawable(
											R.drawable.shape_circle_button_checked));
					binding.vehicleButton2.setText(getResources().getString(
							R.string.vehicle_executing));
					break;
				case 3:
					binding.vehicleButton3
							.setBackground(getResources()
									.getDrawable(
											R.drawable.shape_circle_button_checked));
					binding.vehicleButton3.setText(getResources().getString(
							R.string.vehicle_executing));
					break;
				}
				controlLogic.vehicleControlGetVerificationCode(serial_no);
			}
		} else {
			showToast(R.string.no_network_info);
		}
	}

	/**
	 * 远程控制业务
	 * 
	 * @param id
	 * @param hex_id
	 */
	private void controlExecutive(String id, String hex_id,final View seclected,final GifImageView gifImageView,Object o) {
		// List-row path. On refusal it toggles seclected back, so seclected must be a CheckBox in
		// that case. On acceptance it starts the command's own animation when an image view is
		// given, then either relabels seclected when o is a String, or hides it and shows o as a
		// ProgressBar. It keeps these views in mGifImageViewl, mObject and mView1 so the reply can
		// restore them.
		if (Utils.isNetworkAccessiable(this)) {
			this.hex_id = hex_id;
			// 检测是否在10s内,或者是否执行中
			long currentTime = System.currentTimeMillis() / 1000;
			if (currentTime - click_time < 10 || isExecutiving) {
				showToast(R.string.click_too_fast);
				CheckBox checkBox=(CheckBox)seclected;
				checkBox.setChecked(checkBox.isChecked() ? false : true);
			} else {
				click_time = currentTime;

				// 执行中
				isExecutiving = true;
				this.id = id;
				if(gifImageView!=null){
					// id must be numeric here, and the execute reply parses it again to pick the
					// static icon.
					initGifDrawable(Integer.parseInt(id));
					if (gifDrawable != null) {
						gifImageView.setImageDrawable(gifDrawable);
					}
				}
				if(o instanceof String){
					((TextView)seclected).setText(R.string.vehicle_control_ex);
				}else{
					seclected.setVisibility(View.GONE);
					((ProgressBar)o).setVisibility(View.VISIBLE);
				}
				mGifImageViewl=gifImageView;
				mObject=o;
				mView1=seclected;
				controlLogic.vehicleControlGetVerificationCode(serial_no);
			}
		} else {
			showToast(R.string.no_network_info);
		}
	}

	/** 获取订单正文 */
	private String getOrderContent(String hex_id, String timeStamp,
			String mobile_code) {
		// 加密版本
		String encrypt_ver = "0001";
		// Builds the payload as hex: 2 random digits, the hex timestamp, 4 random, the hex-encoded
		// device code, 6 random, the 4-digit hex id and 8 random. The payload is decoded to bytes
		// and encrypted by CarControlAuth into a 300-byte buffer, then prefixed with a 4-digit hex
		// length and the version "0001".
		String encrypt = "";

		// Left-pads hex_id to 4 characters, so "1A" becomes "001A"; longer values stay as they
		// are.
		while (hex_id.length() < 4) {
			hex_id = "0" + hex_id;
		}
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "getOrderContent hex_id："
				+ hex_id, "ing");
		
		// Each character becomes its code point in hex, so "35" becomes "3335".
		mobile_code = stringToAsciiHex(mobile_code);// 手机串号
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "getOrderContent mobileCode："
				+ mobile_code, "ing");


		// The decimal timestamp from the verification reply is written in lowercase hex, so "4096"
		// becomes "1000".
		String hexTime = Long.toHexString(Long.parseLong(timeStamp));
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "getOrderContent hexTime："
				+ hexTime, "ing");


		// 随机数分为 4 段，位数分别是：2，4，6，8
		String r1 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 2);

		// This and the neighbouring random segments are the first 2, 4, 6 and 8 digits of a fresh
		// dash-free UUID, so they are lowercase hex.
		String r2 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 4);

		String r3 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 6);

		String r4 = UUID.randomUUID().toString().replaceAll("-", "")
				.substring(0, 8);

		// The length in hex digits is 2 + t + 4 + 2m + 6 + 4 + 8 for t timestamp digits and m
		// device-code characters when hex_id is at most 4 long; it must be even for
		// hexStringToBytes to keep every digit. For example, t = 8 and m = 15 give 62 digits,
		// which is 31 bytes.
		String content = r1 + hexTime + r2 + mobile_code + r3 + hex_id + r4;
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "getOrderContent 加密前："
				+ content, "ing");


		byte[] plainTexts = hexStringToBytes(content);
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "getOrderContent plainTexts："
				+ plainTexts);
		
		// cipherLen, the return value, is used as the number of bytes written into this buffer.
		byte[] cipherTexts = new byte[300]; // 缓存
		// 加密
		int cipherLen = CarControlAuth.encrypt(plainTexts, plainTexts.length,
				cipherTexts);

		// The length field counts cipher bytes plus the 4 characters of the version string; 32
		// cipher bytes give 36, which is "24" in hex and is padded to "0024".
		String lenStr = Integer.toHexString(cipherLen + encrypt_ver.length());
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "getOrderContent lenStr："
				+ lenStr);

		// 长度不足4位，不足位数补0，补到4位
		while (lenStr.length() < 4) {
			lenStr = "0" + lenStr;
		}
		/** 加密正文转hex格式字符串 **/
		for (int i = 0; i < cipherLen; i++) {
			encrypt += byteToHexString(cipherTexts[i]);
		}

		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "getOrderContent 加密后："
				+ encrypt, "ing");
		
		/** 整合正文（hex格式） **/
		encrypt = lenStr + encrypt_ver + encrypt;
		ErrorLogUtils.log("远程控制", getClass().getSimpleName(), "车辆控制加密后完整----encrypt----"
				+ encrypt);
		return encrypt;

	}


	/**
	 * 字符串转换为ascii
	 * 
	 * @param value
	 * @return
	 */
	private String stringToAsciiHex(String value) {
		// No padding is applied: characters below 0x10 give one digit and characters above 0xFF
		// give more than two, so only printable ASCII gives exactly two digits per character.
		StringBuffer sbu = new StringBuffer();
		char[] chars = value.toCharArray(); // 把字符串转换为字符数组
		for (int i = 0; i < chars.length; i++) {
			sbu.append(Integer.toHexString(chars[i])); // 换成16进制
		}
		return sbu.toString();
	}

	/**
	 * byte 转换为hexstring字符串 src转换的byte
	 */
	private String byteToHexString(byte src) {
		// Masking with 0xFF makes negative bytes print as 80 to ff rather than sign-extended, and
		// a single digit is padded, so (byte) -1 becomes "ff" and 5 becomes "05".
		StringBuilder stringBuilder = new StringBuilder("");
		int v = src & 0xFF;
		String hv = Integer.toHexString(v);
		if (hv.length() < 2) {
			stringBuilder.append(0);
		}
		stringBuilder.append(hv);
		return stringBuilder.toString();
	}

	/*** hexstring字符串转换为 byte数组 */
	private byte[] hexStringToBytes(String hexString) {
		// Empty input gives an empty array; with an odd length the last digit is ignored because
		// length is rounded down.
		if (StringUtils.isEmpty(hexString)) {
			return new byte[0];
		}
		hexString = hexString.toUpperCase();

		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// High nibble from the first character and low nibble from the second, so "3A" becomes
			// 0x3A, which is 58.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	private byte charToByte(char c) {
		// Looks up the position in the uppercase hex alphabet, which is why hexStringToBytes
		// upper-cases first; any other character gives -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	@Override
	protected void onDestroy() {
		// Frees the animation and unregisters the receiver and both logic listeners; the null
		// checks cover the early finish in onCreate, which happens before the logic objects exist.
		super.onDestroy();

		if (gifDrawable != null) {
			gifDrawable.recycle();
			gifDrawable = null;
		}
		// 注销广播
		BroadCastRegistUtils.unRegister(this);
		if (orderLogic != null)
			orderLogic.removeListener(this);
		if (controlLogic != null)
			controlLogic.removeListener(this);
	}

	@Override
	public void onMessageReceive(Object sender, int i, Object... args) {
		super.onMessageReceive(sender, i, args);
		// Each event is expected to carry its result code as a decimal String in args[0]; args[1],
		// where used, is the payload.
		int code = Integer.parseInt((String) args[0]);

		if (sender != null && sender instanceof ControlLogic) {
			switch (i) {
			case 1: // 填充数据
				// Load reply. A non-empty group list is sorted. On the first load the check chain
				// starts with controlLogic.verify (reply: event 6), and later reloads go straight
				// to showSupportView. An empty list or code 1000401 shows the unsupported page;
				// other failures show a retry that calls loadSupport.
				if (code == 0) {
					VehicleControlInfo result = (VehicleControlInfo) args[1];
					if (result != null && result.control_items != null
							&& result.control_items.size() > 0) {
						// Same null test as in loadSupport, made before vehicleControlInfo is
						// replaced, so the right loading UI is dismissed.
						if (vehicleControlInfo == null) {
							dismissLoadView();
						}else{
							dismissProgressDialog();
						}
						binding.middle.setVisibility(View.VISIBLE);
						vehicleControlInfo = sortData(result);
						if(isRefresh){
							showSupportView();
						}else{
							showProgressDialog(getString(R.string.vehicle_control_yanzheng));
							// 检测车辆控制相关信息
							controlLogic.verify();
						}
					} else {
						showNoSupportView();
					}
				} else if (code == 1000401) {//不支持
					showNoSupportView();
				} else if (code == 1000402) {
					loadFail(getString(R.string.load_data_null), new OnClickListener() {
						@Override
						public void onClick(View v) {
							loadSupport();
						}
					});
				}else if (code == -9999) {
					loadFail(getString(R.string.no_network_info), new OnClickListener() {
						@Override
						public void onClick(View v) {
							loadSupport();
						}
					});
				} else {//其它
					loadFail(getString(R.string.load_data_null), new OnClickListener() {
						@Override
						public void onClick(View v) {
							loadSupport();
						}
					});
				}
				break;
			case 2: // 获取验证码
				// Verification-code reply. The "code&timestamp" payload is split, the encrypted
				// order is built from the saved hex_id and this device's code, and the saved
				// command id is executed (reply: event 3). When the request fails and the screen
				// is not closing, the lock is cleared and any list row's checkbox and progress bar
				// are restored.
				if (code == 0 && args.length > 1) {
					String obj = (args[1] != null) ? args[1].toString()
							: "";
					if (!StringUtils.isEmpty(obj) && obj.contains("&")) {
						verificationCodes = obj.split("&");
						final String orderContent = getOrderContent(hex_id,
								verificationCodes[1], getMobileCode());
						controlLogic.vehicleControlExecute(serial_no,mine_car_id, id,
								orderContent,
								verificationCodes[0]);
					}
				} else if(!isFinishing()){// 获取验证码失败
					showToast(R.string.vehicle_control_ex_fial);
					ErrorLogUtils.log("远程控制", getClass()
							.getSimpleName(), "执行完成"
							+ args[1], "end");
					isExecutiving = false;
					if(!(mObject instanceof String)){
						if(mView1!=null){
							mView1.setVisibility(View.VISIBLE);
						}
						if(mObject!=null)
						((ProgressBar)mObject).setVisibility(View.GONE);
					}
				}
				// After every event-2 reply the buttons are re-enabled, their backgrounds reset,
				// and the pressed button's label restored: find car gets its fixed text, and other
				// categories get the item name at the button's position.
				allCheckDenined(true);
				binding.vehicleButton1
						.setBackground(getResources()
								.getDrawable(R.drawable.shape_circle_left_button));
				binding.vehicleButton2
						.setBackground(getResources()
								.getDrawable(R.drawable.shape_circle_button));
				switch (itemId) {
				case 0:
					if(buttonId==1){
						binding.vehicleButton1.setText(getResources()
								.getString(R.string.vehicle_find_car));
					}
					break;
				case 1:
					if(buttonId==1){
						binding.vehicleButton1
								.setText(vehicleControlBaseInfos.get(0).name);
					}else{
						binding.vehicleButton2
								.setText(vehicleControlBaseInfos.get(1).name);
					}
					
					break;
				case 2:
					if(buttonId==1){
						binding.vehicleButton1
								.setText(vehicleControlBaseInfos.get(0).name);
					}else{
						binding.vehicleButton2
								.setText(vehicleControlBaseInfos.get(1).name);
					}
					
					
					break;
				case 3:
					if(buttonId==1){
						binding.vehicleButton1
								.setText(vehicleControlBaseInfos.get(0).name);
					}else{
						binding.vehicleButton2
								.setText(vehicleControlBaseInfos.get(1).name);
					}
					break;
				case 4:
					if(buttonId==1){
						binding.vehicleButton1
								.setText(vehicleControlBaseInfos.get(0).name);
					}else{
						binding.vehicleButton2
								.setText(vehicleControlBaseInfos.get(1).name);
					}
					
					break;
				case 5:
					if(buttonId==1){
						binding.vehicleButton1
								.setText(vehicleControlBaseInfos.get(0).name);
					}else{
						binding.vehicleButton2
								.setText(vehicleControlBaseInfos.get(1).name);
					}
					
					break;
				}
				break;
			case 3: // 执行远程控制
				// Execute reply. On success the category animation plays on the top image, and
				// when it ends the static car image for that category returns; category 4 with
				// button 1 gets its own success text. In every case the lock clears and any
				// list-row views are restored.
				if(!isFinishing()){
					if (code == 0) {
						if (binding.gifImg != null) {
							newInitGifDrawable(itemId, buttonId);
							if (gifDrawable != null) {
								binding.gifImg
										.setImageDrawable(gifDrawable);
								gifDrawable
										.addAnimationListener(new AnimationListener() {
											@Override
											public void onAnimationCompleted() {
												// Categories 0, 1, 3 and 5 use vehicle_car_two and 2
												// and 4 use vehicle_car_one, the same split
												// indexCheckChanged applies.
												if ((itemId == 0) || (itemId == 1) || (itemId == 3) || (itemId == 5)) {
													binding.gifImg
															.setImageResource(R.drawable.vehicle_car_two);
												} else {
													binding.gifImg
															.setImageResource(R.drawable.vehicle_car_one);
												}
											}
										});
							}
						}
						if((itemId==4)&&(buttonId==1)){
							showToast(R.string.vehicle_control_start_success);
						}else{
							showToast(R.string.vehicle_control_ex_suc);
						}
					} else {
						showToast(R.string.vehicle_control_ex_fial);
					}
					ErrorLogUtils.log("远程控制", getClass()
							.getSimpleName(), "执行完成"
							+ args[1], "end");
					isExecutiving = false;
					
					// Resets the list icon to the static icon for the id that was sent.
					if(mGifImageViewl!=null){
						mGifImageViewl.setImageDrawable(getResources().getDrawable(getIconDrawableId(Integer.parseInt(id))));
					}
					if(mObject instanceof String){
						if(mView1!=null){
							((TextView)mView1).setText((String)mObject);
						}
					}else{
						if(mView1!=null){
							mView1.setVisibility(View.VISIBLE);
						}
						if(mObject!=null)
						((ProgressBar)mObject).setVisibility(View.GONE);
					}
				}
				

				break;
			case 4: // 开始试用
				// Trial started: marks the info as probational, shows the trial text with 7 days,
				// then reloads. isRefresh is already true by then, because the trial link is only
				// attached by showSupportView, so the reload goes straight to showSupportView.
				dismissProgressDialog();
				if (code == 0) {
					vehicleControlInfo.setIs_probational(1);
					binding.layoutProbation.setVisibility(View.GONE);
					binding.txtProbationDay.setVisibility(View.VISIBLE);

					String probationDay = String.format(
							getString(R.string.vehicle_control_hint_start_trial),
							String.valueOf(7));
					binding.txtProbationDay.setText(Utils.getColorSpannBuilder(
							getResources().getColor(R.color.orange_normal),
							probationDay, "10.00", "7", "7"));
					
					//开始试用后刷新界面
					loadSupport();
				}
				break;
			case 5:// 购买车控项
				// Order created: args[1] is the order id, kept in mOrder_id and sent to OrderLogic
				// to prepare payment (reply: OrderLogic event 1). Failure code 500215 gets its own
				// toast.
				if (code == 0) {
					// 下单操作
					mOrder_id = args[1].toString();
					orderLogic.doPreparePay(mOrder_id, 7);
					
				} else {
					dismissProgressDialog();
					String errcode = String.valueOf(code);
			           if(!CommonUtils.isEmpty(errcode) && errcode.equals("500215")) {
			               showToast("You have an orde");
			           }else {
			               showToast(R.string.vehicle_control_ex_fial);
				           ErrorLogUtils.log("远程控制", getClass().getSimpleName(),
					         "购买失败", "ing");
			            }
				}
				break;
			case 6:// 验证是否绑定手机号
				// Mobile-binding check, the first step of the chain. A bound phone goes on to
				// checkMobile (reply: event 8); an unbound one gets the bind dialog, whose result
				// returns through onActivityResult with request 1000. A failed check closes the
				// screen.
				dismissProgressDialog();
				if (code == 0) {
					ContactInformation info = (ContactInformation) args[1];
					if ("1".equals(info.getIs_bind_mobile())) {
						showProgressDialog("获取验证码...");
						// 发送校验验证码
						controlLogic.checkMobile(currCar.getSerial_no(),
								context);
					} else {
						showBindMobileDiag();
					}
				} else {
					finishActivity();
					showToast("验证手机号码失败");
				}
				break;
			case 7:// 验证验证码
				// Code check for a re-verified phone: success closes that dialog and moves on to
				// the control-password check (reply: event 10).
				dismissProgressDialog();
				if (code == 0) {
					if (mobileVerifyDialog != null) {
						mobileVerifyDialog.dismiss();
					}
					showToast(R.string.seller_shop_ok);
					isBindPsw();
				} else {
					showToast("验证失败");
				}
				break;
			case 8:// 判断是否绑定控制密码
				// A payload of "2" sends the user through the phone-verification dialog (then
				// event 7); any other payload goes straight to the control-password check.
				dismissProgressDialog();
				if (code == 0) {
					if(!StringUtils.isEmpty(args[1].toString())
							&& "2".equals(args[1].toString())){// 修改手机号码
						showChangeMobileVerifyDialog();
					}else{
						isBindPsw();
					}
				} else {
					showToast(R.string.vehicle_control_check_failed);
				}
				break;
			case 10:// 验证控制密码
				// A payload of "1" means a password exists and is asked for (reply: event 11).
				// Otherwise the user must set one in VehicleControlResetPswActivity (request 2000,
				// init true) or leave the screen.
				dismissProgressDialog();
				if (code == 0) {
					if(args[1].toString().equals("1")){
						showControlDialog();
					}else{
						new MaterialDialog.Builder(this)
                        .title("安全提示")
                        .content("为了您的车辆控制安全，请先设置控制密码")
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .negativeText(R.string.Cancel)
                        .positiveText(R.string.setting)
                        .onNegative(new MaterialDialog.SingleButtonCallback(){
                            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finishActivity();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            	dialog.dismiss();
                            	Bundle bundle = new Bundle();
								bundle.putBoolean("init", true);
								showActivityForResult(VehicleControlResetPswActivity.class,bundle,2000);
                            	
                            }
                        })
                        .show();
					}
				} else {
					showToast("控制密码验证失败");
					finishActivity();
				}
				break;
			case 11:
				// Password check reply: success closes the dialog and shows the controls; on
				// failure the dialog stays open for another try, because it does not auto-dismiss.
				dismissProgressDialog();
				if (code == 0) {
					controlDialog.dismiss();
					showSupportView();
				} else {
					showToast("控制密码验证失败");
				}
				break;
			case 16:// 获取验证码
				// Code-sent reply: disables resend and starts the 60-second countdown; code 110001
				// has its own message.
				dismissProgressDialog();
				if (code == 0) {
					btnReSend.setEnabled(false);
					txtSendMsg.setText(String.format("%s%s%s", context.getString(R.string.verifyText),
							context.getString(R.string.tel), mobile));
					startTimer();
				} else {
					if (code == 110001) {
						showToast(R.string.num_registed);
					} else {
						showToast(R.string.get_verifycode_error);
					}
				}
				break;
			}
		} else if (sender instanceof OrderLogic) {
			switch (i) {
			// A non-empty payload is passed with the saved order id to a WeChatPayUtils created on
			// first use; the payment outcome comes back through the broadcast receiver.
			case 1:// 准备支付
				if (code == 0) {
					if(!StringUtils.isEmpty(args[1].toString())){
						// 微信支付
						if (weChatPayUtils==null) {
							weChatPayUtils = new WeChatPayUtils(this);
						}
						weChatPayUtils.genAndSendPay(
								args[1].toString(), mOrder_id);
					}
					dismissProgressDialog();
				} else {
					dismissProgressDialog();
					showToast(R.string.vehicle_control_ex_fial);
				}
				break;
			}
		}
	}

	void isBindPsw(){
		// Asks whether a control password is set; the reply is event 10.
		showProgressDialog("支付密码验证...");
		controlLogic.isBindPsw(null);
	}
	void showControlDialog(){
		// Replaces any open password dialog. Input is limited to exactly 6 characters and is
		// passed through MD5Util.MD5 before payCheck (reply: event 11). The dialog only closes on
		// Cancel, which also leaves the screen, on a successful check, or after a reset.
		if(controlDialog!=null&&controlDialog.isShowing()){
			controlDialog.dismiss();
		}
		controlDialog = new MaterialDialog.Builder(this)
         .title("控制密码验证")
         .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
         .inputRange(6,6)
         .negativeText(R.string.Cancel)
         .positiveText(R.string.Ok)
         .neutralText("忘记密码")
         .cancelable(false)
         .canceledOnTouchOutside(false)
         .autoDismiss(false)
         .input("请输入控制密码", "", false, new MaterialDialog.InputCallback() {
					
					@Override
					public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
						
					}
				})
         .onNegative(new MaterialDialog.SingleButtonCallback(){
             @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        	     dialog.dismiss();
                 finishActivity();
             }
         })
         .onPositive(new MaterialDialog.SingleButtonCallback() {
             @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            	 GoloProgressDialog.showProgressDialog(VehicleControlActivity.this, com.chad.library.R.string.loading);
            	 Map<String, String> params = new HashMap<String, String>();
            	 params.put("password", MD5Util.MD5(dialog.getInputEditText().getText().toString()));
            	 controlLogic.payCheck(params);
             }
         }).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            	// Opens the reset screen; RESULT_OK for request 2000 closes this dialog and shows
            	// the controls.
            	showActivityForResult(VehicleControlResetPswActivity.class,2000);
            }
        })
         .show();
	}
	
	/**
	 * 购买
	 * @param vehicleControlGroupInfo
	 */
	private void buyFun(final VehicleControlGroupInfo vehicleControlGroupInfo) {
		// Places an order for the group. cart holds one entry with the goods id, count 1 and type
		// 22. ext holds the item ids (both when there are exactly two, otherwise only the first),
		// the serial number and the car id. Each part is sent as a JSON string, so items [1, 2]
		// become item "[1,2]". The reply is event 5, and a JSON error just closes the progress
		// dialog.
		if (Utils.isNetworkAccessiable(this)) {
			showProgressDialog(getString(com.chad.library.R.string.loading));
			try {
				Map<String, String> map = new ArrayMap<String, String>();
				JSONArray cartOject = new JSONArray();
				JSONObject obejct = new JSONObject();
				obejct.put("id", vehicleControlGroupInfo.goods_id);
				obejct.put("count", "1");
				obejct.put("type", "22");
				cartOject.put(obejct);
				map.put("cart", cartOject.toString());
				JSONObject extOject = new JSONObject();
				JSONArray items = new JSONArray();
				if(vehicleControlGroupInfo.items.size()==2){
					items.put(vehicleControlGroupInfo.items.get(0).id);
					items.put(vehicleControlGroupInfo.items.get(1).id);
				}else{
					items.put(vehicleControlGroupInfo.items.get(0).id);
				}
				
				extOject.put("item", items.toString());
				extOject.put("sn", serial_no);
				extOject.put("car_id", mine_car_id);
				map.put("ext", extOject.toString());
				controlLogic.submitOrder(map);
			} catch (Exception e) {
				e.printStackTrace();
				dismissProgressDialog();
			}
		} else {
			showToast(R.string.no_network_info);
		}
	}

	/**
	 * 成功找到支持车型
	 */
	private void showSupportView() {
		// Renders the loaded info: trial banner and isInProbDay, the flagged and sorted adapter
		// list, the list height, the category icons and the first selection, plus a disclaimer
		// shown once. Setting isRefresh at the end makes later reloads skip the check chain.
		if (vehicleControlInfo.is_probational == 1) {
			binding.layoutProbation.setVisibility(View.GONE);
			binding.txtProbationDay.setVisibility(View.VISIBLE);
			int probation_day = vehicleControlInfo.probation_day;
			isInProbDay=true;
			String probationDay = String.format(
					getString(R.string.vehicle_control_hint_start_trial),
					String.valueOf(probation_day));
			binding.txtProbationDay.setText(Utils.getColorSpannBuilder(
					getResources().getColor(R.color.orange_normal),
					probationDay, "10.00", "7", String.valueOf(probation_day)));
		} else {
			// Not in trial with probation_day exactly 7 shows the start-trial offer; any other
			// value hides both trial views.
			if (vehicleControlInfo.probation_day == 7) {
				binding.layoutProbation.setVisibility(View.VISIBLE);
				binding.txtProbationDay.setVisibility(View.GONE);
				isInProbDay=false;
				binding.txtProbationHint.setText(Utils.getColorSpannBuilder(getResources()
						.getColor(R.color.orange_normal), getString(R.string.vehicle_control_hint_before_trial),
						"10.00", "7"));
				binding.txtProbation.setOnClickListener(this);
			} else {
				isInProbDay=false;
				binding.layoutProbation.setVisibility(View.GONE);
				binding.txtProbationDay.setVisibility(View.GONE);
			}
		}
		// The sorted groups become the source for category lookups, and the adapter list is
		// rebuilt from them without flag 0 groups.
		vehicleControlGroupInfos = vehicleControlInfo.control_items;

		if(!vehicleControlGroupInfosByItem.isEmpty()){
			vehicleControlGroupInfosByItem.clear();
		}
		for (VehicleControlGroupInfo vGo : vehicleControlGroupInfos) {
			if (vGo.flag!=0) {
				vehicleControlGroupInfosByItem.add(vGo);
			}
		}
		
		for (int i = 0; i < vehicleControlGroupInfosByItem.size(); i++) {
			Comparator<VehicleControlGroupInfo> comp = new NameComparator();
			Collections.sort(vehicleControlGroupInfosByItem, comp);
		}

		controlAdapter.notifyDataSetChanged();
		setListViewHeight();
		// Runs after the lists are filled, because it selects a category and reads that category's
		// group.
		initButtonAndIcon();
		
		if(!isRefresh){
			new MaterialDialog.Builder(this)
	         .title("免责声明")
	         .content("请注意自身手机安全，因他人使用手机进行功能操作等自身原因造成的损失，我司概不负责。")
	         .positiveText(R.string.know)
	         .onPositive(new MaterialDialog.SingleButtonCallback() {
	             @Override
	             public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
	            	 dialog.dismiss();
	             }
	         })
	         .show();
		}
		isRefresh=true;
	}

	/**
	 * 用于显示绑定手机对话框
	 */
	private void showBindMobileDiag() {
		// Cannot be cancelled and does not auto-dismiss, so it stays up while ChangePhoneNumber
		// runs; onActivityResult dismisses it when that screen returns 1000 for request 1000, and
		// Cancel leaves this screen.
		bindMobileDialog = new MaterialDialog.Builder(this)
				.content("此功能需要绑定手机才可以使用")
				.negativeText(R.string.Cancel)
				.positiveText("立即绑定")
				.canceledOnTouchOutside(false)
				.cancelable(false)
				.autoDismiss(false)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						Intent intent = new Intent(VehicleControlActivity.this,
								ChangePhoneNumber.class);
						startActivityForResult(intent, 1000);
					}
				})
				.onNegative(
						new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								dialog.dismiss();
								finishActivity();
							}
						}).show();
	}

	/**
	 * 更换绑定手机验证验证码
	 */
	private void showChangeMobileVerifyDialog() {
		// Asks for a 4 to 6 character code sent to the account's mobile; OK passes it to
		// changeBindMobile (reply: event 7), and the dialog stays open until that succeeds or the
		// user cancels.
		if (mobileVerifyDialog != null && mobileVerifyDialog.isShowing()) {
			mobileVerifyDialog.dismiss();
		}
		String phoneNum = UserInfoManager.getInstance().getMobile();
		mobileVerifyDialog = new MaterialDialog.Builder(this)
				.content(getString(R.string.verifyText) + phoneNum)
				.inputType(InputType.TYPE_CLASS_NUMBER)
				.input("请输入验证码", "", false, new MaterialDialog.InputCallback() {

					@Override
					public void onInput(@NonNull MaterialDialog dialog,
							CharSequence input) {

					}
				}).inputRange(4, 6)
				.negativeText(R.string.Cancel).positiveText(R.string.Ok)
				.cancelable(false).canceledOnTouchOutside(false).autoDismiss(false)
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						dialog.dismiss();
						finishActivity();
					}
				}).onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog,
							@NonNull DialogAction which) {
						showProgressDialog("验证中...");
						changeBindMobile(dialog.getInputEditText().getText().toString());
					}
				}).show();
	}
	/**
	 * Resend countdown; it is reset to 60 when it drops below 1.
	 */
	private int seconds=60;
	private void startTimer() {
		// Ticks every second on ApplicationConfig.handler under this class's name as key, the same
		// key stopTimer uses. Starting from 60 the label shows 59 down to 1, and the 60th tick
		// re-enables the button and stops.
		TimerTaskUtils.startTimer(VehicleControlActivity.class.getSimpleName(), 1000,
				new Runnable() {
					@Override
					public void run() {
						seconds--;
						if (seconds < 1) {
							seconds = 60;
							btnReSend.setEnabled(true);
							btnReSend.setText(context
									.getString(R.string.verifyString));
							stopTimer();
						} else {
							btnReSend.setText(String.format("%s%s",
									String.valueOf(seconds),
									context.getString(R.string.second_re_send)));
						}
					}
				}, ApplicationConfig.handler);
	}

	private void stopTimer() {
		TimerTaskUtils.stopTimer(VehicleControlActivity.class.getSimpleName());
	}

	/**
	 * 验证手机号码
	 */
	private void changeBindMobile(String verificationCode) {
		// Sends the entered code with this device's code, built the same way as getMobileCode
		// (device id, ANDROID_ID fallback, 14 characters padded to 15).
		if (Utils.isNetworkAccessiable(context)) {
			String serial_no = currCar.getSerial_no();

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String mobile_code = tm.getDeviceId();
			if (StringUtils.isEmpty(mobile_code)) {
				mobile_code = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			if (!StringUtils.isEmpty(mobile_code) && mobile_code.length() == 14) {
				mobile_code += "0";
			}
			controlLogic.carControlChangeBindMobile(serial_no, mobile_code,
					verificationCode);
		} else {
			showToast(R.string.no_network_info);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1000 with result 1000 means the phone was bound, so the chain resumes at the
		// password check; request 2000 with RESULT_OK means a password was set or reset, so the
		// controls show.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == 1000) {
			if (bindMobileDialog != null) {
				bindMobileDialog.dismiss();
			}
			isBindPsw();
		}else if(requestCode == 2000 && resultCode == Activity.RESULT_OK){
			if (controlDialog != null) {
				controlDialog.dismiss();
			}
			showSupportView();
		}
	}

	
}
