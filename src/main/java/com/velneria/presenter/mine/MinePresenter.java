/*
 * Serves the "mine" screen for a view that must be a BaseFragment attached to an activity, because
 * its activity is used as the Context. Cars, user info, and the case with no connector are
 * answered at once from local state. The shop, SIM card and update checks start requests whose
 * results come back through onMessageReceive, which tells them apart by sender and event ID. The
 * last shop result is kept in curBindBusinessInfo for getCurBindBusinessInfo.
 */
package com.velneria.presenter.mine;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.control.BaseFragment;
import com.velneria.utils.AppUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的：版本、车辆、绑定商家、账号信息、流量卡
 */
public class MinePresenter implements MineContract.Presenter, PropertyListener {

    /** 流量说明页，拼上卡号后打开 */
    static final String TRAFFIC_URL = "http://h5.vendor.example/?action=pure.flow_explain";

    private MineContract.View view;
    private BusinessLogic businessLogic;
    private DeviceLogic deviceLogic;
    private VehicleLogic vehicleLogic;
    /**
     * Null when the current car has no pub ID, or when the last shop lookup failed.
     */
    private BusinessInfo curBindBusinessInfo;
    private String bindPubId;

    public MinePresenter(MineContract.View view) {
        this.view = view;
        Context context = ((BaseFragment) view).getActivity();
        businessLogic = new BusinessLogic(context);
        businessLogic.addListener(this, BusinessLogic.GET_SHOP_INFO);
        deviceLogic = new DeviceLogic(context);
        deviceLogic.addListener(this, DeviceLogic.GET_SIM_CARD);
        // The shared VehicleLogic is only read here; no listener is added, so onDestory removes
        // none.
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        AppUpdate.getInstance().addListener(this, AppUpdate.NEW_MSG);
    }

    @Override
    public void loadSoftNewVersion() {
        AppUpdate.getInstance().checkUpdate(((BaseFragment) view).getActivity());
    }

    @Override
    public void loadCarCords(int count) {
        List<CarCord> carCords = vehicleLogic.getcarCordList();
        if (carCords != null && carCords.size() > count) {
            // For example, 5 cars with count 3 copy the first 3 into a new list instead of passing
            // a subList view of VehicleLogic's list; 3 or fewer, or null, are passed as they are.
            carCords = new ArrayList<>(carCords.subList(0, count));
        }
        view.refreshCarList(carCords);
    }

    @Override
    public void loadBindBusinessInfo() {
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        bindPubId = carCord == null ? null : carCord.getPub_id();
        // No current car, or an empty pub ID, clears the kept shop and reports null without a
        // request.
        if (StringUtils.isEmpty(bindPubId)) {
            curBindBusinessInfo = null;
            view.refreshBindBusinessInfo(null);
        } else {
            businessLogic.getShopInformation(bindPubId);
        }
    }

    @Override
    public void loadUserInfo() {
        view.refreshUserInfo(UserInfoManager.getInstance().getUserInfo());
    }

    @Override
    public void getSimCard() {
        CarCord carCord = vehicleLogic.getCurrentCarCord();
        // Type 1, with no query, when there is no car or connector serial number.
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            view.refreshTrafficManager(1, TRAFFIC_URL);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", carCord.getSerial_no());
        deviceLogic.getSimCard(params);
    }

    @Override
    public BusinessInfo getCurBindBusinessInfo() {
        return curBindBusinessInfo;
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof BusinessLogic && eventID == BusinessLogic.GET_SHOP_INFO) {
            // Only status "0" with a BusinessInfo payload counts; anything else clears the kept
            // shop.
            if ("0".equals(args[0]) && args[1] instanceof BusinessInfo) {
                curBindBusinessInfo = (BusinessInfo) args[1];
            } else {
                curBindBusinessInfo = null;
            }
            view.refreshBindBusinessInfo(curBindBusinessInfo);
        } else if (sender instanceof DeviceLogic && eventID == DeviceLogic.GET_SIM_CARD) {
            // The ICCID is the third argument when there is one. A status other than "0" gives
            // type 2 whatever the ICCID, "0" with no ICCID gives type 4, and otherwise type 3
            // appends it as an extra query parameter to the URL.
            String ccid = args.length > 2 && args[2] != null ? args[2].toString() : "";
            if (!"0".equals(args[0])) {
                view.refreshTrafficManager(2, TRAFFIC_URL);
            } else if (StringUtils.isEmpty(ccid)) {
                view.refreshTrafficManager(4, TRAFFIC_URL);
            } else {
                view.refreshTrafficManager(3, TRAFFIC_URL + "&iccid=" + ccid);
            }
        } else if (sender instanceof AppUpdate && eventID == AppUpdate.NEW_MSG) {
            // The newer version is read from AppUpdate's updateInfo field, not from the event
            // arguments.
            view.refreshSoftNewVersion(AppUpdate.getInstance().updateInfo);
        }
    }

    @Override
    public void onDestory() {
        // Cancels both requests and removes the three listeners added in the constructor.
        businessLogic.cannelRequest();
        businessLogic.removeListener(this);
        deviceLogic.cannelRequest();
        deviceLogic.removeListener(this);
        AppUpdate.getInstance().removeListener(this);
    }
}
