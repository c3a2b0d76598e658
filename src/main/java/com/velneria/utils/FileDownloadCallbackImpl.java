/*
 * Shows one shared progress dialog for a resumable download, and resets stored vehicle settings
 * when the download fails or the user cancels. onStart keeps the download handle. onLoading builds
 * the dialog on demand and turns byte counts into a percentage. onResponse closes the dialog on
 * completion, and the cancel button stops the request, clears settings and finishes the activity.
 * The dialog and its views are static fields, so every instance reads and replaces the same ones.
 */
package com.velneria.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.FileDownloadCallback;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.lzy.okgo.OkGo;

/**
 * <p>说明:可续点下载接口回调实现类</p>
 */
public class FileDownloadCallbackImpl implements FileDownloadCallback, View.OnClickListener {
	
	/**
	 * Must be an Activity, and a BaseActivity for the cancel button, because the code casts it to
	 * both.
	 */
	private Context context;

	/**
	 * Null marks the single connector BIN download; otherwise progress is halved, and "EOBD2"
	 * fills the upper half.
	 */
	private String softName;
	
	private String autoCode;
	
	private String serialNo;//设备序列号

	/**
	 * The dialog and its views are static, so all instances share one dialog. A later instance
	 * on the same activity reuses it, and the cancel button calls the instance that last loaded.
	 */
	public static Dialog dialog;

	/**
	 * Filled by initDownDialog and set to null by destoryDialog, which only drops references, so
	 * callers dismiss first; onLoading checks the progress views for null before writing.
	 */
	private static TextView tvDialogTitle;

	private static ProgressBar mProgressBar;

	private static TextView progressText;

	private static TextView tvError;
	
	/**
	 * Handle from onStart; cancelling by tag this stops requests tagged with this callback object.
	 */
	private OkGo call;
	
	public FileDownloadCallbackImpl(Context context,String softName,String autoCode,String serialNo) {
		this.context = context;
		this.softName = softName;
		this.autoCode = autoCode;
		this.serialNo = serialNo;
	}
	
	/**
	 * 初始化下载Dialog
	 */
	private void initDownDialog(){
		// A dialog owned by another activity is only forgotten, not dismissed, so a fresh one is
		// built for this context.
		if(null != dialog && dialog.getOwnerActivity() != context){
			destoryDialog();
		}
		if(null == dialog){
			dialog = new Dialog(context);
			dialog.setOwnerActivity((Activity) context);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// The first back key event is consumed, so the dialog cannot be closed with
					// back and only the cancel button closes it.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						return true;
					}
					return false;
				}
			});
			//点击外部不可边状态
			dialog.setCanceledOnTouchOutside(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View v =  LayoutInflater.from(context).inflate(R.layout.daig_download_car_config_dialog_layout, null);
			tvDialogTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
			mProgressBar = (ProgressBar) v.findViewById(R.id.pb_dialog_download_progress);
			tvError = (TextView) v.findViewById(R.id.tv_dialog_error);
			progressText = (TextView) v.findViewById(R.id.tv_dialog_download_progress);
			//当前操作 下载BIN文件
			if(null == softName){
				tvDialogTitle.setText(R.string.download_connector_downloadBIN);
			}
			v.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
			dialog.setContentView(v);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// 设置宽度
			int width = WindowUtils.getScreenWidthAndHeight()[0];
			android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Integer division rounds first: a 1080-pixel-wide screen gives 1080 / 10 * 9 = 972.
			lp.width = width / 10 * 9; // 宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);

			//计算初始状态
			if(null == softName){
				progressText.setText("0%");
				mProgressBar.setProgress(0);
			}else if(softName.equals(autoCode)){
				progressText.setText("0%");
				mProgressBar.setProgress(0);
			}
		}
	}
	
	private void destoryDialog(){	
		dialog = null;
		tvDialogTitle = null;
		mProgressBar = null;
		progressText = null;
		tvError = null;
	}

	// 下载结束
	@Override
	public void onResponse(int state, int currentLength,
			int lengthLength, String result) {
		try {
			if (null != context && !((Activity)context).isFinishing()) {
				// State 4 closes the dialog for the BIN download, then shows a loading mask that
				// onLoading later dismisses; "EOBD2" just closes it; any other name leaves it open
				// for the next phase.
				if (state == 4 && dialog != null ) {
					if (dialog.isShowing()) {
						//匹配连接下载完成关闭dialog
						if(null == softName){					
							dialog.dismiss();
							destoryDialog();
							GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
						}else if(softName.equals("EOBD2")){
							dialog.dismiss();
							destoryDialog();
							}
						}
				}else if(state == 3) {
					Toast.makeText(context, result, Toast.LENGTH_LONG).show();
				} else    if(state==8){
					Toast.makeText(context, "", Toast.LENGTH_LONG).show();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	// 正在下载
	@Override
	public void onLoading(long total, long current) {
		if(VehicleConfigTools.isSingleEOBD){
			return;
		}
		// Files under 1000 bytes show no dialog, and this also keeps total non-zero for the
		// division below.
		if (total < 1000) {
			return;
		}
		try {
			// Rebuild or reshow when there is no dialog, it is hidden, or it belongs to another
			// activity, unless that activity is finishing.
			if(null == dialog || !dialog.isShowing() || dialog.getOwnerActivity() != context){
				//这里判断下当前context不能被摧毁
				if(!((Activity)context).isFinishing()){
					initDownDialog();
					//取消loading蒙版
					GoloProgressDialog.dismissProgressDialog(context);
					dialog.show();
				}
			}
			GoloLog.i(String.format("%s:%s", total,current));
			// current is a long, so 100 * current does not overflow an int first. Example: total
			// 2000, current 1000 gives 50; with a softName it becomes 25, and for "EOBD2" it
			// becomes 75.
			int progress = (int) (100 * (current) / total);
			//匹配连接下载图标仅仅为下载到50%
			if(null != softName){
				progress = progress / 2;
				if (softName.equals("EOBD2")) {
					progress = progress + 50;
				}
			}
			
			if(null != mProgressBar && null != progressText){
				// Reattaching the listener on each update routes the cancel button to the instance
				// that is loading now.
				dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
				mProgressBar.setProgress(progress);
				progressText.setText(progress + "%");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStart(OkGo fileDownloadHandler) {
		this.call = fileDownloadHandler;
	}

	@Override
	public void onFailure(final Exception errorMsg, String msg) {
		// Acts only while the dialog is showing: the four settings are reset and the error text
		// shown, leaving the dialog open for the user to cancel.
		if(null != dialog && dialog.isShowing()){
			//取消后清空配置文件路径
			VehicleConfigTools.saveConfigFilePath(serialNo, null);
			//清除数据库存储的成功信息
			VehicleConfigTools.saveConfigSuccessState(serialNo, false);
			//清除本地安装的相关配置信息
			VehicleConfigTools.saveLocateConfigFileInfo(serialNo, null);
			//清除存储的OBD软件文件路径
			VehicleConfigTools.saveOBDFilePath(serialNo, null);

			tvError.setVisibility(View.VISIBLE);	
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_cancel:
			//取消当前下载链接
			if(null != call)
				call.cancelTag(this);
			//取消后清空配置文件路径
			VehicleConfigTools.saveConfigFilePath(serialNo, null);
			//清除数据库存储的成功信息
			VehicleConfigTools.saveConfigSuccessState(serialNo, false);
			//清除本地安装的相关配置信息
			VehicleConfigTools.saveLocateConfigFileInfo(serialNo, null);
			//清除存储的OBD软件文件路径
			VehicleConfigTools.saveOBDFilePath(serialNo, null);


			if(dialog.isShowing()){
				dialog.dismiss();
				destoryDialog();
			}


			((BaseActivity) context).finishActivity();
			break;
		default:
			break;
		}
	}

}
