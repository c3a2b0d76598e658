/*
 * Fetches the SIM traffic (data usage) figures for the vehicle that was current when the presenter
 * was created, and picks which view layout shows them. getTrafficData sends the user token and
 * that vehicle's serial number through SimCarTrafficLogic. The reply arrives in onMessageReceive
 * as event 1 with a code, a message and an entity. The entity's channel and fields decide among
 * four loaders on the view, and any failure shows the reply's message.
 */
package com.velneria.presenter.traffic;

import android.content.Context;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.traffic.SimCarTrafficLogic;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import java.util.HashMap;
import java.util.Map;

/**
 * 话费流量Presenter
 */
public class TrafficPresenter implements TrafficContract.Presenter, PropertyListener {

    private SimCarTrafficLogic simCarTrafficLogic;
    private TrafficContract.View iTrafficView;

    /**
     * Read once in the constructor, so a vehicle switch after construction is not seen by
     * getTrafficData.
     */
    private CarCord carCord;

    public static final String TRAFFIC_USAGE_URL = "http://h5.vendor.example/?action=pure.flow_explain";
    
    public TrafficPresenter(TrafficContract.View iTrafficView) {
        this.iTrafficView = iTrafficView;
        simCarTrafficLogic = new SimCarTrafficLogic((Context) iTrafficView);
        simCarTrafficLogic.addListener(this, 1);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    @Override
    public void getTrafficData() {
        iTrafficView.showLoadView(true);
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoManager.getInstance().getToken());
        params.put("serial_no", carCord.getSerial_no());
        simCarTrafficLogic.queryTraffic(params);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof SimCarTrafficLogic) {
            switch (eventID) {
                case 1:
                    int code = Integer.parseInt(args[0].toString());
                    // Code 0 hides the loading view before the payload is checked; a null or
                    // unexpected payload then shows args[1] as the failure text.
                    if (code == 0) {
                        iTrafficView.showLoadView(false);
                        Object obj = args[2];
                        if (obj == null) {
                            iTrafficView.showLoadFail(args[1].toString());
                            break;
                        }

                        if (obj instanceof TrafficEntity) {
                            TrafficEntity trafficEntity = (TrafficEntity) obj;
                            // Type-34 channels are cast to TrafficEntity34, so an entity with that
                            // channel value must be that subclass or the cast throws.
                            if (trafficEntity.chanel == TrafficEntity.SIM_TYPE.TYPE34.getType()) {
                                TrafficEntity34 trafficEntity34 = (TrafficEntity34) trafficEntity;
                                // is_unlimited_flow equal to 1 selects the unlimited layout; any
                                // other value selects the directional layout.
                                if (trafficEntity34.is_unlimited_flow == 1) {
                                    iTrafficView.loadInfiniteFlowView(trafficEntity34);
                                } else {
                                    iTrafficView.loadDirectionalFlowView(trafficEntity34);
                                }
                            } else {
                                // For other channels, a null province-overage value means only
                                // national usage is shown; any value selects the combined province
                                // and national layout.
                                if (trafficEntity.getShowProvinceOver() == null) {
                                    iTrafficView.loadCountryFlowView(trafficEntity);
                                } else {
                                    iTrafficView.loadProvinceAndCountryFlowView(trafficEntity);
                                }
                            }
                        } else {
                            iTrafficView.showLoadFail(args[1].toString());
                        }
                    } else {
                        iTrafficView.showLoadFail(args[1].toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestory() {
        // Removing the listener before cancelling keeps any reply triggered by the cancel from
        // reaching this presenter.
        if (null != simCarTrafficLogic) {
            simCarTrafficLogic.removeListener(this);
            simCarTrafficLogic.cannelRequest();
        }
    }
}
