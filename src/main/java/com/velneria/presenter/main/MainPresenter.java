package com.velneria.presenter.main;

import android.content.Context;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.advert.AdvertLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.PropertyListener;

/**
 * 主页面表现层: the tab set follows the login state; the adverts come from AdvertLogic.
 */
public class MainPresenter implements MainContract.Presenter, PropertyListener {

    MainContract.View view;
    AdvertLogic advertLogic;
    /**
     * 上次显示的登录状态; null before the tabs were first built
     */
    Boolean loginFlag;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        advertLogic = new AdvertLogic((Context) view);
        advertLogic.addListener(this, AdvertLogic.GET_ADVERT);
    }

    @Override
    public void getLocalAdvert() {
        view.refreshAllScreenAdvert(advertLogic.getLocalScreenAdvert());
    }

    @Override
    public void getAdvert() {
        advertLogic.getAdvert();
    }

    @Override
    public void onResume() {
        boolean isLogin = UserInfoManager.getInstance().checkIsLogin();
        if (loginFlag == null || loginFlag != isLogin) {
            loginFlag = isLogin;
            view.refreshAdapter(isLogin);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof AdvertLogic && eventID == AdvertLogic.GET_ADVERT) {
            AdvertEntity alert = (AdvertEntity) args[2];
            if (alert != null) {
                view.refreshAdvert(alert);
            }
        }
    }

    @Override
    public void onDestory() {
        advertLogic.removeListener(this);
        advertLogic.cannelRequest();
    }
}
