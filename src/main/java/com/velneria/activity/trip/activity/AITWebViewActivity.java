/*
 * Hosts a report web page that can start a WeChat payment in the app. Page script calls
 * getMobliePayParams with an order ID, and the activity asks OrderLogic to prepare the payment.
 * The reply arrives in onMessageReceive as event 1. On success its JSON is copied into a PayReq
 * and sent through IWXAPI, and the payment outcome comes back as a broadcast that receiver turns
 * into a toast, closing the page on success. The JavaScript bridge and these callbacks share the
 * paying flag and mOrderID, which block a second prepare request while one is pending.
 */
package com.velneria.activity.trip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.car.treasure.guoli.wxapi.WXPayEntryActivity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.order.OrderLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.report.ReportWebViewActivity;
import com.velneria.utils.BroadCastRegistUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class AITWebViewActivity extends ReportWebViewActivity implements PropertyListener {

    /**
     * Built during field initialisation with this activity as context, then registered with the
     * app ID in onCreate.
     */
    protected final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    JavaScriptObject javaScriptObject;
    private PayReq req;
    private OrderLogic orderLogic;
    /**
     * Marked volatile because it is written from the JavascriptInterface method, which the WebView
     * calls on a background thread, and also from callbacks on the UI thread.
     */
    private volatile boolean paying = false;
    private String mOrderID;

    /**
     * 微信支付成功发送的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {
            if (data != null) {
                data.getAction();
                // When the extra is absent the value is -3, which falls to the default branch and
                // shows the failure message.
                int erroCode = data.getIntExtra("errorcode", -3);

                switch (erroCode) {
                    case 0:
                        //微信支付成功
                        L.e("liubo", "订单模块 [微信支付成功 ] 发事件==========进行刷新");
                        showToast("支付成功");
                        // Only a success result closes the page. Failure and cancel leave it open
                        // so the user can try again.
                        finishActivity();
                        break;
                    case -1:
                        //微信支付失败
                        showToast(R.string.wx_pay_failed);
                        break;
                    case -2:
                        //微信支付取消
                        showToast(R.string.pay_cancel);
                        break;
                    default:
                        //微信支付失败
                        showToast(R.string.wx_pay_failed);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 分享链接去掉查询参数
        int queryIndex = reportItem.report_url.indexOf("?");
        share_link_url = queryIndex >= 0 ? reportItem.report_url.substring(0, queryIndex) : reportItem.report_url;
        javaScriptObject = new JavaScriptObject(this);
        // Page scripts must use this exact name to reach getMobliePayParams.
        addJavaScriptObject(javaScriptObject, "appJavaScripObject");
        orderLogic = new OrderLogic(context);
        // Subscribes to event 1, the prepare-payment result that onMessageReceive handles.
        orderLogic.addListener(this, 1);
        req = new PayReq();
        msgApi.registerApp(WXPayEntryActivity.APP_ID);
        // The receiver only gets intents carrying this action. onDestroy unregisters it.
        BroadCastRegistUtils.register(this, receiver, "com.renvenix.wxpay.pay.done.action");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and the OrderLogic listener are both removed, and any pending request is
        // cancelled, so no callback reaches the destroyed activity.
        BroadCastRegistUtils.unRegister(this);
        if (orderLogic != null) {
            orderLogic.cannelRequest();
            orderLogic.removeListener(this);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof OrderLogic) {
            switch (eventID) {
                case 1:
                    // args[0] holds the status code in string form. A non-numeric value throws
                    // NumberFormatException here.
                    int code = Integer.parseInt(args[0].toString());// 获取状态
                    switch (code) {
                        case 0: // 请求成功
                            L.e("liubo", "H5页面收到消息   code =" + code + " jsonObject=" + (args[1] == null ? "null" : args[1].toString()));
                            // Only a non-empty payload is parsed, and a code-0 reply with an empty
                            // payload sends nothing.
                            if (!StringUtils.isEmpty(args[1].toString())) {
                                genAndSendPay(args[1].toString());
                            }
                            break;
                        default:
                            // For any non-zero code, args[1] is shown to the user as the message.
                            showToast(args[1].toString());
                            break;
                    }
                    // Cleared for every result of event 1, so the page can ask to pay again.
                    paying = false;
                    break;
            }
        }
    }

    // -------------------------支付相关------------------------------
    protected void genAndSendPay(String jsonStr) {
        // Parses the reply, takes its pay_param object and copies seven fields into the reused
        // req. If parsing fails, job stays null and nothing is sent.
        if (!StringUtils.isEmpty(jsonStr)) {
            JSONObject job = null;
            try {
                job = new JSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (job != null) {
                L.e("liubo", "res=" + jsonStr);
                JSONObject wxParamsObj = Utils.decodeJsonObj(job, "pay_param");
                req.appId = Utils.decodeJsonString(wxParamsObj, "appid");
                req.partnerId = Utils.decodeJsonString(wxParamsObj, "partnerid");
                req.prepayId = Utils.decodeJsonString(wxParamsObj, "prepayid");
                req.packageValue = Utils.decodeJsonString(wxParamsObj, "package");
                req.nonceStr = Utils.decodeJsonString(wxParamsObj, "noncestr");
                req.timeStamp = Utils.decodeJsonString(wxParamsObj, "timestamp");
                req.sign = Utils.decodeJsonString(wxParamsObj, "sign");
                // Needs the order ID captured by the JavaScript bridge. Without it the user sees
                // an error toast and no request is sent.
                if (!StringUtils.isEmpty(mOrderID)) {
                    Bundle serBundle = new Bundle();
                    serBundle.putString("orderId", String.valueOf(mOrderID));
                    req.toBundle(serBundle);
                    sendWxPay();
                } else {
                    showToast("获取订单失败");
                }
            }
        }
    }

    //微信支付
    protected void sendWxPay() {
        msgApi.registerApp(WXPayEntryActivity.APP_ID);
        // The request goes out only if the payment app is installed and supports the API.
        // Otherwise an install prompt toast is shown.
        if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
            msgApi.sendReq(req);
        } else {
            showToast(R.string.install_weixierr);
        }
        paying = false;
    }

    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void getMobliePayParams(String orderID, String price) {
            L.e("liubo", "订单ID：" + orderID + "  价格：" + price + "元");
            // Ignores calls while a prepare request is pending. The flag is set only when a
            // non-empty ID is accepted, so an empty ID leaves the bridge free.
            if (!paying) {
                if (!StringUtils.isEmpty(orderID)) {
                    mOrderID = orderID;
                    orderLogic.doPreparePay(orderID, 7);
                    paying = true;
                }
            }
        }
    }
}
