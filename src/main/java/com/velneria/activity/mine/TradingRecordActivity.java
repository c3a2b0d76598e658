/*
 * Shows a paged list of trading records. It registers with OrderLogic for event 2 and requests
 * page 1. Each load-more advances the page and requests again. Every successful response is
 * appended to mRecordList and handed to the adapter, and a failure offers a retry of the current
 * page. onDestroy cancels pending requests and unregisters the listener.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.logic.order.TradingRecordInfo;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class TradingRecordActivity extends RecyclerViewActivity {
    private TradingRecordAdapter tradingRecordAdapter;
    /**
     * Accumulates the records of every loaded page; the adapter is built on this same list.
     */
    private ArrayList<TradingRecordInfo> mRecordList = new ArrayList<>();
    private OrderLogic orderLogic;
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderLogic = new OrderLogic(context);
        // Event ID 2 is the one that onMessageReceive handles for order-list responses.
        orderLogic.addListener(this, 2);

        initRecyclerView(R.drawable.six_back, R.string.personal_infomation_trace_record, 0);
        requestData(page);
        // Swipe at the bottom is what triggers onLoadMore.
        setDirection(SwipeRefreshLayoutDirection.BOTTOM);

        tradingRecordAdapter = new TradingRecordAdapter(this, mRecordList);
        myRecyclerView.setAdapter(tradingRecordAdapter);
    }

    private void requestData(int page) {
        showLoadView(com.chad.library.R.string.loading);
        // The filter string is passed to the order request unchanged.
        orderLogic.getOrderList("[22,26]", page);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page advances before the request, so after two load-mores page is 3; a failed load
        // is retried with the same page, because the retry reads this field.
        page += 1;
        requestData(page);
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof OrderLogic) {
            switch (eventID) {
                case 2:
                    // args[0] carries the status code, parsed from its string form; on success
                    // args[1] carries the page's list.
                    int code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0:
                            List<TradingRecordInfo> parseList = (List<TradingRecordInfo>) args[1];
                            dismissLoadView();
                            // Results are appended rather than replacing the list, so pages build
                            // up in the order they arrive.
                            mRecordList.addAll(parseList);
                            tradingRecordAdapter.setNewData(mRecordList);
                            break;
                        default:
                            // The numeric code goes to loadFail, and its retry re-requests the
                            // current page.
                            loadFail(code, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestData(page);
                                }
                            });
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( orderLogic != null){
            // Cancelling and unregistering stop any pending response from reaching this destroyed
            // screen.
            orderLogic.cannelRequest();
            orderLogic.removeListener(this);
        }
        if (mRecordList != null) {
            mRecordList.clear();
            mRecordList = null;
        }
    }
}
