/*
 * Shows a car's footprint points on the map. Picking a different car in the title bar's car
 * selector clears the existing markers and asks MapTrackLogic for that car's points, which come
 * back as event 3 through onMessageReceive. Each returned point becomes a marker whose title holds
 * the record's mile ID, and tapping a marker opens TripSingleActivity with that ID. When no points
 * come back, it falls back to locating the user through the base class's TrackClient.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.List;

public class FootPointActivity extends MapBaseActivity implements
		MapCarSingleRouteControl.DialogShow,BaiduMap.OnMarkerClickListener {
	private BitmapDescriptor bitmapDescriptor;
	private WithCarWindow withCarWindow;
	private MapTrackLogic logic;
	/**
	 * Markers now drawn for the selected car; they are removed and the list cleared before each
	 * new request, so points from two cars never mix.
	 */
	private final List<Marker> footMarkers = new ArrayList<Marker>();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.six_marker_foot);
		logic = new MapTrackLogic(this);
		logic.addListener(this, 3);

		if (withCarWindow==null){
			withCarWindow =new WithCarWindow(this, new WithCarWindow.SelectCarCallBack() {
				@Override
				public void selectCar(CarCord cordCar, boolean isChange) {
					// Reloads only when the selection really changed and the car has a serial
					// number; the range runs from DateUtil.getBefore(29) to the current time in
					// Unix seconds.
					if(isChange&&cordCar!=null&&!StringUtils.isEmpty(cordCar.getSerial_no())) {
						for (Marker footMarker : footMarkers) {
							footMarker.remove();
						}
						footMarkers.clear();
						logic.getFootPoint(String.valueOf(DateUtil.getBefore(29)),String.valueOf(System.currentTimeMillis()/1000),cordCar.getSerial_no());
					}
				}
			});
		}
		resetTitle(R.drawable.six_back, withCarWindow.getCarView());

	}

	@Override
	public void onMessageReceive(Object eventSource, int eventID, Object... data) {
		super.onMessageReceive(eventSource, eventID, data);
		if (eventSource instanceof MapTrackLogic){
			// data[0] must be a numeric string and data[1] the record list; Integer.valueOf throws
			// on a non-numeric code.
			int backCode = Integer.valueOf((String)data[0]);
			if (eventID == 3){
				List<RecordPlayGps> list = (List<RecordPlayGps>) data[1];
				if (list==null||list.size()<=0){
					showToast("没有发现你的足迹");
					// Starting the track makes the base class center on and mark the user's
					// position once a fix arrives.
					client.StartTrack(true);
				}else {
					List<LatLng> lat = MapUtils.getGps(this,list);
					if (lat != null) {
						// Pairs the point at index i with the record at index i, so getGps must
						// return one point per record, in the same order.
						for (int i=0;i<lat.size();i++){
							Marker marker = mapControlImp.addMark(lat.get(i),bitmapDescriptor);
							footMarkers.add(marker);
							marker.setTitle(list.get(i).getMileID());
						}
						// Fits the camera to all footprint points, then registers this activity so
						// marker taps reach onMarkerClick.
						mapControlImp.moveToPoint(false, lat);
						mapControlImp.getMap().setOnMarkerClickListener(this);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void showDialog() {

	}

	@Override
	public void dismessDialog() {

	}
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
	public interface IViewInteface {
		public void showDialog(boolean isDialog);
	}

	@Override
	protected void rightClick(int clickIndex,View view) {
		super.rightClick(clickIndex,view);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmapDescriptor!=null){
			bitmapDescriptor.recycle();
			bitmapDescriptor=null;
		}
		// Unregisters with the same event ID 3 that onCreate used to subscribe.
		logic.removeListener(this,3);
		withCarWindow.onDestory();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		mapControlImp.getMap().hideInfoWindow();
		// Only markers carrying a mile ID title open the trip detail.
		if (marker.getTitle()!=null){
			Intent intent = new Intent(this,TripSingleActivity.class);
			intent.putExtra("id",marker.getTitle());
			startActivity(intent);
		}
		return false;
	}

	@Override
	public void notify(float degresss) {

	}
}
