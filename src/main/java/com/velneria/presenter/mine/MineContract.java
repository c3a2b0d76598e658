package com.velneria.presenter.mine;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.login.UserInfo;

import java.util.List;

public interface MineContract {

    interface View {
        /** The shop bound to the current car, or null. */
        void refreshBindBusinessInfo(BusinessInfo businessInfo);

        /** A newer app version, or null when the app is up to date. */
        void refreshSoftNewVersion(UpdateInfo updateInfo);

        void refreshUserInfo(UserInfo userInfo);

        /** 1 no connector, 2 query failed, 3 open the url, 4 no SIM card: what to do with url. */
        void refreshTrafficManager(int type, String url);

        void refreshCarList(List<CarCord> carCords);
    }

    interface Presenter {
        void loadSoftNewVersion();

        /** Shows at most count of the user's cars. */
        void loadCarCords(int count);

        void loadBindBusinessInfo();

        void loadUserInfo();

        /** Queries the current connector's SIM card for the data-plan page. */
        void getSimCard();

        BusinessInfo getCurBindBusinessInfo();

        void onDestory();
    }
}
