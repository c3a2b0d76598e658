/*
 * Presenter for a device's Wi-Fi hotspot screen, driven by DeviceLogic events 1, 2, 3 and 5.
 * loadData asks which features the device supports. If the list contains "1", isSupport is set and
 * the hotspot state is requested; otherwise the view switches to its old-mode layout.
 * initOpenState holds the last confirmed hotspot state. isGetState makes the next setWIfiHot call
 * send nothing after the presenter has set the switch itself. resetWifi shows a progress dialog
 * that the event 3 reply dismisses.
 */
package com.velneria.presenter.wifi;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import java.util.List;
import java.util.Map;

public class WifiPresenter implements WifiSettingContract.Presenter, PropertyListener {
    WifiSettingContract.View iWifiSettingView;
    /**
     * Last state confirmed by the device: set from event 5 and flipped on each successful event 2.
     */
    boolean initOpenState;

    /**
     * Captured once at construction from the VehicleLogic singleton; every command uses its serial
     * number.
     */
    public CarCord carCord;

    DeviceLogic deviceLogic;

    boolean isSupport;

    /**
     * When true, the next setWIfiHot call sends nothing; that call always clears the flag.
     */
    boolean isGetState;

    public WifiPresenter(WifiSettingContract.View wifiSettingView) {
        this.iWifiSettingView = wifiSettingView;
        deviceLogic = new DeviceLogic((Context) iWifiSettingView);
        // 1: get support, 5: get wifi state, 3: reset wifi, 2: open wifi hot
        deviceLogic.addListener1(this, 1, 5,
                3, 2);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof DeviceLogic) {
            switch (eventID) {
                case 1: {
                    int errorCode = Integer.parseInt(args[0].toString());
                    if (errorCode == 0) {
                        // A missing feature list is treated the same as a list without "1": no
                        // new-mode support.
                        if (args[2] != null) {
                            List<String> list = (List<String>) args[2];
                            if (list.contains("1")) {
                                isSupport = true;
                                getWifiState();
                            } else {
                                isSupport = false;
                                iWifiSettingView.showLoadView(false);
                                iWifiSettingView.loadOldModeView(true);
                            }
                        } else {
                            isSupport = false;
                            iWifiSettingView.showLoadView(false);
                            iWifiSettingView.loadOldModeView(true);
                        }
                    }else{
                        // A failed feature query shows args[1] as the load-failure text, and the
                        // loading view stays visible.
                        iWifiSettingView.showLoadFail(args[1].toString());
                    }
                    break;
                }

                case 3: {
                    iWifiSettingView.dismissProgressDialog();
                    int errorCode = Integer.parseInt(args[0].toString());
                    if (errorCode == 0) {
                        iWifiSettingView.showToast(((Activity) iWifiSettingView).getString(R.string.reset_wifi_successful));
                    } else {
                        iWifiSettingView.showToast(args[1].toString());
                    }
                    break;
                }

                case 5: {
                    iWifiSettingView.showLoadView(false);
                    iWifiSettingView.loadOldModeView(false);
                    // The loading and old-mode views are hidden before the code is checked, so
                    // they are hidden on failure as well.
                    int errorCode = Integer.parseInt(args[0].toString());
                    if (errorCode == 0) {
                        // The (int) cast unboxes the payload, so args[2] must be a non-null
                        // Integer.
                        int wifi_state = (int) args[2];
                        initOpenState = wifi_state == 1;
                        // The flag is raised only when the switch is set to on, so the next
                        // setWIfiHot call sends nothing; setCheck(false) leaves it clear.
                        if (initOpenState) {
                            isGetState = true;
                        }
                        iWifiSettingView.setCheck(initOpenState);
                    } else {
                        iWifiSettingView.showToast(args[1].toString());
                    }
                    break;
                }

                case 2: {
                    iWifiSettingView.dismissProgressDialog();
                    int errorCode = Integer.parseInt(args[0].toString());
                    if (errorCode == 0) {
                        // The device accepted the change, so the stored state flips and the toast
                        // reports the new state.
                        initOpenState = !initOpenState;
                        iWifiSettingView.showToast(initOpenState ? ((Activity) iWifiSettingView).getString(R.string.wifi_hot_opened) :
                                ((Activity) iWifiSettingView).getString(R.string.wifi_hot_closed));
                    } else {
                        iWifiSettingView.showToast(args[1].toString());
                        // On failure the flag is raised before the switch is set back to
                        // initOpenState, so the next setWIfiHot call sends nothing.
                        isGetState = true;
                        iWifiSettingView.setCheck(initOpenState);
                    }
                    break;
                }
            }
        }
    }


    @Override
    public void loadData() {
        iWifiSettingView.showLoadView(true);
        Map<String, String> data = new ArrayMap<>();
        data.put("serial_no", carCord.getSerial_no());
        deviceLogic.getSupport(data);
    }

    @Override
    public void setWIfiHot(boolean isOpen) {
        // Example: with isGetState true, one call sends nothing and clears the flag; the following
        // call shows the dialog and sends the command.
        if (!isGetState) {
            iWifiSettingView.showProgressDialog(((Activity)iWifiSettingView).getString(com.chad.library.R.string.loading));
            deviceLogic.openWifiHot(carCord.getSerial_no(), isOpen);
        }
        isGetState = false;
    }

    @Override
    public void getWifiState() {
        Map<String, String> data = new ArrayMap<>();
        data.put("serial_no", carCord.getSerial_no());
        // Unlike loadData, this shows no loading view; the event 5 reply hides it.
        deviceLogic.getWifiState(data);
    }

    @Override
    public void resetWifi() {
        iWifiSettingView.showProgressDialog(((Activity) iWifiSettingView).getString(com.chad.library.R.string.loading));
        // The reset command (RESET_WIFI_ACCOUNT, event 3) puts the hotspot back to the device's
        // default name and password.
        deviceLogic.resetWifi(carCord.getSerial_no());
    }

    @Override
    public boolean getIsSupportNewMode() {
        // False until an event 1 reply lists feature "1".
        return isSupport;
    }

    @Override
    public void onDestory() {
        // The null check keeps cleanup from throwing if the logic was never created.
        if (null != deviceLogic) {
            deviceLogic.removeListener(this);
            deviceLogic.cannelRequest();
        }
    }
}
