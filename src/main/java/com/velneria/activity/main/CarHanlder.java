/*
 * Sets up the car tab of the main screen. The constructor sets the tab's title and its selected
 * and normal icons. resetTitleView places a WithCarWindow car view in the activity's title,
 * building the window on first use and calling refreshCarCord after that. getFragment creates a
 * NewCarFragment once and then returns that same instance. releaseFragment destroys the window and
 * then calls resetTitleView, which builds a new one.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.view.WithCarWindow;

public class CarHanlder extends MainBaseHanlder {
    
    WithCarWindow withCarWindow;
    
    public CarHanlder(BaseActivity activity) {
        super(activity);
        title = R.string.six_car_main;
        select_drawalbe = R.drawable.six_car_main_select;
        normal_drawable = R.drawable.six_car_main;
    }
    
    @Override
    public void resetTitleView() {
        super.resetTitleView();
        // The window is built only when the field is null, so later calls just refresh the
        // existing one.
        if(withCarWindow == null){
            withCarWindow = new WithCarWindow(superActivity, new WithCarWindow.SelectCarCallBack() {

                @Override
                public void selectCar(CarCord carCord, boolean isNewCar) {

                }
            });
        }else{
            withCarWindow.refreshCarCord();
        }
        superActivity.resetTitle(0,withCarWindow.getCarView());
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        if (baseFragment == null) {
            try {
                // If newInstance throws, baseFragment stays null and null is returned, so the next
                // call tries again.
                baseFragment = BaseFragment.newInstance(bundle, NewCarFragment.class);
            } catch (Exception e) {
            }
        }
        return baseFragment;
    }
    
    @Override
    public void releaseFragment() {
        super.releaseFragment();
        if(withCarWindow != null){
            withCarWindow.onDestory();
            // Clearing the field makes the resetTitleView call below build a new window.
            withCarWindow = null;
        }
        resetTitleView();

    }
}
