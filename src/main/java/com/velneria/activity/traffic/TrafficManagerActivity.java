/*
 * Shows the SIM data-plan status on a pull-to-refresh screen. loadData asks a TrafficPresenter for
 * data, and the presenter answers through one of the load*View callbacks or showLoadFail. Each
 * callback writes the plan name, the remaining amount and the end date into the one binding
 * inflated in onCreate, and some of them also reveal extra rows. The same presenter serves every
 * refresh, and onDestroy passes teardown to its onDestory method.
 */
package com.velneria.activity.traffic;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixNoTrafficLayoutBinding;
import com.renvenix.golo3.databinding.SixTrafficLayoutBinding;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.SwiperRefreshViewActivity;
import com.velneria.presenter.traffic.TrafficContract;
import com.velneria.presenter.traffic.TrafficPresenter;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class TrafficManagerActivity extends SwiperRefreshViewActivity implements TrafficContract.View {


    /**
     * Inflated once in onCreate, and every callback writes into this same binding, so rows made
     * visible or added by one callback (type2, secondLayout, items) stay that way on later
     * refreshes.
     */
    SixTrafficLayoutBinding binding;
    TrafficContract.Presenter iTrafficPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadData runs, because the first request is issued at the end of
        // onCreate.
        iTrafficPresenter = new TrafficPresenter(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_traffic_layout, null, false);
        initSwiperRefreshView(R.drawable.six_back, R.string.traffic_manager, binding.getRoot());
        // Allows only the pull-down gesture from the top, and that gesture reaches onRefresh.
        setDirection(SwipeRefreshLayoutDirection.TOP);
        loadData();
    }

    @Override
    public void showLoadView(boolean isShow) {
        if (isShow) {
            // Calls the overload that takes a string resource, not this boolean method, so there
            // is no recursion.
            showLoadView(com.chad.library.R.string.loading);
        } else {
            dismissLoadView();
        }
    }

    @Override
    public void showLoadFail(String errorMsg) {
        // A local binding that shadows the field: the empty-state layout is inflated fresh on each
        // failure and replaces the content through loadFail. errorMsg is not displayed.
        SixNoTrafficLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.six_no_traffic_layout, null, false);
        loadFail(binding.getRoot());
    }

    @Override
    public void loadCountryFlowView(TrafficEntity trafficEntity) {
        setName(trafficEntity);
        binding.traffic1.setText(trafficEntity.getShowAllRemainingFlow());
        binding.endDate1.setText(trafficEntity.getFlowEndDate());
        // Turns pull-to-refresh back on, since loadInfiniteFlowView switches it off.
        setEnabled(true);
    }

    @Override
    public void loadProvinceAndCountryFlowView(TrafficEntity trafficEntity) {
        setName(trafficEntity);
        binding.traffic1.setText(trafficEntity.getShowFlowOver());
        // Nothing in this class hides type2 again, so once shown it stays visible for the life of
        // the binding.
        binding.type2.setVisibility(View.VISIBLE);
        binding.traffic2.setText(trafficEntity.getShowProvinceOver());
        binding.endDate1.setText(trafficEntity.getFlowEndDate());
        setEnabled(true);
    }

    /**
     * Maps the entity's chanel code to a carrier label. TYPE3 and TYPE31 share the same label, and
     * any unmatched code falls through to other_sim_name. A null entity leaves the previous name
     * on screen.
     */
    void setName(TrafficEntity trafficEntity) {
        if (trafficEntity != null) {

            int chanel = trafficEntity.chanel;
            if (chanel == TrafficEntity.SIM_TYPE.TYPE1.getType()) {
                binding.trafficName.setText(R.string.mobile_flow_sim_name);
            } else if (chanel == TrafficEntity.SIM_TYPE.TYPE2.getType()) {
                binding.trafficName.setText(R.string.telecom_flow_sim_name);
            } else if (chanel == TrafficEntity.SIM_TYPE.TYPE3.getType() ||
                    chanel == TrafficEntity.SIM_TYPE.TYPE31.getType()) {
                binding.trafficName.setText(R.string.unicom_flow_sim_name);
            } else if (chanel == TrafficEntity.SIM_TYPE.TYPE33.getType()) {
                binding.trafficName.setText(R.string.directional_flow_sim_name);
            } else {
                binding.trafficName.setText(R.string.other_sim_name);
            }
        }
    }

    @Override
    public void loadInfiniteFlowView(TrafficEntity34 trafficEntity34) {
        binding.trafficName.setText(trafficEntity34.packagename);
        binding.traffic1Title.setText(R.string.package_price);
        binding.traffic1.setText(trafficEntity34.packageprice);
        binding.endDate1.setText(trafficEntity34.getFlowEndDate());
        // The items container lives as long as the binding, so without this check each reload
        // would add another instructions row.
        if (binding.items.getChildCount() == 0) {
            List<BaseView> baseViews = new ArrayList<>();
            baseViews.add(new BaseView(this).title(R.string.traffic_usage_instructions));
            BaseViewUtils.addItems(this, baseViews, binding.items, new BaseViewUtils.onItemClick() {
                @Override
                public void click(int position, View view) {
                    // Only position 0 can occur, because exactly one BaseView was added above.
                    switch (position) {
                        case 0:
                            GoloIntentManager.startWebView(context, getString(
                                    R.string.traffic_usage_instructions), "http://h5.vendor.example/?action=pure.flow_explain");
                            break;
                    }
                }
            });
        }
        // Disables swipe refresh. onRefresh is the only other caller of loadData, so after this
        // the screen cannot be reloaded by swiping.
        setEnabled(false);
    }

    @Override
    public void loadDirectionalFlowView(TrafficEntity34 trafficEntity34) {
        binding.trafficName.setText(trafficEntity34.packagename);
        binding.traffic1Title.setText(R.string.package_price);
        binding.traffic1.setText(trafficEntity34.packageprice);
        binding.endDate1.setText(trafficEntity34.getFlowEndDate());
        // Reveals the second block, which holds the remaining amount and a second end date taken
        // from getFlowEndDate1.
        binding.secondLayout.setVisibility(View.VISIBLE);
        binding.traffic3.setText(trafficEntity34.getShowAllRemainingFlow());//剩余流量
        binding.endDate2.setText(trafficEntity34.getFlowEndDate1());
        setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // The parent's refresh handling runs first, and then a new request is issued through the
        // same presenter.
        super.onRefresh();
        loadData();
    }

    void loadData() {
        iTrafficPresenter.getTrafficData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the activity is gone.
        iTrafficPresenter.onDestory();
    }
}
