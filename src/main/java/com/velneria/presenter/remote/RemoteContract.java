package com.velneria.presenter.remote;

import android.content.Intent;

import com.renvenix.golo3.six.logic.remote.control.RemoteControl;

import java.util.List;

public interface RemoteContract {

    interface View {
        /** Shows the technician who controls the car. */
        void refreshRemoteControlUserInfo(RemoteControl.ControlUser userInfo);

        /** The session is running. */
        void refreshServicingState();

        /** The session has ended. */
        void refreshEndState();

        /** Shows the session's control messages, newest first. */
        void refreshData(List<RemoteControl.ControlInfo> controlInfos);

        void showLoadView(boolean isShow);

        void showLoadFail(String errorMsg);

        void dismissProgressDialog();
    }

    interface Presenter {
        /** Reads the session handed over under "obj". */
        void initRemoteControlData(Intent intent);

        /** Asks the server to end the session. */
        void finishRemoteControl();

        void onDestory();
    }
}
