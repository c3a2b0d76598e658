/*
 * Vehicle home tab. It inflates a header with three rows of four menu buttons, embeds a Baidu map
 * and a looping car image, and can swap these for a live data-stream dashboard. Most menu actions
 * run only after a login check and a serial-number check. VehicleLogic events 39 and 4 refresh the
 * current car. Each TrackClient fix either recentres the map or, after a find-car tap, starts
 * navigation from the phone to the car's marker. While the tab is visible and the user is logged
 * in, a one-second timer polls until vehicle serial numbers are available, then starts batch route
 * display on the map.
 */
package com.velneria.activity.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.SixCarBodyHeadBinding;
import com.renvenix.golo3.databinding.SixCarBodyMenuItemBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.GoloApplication;
import com.velneria.activity.amap.AmapNaviActivity;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.activity.car.CarHudActivity;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.car.OneKeyClearCodeActivity;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.car.VehicleInfoActivity;
import com.velneria.activity.maintenance.VehicleMaintenActivity;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.map.RealTrackActivity;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.CarStreamView;

/**
 * 车身
 */
public class NewCarFragment extends BaseFragment implements
		BaiduMap.OnMapClickListener, View.OnClickListener, PropertyListener {
	SupportMapFragment map;
	/**
	 * Built lazily by getCarRoute, and dropped in onDestroyView so a new view builds one for its
	 * own map.
	 */
	private MapCarSingleRouteControl mSingleRouteControl;
	SixCarBodyHeadBinding sixCarBodyHeadBinding;// 头部视图
	private VehicleLogic vehicleLogic;// 车辆服务
	private CarCord curCarCor;// 当前车辆
	private TrackClient client;
	/**
	 * Created on first startStream and bound to the dashboard view, then reused.
	 */
	CarStreamView carStreamView;
	/**
	 * Set by the find-car menu item and consumed by the next location fix in onMessageReceive.
	 */
	boolean isNaviFindCar;//是否导航寻车

	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
		// The binding must exist first because createAllMenu and addMap both work on its views.
		sixCarBodyHeadBinding=DataBindingUtil.inflate(inflater, R.layout.six_car_body_head,null, false);
		createAllMenu();
		sixCarBodyHeadBinding.switchType.setOnClickListener(this);
		sixCarBodyHeadBinding.mapHead.setOnClickListener(this);
		sixCarBodyHeadBinding.dashboardBg.setOnClickListener(this);
		sixCarBodyHeadBinding.mapClick.setOnClickListener(this);
		addMap();
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		// Subscribes to the two event ids that onMessageReceive handles by refreshing the current
		// car.
		vehicleLogic.addListener1(this, 39, 4);
		L.i(NewCarFragment.class.getSimpleName(), "init", "vehicleLogic="+vehicleLogic);
		client = new TrackClient(GoloApplication.context);
		// Asks for a location at creation. Because isNaviFindCar is false at this point, that
		// first fix only recentres the map.
		client.StartTrack(true);
		client.addListener(this, 1);
		vehicleLogic.queryCarArchive();
		return sixCarBodyHeadBinding.getRoot();
	}
	void createAllMenu(){
		// Clearing the rows first stops items from piling up, since refreshCurentCorCard rebuilds
		// the menus whenever there is no car.
		sixCarBodyHeadBinding.topOneLayout.removeAllViews();
		sixCarBodyHeadBinding.topTwoLayout.removeAllViews();
		sixCarBodyHeadBinding.topThreeLayout.removeAllViews();
		int[] menuTexts =new int[]{R.string.basic_detection,R.string.car_inspection_process_title2,R.string.electronic_fence,R.string.car_control};
		int[] menuDrawabls =new int[]{R.drawable.basic_detection,R.drawable.car_inspection_process_title2,R.drawable.electronic_fence,R.drawable.car_control};
		float[] weights =new float[]{1,1,1,1} ;
		createMenu(menuTexts, menuDrawabls,weights,sixCarBodyHeadBinding.topOneLayout,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// createMenu gives each item its index in its row (0 to 3) as its view id. The
				// same ids repeat in every row, so each row needs its own listener.
				switch (v.getId()) {
				case 0://基础检测
					startCar(new Runnable() {
						@Override
						public void run() {
							baseActivity.showActivity(BasicDetectionActivity.class);
						}
					});
					break;
				case 1://一键清码
					startCar(new Runnable() {
						@Override
						public void run() {
							baseActivity.showActivity(OneKeyClearCodeActivity.class);
						}
					});
					break;
				case 2://电子围栏 
					startCar(new Runnable() {
						@Override
						public void run() {
							Bundle bundle=new Bundle();
							// curCarCor is read when the runnable runs, after the login and serial
							// checks have passed.
							bundle.putString("sn", curCarCor.getSerial_no());
							baseActivity.showActivity(EfenceListActivity.class, bundle);
						}
					});
					break;
				case 3://车辆控制
					startCar(new Runnable() {
						@Override
						public void run() {
							baseActivity.showActivity(VehicleControlActivity.class);
						}
					});
					break;
				}
			}
		});
		int[] menuTexts1 =new int[]{R.string.my_report,R.string.navi_find_car,R.string.navi_dog,R.string.hud_show};
		int[] menuDrawabls1 =new int[]{R.drawable.six_index_myreport,R.drawable.navi_find_car,R.drawable.navi_dog,R.drawable.hud_show};
		float[] weights1 =new float[]{1,1,1,1} ;
		createMenu(menuTexts1, menuDrawabls1,weights1,sixCarBodyHeadBinding.topTwoLayout,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0://我的报告
					startCar(new Runnable() {
						
						@Override
						public void run() {
							Intent intentReport =new Intent(baseActivity, MyReportActivity.class);
							intentReport.putExtra(MyReportActivity.REPORT_ACTION_TYPE, MyReportActivity.REPORT_TYPE_LIST);
							startActivity(intentReport);
						}
					});
					break;
				case 1://导航寻车
					startCar(new Runnable() {
						
						@Override
						public void run() {
							// Stops repeated taps before a fix arrives from starting more tracking
							// requests.
							if(!isNaviFindCar){
								isNaviFindCar = true;
								client.StartTrack(true);
							}
						}
					});
					break;
				case 2://电子狗
					// Opens without the login and serial checks that the other items use.
					baseActivity.showActivity(AmapNaviActivity.class);
					break;
				case 3://HUD大屏显示
					startCar(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(getActivity(), CarHudActivity.class);
							intent.putExtra("sn", curCarCor.getSerial_no());
							startActivity(intent);
						}
					});
					break;
				}
			}
		});
		int[] menuTexts2 =new int[]{R.string.maintain_manager,R.string.cars_sos_one,R.string.cars_info,R.string.guoli_shop};
		int[] menuDrawabls2 =new int[]{R.drawable.maintain_manager,R.drawable.car_sos,R.drawable.cars_infos,R.drawable.guoli_shop};
		float[] weights2 =new float[]{1,1,1,1} ;
		createMenu(menuTexts2, menuDrawabls2,weights2,sixCarBodyHeadBinding.topThreeLayout,new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0://车辆维护
					startCar(new Runnable() {
						@Override
						public void run() {
							baseActivity.showActivity(VehicleMaintenActivity.class);
						}
					});
					break;
				case 1://车辆救援
					// Dials the rescue number straight away, with no login or vehicle check.
					GoloIntentManager.startPhone(getActivity(), getString(R.string.golo_group_call));
					break;
				case 2://车辆信息
					startCar(new Runnable() {
						@Override
						public void run() {
							baseActivity.showActivity(VehicleInfoActivity.class);
						}
					});
					break;
				}
			}
		});
	}
	
	void createMenu(int[] menuTexts,int[] menuDrawables,float[] weights,LinearLayout parentLayout,View.OnClickListener onClickListener){
		// The drawable and weight arrays must be at least as long as menuTexts. Every item gets
		// width 0 plus a weight, so four weights of 1 each take a quarter of the row.
		int length=menuTexts.length;
		// The cast reaches the inflater that BaseActivity exposes.
		LayoutInflater inflater =((BaseActivity)baseActivity).inflater ;
		for(int i=0;i<length;i++){
			SixCarBodyMenuItemBinding menuItem =DataBindingUtil.inflate(inflater,R.layout.six_car_body_menu_item,null,false);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
			menuItem.menuText.setText(menuTexts[i]);
			menuItem.menuLogo.setImageResource(menuDrawables[i]);
			layoutParams.weight=weights[i];
			View view=menuItem.getRoot();
			view.setId(i);
			parentLayout.addView(view,layoutParams);
			view.setOnClickListener(onClickListener);
		}
	}
	
	void startCar(final Runnable callBack){
		// The callback goes to VehicleUtils.hasSerial only when startLoginActivity returns false.
		if(!GoloIntentManager.startLoginActivity(baseActivity)){
			VehicleUtils.hasSerial(baseActivity,callBack);
		}
	}
	
	
	public void getCarRoute() {
		// Creates the route control once, and only after the map object is available.
		if (getMap() != null && mSingleRouteControl == null) {
			mSingleRouteControl = new MapCarSingleRouteControl(getMap(),
					getActivity(), null);
		}
	}

	void addMap() {
		// Default map status, with the compass and zoom buttons turned off.
		BaiduMapOptions bo = new BaiduMapOptions().mapStatus(new MapStatus.Builder().build()).compassEnabled(false)
		.zoomControlsEnabled(false);
		map = SupportMapFragment.newInstance(bo);
		FragmentManager manager = getChildFragmentManager();
		// The map fragment replaces whatever is in the map_head container of the header, under a
		// fixed tag.
		manager.beginTransaction().replace(R.id.map_head, map,"map_fragment").commit();
		ImageLoader.getInstance().loadGif(baseActivity, R.drawable.index_car, sixCarBodyHeadBinding.imgGif);
	}

	BaiduMap getMap() {
		// Callers check the result for null before using it.
		return map.getBaiduMap();
	}
	
	/**
	 * 开启车辆数据流
	 */
	void startStream(){
		if (carStreamView == null) {
			carStreamView = new CarStreamView((BaseActivity)getActivity()).into(sixCarBodyHeadBinding.dashboardBg);
		}
		// Always streams for the current curCarCor, so callers refresh that field first when the
		// car may have changed.
		carStreamView.startStream(curCarCor);
	}
	
	/**
	 * 停止车辆数据流
	 */
	void stopStream(){
		if(carStreamView!=null){
			carStreamView.stopStream();
		}
	}
	
	/**
	 * 刷新当前车辆
	 */
	void refreshCurentCorCard() {
		// With no car or an empty serial, the view falls back to map mode: the toggle tag is
		// cleared, the dashboard is hidden, the image is shown, the stream stops and the menus are
		// rebuilt. Otherwise the toggle is shown. A visible dashboard restarts its stream for the
		// newly read car, and a hidden one makes sure the stream is stopped.
		curCarCor=vehicleLogic.getCurrentCarCord();
		if (curCarCor == null || StringUtils.isEmpty(curCarCor.getSerial_no())) {
			sixCarBodyHeadBinding.switchType.setTag(null);
			sixCarBodyHeadBinding.switchType.setVisibility(View.GONE);
			sixCarBodyHeadBinding.dashboardBg.setVisibility(View.GONE);
			sixCarBodyHeadBinding.imgGif.setVisibility(View.VISIBLE);
			stopStream();
			createAllMenu();
		} else {
			sixCarBodyHeadBinding.switchType.setVisibility(View.VISIBLE);
			if (sixCarBodyHeadBinding.dashboardBg.getVisibility() == View.VISIBLE) {
				sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_map);
				stopStream();
				startStream();
			} else {
				sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_dashboard);
				stopStream();
			}
		}
	}
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.map_click://地图
			startCar(new Runnable() {
				@Override
				public void run() {
					baseActivity.showActivity(RealTrackActivity.class);
				}
			});
			break;
		case R.id.dashboard_bg://数据流仪表盘
			baseActivity.showActivity(NewCarLandscapeActivity.class);
			break;
		case R.id.switch_type:
			// The tag serves as the mode flag: null means map and image mode, and any non-null
			// value means dashboard mode. Starting from null, a tap shows the dashboard, sets an
			// empty byte array as the tag and starts the stream. The next tap reverses all of
			// this.
			Object obj=sixCarBodyHeadBinding.switchType.getTag();
			if (obj == null) {
				sixCarBodyHeadBinding.dashboardBg.setVisibility(View.VISIBLE);
				sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_map);
				sixCarBodyHeadBinding.switchType.setTag(new byte[0]);
				sixCarBodyHeadBinding.imgGif.setVisibility(View.GONE);
				startStream();
			} else {
				sixCarBodyHeadBinding.dashboardBg.setVisibility(View.GONE);
				sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_dashboard);
				sixCarBodyHeadBinding.switchType.setTag(null);
				sixCarBodyHeadBinding.imgGif.setVisibility(View.VISIBLE);
				stopStream();
			}
			break;
		default:
			break;
		}	
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isAdded guards against calls that arrive while the fragment is not attached. Losing
		// visibility stops both the stream and the polling.
		if (isVisibleToUser && isAdded()) {
			refreshCurentCorCard();
			if (getMap() != null) {
				getMap().getUiSettings().setAllGesturesEnabled(false);
				getCarRoute();
				getBatchRool();
			}
		} else {
			stopStream();
			getBatchRoolStop();
		}
	}
	 //开始获取批量轨迹的任务。
    private void getBatchRool() {
        if(UserInfoManager.getInstance().checkIsLogin()){
        	// The timer key is the class's simple name, so getBatchRoolStop can cancel it. Every
        	// 1000 ms the runnable checks for serial numbers. On the first non-empty result it
        	// cancels its own timer and asks the route control for batch routes once. If the route
        	// control is null at that moment, the timer is still cancelled.
        	TimerTaskUtils.startTimer(NewCarFragment.class.getSimpleName(), 1000L,new Runnable() {
 				@Override
 				public void run() {
 					String sns = vehicleLogic.getSns(null);
 		        	if(!StringUtils.isEmpty(sns)){
 		        		TimerTaskUtils.stopTimer(NewCarFragment.class.getSimpleName());
 		        		if (mSingleRouteControl != null) {
 		        			mSingleRouteControl.getBatchRool(sns, true);
 		        		}
 		        	}
 				}
 			}, ApplicationConfig.handler);
        }
    }
    
    //停止批量车辆定位
    private void getBatchRoolStop(){
    	// Cancels by the same key whether or not a timer was started.
    	TimerTaskUtils.stopTimer(NewCarFragment.class.getSimpleName());
        if (mSingleRouteControl != null) {
            mSingleRouteControl.stop();
        }
    }
	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		if(sender instanceof TrackClient){
			// Tracking stops on every fix received, so each StartTrack call is handled for one
			// fix.
			BDLocation location=(BDLocation) args[0];
			client.stopTrack();
			if(isNaviFindCar){
				if(location!=null && mSingleRouteControl!=null){
					// The car's marker is looked up by serial number in the route control's
					// otherMark map, which the batch route display fills.
					Marker marker =mSingleRouteControl.otherMark.get(curCarCor.getSerial_no());
					if(marker==null){
						baseActivity.showToast("获取当前的位置失败");
						// isNaviFindCar is cleared once the find-car request has been handled.
						isNaviFindCar=false;
						return;
					}
					LatLng latLng=marker.getPosition();
					// Navigation runs from the phone's fix to the marker, with the marker's
					// coordinates passed as strings. A false return only shows a toast.
					if(!GoloIntentManager.navi(baseActivity, location.getLatitude(), location.getLongitude(),latLng.latitude+"",latLng.longitude+"")){
						baseActivity.showToast("寻车导航失败");
					}
					isNaviFindCar=false;
				}else{
					baseActivity.showToast("获取当前的位置失败");
					isNaviFindCar=false;
				}
			}else{
				try {
					// Any exception, such as one from a null location or a null map, is dropped
					// here.
					getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
				} catch (Exception e) {
				}
			}
		}else if(sender instanceof VehicleLogic){
			switch (eventID) {
			// Both subscribed vehicle events lead to the same refresh.
			case 4:
			case 39:
				refreshCurentCorCard();
				break;
			}
		}
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        if (vehicleLogic != null) {
        	vehicleLogic.removeListener(this);
        }
        if(client != null){
        	client.removeListener(this);
        }
	}
	@Override
    public void onResume() {
        super.onResume();
        refreshCurentCorCard();
        if (getMap() != null) {
        	// When logged out, overlays are cleared and no polling starts. When logged in, batch
        	// polling starts as well.
        	if (!UserInfoManager.getInstance().checkIsLogin()) {
        		getMap().clear();
                getCarRoute();
            } else {
                getCarRoute();
                getBatchRool();
            }
        }
    }
	@Override
	public void onMapClick(LatLng latLng) {
	}
	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stopping and nulling the route control here lets getCarRoute build a new one against the
		// map of the next view. The TrackClient listener stays registered until onDestroy.
		if (mSingleRouteControl != null) {
			mSingleRouteControl.stop();
			mSingleRouteControl = null;
		}
		vehicleLogic.removeListener(this);
	}
}
