/*
 * Shows a non-cancelable update dialog for the given UpdateInfo, downloads the package with OkGo
 * when the user asks, shows progress in the dialog and passes the finished file to
 * CommonUtils.installApk. The constructor only stores the context and info. startDownload computes
 * the target path and builds the dialog, and the shared clickListener drives every later step.
 * Button visibility switches in place between a prompt state (later/download) and a download state
 * (progress, cancel/install), and onError restores the prompt state. Requests are tagged with this
 * instance so cancel() can stop them, and the context must be an Activity because showUpdateDialog
 * casts it.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更新管理器
 *
 */
public class UpdateManager {
	private static final String DEF_VERSION = "3.0.0";
	private Button btnCancel;
	private Button btnLater;
	private Button btnDownload;
	private Button btn_download_update_install;// 安装apk按钮
	private TextView divider;
	private LinearLayout llTitle, install_area;
	private TextView tvPrompt, tvMessage, tvPercentage;
	private EditText tvContent;
	private ProgressBar mProgress;
	private RelativeLayout rlProgress;
	private String mFileName;
	private Dialog dialog;
	/**
	 * Set by startDownload; onError deletes the file at this path, which matches the directory and
	 * name that FileCallback writes to.
	 */
	private String saveFilePath = null;
	private File download_apk;
	private UpdateInfo updateInfo = null;
	private Context mContext;
	private Context context;
	/**
	 * Stays null until the first download starts, so calling cancel() before then does nothing.
	 */
	private OkGo mokGo;

	/** 保存文件的路径 */
	private static String mPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "renvenix" + File.separator
			+ "golo3" + File.separator + "apk" + File.separator;

	public UpdateManager(Context context, UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
        this.context = context;
	}

	/**
	 * 开始下载软件更新
	 */
	public void startDownload() {
		// Without info there is no url to name the file and no text for the dialog, so nothing is
		// shown.
		if (null == updateInfo) {
			return;
		}
		// Built from the DiagnoseUtils root directory, an apk subfolder and the name DiagnoseUtils
		// derives from the url; downloadFile builds the same location.
		saveFilePath = DiagnoseUtils.CONFIG_FILE_ROOT_DIR + "apk" + File.separator + DiagnoseUtils.getFileName(updateInfo.url);
		showUpdateDialog();
	}

	/**
	 * 显示升级提示框
	 */
	private void showUpdateDialog() {
		// The context is cast to Activity here, so any other kind of context throws
		// ClassCastException. A finishing activity cannot host a new dialog, so any old one is
		// dismissed and released instead.
		if(((Activity)context).isFinishing()){
			if(dialog != null){
				dialog.dismiss();
				dialog = null;
			}
			return;
		}
		dialog = new Dialog(context);
		View update_dialog = LayoutInflater.from(context).inflate(R.layout.update_dialog, null);
		divider = (TextView) update_dialog.findViewById(R.id.divider);
		llTitle = (LinearLayout) update_dialog.findViewById(R.id.ll_title);
		install_area = (LinearLayout) update_dialog.findViewById(R.id.install_area);
		mProgress = (ProgressBar) update_dialog.findViewById(R.id.pb_update_dialog);
		tvPrompt = (TextView) update_dialog.findViewById(R.id.tv_no_minidiag_prompt);
		tvContent = (EditText) update_dialog.findViewById(R.id.tv_content_update_dialog);
		tvContent.setText(context.getString(R.string.update_one) + updateInfo.vision_no + "\n"
					+ context.getString(R.string.update_two) + "\n" + updateInfo.remark);
		tvMessage = (TextView) update_dialog.findViewById(R.id.tv_message_update_dialog);
		tvPercentage = (TextView) update_dialog.findViewById(R.id.tv_percentage_update_dialog);
		rlProgress = (RelativeLayout) update_dialog.findViewById(R.id.rl_progress);
		btnLater = (Button) update_dialog.findViewById(R.id.btn_later_update_dialog);
		btnDownload = (Button) update_dialog.findViewById(R.id.btn_download_update_dialog);
		btnCancel = (Button) update_dialog.findViewById(R.id.btn_cancel_update_dialog);
		btn_download_update_install = (Button) update_dialog.findViewById(R.id.btn_download_update_install);
		// When updating is mandatory, the later button and its divider are hidden so only the
		// download button remains.
		if (updateInfo.isBanNotUpdate) {
			btnLater.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		btnLater.setOnClickListener(clickListener);
		btnDownload.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
		btn_download_update_install.setOnClickListener(clickListener);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(update_dialog);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// 设置dialog宽度为屏幕宽度的90%
		int width = WindowUtils.getScreenWidthAndHeight()[0];
		// For example, a screen 1080 px wide gives 1080*9/10 = 972 px; integer division truncates
		// any remainder.
		width = width * 9 / 10;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		// The back key and outside taps cannot close the dialog; only the button handlers dismiss
		// it.
		dialog.setCancelable(false);

		dialog.show();
		// This runs after show(). For the two package kinds, the version text is replaced by a
		// fixed prompt and the message is cleared; otherwise the title and release notes are
		// shown.
		if (updateInfo.isMinidiag()) {
			tvPrompt.setText(ApplicationConfig.context.getString(R.string.remote_minidiag_package));
			llTitle.setVisibility(View.INVISIBLE);
			tvContent.setVisibility(View.GONE);
			tvPrompt.setVisibility(View.VISIBLE);
			tvMessage.setText("");
		} else if (updateInfo.isMasterDiag()) {
			tvPrompt.setText(ApplicationConfig.context.getString(R.string.remote_masterdiag_package));
			llTitle.setVisibility(View.INVISIBLE);
			tvContent.setVisibility(View.GONE);
			tvPrompt.setVisibility(View.VISIBLE);
			tvMessage.setText("");
		} else {
			llTitle.setVisibility(View.VISIBLE);
			tvContent.setVisibility(View.VISIBLE);
			tvPrompt.setVisibility(View.GONE);
		}
	}

	private void downloadFile(String url, String filename) {
		// The OkGo instance is kept so cancel() can reach it, and tagging the request with this
		// manager lets cancelTag stop it.
		mokGo = OkGo.getInstance();
		OkGo.get(url).tag(this).execute(new FileCallback(DiagnoseUtils.CONFIG_FILE_ROOT_DIR + "apk" + File.separator,
				DiagnoseUtils.getFileName(updateInfo.url)) {
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// Removes any partial file so a retry starts fresh, then returns the dialog to the
				// prompt state; the later button comes back only when updating is optional.
				File apkfile = new File(saveFilePath);
				if (apkfile.exists()) {
					apkfile.delete();
				}
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
				tvPercentage.setVisibility(View.GONE);
				if (!updateInfo.isBanNotUpdate) {
					btnLater.setVisibility(View.VISIBLE);
				}
				btnDownload.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				install_area.setVisibility(View.GONE);
				// For minidiag updates, the preference flag is written true on failure and false
				// on success.
				if (updateInfo.isMinidiag()) {
					PreferenceHelper.write(ApplicationConfig.context, DiagnoseUtils.MINIDIAG_UPDATE_FILENAME, DiagnoseUtils.MINIDIAG_UPDATE_KEY,
							true);
				}

			}

			@Override
			public void onSuccess(File file, Call call, Response response) {
				L.d(UpdateManager.class.getSimpleName(), "onSuccess", "response.succesful=" + response);
				// Kept so the install button can open the installer again later.
				download_apk = file;
				btnCancel.setVisibility(View.VISIBLE);
				btn_download_update_install.setVisibility(View.VISIBLE);
				if (updateInfo.isMinidiag()) {
					PreferenceHelper.write(ApplicationConfig.context, DiagnoseUtils.MINIDIAG_UPDATE_FILENAME, DiagnoseUtils.MINIDIAG_UPDATE_KEY,
							false);
					// dismiss can throw IllegalArgumentException when the dialog's window is no
					// longer attached; the exception is logged so installation still goes ahead.
					try{
					    dialog.dismiss();
					}catch(IllegalArgumentException ex){
						ex.printStackTrace();
					}
					CommonUtils.installApk(context, file);
				} else if (updateInfo.isMasterDiag()) {
					try{
					    dialog.dismiss();
					}catch(IllegalArgumentException ex){
						ex.printStackTrace();
					}
					CommonUtils.installApk(context, file);
				} else {
					// For ordinary updates the dialog stays open, so the install button can be
					// used again.
					CommonUtils.installApk(context, file);
				}
			}

			@Override
			public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
				// An unknown or zero total size would make the ratio meaningless, so it is
				// skipped. For example, 512000 of 2048000 bytes gives 0.25*100 = 25%.
				if (totalSize <= 0) {
					return;
				}
				int progress2 = (int) (((float) currentSize / totalSize) * 100);
				mProgress.setProgress(progress2);
				tvPercentage.setText(progress2 + "%");
				L.d(UpdateManager.class.getSimpleName(), "downloadProgress", "progress2=" + progress + "  progress=" + progress2);
			}
		});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_later_update_dialog:// 稍后提示
				// For mandatory updates this only cancels a running request and the dialog stays
				// open.
				if (updateInfo.isBanNotUpdate) {
					cancel();
					break;
				}
				if (updateInfo.isMinidiag()) {
					PreferenceHelper.write(ApplicationConfig.context, DiagnoseUtils.MINIDIAG_UPDATE_FILENAME, DiagnoseUtils.MINIDIAG_UPDATE_KEY,
							true);
				}
				dialog.dismiss();
				cancel();
				break;
			case R.id.btn_download_update_dialog:// 立即下载
				// Downloading needs mounted external storage; otherwise a toast is shown and the
				// dialog stays in the prompt state.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					tvMessage.setText(R.string.update_dialog_progress);
					rlProgress.setVisibility(View.VISIBLE);
					tvPercentage.setVisibility(View.VISIBLE);
					btnLater.setVisibility(View.GONE);
					btnDownload.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
					install_area.setVisibility(View.VISIBLE);
					downloadFile(updateInfo.url, saveFilePath);
				} else {
					Toast.makeText(ApplicationConfig.context, R.string.no_sd, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_cancel_update_dialog:// 关闭提示框
				// For a mandatory update, cancelling stops the request and resets the dialog to
				// the prompt state instead of closing it; the inner check is false on this path,
				// so the later button stays hidden.
				if (updateInfo.isBanNotUpdate) {
					cancel();
					tvMessage.setText(R.string.update_dialog_message);
					rlProgress.setVisibility(View.GONE);
					if (!updateInfo.isBanNotUpdate) {
						btnLater.setVisibility(View.VISIBLE);
					}
					btnDownload.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);
					install_area.setVisibility(View.GONE);
					break;
				}
				if (updateInfo.isMinidiag()) {
					PreferenceHelper.write(ApplicationConfig.context, DiagnoseUtils.MINIDIAG_UPDATE_FILENAME, DiagnoseUtils.MINIDIAG_UPDATE_KEY,
							true);
				}
				// Optional updates close the dialog and cancel any running request.
				dialog.dismiss();
				cancel();
				break;
			case R.id.btn_download_update_install:
				// download_apk is only set after onSuccess. If the file has been removed since
				// then, the dialog is rebuilt so the user can download again.
				if (download_apk != null) {
					if (download_apk.exists()) {
						CommonUtils.installApk(context, download_apk);
					} else {
						Toast.makeText(context, "安装文件已不存在，请重新下载", Toast.LENGTH_SHORT).show();
						// 提示重新下载
						dialog.dismiss();
						showUpdateDialog();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Cancels every OkGo request tagged with this manager; it leaves the dialog as it is.
	 */
	public void cancel() {
		if (mokGo != null) {
			mokGo.cancelTag(this);
		}
	}
}
