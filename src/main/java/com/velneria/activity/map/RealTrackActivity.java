/*
 * Shows the selected car's live trip on the map, with an optional dashboard view streamed for the
 * same car. Choosing a car in withCarWindow calls loadData, which clears the map and builds a
 * fresh MapCarSingleRouteControl; that control then reports trip figures, marker taps and map
 * moves back through onMessageReceive. A marker tap stores its point in endLat and starts a
 * reverse geocode whose result shows the address and a navigate button, and a later TrackClient
 * message hands a driving route from myLatlng to endLat to MapUri. A screen wake lock is held
 * between onResume and onPause.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.maintenance.NearMapActivity;
import com.velneria.utils.MapUri;
import com.velneria.utils.MapUriDescriptionInfo;
import com.velneria.view.CarStreamView;
import com.velneria.view.WithCarWindow;

public class RealTrackActivity extends MapBaseActivity implements
		MapCarSingleRouteControl.DialogShow, OnGetGeoCoderResultListener {
	CarCord curCarCor;
	private MapCarSingleRouteControl mSingleRouteControl;
	private VehicleLogic vehicleLogic;
	String sns = null;
	private LatLng endLat;
	GeoCoder mSearch = null; // 搜索模块
	MapUri mapUri;
	private CarStreamView carStreamView;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapUri = new MapUri(this, 0);
		carStreamView = new CarStreamView(this).into(binding.dashboardBg);
		binding.dashboardBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActivity(NewCarLandscapeActivity.class);
			}
		});
		binding.switchType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag doubles as the mode flag: null means map mode, and any non-null value
				// (an empty byte array here) means the dashboard is shown and streaming.
				Object obj = binding.switchType.getTag();
				if (obj == null) {
					binding.dashboardBg.setVisibility(View.VISIBLE);
					binding.switchType.setImageResource(R.drawable.switch_map1);
					binding.switchType.setTag(new byte[0]);
					startStream();
				} else {
					binding.dashboardBg.setVisibility(View.GONE);
					binding.switchType.setImageResource(R.drawable.switch_dashboard1);
					binding.switchType.setTag(null);
					stopStream();
				}
			}
		});
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		if(withCarWindow ==null){
			// Created only once. The callback acts only when the chosen car differs: it reloads
			// the route, zeroes the trip figures until the first UPDATE_TIME arrives, and syncs
			// the dashboard switch with the new car.
			withCarWindow = new WithCarWindow(this, new WithCarWindow.SelectCarCallBack() {
				@Override
				public void selectCar(CarCord carcord,boolean isChanged) {
					if(isChanged){
						curCarCor = carcord;
						loadData(true, carcord);
						binding.layout1.setVisibility(View.GONE);
						binding.mile.setText("0 " + "km");
						binding.durationTime.setText("0 " + "min");
						binding.speed.setText("0 " + "km/h");
						refreshCurentCorCard();
					}
				}
			});
		}
		// The two strings become the right-hand title items, and their positions are what
		// rightClick receives.
		resetTitle(R.drawable.six_back, withCarWindow.getCarView(),
				new int[] { R.string.foot_map, R.string.foot_near });
		// Reverse geocode results come back to onGetReverseGeoCodeResult on this activity, and the
		// coder is released in onDestroy.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	/** 初始化单车行程 **/
	public void getRouteControl() {
		// Built lazily so that loadData can drop the old control and get a new one. This activity
		// registers for the three events that onMessageReceive handles.
		if (mSingleRouteControl == null) {
			mSingleRouteControl = new MapCarSingleRouteControl(mAmap, this,
					this);
			mSingleRouteControl.addListener1(this,
					MapCarSingleRouteControl.UPDATE_TIME,
					MapCarSingleRouteControl.CLICKMARK,
					MapCarSingleRouteControl.MAPCHANGE);

		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... params) {

		super.onMessageReceive(sender, eventID, params);
		if (sender instanceof MapCarSingleRouteControl) {
			if (eventID == MapCarSingleRouteControl.UPDATE_TIME) {

				// An empty or null array means there is no current trip, so the panel is hidden
				// and reset to zeros. Otherwise mileage is read at index 0, a time value at 1 and
				// speed text at 2.
				if (params != null && params.length > 0) {
					binding.layout1.setVisibility(View.VISIBLE);
					binding.mile.setText(params[0] + "km");
					if (StringUtils.isEmpty((String) params[2])) {
						binding.speed.setText("0km/h");
					} else {
						binding.speed.setText(params[2] + "km/h");
					}
					// The time value is multiplied by 60 and passed as text, so 15 becomes "900".
					String time = DateUtil.getTotalTime(Integer.parseInt(params[1] + "") * 60 + "");
					binding.durationTime.setText(time);
				} else {
					binding.layout1.setVisibility(View.GONE);
					binding.mile.setText("0 " + "km");
					binding.durationTime.setText("0 " + "min");
					binding.speed.setText("0 " + "km/h");
				}
			} else if (eventID == MapCarSingleRouteControl.CLICKMARK) {
				// The tapped point is kept in endLat as the destination used later in the
				// TrackClient branch.
				LatLng latlng = (LatLng) params[0];
				endLat = latlng;
				ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
				reverseGeoCodeOption.location(latlng);
				mSearch.reverseGeoCode(reverseGeoCodeOption);
			} else if (eventID == MapCarSingleRouteControl.MAPCHANGE) {
				// Moving the map hides any address shown for an earlier marker tap.
				binding.addressLayout.setVisibility(View.GONE);
				binding.address.setText("");
			}
		} else if (sender instanceof TrackClient) {
			// Acts only when locationType is 2, the value the navto button passes to
			// startLocation. endLat must already have been set by a marker tap.
			if (locationType == 2) {
				MapUriDescriptionInfo mapDesInfo = new MapUriDescriptionInfo();
				LcLatlng spoint = new LcLatlng(myLatlng.latitude,
						myLatlng.longitude);
				LcLatlng epoint = new LcLatlng(endLat.latitude, endLat.longitude);
				spoint.setType(LcLatlng.MAP_POINT_BD09);// 百度坐标
				epoint.setType(LcLatlng.MAP_POINT_BD09);// 百度坐标
				spoint.setDescription("起点");
				epoint.setDescription("终点");
				mapDesInfo.setsPoint(spoint);
				mapDesInfo.setePoint(epoint);
				mapDesInfo.setCityName("");// 当前所在城市
				mapDesInfo.setsAddress("起点");// 起点名称
				mapDesInfo.seteAddress("终点");// 终点名称
				mapDesInfo.setLineType("0");
				mapDesInfo.setMode(MapUri.MODE_DRIVING);
				mapDesInfo.setSrc("golo");
				mapUri.startMapUri(mapDesInfo);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the screen lit while the live track is visible, and onPause releases the lock.
		powerLock();
	}

	public void onPause() {
		super.onPause();
		powerUnLock();
	}

	public interface IViewInteface {
		public void showDialog(boolean flag);
	}

	/**
	 * With isLoad true and a car given, the map is cleared and any old route control is unhooked
	 * and stopped before a new one is built. In every other case the call only tears the control
	 * down.
	 */
	public void loadData(boolean isLoad, CarCord item) {
		if (isLoad && item != null) {
			mAmap.clear();
			initAMap();
			if (mSingleRouteControl != null) {
				mSingleRouteControl.removeListener(this);
				mSingleRouteControl.stop();
				mSingleRouteControl = null;
			}
			if (Utils.isNetworkAccessiable(this)) {
				// Without network nothing is built and a toast is shown instead. History is
				// fetched when the car has a serial number. Live polling runs only when getSns
				// returns a value; otherwise a location request of type 1 starts.
				String sns = vehicleLogic.getSns(null);
				getRouteControl();// 如果sns没有值 只显示历史数据
				if(!StringUtils.isEmpty(item.getSerial_no()))
					mSingleRouteControl.getHistory(item.getSerial_no());
				if (!StringUtils.isEmpty(sns)) {
					mSingleRouteControl.getBatchRool(sns, false);
				} else {
					startLocation(1);
				}
			} else {
				showToast("网络不可用");
			}
		} else {
			if (mSingleRouteControl != null) {
				mSingleRouteControl.removeListener(this);
				mSingleRouteControl.stop();
				mSingleRouteControl = null;
			}
		}
	}

	PowerManager.WakeLock wakeLock = null;

	@Override
	public void powerLock() {
		// The lock is created on demand because powerUnLock discards it after release, so each
		// resume builds a new one. SCREEN_BRIGHT_WAKE_LOCK keeps the screen lit, and
		// ON_AFTER_RELEASE keeps it on briefly after release.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm
					.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ON_AFTER_RELEASE, "tarvel");
		}
		wakeLock.acquire();
	}

	@Override
	public void powerUnLock() {
		// The null check skips the release when powerLock never ran.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		wakeLock = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The control is unhooked and stopped so that it sends no further events to the destroyed
		// activity.
		if (mSingleRouteControl != null) {
            mSingleRouteControl.removeListener(this);
            mSingleRouteControl.stop();
        }
		if (vehicleLogic != null)
			vehicleLogic.removeListener(RealTrackActivity.this);
		withCarWindow.onDestory();
		mSearch.destroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private WithCarWindow withCarWindow;
	@Override
	protected void rightClick(int position, View v) {
		super.rightClick(position, v);
		if (position == 0) {
			skipActivity(FootPointActivity.class);
		} else {
			skipActivity(NearMapActivity.class);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult geoCodeResult) {
		// Shows the address along with the navto button, whose click reaches onClick and calls
		// startLocation(2).
		if (geoCodeResult != null) {
			binding.address.setText("");
			binding.address.setText(geoCodeResult.getAddress());
			binding.addressLayout.setVisibility(View.VISIBLE);
			binding.navto.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.navto) {
			startLocation(2);
		}
	}

	@Override
	public void showDialog() {
		GoloProgressDialog.showProgressDialog(this,com.chad.library.R.string.loading);
	}

	@Override
	public void dismessDialog() {
		GoloProgressDialog.dismissProgressDialog(this);
	}

	@Override
	public void notify(float degree) {

	}

	void refreshCurentCorCard(){
		// A car without a serial number has nothing to stream, so the switch and dashboard are
		// hidden and the mode tag is reset to map.
		if(curCarCor == null || StringUtils.isEmpty(curCarCor.getSerial_no())){
			binding.switchType.setTag(null);
			binding.switchType.setVisibility(View.GONE);
			binding.dashboardBg.setVisibility(View.GONE);
			stopStream();
		}else{
			binding.switchType.setVisibility(View.VISIBLE);
			// Otherwise the current mode is kept, and in dashboard mode the stream restarts for
			// the newly chosen car.
			if(binding.dashboardBg.getVisibility() == View.VISIBLE){
				binding.switchType.setImageResource(R.drawable.switch_map1);
				startStream();
			}else{
				binding.switchType.setImageResource(R.drawable.switch_dashboard1);
				stopStream();
			}
		}
	}

	void startStream(){
		if(carStreamView != null)
			carStreamView.startStream(curCarCor);
	}

	void stopStream(){
		if(carStreamView != null)
			carStreamView.stopStream();
	}
}
