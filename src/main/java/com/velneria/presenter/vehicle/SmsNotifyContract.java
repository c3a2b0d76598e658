package com.velneria.presenter.vehicle;

import com.velneria.activity.car.SmsNotifyEntitiy;

import java.util.List;

public interface SmsNotifyContract {

    interface View {
        void showLoadView(boolean isShow);

        void showLoadFail(String errorMsg);

        void showToast(String msg);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        /** Shows the SMS alarm items. */
        void refreshAdvert(List<SmsNotifyEntitiy> datas);
    }

    interface Presenter {
        /** Asks for the current car's SMS alarm items. */
        void getSmsData();

        /** Switches one item on or off. */
        void setSmsData(SmsNotifyEntitiy smsNotifyEntitiy);

        void onDestory();
    }
}
