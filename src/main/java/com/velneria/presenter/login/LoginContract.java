package com.velneria.presenter.login;

public interface LoginContract {

    interface View {
        void showLoadView(boolean isShow);

        void showLoadFail(String errorMsg);

        void showToast(String msg);

        void showToast(int resId);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        /** Cancels the running login (the progress dialog was cancelled). */
        void cannelDialog();

        /** Asks for the phone permission the login needs, then calls Presenter.login. */
        void permissionHanlder();

        /** The login succeeded. */
        void loginSuccesful();
    }

    interface Presenter {
        /** Checks the account and password, then asks the view for the permission. */
        void loginPreHanlder(String account, String psw);

        /** Logs in with the account and password. */
        void login(String account, String psw);

        /** Logs in with a third-party account (type 1: WeChat, 2: QQ). */
        void thirdLogin(String openId, String type, String token);

        void cannelLogin();

        void onDestory();
    }
}
