/*
 * Runs when launched with a payment result and sets no layout. It forwards the integer "errorcode"
 * extra in a broadcast under a fixed pay-done action, then closes itself.
 */
package com.car.treasure.guoli.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信支付结果页: 微信支付完成后由微信打开, 把结果 (errorcode: 0 成功, -1 失败, -2 取消) 以广播
 * "com.renvenix.wxpay.pay.done.action" 通知支付的页面, 然后关闭。
 */
public class WXPayEntryActivity extends Activity {

	/** 在微信开放平台登记的应用ID */
	public static final String APP_ID = "wx_app_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("com.renvenix.wxpay.pay.done.action");
		// If the launching intent carries no "errorcode" extra, the broadcast reports -1.
		result.putExtra("errorcode", getIntent().getIntExtra("errorcode", -1));
		sendBroadcast(result);
		finish();
	}
}
