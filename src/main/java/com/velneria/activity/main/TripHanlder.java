/*
 * Trip tab of the main screen: the constructor sets its title and the selected and normal icons.
 * getFragment creates one TripFragment lazily and returns it on every later call. resetTitleView
 * puts a car picker view and a trip-history button in the title bar. The history button checks for
 * a car and a connector serial number before opening TripHistoryRecordActivity.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.view.WithCarWindow;

public class TripHanlder extends MainBaseHanlder {
	
	private WithCarWindow withCarWindow;
	
	public TripHanlder(BaseActivity superActivity) {
		super(superActivity);
		this.title=R.string.trip;
		this.select_drawalbe=R.drawable.six_trip_main_select;
		this.normal_drawable=R.drawable.six_trip_main;
	}
	
	@Override
	public void resetTitleView() {
		super.resetTitleView();
		if(withCarWindow!=null){
			withCarWindow.refreshCarCord();
		}else {
			// Car selection from this picker is not acted on in this class.
			withCarWindow=new WithCarWindow(superActivity, new WithCarWindow.SelectCarCallBack() {
				@Override
				public void selectCar(CarCord carCord,boolean changeCar) {
					
				}
			});
		}
	    // The single right-side button created here is index 0, handled in rightClick.
	    superActivity.resetTitle(0, withCarWindow.getCarView(), new int[]{R.string.trip_history});
	}

	@Override
	public BaseFragment getFragment(Bundle bundle) {
		// Created once and reused; if newInstance throws, null is returned and the next call tries
		// again.
		if(baseFragment==null){
			try {
				baseFragment=BaseFragment.newInstance(bundle, TripFragment.class);
			} catch (Exception e) {
			}
		}
		return baseFragment;
	}

	@Override
	public void rightClick(int index,View view) {
		super.rightClick(index, view);
		switch (index) {
		case 0:
			VehicleLogic vehicleLogic=Singlton.getInstance(VehicleLogic.class);
			if(!vehicleLogic.isHasCar()){
				superActivity.showToast("请先添加车辆");
			}else if(StringUtils.isEmpty(vehicleLogic.getCurrentCarCord().getSerial_no())){
				superActivity.showToast("请先激活国立车宝盒子");
			}else{
				superActivity.showActivity(TripHistoryRecordActivity.class);
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void releaseFragment() {
		super.releaseFragment();
		// The picker is destroyed and dropped before resetTitleView, so that call builds a fresh
		// one.
		if(withCarWindow!=null){
			withCarWindow.onDestory();
			withCarWindow=null;
		}
		resetTitleView();
	};
}
