/*
 * Presenter that turns the trip-history screen's requests into parameter maps for TripRecordLogic
 * and passes the logic's answers back to the view. The constructor registers for events 3 and 4.
 * Each request method fires one logic call, and onMessageReceive handles the reply: args[0]
 * carries a result code, and on code 0 args[1] carries the payload. The view object must also be a
 * Context, because it is cast to one for the logic and for string lookups. onDestory cancels
 * pending requests and unregisters the listener.
 */
package com.velneria.presenter.trip;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.chad.library.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.logic.trip.TripStatisticsHeader;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;

import java.util.List;
import java.util.Map;

public class TripHistoryPresenter implements TripHistoryContract.Presenter, PropertyListener {
    TripHistoryContract.View view;
    TripRecordLogic logic;

    public TripHistoryPresenter(TripHistoryContract.View view) {
        this.view = view;
        // The view is cast to Context here and in the handlers, so passing a view that is not a
        // Context fails with ClassCastException.
        logic = new TripRecordLogic((Context) view);
        // 3: month detail info, 4: month statistics
        logic.addListener1(this, 3, 4);


    }

    @Override
    public void getMonthStatistics(String date, String type, String mserial_no) {
        Map<String, String> params = new ArrayMap<>();
        params.put("date", date);
        params.put("type", type);
        params.put("serial_no", mserial_no);
        logic.getMonthStatisticsData(params);
        // Only this request opens the progress dialog. The statistics success branch (event 4,
        // code 0) leaves it open; the event 3 handler dismisses it on every outcome.
        view.showProgressDialog(((Context)view).getString(R.string.loading));
    }

    @Override
    public void getMonthDetailInfo(String startTime, String endTime, String serial_no) {
        Map<String, String> params = new ArrayMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("serial_no", serial_no);
        logic.getMonthDetailInfo(params);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof TripRecordLogic) {
            switch (eventID) {
                case 4:
                    // The code is parsed from toString(), so it may arrive as a number or a
                    // string; non-numeric text throws NumberFormatException.
                    int code = Integer.parseInt(args[0].toString());
                    if (0 == code) {
                        view.refreshMonthStatistics((TripStatisticsHeader) args[1]);
                    } else if (-9996 == code) {
                        view.dismissProgressDialog();
                        view.showLoadFail(((Context)view).getString(com.renvenix.golo3.R.string.no_driving_record_in_the_last_month));
                    } else {
                        view.dismissProgressDialog();
                        view.showLoadFail(Utils.getMsg(code));
                    }

                    break;
                case 3:
                    code = Integer.parseInt(args[0].toString());
                    view.dismissProgressDialog();
                    if (0 == code)
                    {
                        // Unchecked cast: the payload for event 3 is trusted to be a list of
                        // adapter items.
                        List<MultiItemEntity> recordInfos = (List<MultiItemEntity>) args[1];
                        view.refreshMonthDetailInfo(recordInfos);
                    }else if (-9996 == code) {
                        view.showLoadFail(((Context)view).getString(com.renvenix.golo3.R.string.not_data));
                    } else {
                        view.showLoadFail(Utils.getMsg(code));
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestory() {
        // Cancelling first and then removing the listener stops pending replies from reaching a
        // destroyed view.
        logic.cannelRequest();
        logic.removeListener(this);
    }

}
