package com.velneria.presenter.shop;

import com.renvenix.golo3.six.logic.business.BusinessInfo;

public interface ShopContract {

    interface View {
        /** Shows the loaded shop. */
        void refreshShopInfo(BusinessInfo businessInfo);

        void showLoadView(boolean show);

        void showLoadFail(String errorMsg);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void showToast(String msg);
    }

    interface Presenter {
        /** Loads the shop with this id. */
        void getShopInformation(String shopId);

        /** Unbinds the current car's shop. */
        void unBindShop();

        /** Navigates from here to the loaded shop. */
        void navto();

        void onDestory();
    }
}
