package com.velneria.presenter.trip;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;

import java.util.List;

public interface TripHistoryContract {

    interface View {
        /** Shows the month's totals; null shows "--". */
        void refreshMonthStatistics(TripStatisticsHeader tripStatisticsHeader);

        /** Shows the month's days and their trips. */
        void refreshMonthDetailInfo(List<MultiItemEntity> recordInfos);

        /** Shows the no-data view with a message instead of the list. */
        void showLoadFail(String errorMsg);

        void showLoadView(boolean isShow);

        void showProgressDialog(String msg);

        void dismissProgressDialog();
    }

    interface Presenter {
        /** Asks for one month's statistics (type 1: totals, 0: details). */
        void getMonthStatistics(String date, String type, String mserial_no);

        /** Asks for the trips between two times (seconds). */
        void getMonthDetailInfo(String startTime, String endTime, String serial_no);

        void onDestory();
    }
}
