/*
 * Shows the version notes passed in the intent and downloads the APK from the intent url on a
 * background thread using HttpURLConnection. Clicks start or interrupt the download. The worker
 * thread reports through mHandler with DOWN_UPDATE, DOWN_OVER and ERROR, and the handler updates
 * the progress views on the UI thread and launches the installer. progress, interceptFlag and
 * downLoadThread are shared between the UI thread and the worker.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VersionInformationActivity extends BaseActivity {
	private Button update;
	private Button btnCancel;
	private Context mContext;
	@SuppressWarnings("unused")
	private TextView version, version2;
	private EditText versionImfo;
	private TextView tvPercentage;
	private ProgressBar mProgress;
	private RelativeLayout rlProgress;
	
	/**
	 * Message codes the worker posts to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int ERROR = 3;
	
	/**
	 * Percentage written by the worker and read by the handler when DOWN_UPDATE arrives.
	 */
	private int progress;

	private static String mPath = Environment.getExternalStorageDirectory()
			.getPath() + "/renvenix/golo3/apk/";
	private String path;
	private String mFileName;
	private String remark;
	/**
	 * Set true by the cancel button to end the read loop; it is reset before each new download.
	 */
	private boolean interceptFlag = false;
	/**
	 * Holds the latest worker; an older thread that finds it has been replaced stops reading.
	 */
	private volatile Thread downLoadThread;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView(R.drawable.six_back, R.string.version_update,
				R.layout.im_selfinfo_update_edition);
		mContext = VersionInformationActivity.this;
		init();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		remark = getIntent().getStringExtra("content");
		path = getIntent().getStringExtra("url");
		// Keeps the leading '/', so '.../files/app.apk' gives '/app.apk'; the url extra must
		// contain '/'.
		mFileName = path.substring(path.lastIndexOf("/"));
		mProgress = (ProgressBar) findViewById(R.id.pb_update_dialog);
		rlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
		tvPercentage = (TextView) findViewById(R.id.tv_percentage_update_dialog);
		btnCancel = (Button) findViewById(R.id.btn_cancel_update_dialog);
		btnCancel.setOnClickListener(clickListener);
		update = (Button) findViewById(R.id.update);
		update.setOnClickListener(clickListener);
		version = (TextView) findViewById(R.id.new_version);
		version2 = (TextView) findViewById(R.id.new_version2);
		versionImfo = (EditText) findViewById(R.id.version_imfo);
		versionImfo.setText(mContext.getString(R.string.update_one)
				+ getIntent().getStringExtra("version") + "\n"
				+ mContext.getString(R.string.update_two) + remark);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.update:
				// Starts only when a network is reachable, and progress is reset to 0% before the
				// thread starts.
				if (Utils.isNetworkAccessiable(VersionInformationActivity.this)) {
					rlProgress.setVisibility(View.VISIBLE);
					tvPercentage.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.VISIBLE);
					progress = 0;
					mProgress.setProgress(progress);
					tvPercentage.setText(progress + "%");
					update.setVisibility(View.GONE);
					btnCancel.setVisibility(View.VISIBLE);
					// 开启下载线程
					interceptFlag = false;
					downloadApk();
				} else {
					Toast.makeText(VersionInformationActivity.this,
							R.string.network_error, 1000).show();
				}
				break;
			case R.id.btn_cancel_update_dialog:
				// The worker sees the flag after its current chunk, stops reading and deletes the
				// partial file.
				interceptFlag = true;
				rlProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Created on the activity's thread, so its messages run there and can update views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载中
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				tvPercentage.setText(progress + "%");
				break;
			// 下载完成
			case DOWN_OVER:
				rlProgress.setVisibility(View.GONE);
				tvPercentage.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				installApk();
				break;
			case ERROR:
				// Removes the partial file left by the failed download before restoring the update
				// button.
				File apkfile = new File(mPath + mFileName);
				if (apkfile.exists()) {
					apkfile.delete();
				}
				rlProgress.setVisibility(View.GONE);
				tvPercentage.setVisibility(View.GONE);
				mProgress.setVisibility(View.GONE);
				update.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.GONE);
				Toast.makeText(VersionInformationActivity.this,
						R.string.update_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 下载新版本
	 */
	private void downloadApk() {
		// Creates the apk directory if needed, then replaces downLoadThread; a thread started by
		// an earlier click exits at its next chunk.
		File file = new File(mPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 下载文件检查
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// This is -1 when the server sends no length.
				int length = conn.getContentLength();
				File apkfile = new File(mPath + mFileName);
				// An existing file of the same length is treated as complete and installed without
				// downloading again.
				if (apkfile.exists() && apkfile.length() == length) {
					//立即安装
					conn.disconnect();
					mHandler.obtainMessage(DOWN_OVER).sendToTarget();
				} else {
					// 删除文件夹下有文件
					deleteAllFiles(new File(mPath));
					File ApkFile = new File(mPath + mFileName);
					is = conn.getInputStream();
					fos = new FileOutputStream(ApkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						// Stops when a newer download thread has replaced this one.
						if (Thread.currentThread() != downLoadThread) {
							break;
						}
						count += numread;
						// For example, 256000 of 1024000 bytes gives 0.25*100 = 25%.
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						// read returns -1 at the end of the stream, which posts DOWN_OVER and ends
						// the loop.
						if (numread <= 0) {
							mHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!interceptFlag);
					// Only the current thread deletes, so a replaced thread leaves the newer
					// download's file alone.
					if (interceptFlag && Thread.currentThread() == downLoadThread) {
						File apkfile2 = new File(mPath + mFileName);
						if (apkfile2.exists()) {
							apkfile2.delete();
						}
					}
					fos.close();
					is.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(ERROR);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(ERROR);
			} catch (Exception e) {
				// Any other failure also reports ERROR, and the finally block closes the streams
				// and the connection in every case.
				mHandler.sendEmptyMessage(ERROR);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	private void installApk() {
		File apkfile = new File(mPath + mFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	/**
	 * 删除文件夹下所有文件
	 */
	private void deleteAllFiles(File root) {
		// listFiles returns null when root is missing or not a directory, so nothing is deleted
		// then; subdirectories are emptied but not removed.
		File files[] = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteAllFiles(f);
				} else {
					if (f.exists()) {
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
}
