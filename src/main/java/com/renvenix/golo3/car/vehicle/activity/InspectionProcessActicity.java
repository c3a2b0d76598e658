/*
 * Runs a vehicle check or a one-key fault-code clear on the current car, shows its progress, and
 * uploads the resulting report. The intent extra "diag_new_type" picks one of two paths. The new
 * path listens to DeviceLogic and OneKeyClearCodeLogic events in onMessageReceive. The old path
 * registers MyBroadcastReceiver and drives DiagnoseProcessManager, whose broadcasts move the
 * progress bar and deliver results. Results go through uploadReport(...), which fills a CarReport,
 * then through uploadReport(), which gets a location from TrackClient before sending the report.
 * isDiagnose makes stopDiag act once per run, and diagModeBefore, captured in startDiag, later
 * picks the report type.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothUtils;
import com.renvenix.golo3.car.localobd.activity.OBDMenuActivity;
import com.renvenix.golo3.car.vehicle.callback.DiagReportUtils;
import com.renvenix.golo3.diag.DPUVersionReceiver;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.diag.SuggestedDialog;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultListBean;
import com.renvenix.golo3.helper.service.FaultModel;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.helper.service.SptTroubleTest;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.car.report.model.UploadReportResult;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.OneKeyClearCodeLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.utils.GoloUrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class InspectionProcessActicity extends BaseWithLoadingViewActivity {
	private static final String TAG=InspectionProcessActicity.class.getName();
	/**
	 * Read from VehicleLogic in onCreate; on the old path it is then replaced by the car the
	 * DiagnoseProcessManager reports, and its fields fill every report.
	 */
	private CarCord currCar;
	/** 诊断流程管理类 */
	private DiagnoseProcessManager diagnoseProcessManager = null;
	private ProgressBar processBar;
	private LinearLayout processLayout;
	private TextView processTip;
	private TextView processText;
	private TextView progress;
	/**
	 * 清码结果统计
	 */
	private int success = 0, failed = 0, fsize = 0;
	/** 标示:通知开始诊断 */
	public static final String START_DIAG = "start_diag";
	/**
	 * 诊断方式 0/5.体检 2/6/7.一键清码
	 */
	int diagMode = 0;
	/**
	 * Starts true and is set again by startDiag; stopDiag clears it, so onDestroy only stops a run
	 * that is still active.
	 */
	private boolean isDiagnose = true;
	/**
	 * Registered only on the old path; nulled after unregistering on "diagnose.completes" so
	 * onDestroy does not unregister it a second time.
	 */
	private MyBroadcastReceiver receiver;
	/**
	 * Kept after uploadReport(...) builds it, so a retry through uploadReport() resends the same
	 * report without rebuilding it.
	 */
	private CarReport reportBean;
	/**
	 * Created lazily on the first upload and destroyed in onDestroy on the old path.
	 */
	private ReportInterface reportInterface = null;
	/** 车检id */
	private String checkId;
	private ImageView basic_detection_animation;
	private ImageView basic_detection_animation_bg;
	/**
	 * Loaded in onCreate before initUI starts it; stopAnimation clears it before an upload or a
	 * result dialog.
	 */
	private Animation rotateAnimation;
	/**
	 * Locale language code, sent with each report.
	 */
	private String language;
	// 新诊断方式
	private boolean isNewDiag = false;
	/**
	 * Created only on the new path; cannel() asks it to cancel the device run and its event 7
	 * reports the outcome.
	 */
	private DeviceLogic deviceLogic;
	private OneKeyClearCodeLogic oneKeyClearCodeLogic;
	private String versionNo="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currCar = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
		// Without a car or a serial number no run can start, so the screen toasts and closes; the
		// return keeps the rest of onCreate away from a null car.
		if (currCar == null || StringUtils.isEmpty(currCar.getSerial_no())) {
			showToast(R.string.load_curcard_faile);
			finishActivity();
			return;
		}
		// Keeps the screen on while a run that may take a while is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must load before initUI, which starts this animation on the rotating image.
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_pic);
		// A linear interpolator gives the rotation a constant speed with no easing at the ends.
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// checkId is sent with the report, except in the clear-code modes, where uploadReport
			// drops it.
			checkId = bundle.getString("check_id");
			Log.i(TAG, "checkId = " + checkId);
		}
		// 新诊断方式
		if (getIntent().hasExtra("diag_new_type"))
			isNewDiag = true;
		
		try {
			// If the package lookup fails, the exception is only printed and versionNo stays "".
			versionNo=getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		language=getResources().getConfiguration().locale.getLanguage();

		// initUI finds the progress views, so it must run before setProcessBarProgress, which
		// writes to them.
		initUI();
		setProcessBarProgress(0, false);
		// New path: DeviceLogic event 7 carries the cancel result, and OneKeyClearCodeLogic events
		// 1, 2 and 3 carry progress, the finished report and a timeout, all handled in
		// onMessageReceive.
		if (isNewDiag) {
			deviceLogic = new DeviceLogic(this);
			deviceLogic.addListener(this, 7);
			oneKeyClearCodeLogic = OneKeyClearCodeLogic.getInstance(this);
			oneKeyClearCodeLogic.addListener1(this, 1, 2, 3);
			oneKeyClearCodeLogic.init();
		} else {
			// The receiver is registered before the manager is built and the run starts, so
			// broadcasts from the run reach it.
			registerBroadcast();
			diagnoseProcessManager = DiagnoseProcessManager.builder(this);
			currCar = diagnoseProcessManager.getCarCord();
			if (currCar != null) {
				// 仅 golo1 / golo1s
				if (Singlton.getInstance(VehicleLogic.class).isCurrentCarGolo1OrGolo1s()) {
					dpuVersionReceiver = new DPUVersionReceiver(currCar.getSerial_no());
					registerReceiver(dpuVersionReceiver, new IntentFilter("DPU_VERSION"));
				}
			}
			startDiag();
		}
	}
		
	private void initUI(){
		// The single right-hand button gets the cancel label; rightClick turns its click into the
		// cancel confirmation.
		initView(0, R.string.basic_detection, R.layout.car_insepction_process_layout,
				new int[] { R.string.cancel });
		processBar = (ProgressBar) findViewById(R.id.pb_dialog_download_progress);
		processLayout = (LinearLayout) findViewById(R.id.car_inspection_process_text_layout);
		processTip = (TextView) findViewById(R.id.car_inspection_process_tip);
		processText = (TextView) findViewById(R.id.car_inspection_process_text);
		progress = (TextView) findViewById(R.id.progress);
		basic_detection_animation = (ImageView) findViewById(R.id.basic_detection_animation);
		basic_detection_animation_bg = (ImageView) findViewById(R.id.basic_detection_animation_bg);
		basic_detection_animation.startAnimation(rotateAnimation);
	}
	
	/**
	 * GONE only swaps the tip text. Any other value resets the bar to 0 and picks the tip by mode:
	 * modes 2, 6 and 7 show the clear-code title and content, and other modes show the connecting
	 * text. It reads diagnoseProcessManager, so it only works on the old path.
	 */
	private void toggleContent(int visibility) {
		if (visibility == View.GONE) {
			processTip.setText(R.string.car_point);
		} else {
			setProcessBarProgress(0, false);
			int mode = diagnoseProcessManager.getMode();
			if (mode == 2 || mode == 6 || mode == 7) {
				processTip.setText(R.string.one_key_clear_text_title);
				processText.setText(R.string.one_key_clear_content);
			} else
				processTip.setText(R.string.connecting_your_golobox);
	
		}
		processLayout.setVisibility(visibility);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent with START_DIAG set restarts a run on this same screen.
		boolean startDiag = intent.getBooleanExtra(START_DIAG, false);
		if (startDiag)
			startDiag();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Old path only: when the manager flags a restart, the run is started again with argument
		// 2 on each resume.
		if (!isNewDiag && diagnoseProcessManager != null && diagnoseProcessManager.isRestart()) {
			diagnoseProcessManager.startDiag(this, null, 2);
		}
	}

	/**
	 * Copied from the manager in startDiag; in mode 2, uploadReport picks report type "3" when
	 * this is 0 and "8" otherwise.
	 */
	int diagModeBefore;
	DPUVersionReceiver dpuVersionReceiver;

	/**
	 * Shared with showTimeOutDialog, so opening either dialog dismisses one that is already
	 * showing.
	 */
	MaterialDialog.Builder builder;
	private MaterialDialog shownDialog;

	void showResultDialog(final String url, final String title, final String report_type, String content) {
		// A dialog from an earlier result or timeout is dismissed first, so two result dialogs
		// never stack.
		if (builder != null && !this.isFinishing()) {
			if (shownDialog != null)
				shownDialog.dismiss();
			builder = null;
		}
		builder = new MaterialDialog.Builder(this);
		shownDialog = builder.title(R.string.diag_complete).content(content).negativeText(R.string.know)
				.positiveText(R.string.car_inspection_process_item_check_report)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// A null URL skips the report page, but the button still closes this
						// screen and BasicDetectionActivity.
						if (url != null) {
							ReportItem reportItem = new ReportItem();
							reportItem.report_url = url;
							reportItem.type = report_type;
							reportItem.title = title;
							GoloIntentManager.startReportWebView(context, reportItem, false);
						}
						dialog.dismiss();
						// Closes this screen and the detection screen together, so the user leaves
						// both.
						finishActivity(InspectionProcessActicity.class, BasicDetectionActivity.class);
					}
				}).onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						finishActivity(InspectionProcessActicity.class, BasicDetectionActivity.class);
					}
				}).cancelable(false).canceledOnTouchOutside(false).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// New path: the old-path cleanup does not apply, so only the clear-code listener and logic
		// are released, and the method returns.
		if (isNewDiag) {
			if (oneKeyClearCodeLogic != null) {
				oneKeyClearCodeLogic.removeListener(this);
				oneKeyClearCodeLogic.onDestory();
			}
			return;
		}
		// receiver is null if the "diagnose.completes" branch already unregistered it.
		if (receiver != null)
			unregisterReceiver(receiver);
		BluetoothUtils.resetBTAddress();
		// Stops the manager only if no stop already ran for this run.
		if (isDiagnose)
			stopDiag();
		if (reportInterface != null)
			reportInterface.destroy();
		// 仅 golo1 / golo1s
		if (Singlton.getInstance(VehicleLogic.class).isCurrentCarGolo1OrGolo1s() && dpuVersionReceiver != null)
			unregisterReceiver(dpuVersionReceiver);
		if (diagnoseProcessManager != null)
			DiagnoseProcessManager.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the cancel confirmation instead of closing the screen; returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cannel();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void startDiag() {
		// Set again because a retry from the exception dialog comes after stopDiag cleared it.
		isDiagnose = true;
		int mode = diagnoseProcessManager.getMode();
		diagModeBefore = diagnoseProcessManager.getModeBefore();
		String s = getString(R.string.inspection_content);
		toggleContent(View.VISIBLE);
		// Maps the manager mode to diagMode and the title. Modes outside 0, 2, 5, 6 and 7 (for
		// example 3) leave diagMode at its previous value, which is 0 on the first run, so
		// startMiniDiagForService then receives 0.
		if (mode == 0) {
			// 常规诊断
			s = getString(R.string.inspection_content);
			diagMode = 0;
			setTitle(getString(R.string.self_detection));
		} else if (mode == 2) {
			s = getString(R.string.one_key_clear_content);
			diagMode = 2;
			setTitle(getString(R.string.car_inspection_process_title2));
		} else if (mode == 6) {
			s = getString(R.string.one_key_clear_content);
			diagMode = 6;
			setTitle(getString(R.string.car_inspection_process_title3));
		} else if (mode == 7) {
			s = getString(R.string.one_key_clear_content);
			diagMode = 7;
			setTitle(getString(R.string.car_inspection_process_title4));
		} else if (mode == 5) {
			s = getString(R.string.inspection_content);
			showToast(R.string.inspect_all_toast);
			diagMode = 5;
			setTitle(getString(R.string.self_detection));
		}
		diagnoseProcessManager.startMiniDiagForService(diagMode);
	}

	public void uploadReport(boolean isOBD, ArrayList<FaultSysBean> fault_sys_list,
			ArrayList<DataStreamModel> data_stream_list, ArrayList<FaultModel> faultModels, String results) {

		// The report type and title default to "1" and the emergency title. Mode 5 keeps "1", 0
		// gives "7", 3 gives "2" with the local title, 6 gives "3", and 7 gives "8". Mode 2 gives
		// "3" or "8" depending on diagModeBefore. Example: mode 2 after diagModeBefore 6 gives
		// type "8" and no check id.
		String reportType = "1";
		String title = getString(R.string.emergency_report);
		String tempCheckId = checkId;
		if (5 == diagnoseProcessManager.getMode())
			reportType = "1";
		else if (diagnoseProcessManager.getMode() == 0)
			reportType = "7";
		else if (3 == diagnoseProcessManager.getMode()) {
			// 本地诊断
			reportType = "2";
			title = getString(R.string.local_diag_report);
		} else if (2 == diagnoseProcessManager.getMode()) {
			// 一键清码
			if (diagModeBefore == 0) {
				reportType = "3";
			}

			else {
				reportType = "8";
			}

			title = getString(R.string.one_key_clear_diag_report);
			tempCheckId = null;
		} else if (6 == diagnoseProcessManager.getMode()) {
			reportType = "3";
			title = getString(R.string.one_key_clear_diag_report);
			tempCheckId = null;
		} else if (7 == diagnoseProcessManager.getMode()) {
			reportType = "8";
			title = getString(R.string.one_key_clear_diag_report);
			tempCheckId = null;
		}

		String fault_codes = "", data_flow = "";
		// An empty results string means the fault and stream lists are passed in directly and
		// turned into JSON here; otherwise the results string already holds the JSON.
		if (StringUtils.isEmpty(results)) {
			FaultListBean fault_list;
			// 如果是obd并且是本地报告的话
			if (isOBD && reportType.equals("2")) {
				List<FaultBean> faultBeans = new ArrayList<FaultBean>();
				for (FaultModel faultModel : faultModels) {
					FaultBean faultBean = new FaultBean(faultModel.getId(), faultModel.getCode(),
							faultModel.getDetail(), "", "");
					faultBeans.add(faultBean);
				}
				FaultSysBean faultSysBean = new FaultSysBean("---", faultBeans);
				ArrayList<FaultSysBean> faultSysBeans = new ArrayList<>();
				faultSysBeans.add(faultSysBean);
				fault_list = new FaultListBean(faultSysBeans);
			} else {
				fault_list = new FaultListBean(fault_sys_list);
			}

			data_flow = DiagReportUtils.streamToJson(data_stream_list);
			fault_codes = DiagReportUtils.faultToJson(fault_list);
		} else {
			try {
				// Reads the keys in order; a parse error stops at the failing key and keeps the
				// values already read, so fsize may keep its earlier count.
				JSONObject jsonResults = new JSONObject(results);
				fault_codes = jsonResults.get("diag_faults").toString();
				data_flow = jsonResults.getString("diag_datas").toString();
				fsize = jsonResults.getInt("fsize");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		GoloLog.d("golo", "gson json fault_codes:" + fault_codes, null);
		if (reportInterface == null)
			reportInterface = new ReportInterface(this);
		reportBean = new CarReport();
		reportBean.setUser_id(ApplicationConfig.getUserId());
		reportBean.setCar_id(currCar.getMine_car_id());
		// The theme is the plate number followed by the report title.
		reportBean.setTheme(currCar.getMine_car_plate_num() + title);
		// Uses the series name, or the sub-type name when the series is empty.
		reportBean.setCars(!Utils.isEmpty(currCar.getCar_series_name()) ? currCar.getCar_series_name() : currCar
				.getCar_sub_type_name());
		reportBean.setModels(currCar.getCar_type_id());
		reportBean.setModel_year(currCar.getCar_producing_year());
		reportBean.setVin(currCar.getCar_brand_vin());
		reportBean.setTransmission(currCar.getCar_gearbox_type());
		reportBean.setDisplacement(currCar.getCar_displacement());
		reportBean.setFault_codes(fault_codes);
		reportBean.setData_flow(data_flow);
		// Exam time is the local clock in "yyyy-MM-dd HH:mm:ss", for example "2000-01-31
		// 08:05:09".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String diagDate = formatter.format(curDate);// 诊断时间
		reportBean.setExamination_time(diagDate);
		reportBean.setSerial_no(currCar.getSerial_no());
		reportBean.setType(reportType);
		// The check and clear-code modes (5, 0, 6, 7, 2) send version code "4"; any other mode,
		// such as local diagnosis 3, sends "3".
		if (5 == diagnoseProcessManager.getMode() || diagnoseProcessManager.getMode() == 0
				|| 6 == diagnoseProcessManager.getMode() || 7 == diagnoseProcessManager.getMode()
				|| 2 == diagnoseProcessManager.getMode())
			reportBean.setVersionCode("4");
		else
			reportBean.setVersionCode("3");
		reportBean.setLanguage(language);
		reportBean.setCheckId(tempCheckId);

		// The animation stops once the report is built, before the location and upload wait.
		stopAnimation();
		uploadReport();
	}

	void uploadReport() {
		// TrackClient and its listener are made once, so a retry reuses them and only starts a new
		// location request.
		if (trackClient == null) {
			trackClient = new TrackClient(context);
			trackClient.addListener(new PropertyListener() {

				@Override
				public void onMessageReceive(Object sender, int eventID, Object... args) {
					// One location fix is enough for an upload, so tracking stops at the first
					// event.
					trackClient.stopTrack();
					BDLocation location = (BDLocation) args[0];
					// Without a location the upload is not sent, and the retry dialog is shown
					// instead.
					if (location == null) {
						dismissProgressDialog();
						uploadReportFailShowDialog();
					} else {
						reportInterface.uploadReport(reportBean, new LcLatlng(location.getLatitude(), location
								.getLongitude()), reportBean.getCheckId(),
								new BaseInterface.HttpResponseEntityCallBack<UploadReportResult>() {

									@Override
									public void onResponse(final int code, String msg, final UploadReportResult result) {
										// The response may arrive off the main thread, so the view
										// and dialog work is posted to the UI thread.
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												dismissProgressDialog();
												// Code 0 means success: the tip changes and the
												// result dialog offers the returned URL. Any other
												// code offers a retry.
												if (code == 0) {
													processTip.setText(context.getString(R.string.upload_report_success));
													showResultDialog(result.getUrl(), getString(R.string.diag_report_basic),
															ReportItem.Type.G.getType(), getString(R.string.diag_tips_old));
												} else
													uploadReportFailShowDialog();
											}
										});
									}
								});
					}
				}
			}, 1);

		}
		// The progress dialog stays up until the location callback dismisses it.
		showProgressDialog(getString(R.string.loading));
		trackClient.StartTrack(true);
	}

	private TrackClient trackClient;

	void uploadReportFailShowDialog() {

		// Not cancelable, so the user must choose: retry resends the stored reportBean, and cancel
		// closes the screen.
		new MaterialDialog.Builder(context).content("报告上传失败,是否重新上传?").positiveText(R.string.up_load)
				.negativeText(R.string.Cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						dialog.dismiss();
						finishActivity();
					}
				}).onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						uploadReport();
					}
				}).canceledOnTouchOutside(false).cancelable(false).show();
	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Holds the last value from a progress broadcast.
		 */
		int progress = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Defaults to 0 when the manager is null, so the check-mode tip rules then apply.
			int mode = 0;
			if (diagnoseProcessManager != null)
				mode = diagnoseProcessManager.getMode();
			GoloLog.e("golo", "action ------> " + action, null);
			if (action.equals("com.golo3.action.Diagnose_Progress")) {
				progress = intent.getIntExtra("progress", 0);
				Log.e("ynb", "Diagnose_Progress========" + progress);
				setProcessBarProgress(progress, false);
				// Only the check modes 0 and 5 switch the tip to the checking text; clear-code
				// modes keep their own tip.
				if (mode == 0 || mode == 5) {
					processTip.setText(R.string.checking_your_car);
				}
			} else if (action.equals("com.golo3.action.diagnose_result")) {
				processTip.setText(R.string.uploading_your_report);
				setProcessBarProgress(100, false);
				/** 系统故障码 */
				ArrayList<FaultSysBean> fault_sys_list = intent.getParcelableArrayListExtra("fault_result");
				/** 数据流 */
				ArrayList<DataStreamModel> data_stream_list = intent.getParcelableArrayListExtra("data_stream_result");
				// Counts every fault across all systems. A clear status of "0" counts as a
				// success, and anything else, including an empty status, counts as a failure.
				// Example: statuses "0", "1" and "" give fsize 3, success 1 and failed 2. A null
				// list skips this step and leaves the earlier counts as they were.
				if (fault_sys_list != null) {
					success = 0;
					failed = 0;
					fsize = 0;
					for (int i = 0; i < fault_sys_list.size(); i++)
						for (int j = 0; j < fault_sys_list.get(i).getFault_list().size(); j++) {
							fsize++;
							if (!StringUtils.isEmpty(fault_sys_list.get(i).getFault_list().get(j)
									.getClean_fault_status())
									&& fault_sys_list.get(i).getFault_list().get(j).getClean_fault_status().equals("0")) {
								// 清码成功
								success += 1;
							} else {
								// 清码失败
								failed += 1;
							}
						}
					Log.e("ynb", "report_result====fault_count====" + fsize + "====success====" + success
							+ "====failed====" + failed);
				}
				// The lists go in with an empty results string, so uploadReport converts them to
				// JSON itself.
				uploadReport(false, fault_sys_list, data_stream_list, null, null);

				stopDiag();
			} else if (action.equals("com.golo3.action.stop_diag")) {
				String content;
				// Clear-code modes 2, 6 and 7 get their own stop message; the exception dialog
				// then offers a retry.
				if (diagnoseProcessManager.getMode() == 2 || diagnoseProcessManager.getMode() == 6
						|| diagnoseProcessManager.getMode() == 7)
					content = getString(R.string.one_key_clear_diag_stop);
				else
					content = getString(R.string.diag_stop);
				processText.setText(content);
				stopDiag();
				showExceptionDialog();
			} else if (action.equals("com.golo3.action.Diagnose_BT_Connect_Fail")) {
				String content;
				if (diagnoseProcessManager.getMode() == 2 || diagnoseProcessManager.getMode() == 6
						|| diagnoseProcessManager.getMode() == 7)
					content = getString(R.string.one_key_clear_diag_device_bt_connect_fail);
				else
					content = getString(R.string.diag_device_bt_connect_fail);
				processText.setText(content);
				stopDiag();
				showExceptionDialog();
			} else if (action.equals("com.golo3.action.Diagnose_Fail")) {
				int error_code = intent.getIntExtra("error_code", 0);
				// Error 1012 shows the same Bluetooth-connection message as the connect-fail
				// broadcast, and other codes show the general failure text. In mode 3 the text is
				// left unchanged, but the run still stops and the dialog still shows.
				if (error_code == 1012) {
					String content;
					if (diagnoseProcessManager.getMode() == 2 || diagnoseProcessManager.getMode() == 6
							|| diagnoseProcessManager.getMode() == 7)
						content = getString(R.string.one_key_clear_diag_device_bt_connect_fail);
					else
						content = getString(R.string.diag_device_bt_connect_fail);
					if (diagnoseProcessManager.getMode() != 3)
						processText.setText(content);
				} else {
					String content;
					if (diagnoseProcessManager.getMode() == 2 || diagnoseProcessManager.getMode() == 6
							|| diagnoseProcessManager.getMode() == 7)
						content = getString(R.string.one_key_clear_diag_diagnose_fail);
					else
						content = getString(R.string.diag_diagnose_fail);
					if (diagnoseProcessManager.getMode() != 3)
						processText.setText(content);
				}
				stopDiag();
				showExceptionDialog();
			} else if (action.equals("com.golo3.action.diag_go_in_system_error")) {
				// Only shows the message and stops the run; no retry dialog is offered here.
				processText.setText(R.string.diag_go_in_system_error);
				stopDiag();
			} else if (action.equals("StartObdDiagActivity")) {
				startActivity(new Intent(InspectionProcessActicity.this, OBDMenuActivity.class));
			} else if ("OBDlocalDiagOverMsg".equals(action)) {
				ArrayList<FaultSysBean> faultList = intent.getParcelableArrayListExtra("faultList");
				ArrayList<FaultModel> faultList1 = new ArrayList<>();
				// A missing or empty list skips both the progress dialog and the upload. The
				// received list is uploaded as the system list with isOBD false.
				if (faultList != null && faultList.size() > 0) {
					for (int i = 0; i < faultList.get(0).getFault_list().size(); i++) {
						String id = faultList.get(0).getFault_list().get(i).getId();
						String code = faultList.get(0).getFault_list().get(i).getCode();
						String detail = faultList.get(0).getFault_list().get(i).getFault_status() + " "
								+ faultList.get(0).getFault_list().get(i).getFault_description().replace(" ", "");
						FaultModel faultModel = new FaultModel(id, code, detail, "", "");
						faultList1.add(faultModel);
					}
					showProgressDialog(getString(R.string.string_loading));
					uploadReport(false, faultList, null, null, null);
				}
			} else if ("StopFloatingWindowAndMiniDiag".equals(action)) {
				// Only mode 3 uploads here. Each trouble entry becomes a FaultModel whose detail
				// is the state, a space, then the description with spaces removed; "Current" and
				// "Oil pressure" give "Current Oilpressure". Missing extras still upload an empty
				// list, and isOBD true makes the report type "2" wrap them under "---".
				if(diagnoseProcessManager.getMode() == 3){
					ArrayList<FaultModel> faultList = new ArrayList<>();
			        if(intent.getExtras() != null){
						ArrayList<SptTroubleTest> troubleTestList = (ArrayList<SptTroubleTest>) intent.getExtras().getSerializable("SPT_TROUBLE_CODE");
						if(troubleTestList != null && troubleTestList.size() > 0){
							int size = troubleTestList.size();
				            for (int i = 0; i < size; i++) {
				            	String id=troubleTestList.get(i).getTroubleId();
								String code=troubleTestList.get(i).getTroubleCodeContent();
								String detail= troubleTestList.get(i).getTroubleStateContent()+" "+troubleTestList.get(i).getTroubleDescribeContent().replace(" ", "");
				            	FaultModel faultModel=new FaultModel(id, code, detail, "", "");
								faultList.add(faultModel);
				            }
						}
					}
					showProgressDialog(getString(R.string.string_loading));
			        uploadReport(true, null, null, faultList, null);
				}
			}
			else if ("BluetoothDeviceListActivityFinish".equals(action)) {
				finishActivity();
			} else if ("BluetoothConnected".equals(action)) {
				// In mode 3 a new Bluetooth connection first broadcasts "minidiagInit", then
				// starts the local mini-diagnosis.
				if (diagnoseProcessManager.getMode() == 3) {
					sendBroadcast(new Intent("minidiagInit"));
					diagnoseProcessManager.startMinidiagForLocalDiag(DiagnoseUtils.LOCAL_DIAG);
				}
			} else if ("com.golo3.action.diagnose.completes".equals(action)) {
				processTip.setText(R.string.uploading_your_report);
				setProcessBarProgress(100, false);
				// Both branches pass the "result" JSON, which uploadReport parses for faults, data
				// and fsize.
				if (diagnoseProcessManager.getMode() == 5)
					uploadReport(false, null, null, null,intent.getStringExtra("result"));
				else
					uploadReport(false, null, null, null,intent.getStringExtra("result"));
				stopDiag();
				// Unregistering here means later broadcasts for this run are ignored; nulling the
				// field keeps onDestroy from unregistering again.
				if (receiver != null) {
					unregisterReceiver(receiver);
					receiver = null;
				}
			}

		}
	}

	private void setProcessBarProgress(int progress_value, boolean isResult) {
		// Writes the percent text and the bar value, for example 40 gives "40%".
		progress.setText(progress_value + "%");
		processBar.setProgress(progress_value);
	}

	void cannel() {
		// On confirm, the new path shows a loading dialog and asks the device to cancel; the
		// screen closes only when event 7 reports code 0. The old path closes at once, and
		// onDestroy stops the run.
		new MaterialDialog.Builder(this).content(R.string.cannel_detection_tishi).negativeText(R.string.Cancel)
				.positiveText(R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						if (isNewDiag) {
							showProgressDialog(getString(R.string.loading));
							deviceLogic.cannel(currCar.getSerial_no());
						}
						else
							finishActivity();
					}
				}).show();
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		// DeviceLogic event 7 carries a result code in args[0] and a message in args[1]: code 0
		// toasts success and closes the screen, and any other code toasts that message.
		if (sender instanceof DeviceLogic) {
			switch (eventID) {
			case 7:
				dismissProgressDialog();
				// 0 成功
				int code = Integer.parseInt(args[0].toString());
				if (code == 0) {
					showToast(R.string.cannel_detection_successful);
					finishActivity();
				} else {
					showToast(args[1].toString());
				}
				break;

			default:
				break;
			}
		} else if (sender instanceof OneKeyClearCodeLogic) {
			switch (eventID) {
			// Clear-code events: 1 carries a progress entity with percent and tip text, 2 carries
			// the report type in args[0] and the URL in args[1], and 3 is a timeout.
			case 1:
				OneKeyClearCodeLogic.ClearCodeEntity clearCodeEntity = (OneKeyClearCodeLogic.ClearCodeEntity) args[0];
				setProcessBarProgress(clearCodeEntity.progress);
				processTip.setText(clearCodeEntity.content);
				break;
			case 2:
				stopAnimation();
				showResultDialog(args[1].toString(), getString(R.string.diag_report_basic), args[0].toString(),
						getString(R.string.diag_tips_old));
				break;
			case 3:
				stopAnimation();
				showTimeOutDialog();
				break;
			}
		}
	}

	private void setProcessBarProgress(int progress_value) {
		// Same as the two-argument form, used for clear-code progress on the new path.
		progress.setText(progress_value + "%");
		processBar.setProgress(progress_value);
	}

	void showTimeOutDialog() {
		// Same dismiss-then-replace step as showResultDialog, so a timeout replaces a dialog that
		// is already showing.
		if (builder != null && !this.isFinishing()) {
			if (shownDialog != null)
				shownDialog.dismiss();
			builder = null;
		}
		builder = new MaterialDialog.Builder(this);
		// Its only button closes the screen, and it cannot be cancelled otherwise.
		shownDialog = builder.title("体检中断").content(R.string.one_detection_timeout_tishi)
				.positiveText(R.string.know).onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						finishActivity();
					}
				}).canceledOnTouchOutside(false).cancelable(false).show();
	}

	// 体检异常对话框
	private void showExceptionDialog() {
		// Submit resets the bar and restarts through startDiag, which also sets isDiagnose again;
		// cancel and close do nothing here.
		SuggestedDialog dialog = new SuggestedDialog(context, new SuggestedDialog.DialogListener() {
			@Override
			public void onSumit(int id) {
				setProcessBarProgress(0, false);
				startDiag();
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onClose() {
			}
		});

		dialog.setCancelable(false);
		dialog.show();
		dialog.setCancelButton(R.string.cancel);
		dialog.setSubmitButton(R.string.once_again, 0);
		dialog.setTitle(R.string.vehicle_inspection_exception);
		dialog.setFAQ(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The FAQ link opens the common-problems page in a web view.
				String url = GoloUrlUtils.getUrl(4);
				GoloIntentManager.startWebView(context, getString(R.string.common_problem), url);
			}
		});
	}

	@Override
	protected void rightClick(int clickIndex, View view) {
		// Any right-button click opens the cancel confirmation.
		super.rightClick(clickIndex, view);
		cannel();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * 注册广播
	 */
	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		/** 诊断进度 */
		intentFilter.addAction("com.golo3.action.Diagnose_Progress");
		/** 诊断停止 */
		intentFilter.addAction("com.golo3.action.stop_diag");
		/** 手机连接小卡失败 */
		intentFilter.addAction("com.golo3.action.Diagnose_BT_Connect_Fail");
		// 诊断失败
		intentFilter.addAction("com.golo3.action.Diagnose_Fail");
		/** DPU 版本 */
		intentFilter.addAction("com.golo3.action.DPU_Version");
		/** 进入系统异常 */
		intentFilter.addAction("com.golo3.action.diag_go_in_system_error");

		/** 蓝牙断开 */
		intentFilter.addAction("com.golo3.action.bluetooth_disconnected");
		/** 体检完成 */
		intentFilter.addAction("com.golo3.action.examination_complete");

		intentFilter.addAction("BluetoothConnected");// 蓝牙连接
		intentFilter.addAction("BluetoothDeviceListActivityFinish");
		intentFilter.addAction("SAVE_BT_ADDRESS");
		intentFilter.addAction("StartObdDiagActivity");
		intentFilter.addAction("OBDlocalDiagOverMsg");
		intentFilter.addAction("StopFloatingWindowAndMiniDiag");
		/** 诊断结果 */
		intentFilter.addAction("com.golo3.action.diagnose_result");

		intentFilter.addAction("com.golo3.action.diagnose.completes");// 诊断完成

		// Kept in a field so onDestroy or the completion branch can unregister it.
		receiver = new MyBroadcastReceiver();
		registerReceiver(receiver, intentFilter);
	}

	private void stopDiag() {
		// The flag makes repeated calls harmless: the receiver branches and onDestroy may all call
		// this, but the manager is stopped once per run.
		if (isDiagnose && diagnoseProcessManager != null) {
			isDiagnose = false;
			diagnoseProcessManager.stopDiag();
		}
	}

	private void stopAnimation() {
		// Stops only the rotating image; the background image is left as it is.
		basic_detection_animation.clearAnimation();
	}

}
