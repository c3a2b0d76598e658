/*
 * Requests payment preparation for an order and pages through order records from the server. Each
 * request answers asynchronously through goloInterface, and the callback reports back through
 * fireEvent with DO_PREPER_PAY or GET_TRADING_RECORD as the event type and the response code as a
 * string. On success the event carries the parsed payload; on failure it carries the server
 * message instead.
 */
package com.renvenix.golo3.six.logic.order;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.L;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderLogic extends BaseLogic {


    public static final int DO_PREPER_PAY = 1;

    public static final int GET_TRADING_RECORD = 2;

    /**
     * Fixed page size sent as "size" with every order list request, so page numbers count in steps
     * of ten records.
     */
    public static final int PAGE_SIZE = 10;

    public OrderLogic(Context context) {
        super(context);
    }

    /**
     * 准备支付
     */
    public void doPreparePay(String orderId, int payWay) {
        Map<String, String> params = new ArrayMap<String, String>();
        // The order id and the pay channel number are sent as strings; payWay goes out unchanged
        // as "channel".
        params.put("id", orderId);
        params.put("channel", String.valueOf(payWay));
        goloInterface.postServerJson(InterfaceConfig.ORDER_PREPARE_PAY, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        // Logs every response, writing "null" when no JSON object came back.
                        L.e("dev_user", "准备支付接口 code =" + code + " msg=" + msg + " jsonObject="
                                + ((jsonObject == null) ? "null" : jsonObject.toString()));
                        // Only code 0 passes the JSON object on; any other code sends msg, so
                        // listeners must check the code before casting the payload.
                        if (code == 0) {
                            fireEvent(DO_PREPER_PAY, String.valueOf(code), jsonObject);
                        } else {
                            fireEvent(DO_PREPER_PAY, String.valueOf(code), msg);
                        }
                    }
                });

    }

    /**
     * Fetches one page of order records of the given type, with "status" always fixed to 4; the
     * page is passed unchanged, so the caller picks the numbering.
     */
    public void getOrderList(String type, int page) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        params.put("type", type);
        params.put("status", String.valueOf(4));
        goloInterface.postServer(InterfaceConfig.MY_ORDER_LIST, params,
                new BaseInterface.HttpResponseEntityCallBack<List<TradingRecordInfo>>() {
                    @Override
                    public void onResponse(int code, String msg, List<TradingRecordInfo> tradingRecordInfos) {
                        if (code == 0) {
                            // A successful call with a null or empty list is reported as code
                            // -9996 with no payload, rather than code 0 with an empty list.
                            if (tradingRecordInfos == null || tradingRecordInfos.isEmpty()) {
                                // 无数据
                                fireEvent(GET_TRADING_RECORD, String.valueOf(-9996));
                            } else {
                                fireEvent(GET_TRADING_RECORD, String.valueOf(code), tradingRecordInfos);
                            }
                        } else {
                            fireEvent(GET_TRADING_RECORD, String.valueOf(code), msg);
                        }

                    }
                });
    }


}
