/*
 * Keeps at most one indeterminate progress dialog app-wide in the static dialog field. Each show
 * replaces any dialog already showing, and dismiss clears the field.
 */
package com.renvenix.golo3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.GoloLog;

/**
 * 进度条提示框
 */
public class GoloProgressDialog {
	public static MaterialDialog dialog;

	public static void showProgressDialog(Context context, int messageid) {
		if (context != null) {
			showProgressDialog(context, context.getString(messageid));
		}
	}

	public static void showProgressDialog(Context context, String string) {
		// The context is cast to Activity. A finishing activity gets no dialog, and the field
		// keeps its old value.
		if (context != null && !((Activity) context).isFinishing()) {
			if (dialog != null && dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {

				}
				dialog = null;
			}
			dialog = new MaterialDialog.Builder(context)
					.content(string)
					.progress(true, 0)
					.progressIndeterminateStyle(false)
					.canceledOnTouchOutside(
							false).show();
		}
	}

	/**
	 * Returns true only when a showing dialog was closed. If dismiss throws, the error is logged
	 * and false is returned; the field is cleared in every case.
	 */
	public static boolean dismissProgressDialog(Context context) {
		if (dialog != null && dialog.isShowing()) { // 关闭进度条
			try {
				dialog.dismiss();
				dialog = null;
				return true;
			} catch (Exception e) {
				GoloLog.e(GoloProgressDialog.class.getSimpleName(), "dismiss this progressDialog Error." + e.getMessage());
			}

		}
		dialog = null;
		return false;
	}

	public static void showProgressDialog(Context mContext, int text, final Runnable onBack) {
		showProgressDialog(mContext, mContext.getString(text), onBack);
	}

	@SuppressLint("NewApi")
	public static void showProgressDialog(Context mContext, String text, final Runnable onBack) {
		showProgressDialog(mContext,text);
		// onBack is attached to whatever dialog the field holds after the call, and it runs when
		// that dialog is cancelled.
		if(onBack!=null&&dialog!=null){
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					L.i(GoloProgressDialog.class.getSimpleName(), "onCancel");
					onBack.run();
				}
			});
		}
	}
}
