/*
 * Lets the user pick a car brand or series and returns it to the calling activity. onCreate builds
 * an expandable list with a letter sidebar and listens for VehicleLogic event 6. It then requests
 * the brand list for the request language with is_abroad "0" and shows a loading view. A
 * successful event 6 fills or updates the adapter, and a failure shows a retry that repeats the
 * request. Tapping a child returns the child as "data" and its group as "data_parent"; tapping a
 * group with no children returns the group as "data"; both set RESULT_OK and finish.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixCarBrandLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.SideBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarBrandActivity extends BaseWithLoadingViewActivity {
    private SixCarBrandLayoutBinding brandMainBinding;
    private VehicleLogic vehicleLogic;
    private VehicleCarBrandAdapter exAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadCarBrand();
    }

    private void initViews() {
        brandMainBinding = DataBindingUtil.inflate(inflater, R.layout.six_car_brand_layout, null, false);
        initView(R.drawable.six_back, R.string.select_brand, brandMainBinding.getRoot());
        brandMainBinding.sidrbar.setTextView(brandMainBinding.dialog);
        brandMainBinding.sidrbar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // brands not loaded yet
                        if (exAdapter == null) {
                            return;
                        }
                        // 该字母首次出现的位置
                        int position = exAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            brandMainBinding.expandlistview.setSelection(position);
                        }

                    }
                });
        brandMainBinding.expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                selectChildBrand(groupPosition, childPosition);
                // Returning false leaves the list's default click handling in place after the
                // result has been set.
                return false;
            }
        });
        brandMainBinding.expandlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Groups that have children are not returned; they expand as usual because false
                // is returned below.
                if (exAdapter.getChildrenCount(groupPosition) == 0) {
                    CarSeries carSeries = (CarSeries) exAdapter.getGroup(groupPosition);
                    Intent intent = new Intent();
                    intent.putExtra("data", carSeries);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                }
                return false;
            }
        });
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // vehicleLogic is a shared singleton, and this activity listens on it for event 6, the
        // brand-list response.
        vehicleLogic.addListener(this, 6);
    }

    private void selectChildBrand(int groupPosition, int childPosition) {
        CarSeries carSeries = (CarSeries) exAdapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.putExtra("data", carSeries);
        intent.putExtra("data_parent", (CarSeries) exAdapter.getGroup(groupPosition));
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    private void loadCarBrand() {
        Map<String, String> params = new HashMap<>();
        params.put("lan_id_or_name", Utils.getRequestLanguage());
        params.put("is_abroad", "0");
        vehicleLogic.getCarBrandList(params);
        // The loading view stays until event 6 replaces it through dismissLoadView on success or
        // loadFail on error.
        showLoadingView(com.chad.library.R.string.loading);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof VehicleLogic) {
            // args[0] must be a String holding a number; it is parsed for every VehicleLogic event
            // before the switch, and on success args[2] holds the brand list.
            int errcode = Integer.parseInt((String) args[0]);
            switch (eventID) {
                case 6:
                    if(errcode==0){
                        dismissLoadView();
                        List<CarSeries> carSeries = (List<CarSeries>) args[2];
                        refreshAdapter(carSeries);
                    }else{
                        loadFail(errcode, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCarBrand();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshAdapter(List<CarSeries> carSeries) {
        // The first success creates and attaches the adapter, which also lets the sidebar
        // listener's null check pass; later successes after a retry update the same adapter.
        if (exAdapter == null) {
            exAdapter = new VehicleCarBrandAdapter(context, carSeries);
            brandMainBinding.expandlistview.setAdapter(exAdapter);
        } else {
            exAdapter.update(carSeries);
        }
    }
}
