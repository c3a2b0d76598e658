package com.velneria.presenter.sms;

public interface VerifyCodeContract {

    interface View {
        void showLoadView(boolean isShow);

        void showLoadFail(String errorMsg);

        void showToast(String msg);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        /** Cancels the running request (the progress dialog was cancelled). */
        void cannelDialog();

        /** The server sent the code. */
        void refreshGetVerifyCodeSuccesful();

        /** One countdown tick: the seconds left. */
        void refreshSmsTimeOnUiThread(int second);

        /** The countdown ended or was stopped. */
        void refreshSmsTimeStop();
    }

    interface Presenter {
        /**
         * Asks the server to send a code to the phone.
         *
         * @param req_info the phone number
         * @param isres    the code's use (3 here)
         * @param is_check 1: the number must not be registered yet; 2: it must be
         */
        void getVerifyCode(String req_info, int isres, int is_check);

        void cannelGetVerifyCode();

        void onDestory();
    }
}
