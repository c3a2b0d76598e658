/*
 * Shows and drives a progress dialog while a bin file downloads, reacting to three broadcast
 * actions for progress, error and completion. The dialog is built lazily on the first broadcast
 * from the receiving context, which must be an Activity because it is cast for isFinishing and
 * finishActivity. A progress broadcast moves the bar, and an error broadcast reveals the error
 * text and a cancel button. Completion fills the bar, closes the dialog, reports serialNo and
 * versionNo through ConnectorTool.uploadDownloadBINVersion and finishes the Activity. After an
 * error or completion the receiver unregisters itself, but only when the static isRegister flag is
 * true.
 */
package com.renvenix.golo3.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.tools.GoloActivityManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.ConnectorTool;
import com.renvenix.golo3.view.GoloProgressDialog;

/**
 * @Description: 下载bin文件升级广播接收器
 */
public class UpgradeDownloadBINReceiver extends BroadcastReceiver implements View.OnClickListener{

	/** 下载bin文件进度 **/
	public static final String DOWNLOADBIN_UPGRADE_PROGRESS = "com.golo3.action.DownloadBin_Upgrade_Progress";

	/** 下载bin文件出错 **/
	public static final String DOWNLOADBIN_UPGRADE_ERROR = "com.golo3.action.DownloadBin_Upgrade_Error";

	/** 下载bin文件成功 **/
	public static final String DOWNLOADBIN_UPGRADE_COMPLETE = "com.golo3.action.DownloadBin_Upgrade_Complete";

	/** 是否已注册标识 **/
	public static boolean isRegister = false;

	private TextView tvDialogTitle;
	private ProgressBar mProgressBar;
	private TextView tvError;
	private TextView progressText;
	private Button btnDialogCancel;
	private Dialog dialog;
	/**
	 * Serial and version numbers fixed at construction and sent with the upload call once the
	 * download completes.
	 */
	private String serialNo;
	private String versionNo;

	public UpgradeDownloadBINReceiver(String serialNo, String versionNo) {
		super();
		this.serialNo = serialNo;
		this.versionNo = versionNo;
	}

	/**
	 * 下载bin文件进度提示框
	 **/
	private void initDownDialog(Context context) {
		// Keeps a single dialog per receiver, so its views are inflated and looked up only once.
		if (dialog == null) {
			dialog = new Dialog(context);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					switch (keyCode) {
					// 监听返回键
					case KeyEvent.KEYCODE_BACK:
						// Consumes back presses with repeat count 0 so the back key cannot dismiss
						// the dialog. Repeated events from a held key return false and get default
						// handling.
						if (event.getRepeatCount() == 0) {
							return true;
						}
						break;
					// 其他键不处理
					default:
						break;
					}
					return false;

				}
			});
			dialog.setCanceledOnTouchOutside(false);
			// Must come before setContentView, because window features cannot be requested after
			// content has been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = LayoutInflater.from(context);
			// 获得自定义布局
			View v = inflater.inflate(
					R.layout.daig_download_car_config_dialog_layout, null);

			// 布局文件中二进制文件下载标题
			tvDialogTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
			// 布局文件中进度条
			mProgressBar = (ProgressBar) v
					.findViewById(R.id.pb_dialog_download_progress);
			// 布局文件中异常提示信息
			tvError = (TextView) v.findViewById(R.id.tv_dialog_error);
			// 布局文件中进度提示
			progressText = (TextView) v
					.findViewById(R.id.tv_dialog_download_progress);
			// 布局文件中按钮
			btnDialogCancel = (Button) v.findViewById(R.id.btn_dialog_cancel);
			btnDialogCancel.setOnClickListener(this);

			tvDialogTitle.setText(R.string.upgrade_downloadbin_file);
			tvError.setText(R.string.upgrade_downloadbin_failed);
			// Cancel stays hidden until an error broadcast shows it, so the user can close the
			// dialog only after a failure.
			btnDialogCancel.setVisibility(View.GONE);
			// 显示布局
			dialog.setContentView(v);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			int widthPixels = WindowUtils.getScreenWidthAndHeight()[0];
			// 设置提示窗宽
			WindowManager.LayoutParams dialogLayoutParams = dialog.getWindow()
					.getAttributes();

			// Divides before multiplying, in integers: a 1080-pixel screen gives 108 * 9 = 972,
			// and a 1085-pixel screen gives the same 972.
			dialogLayoutParams.width = widthPixels / 10 * 9;
			dialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(dialogLayoutParams);

			progressText.setText("0%");
			mProgressBar.setProgress(0);
			// Showing a dialog on a finishing Activity's window can fail, so the dialog is shown
			// only while the Activity is still active.
			if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
				dialog.show();
			}

		}

	}

	/**
	 * **************************************************************************************************
	 * onReceive这个方法继承自BroadcastReceiver 这个方法是广播被接受的时候触发的 这里的context是该广播注册时候的上下文
	 * 这里的intent是该广播发送时候的Intent
	 * *************************************************
	 * *************************************************************
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (dialog == null) {
			initDownDialog(context);
		}

		String action = intent.getAction();
		if (action.equals(DOWNLOADBIN_UPGRADE_ERROR)) {//下载出错信息
			// Both the error and progress branches close the GoloProgressDialog for this context;
			// the completion branch does not.
			GoloProgressDialog.dismissProgressDialog(context);
			tvError.setVisibility(View.VISIBLE);
			btnDialogCancel.setVisibility(View.VISIBLE);
			if (isRegister) {
				context.unregisterReceiver(this);
			}
		} else if (action.equals(DOWNLOADBIN_UPGRADE_PROGRESS)) {//下载进度
			GoloProgressDialog.dismissProgressDialog(context);
			// Progress is a percentage taken from the intent extra, or 0 when the extra is absent.
			int progress = intent.getIntExtra(
					"downloadbin_upgrade_progress", 0);
			mProgressBar.setProgress(progress);
			progressText.setText(progress + "%");
		} else if (action.equals(DOWNLOADBIN_UPGRADE_COMPLETE)) {//下载完成
			mProgressBar.setProgress(100);
			progressText.setText("100%");

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (isRegister) {
				context.unregisterReceiver(this);
			}
			// Runs after the dialog is closed and the receiver is unregistered, then the Activity
			// is finished, so no further broadcasts reach this instance.
			ConnectorTool.uploadDownloadBINVersion(
					new ConnectorManagerInterface(context), serialNo,
					versionNo);
			GoloActivityManager.create().finishActivity((Activity) context);
		}

	}

	/**
	 * 下载bin文件进度提示框按钮点击事件监听
	 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.btn_dialog_cancel:
			// Only hides the dialog and leaves the receiver's registration unchanged.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

}
