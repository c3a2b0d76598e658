/*
 * Shuts the app down at the end of a remote or local diagnosis session. killProcess, killProcessTo
 * and exit each show a confirmation dialog, and its OK button calls killProcessFrom, which logs
 * and then hands off to exitKillProgress. exitKillProgress sets the shared Constant.isKillProcess
 * flag. Then, on a background thread, it stops the socket, database and chat objects held in
 * static fields of MainActivity and Constant, may broadcast a stop request, resets the StartFlag
 * preference, finishes both activities and exits the application.
 */
package com.mibevik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.golo3.R;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.util.EricLogUtil;
import com.mibevik.expeditionphone.MainActivity;

public class KillProcess {

	/**
	 * Not cancelable and has only an OK button, so the user cannot leave it without starting
	 * shutdown; the message is the remote-exit text whatever Constant.isLocalDiag holds.
	 */
	public static void killProcess(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.order_notic);
		builder.setMessage(R.string.remote_exit);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				killProcessFrom(context);
			}
		});
		Dialog dlg = builder.create();
		dlg.show();
		DisplayUtils.adjustProgressDialogPosition(dlg);
	}

	/**
	 * Unlike killProcess, it offers Cancel, which only dismisses, and it picks the local or remote
	 * exit message from Constant.isLocalDiag.
	 */
	public static void killProcessTo(final Context context) {
		
		EricLogUtil.i("KillProcess ----> killProcessTo ----> isLocalDiag ==== "+Constant.isLocalDiag);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.order_notic);
		
		if(Constant.isLocalDiag) {
			builder.setMessage(R.string.remote_exit_local);
		} else {
			builder.setMessage(R.string.remote_exit);
		}
		
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				killProcessFrom(context);
			}
		});

		builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dlg = builder.create();
		dlg.show();
		DisplayUtils.adjustProgressDialogPosition(dlg);
	}

	public static void killProcessFrom(final Context context) {

		EricLogUtil.i("KillProcess ----> killProcessFrom ----> isLocalDiag ==== "+Constant.isLocalDiag);
		exitKillProgress(context);
	}
	
	/**
	 * Uses the custom MyDialog; only a click on btn_ok starts shutdown, while every click
	 * dismisses the dialog first.
	 */
	public static void exit(final Context context) {
		final MyDialog dialog = new MyDialog(context);
		dialog.show();
		dialog.setDialogMessage( context.getResources().getString( R.string.remote_exit_local ) );
		dialog.setListener( new MyDialog.DialogClickListener() {
			@Override
			public void onBtnClick(int vId) {
				dialog.dismiss();
				switch (vId) {
				case R.id.btn_ok:
					KillProcess.killProcessFrom(context);
					break;
				}
			}
		});
	}

	/**
	 * mContext must be an Activity, because the worker thread casts it to Activity to finish it;
	 * MainActivity.contexts is cast the same way.
	 */
	public static void exitKillProgress(final Context mContext) {
		// Set on the calling thread before the worker starts, so code that reads the flag sees
		// shutdown as begun while cleanup is still running.
		Constant.isKillProcess	= true;//判断有没有销毁进程标识为变成true
		EricLogUtil.i("KillProcess ----> exitKillProgress");
		
		new Thread() {
			
			@Override
			public void run() {
			
				if (MainActivity.socketCall != null) {

					MainActivity.socketCall.stop();
					// The static field is cleared after stopping, so a later null check treats the
					// socket as gone; socketDataAsy is handled the same way below.
					MainActivity.socketCall = null;
				}
				
				if(MainActivity.database != null) {
					MainActivity.database.close();
				}
				
				if (Constant.mChatService != null) {
					Constant.mChatService.stop();
				}
				
				if(MainActivity.socketDataAsy != null) {
					MainActivity.socketDataAsy.stopThread();
					MainActivity.socketDataAsy = null;
				}

				// The stop broadcast goes out only when obdType is none of 11, 12 or 13 and
				// obdStart is false. In local diagnosis with a non-empty troubleTestList, the list
				// rides along as the SPT_TROUBLE_CODE serializable extra.
				if(Constant.obdType != 11 && Constant.obdType != 12 && Constant.obdType != 13){
					if(!Constant.obdStart){
						
						// 停止悬浮窗
								EricLogUtil.i("KillProcess ----> exitKillProgress ----> StopFloatingWindowAndMiniDiag");
								Intent i = new Intent("StopFloatingWindowAndMiniDiag");
								if(Constant.isLocalDiag) {
									if(Constant.troubleTestList.size() > 0) {
										Bundle bundle = new Bundle();
										bundle.putSerializable("SPT_TROUBLE_CODE", Constant.troubleTestList);
										i.putExtras(bundle);
									}
								}
								mContext.sendBroadcast(i);	//发送去停止飞智小助手
					}
				}

				Log.i("gf", "KillProcess-MyApplication.getInstance().exit()");

				Log.d("SandaMiniDiag", "修改标志位");

				//重置启动标志位
				MySharedPreferences.setString(mContext, "StartFlag", "0");
				
				((Activity)mContext).finish();
						
				((Activity)MainActivity.contexts).finish();

				// Runs last, after every resource above is stopped and both activities are
				// finished.
				MyApplication.getInstance().exit();
				
			}
		}.start();
	}
}
