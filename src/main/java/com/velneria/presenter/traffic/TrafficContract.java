package com.velneria.presenter.traffic;

import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;

public interface TrafficContract {

    interface View {
        void showLoadView(boolean isShow);

        void showLoadFail(String errorMsg);

        /** A plan with country-wide data only. */
        void loadCountryFlowView(TrafficEntity trafficEntity);

        /** A plan with province and country-wide data. */
        void loadProvinceAndCountryFlowView(TrafficEntity trafficEntity);

        /** An unlimited plan. */
        void loadInfiniteFlowView(TrafficEntity34 trafficEntity34);

        /** A directional plan. */
        void loadDirectionalFlowView(TrafficEntity34 trafficEntity34);
    }

    interface Presenter {
        /** Asks for the current car's SIM data plan. */
        void getTrafficData();

        void onDestory();
    }
}
