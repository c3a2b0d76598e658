/*
 * Wraps a ProgressDialog that closes only through dismiss; messages are given as string resource
 * ids.
 */
package com.renvenix.golo3.car.bluetooth.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 蓝牙复位/搜索时的等待框。
 */
public class DiagAlertDialog {
	private final ProgressDialog dialog;

	public DiagAlertDialog(Context context) {
		dialog = new ProgressDialog(context);
		// The back key and taps outside don't close it.
		dialog.setCancelable(false);
	}

	public void setMessage(int resId) {
		dialog.setMessage(dialog.getContext().getString(resId));
	}

	public void show() {
		dialog.show();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
