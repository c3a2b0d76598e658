/*
 * Turns a server order response into a WeChat PayReq and hands it to the WeChat app through the
 * SDK's IWXAPI. The constructor creates the API and registers the app id. genAndSendPay fills the
 * shared req from the response's pay_param object. sendWxPay sends it only when WeChat is
 * installed and supports the API, and shows a toast otherwise.
 */
package com.velneria.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.car.treasure.guoli.wxapi.WXPayEntryActivity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付(已经获取到prepay_id，接收统一下单接口返回的object)
 */
public class WeChatPayUtils {
	/**
	 * One request object is reused across calls; each successful genAndSendPay overwrites all
	 * seven fields before sending.
	 */
	private PayReq req;
	protected IWXAPI msgApi;
	Context context;
	public WeChatPayUtils(Context context){
		this.context = context;
		req = new PayReq();
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(WXPayEntryActivity.APP_ID);
	}


	public void genAndSendPay(String jsonStr,String mOrderID) {
		if (!StringUtils.isEmpty(jsonStr)) {
			JSONObject job = null;
			try {
				// Malformed JSON leaves job null, so the method returns without a payment and
				// without a message.
				job = new JSONObject(jsonStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(job != null ){
				L.e("WeChatPayUtils","res="+jsonStr);
				JSONObject wxParamsObj = Utils.decodeJsonObj(job, "pay_param");
				req.appId = Utils.decodeJsonString(wxParamsObj, "appid");
				req.partnerId = Utils.decodeJsonString(wxParamsObj, "partnerid");
				req.prepayId = Utils.decodeJsonString(wxParamsObj, "prepayid");
				req.packageValue = Utils.decodeJsonString(wxParamsObj, "package");
				req.nonceStr = Utils.decodeJsonString(wxParamsObj, "noncestr");
				req.timeStamp = Utils.decodeJsonString(wxParamsObj, "timestamp");
				req.sign = Utils.decodeJsonString(wxParamsObj, "sign");
				// An empty order id stops the payment even when the pay parameters are complete,
				// and a short failure toast is shown instead.
				if (!StringUtils.isEmpty(mOrderID)) {
					Bundle serBundle = new Bundle();
					serBundle.putString("orderId", String.valueOf(mOrderID));
					req.toBundle(serBundle);
					sendWxPay();
				}else{
					Toast.makeText(context, "获取订单失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void sendWxPay(){
		msgApi.registerApp(WXPayEntryActivity.APP_ID);
		if(msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()){
			msgApi.sendReq(req);
		}else{
			Toast.makeText(context,context.getString(R.string.install_weixierr), Toast.LENGTH_SHORT).show();
		}
	}
}
