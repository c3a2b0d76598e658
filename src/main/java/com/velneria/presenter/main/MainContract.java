package com.velneria.presenter.main;

import com.renvenix.golo3.six.logic.advert.AdvertEntity;

public interface MainContract {

    /** How a bottom tab shows news: a number or a red point. */
    enum MsgShowType {
        SHOW_COUNT, SHOW_RED_POINT
    }

    interface View {
        void showLoadView(boolean isShow);

        void showLoadFail(String errorMsg);

        /** Rebuilds the tabs: only the car tab when logged out, all four when logged in. */
        void refreshAdapter(boolean loginFlag);

        /** Shows a count or a red point on the bottom tab at indexView. */
        void refreshMsgBottomView(int indexView, int count, MsgShowType msgShowType);

        /** Shows the full-screen start-up advert (null: none, go on at once). */
        void refreshAllScreenAdvert(AdvertEntity advertEntity);

        /** Shows the pop-up advert. */
        void refreshAdvert(AdvertEntity advertEntity);
    }

    interface Presenter {
        /** Shows the start-up advert kept from the last fetch. */
        void getLocalAdvert();

        /** Fetches the adverts: keeps the full-screen one for the next start, shows the pop-up one. */
        void getAdvert();

        /** Rebuilds the tabs when the login state changed. */
        void onResume();

        void onDestory();
    }
}
