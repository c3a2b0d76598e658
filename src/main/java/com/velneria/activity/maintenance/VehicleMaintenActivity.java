/*
 * Hosts four tabs for a car's maintenance, insurance, inspection and cost pages, and forwards
 * title-bar button clicks to the fragment on the current tab. MainPageAdapter creates each
 * fragment the first time it is requested and reuses it afterwards. onPageChange keeps right title
 * menu item 0 visible only on the first tab.
 */
package com.velneria.activity.maintenance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseFragmentPagerAdapter;
import com.renvenix.golo3.six.control.TabActivity;

/**
 * 车辆维保
 */
public class VehicleMaintenActivity extends TabActivity {

    public class MainPageAdapter extends BaseFragmentPagerAdapter {

        public MaintenFragment maintenFragment;
        public InsuranceFragment insuranceFragment;
        public InspectionFragment inspectionFragment;
        public CostFragment costFragment;

        /**
         * Positions 0 to 3 follow the order of the tab titles set in onCreate. Each fragment is
         * cached in its field, so repeated calls, including the one from rightClick, return the
         * same instance. If creation throws, the stack trace is printed and null is returned, as
         * it is for any other position.
         */
        @Override
        public BaseFragment getItem(int position) {
            switch (position) {
                case 0:
                    try {
                        if (maintenFragment == null) {
                            maintenFragment = (MaintenFragment) BaseFragment.newInstance(null, MaintenFragment.class);
                        }
                        return maintenFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        if (insuranceFragment == null) {
                            insuranceFragment = (InsuranceFragment) BaseFragment.newInstance(null, InsuranceFragment.class);
                        }
                        return insuranceFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (inspectionFragment == null) {
                            inspectionFragment = (InspectionFragment) BaseFragment.newInstance(null, InspectionFragment.class);
                        }
                        return inspectionFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if (costFragment == null) {
                            costFragment = (CostFragment) BaseFragment.newInstance(null, CostFragment.class);
                        }
                        return costFragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
            return null;
        }
    }

    MainPageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] arr = new String[]{"保养", "保险", "年检", "费用"};
        adapter = new MainPageAdapter();
        initTab(R.drawable.six_back, R.string.maintain_manager, arr, adapter, R.drawable.six_setting, R.drawable.six_add);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Gets the fragment through the adapter, which builds it if that tab has never been
        // created, and hands it the same click index and view.
        adapter.getItem(getCurrent()).rightClick(clickIndex, view);
    }

    @Override
    public void onPageChange(int position) {
        super.onPageChange(position);
        // Only the first tab keeps right menu item 0 visible; every other tab hides it.
        if (position == 0) {
            resetRightTitleMenuVisible(true, 0);
        } else {
            resetRightTitleMenuVisible(false, 0);
        }
    }
}
