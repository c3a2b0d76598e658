/*
 * Shows a map in one of two modes. With a "lat" extra, set by skipByLocation, it centers on and
 * marks that fixed point. Otherwise it starts live location and offers an OK button that returns
 * the latest fix to the caller; skipByAddress starts it for a result with request code 100.
 */
package com.velneria.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.map.utils.GpsInfo;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;

/**
 * 定位
 */
public class LocationMapActivity extends MapBaseActivity implements TrackClient.LocationChangedListener{
	/**
	 * Latest non-null fix from onLocationChanged; stays null until the first callback arrives.
	 */
	BDLocation location;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent =getIntent();
		if (intent.hasExtra("lat")){
			// A missing "lng" extra defaults to 0.
			LatLng latLng = new LatLng(intent.getDoubleExtra("lat",0),intent.getDoubleExtra("lng",0));
			mapControlImp.moveToPoint(true,latLng);
			mapControlImp.addMark(latLng, BitmapDescriptorFactory
					.fromResource(R.drawable.myposition));
		}else {
			client.setListener(this);
			client.StartTrack(true);
			resetTitleRightMenu(R.string.Ok);
		}
	}

	@Override
	protected void rightClick(int clickIndex, View view) {
		super.rightClick(clickIndex, view);
		Intent intent = new Intent();
		// If no fix has arrived yet, the result's "data" extra is null.
		intent.putExtra("data",location);
		setResult(RESULT_OK,intent);
		finishActivity();
	}

	public static void skipByLocation(Context context,double lat,double lng){
		Intent intent =new Intent(context, LocationMapActivity.class);
		intent.putExtra("lat",lat);
		intent.putExtra("lng",lng);
		context.startActivity(intent);
	}

	public static void skipByAddress(Activity context) {
		Intent intent =new Intent(context,LocationMapActivity.class);
		context.startActivityForResult(intent,100);
	}

	@Override
	public void onLocationChanged(GpsInfo info, BDLocation bdLocation) {
			if (bdLocation!=null){
				location = bdLocation;
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			}

	}

}
