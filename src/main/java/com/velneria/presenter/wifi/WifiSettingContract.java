package com.velneria.presenter.wifi;

public interface WifiSettingContract {

    interface View {
        void showLoadView(boolean isShow);

        void showLoadFail(String errorMsg);

        void showToast(String msg);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        /** Builds the rows: the old mode (serial only) or the new one with the hotspot switch. */
        void loadOldModeView(boolean isOld);

        /** Sets the hotspot switch. */
        void setCheck(boolean checked);
    }

    interface Presenter {
        /** Asks which functions the connector supports, then its hotspot state. */
        void loadData();

        /** Opens or closes the hotspot. */
        void setWIfiHot(boolean isOpen);

        void getWifiState();

        /** Resets the hotspot name and password. */
        void resetWifi();

        /** Whether the connector supports setting the hotspot through the server. */
        boolean getIsSupportNewMode();

        void onDestory();
    }
}
