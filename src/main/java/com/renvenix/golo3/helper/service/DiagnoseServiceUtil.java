/*
 * A process-wide singleton that turns diagnose service events into broadcasts with fixed action
 * strings and extra keys; receivers must match both exactly. Fault codes given to setResult are
 * held until setDataStreamList is called. That call groups them by system into FaultSysBean
 * entries and sends them with the data streams in one ACTION_DIAGNOSE_RESULT broadcast.
 */
package com.renvenix.golo3.helper.service;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 诊断服务把进度、结果和错误以广播发给界面(InspectionProcessActicity、升级对话框等)。
 */
public class DiagnoseServiceUtil {
	public static final String ACTION_DIAGNOSE_PROGRESS = "com.golo3.action.Diagnose_Progress";
	public static final String ACTION_DIAGNOSE_RESULT = "com.golo3.action.diagnose_result";
	public static final String ACTION_DIAGNOSE_COMPLETE = "com.golo3.action.diagnose.completes";
	public static final String ACTION_DIAGNOSE_FAIL = "com.golo3.action.Diagnose_Fail";
	public static final String ACTION_BT_CONNECT_FAIL = "com.golo3.action.Diagnose_BT_Connect_Fail";
	public static final String ACTION_GO_IN_SYSTEM_ERROR = "com.golo3.action.diag_go_in_system_error";
	/**
	 * Sent with serial_no and version extras, the keys DPUVersionReceiver reads.
	 */
	public static final String ACTION_DPU_VERSION = "DPU_VERSION";
	public static final String ACTION_UPGRADE_PROGRESS = "com.golo3.action.DownloadBin_Upgrade_Progress";
	public static final String ACTION_UPGRADE_ERROR = "com.golo3.action.DownloadBin_Upgrade_Error";
	public static final String ACTION_UPGRADE_COMPLETE = "com.golo3.action.DownloadBin_Upgrade_Complete";

	private static DiagnoseServiceUtil mInstance;
	private Context context;
	/** 读到的故障码, 等数据流到达后一起发出 */
	private ArrayList<FaultModel> faultResult;

	private DiagnoseServiceUtil(Context context) {
		// Prefers the application context, so the singleton does not keep an Activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Synchronized so two first calls create one instance; any context passed after the first call
	 * is ignored.
	 */
	public static synchronized DiagnoseServiceUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DiagnoseServiceUtil(context);
		}
		return mInstance;
	}

	public void setDiagProgress(int progress) {
		Intent intent = new Intent(ACTION_DIAGNOSE_PROGRESS);
		intent.putExtra("progress", progress);
		context.sendBroadcast(intent);
	}

	public void onDiagnoseFail(int errorCode) {
		Intent intent = new Intent(ACTION_DIAGNOSE_FAIL);
		intent.putExtra("error_code", errorCode);
		context.sendBroadcast(intent);
	}

	public void onBTConnectFail() {
		context.sendBroadcast(new Intent(ACTION_BT_CONNECT_FAIL));
	}

	public void onDiagGoinSystemError() {
		context.sendBroadcast(new Intent(ACTION_GO_IN_SYSTEM_ERROR));
	}

	/**
	 * 诊断完成: result 为 {"diag_faults":..., "diag_datas":..., "fsize":n} 的JSON文本。
	 */
	public void onDiagnoseComplete(String result) {
		Intent intent = new Intent(ACTION_DIAGNOSE_COMPLETE);
		intent.putExtra("result", result);
		context.sendBroadcast(intent);
	}

	public void onDiagnoseResult(ArrayList<FaultSysBean> faultSysList, ArrayList<DataStreamModel> dataStreams) {
		Intent intent = new Intent(ACTION_DIAGNOSE_RESULT);
		intent.putParcelableArrayListExtra("fault_result", faultSysList);
		intent.putParcelableArrayListExtra("data_stream_result", dataStreams);
		context.sendBroadcast(intent);
	}

	/**
	 * Replaces earlier faults, so two setResult calls before the data streams arrive send only the
	 * second list.
	 */
	public synchronized void setResult(ArrayList<FaultModel> faults) {
		faultResult = faults;
	}

	/**
	 * 数据流到达(或超时为空)时, 与先前读到的故障码按系统分组一起发出。
	 */
	public void setDataStreamList(ArrayList<DataStreamModel> dataStreams) {
		ArrayList<FaultModel> faults;
		// Taking and clearing under the lock means each fault list is sent once; a later call
		// without a new setResult sends an empty fault list.
		synchronized (this) {
			faults = faultResult;
			faultResult = null;
		}
		// LinkedHashMap keeps systems in order of first appearance: faults 1 (sys A), 2 (B) and 3
		// (A) give A:[1, 3], then B:[2].
		Map<String, ArrayList<FaultBean>> bySys = new LinkedHashMap<String, ArrayList<FaultBean>>();
		if (faults != null) {
			for (FaultModel fm : faults) {
				ArrayList<FaultBean> list = bySys.get(fm.getSys());
				if (list == null) {
					list = new ArrayList<FaultBean>();
					bySys.put(fm.getSys(), list);
				}
				// detail becomes the description, fault_status is always "", and status becomes
				// clean_fault_status.
				list.add(new FaultBean(fm.getId(), fm.getCode(), fm.getDetail(), "", fm.getStatus()));
			}
		}
		ArrayList<FaultSysBean> sysList = new ArrayList<FaultSysBean>();
		for (Map.Entry<String, ArrayList<FaultBean>> e : bySys.entrySet()) {
			sysList.add(new FaultSysBean(e.getKey(), e.getValue()));
		}
		onDiagnoseResult(sysList, dataStreams);
	}

	public void onCallbackDPUVersion(String serialNo, String version) {
		Intent intent = new Intent(ACTION_DPU_VERSION);
		intent.putExtra("serial_no", serialNo);
		intent.putExtra("version", version);
		context.sendBroadcast(intent);
	}

	public void onUpgradeProgress(int progress) {
		Intent intent = new Intent(ACTION_UPGRADE_PROGRESS);
		intent.putExtra("downloadbin_upgrade_progress", progress);
		context.sendBroadcast(intent);
	}

	public void onUpgradeError(int errType) {
		Intent intent = new Intent(ACTION_UPGRADE_ERROR);
		intent.putExtra("error_type", errType);
		context.sendBroadcast(intent);
	}

	public void onUpgradeComplete() {
		context.sendBroadcast(new Intent(ACTION_UPGRADE_COMPLETE));
	}
}
