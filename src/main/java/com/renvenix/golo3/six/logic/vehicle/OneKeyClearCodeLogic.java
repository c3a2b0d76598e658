/*
 * Process-wide tracker for a clear-code or detection run on the current car's connector. After
 * init it listens for pushed messages and turns progress notices into PROGRESS events. A result or
 * a report becomes FINISH, and TIME_OUT fires if pushes stop for too long. isEnd is shared by the
 * timeout runnable and the message handler, so an ended run ignores later pushes and timeouts.
 * init resets the flag and restarts the timer; onDestory stops the timer, unregisters and drops
 * the singleton.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import message.model.ChatMessage;

import org.json.JSONObject;

/**
 * Function: 一键清码 / 一键检测进度
 * <p>
 * 清码(DeviceLogic.clearCode)或检测(DeviceLogic.detection)由服务器下发给接头, 接头的进度和结果
 * 由服务器推送到小助手(事件 131079)。本类只处理当前车辆的推送:
 * notice_type "14" 为进度, text 为 {"progress":n,"content":"..."}, 清码结束时带 "result";
 * notice_type "3" 为检测报告(report_type, report_url)。
 * 超过 TIME_OUT_DELAY 没有收到推送时通知超时。
 * </p>
 */
public class OneKeyClearCodeLogic extends BaseLogic implements PropertyListener {

	/** 进度, 参数为 ClearCodeEntity */
	public static final int PROGRESS = 1;

	/** 完成: 清码为(结果文字), 检测为(报告类型, 报告地址) */
	public static final int FINISH = 2;

	/** 超时 */
	public static final int TIME_OUT = 3;

	public static final String NOTICE_PROGRESS = "14";

	public static final String NOTICE_REPORT = "3";

	/**
	 * Three minutes in milliseconds: 3 × 60 × 1000 = 180000.
	 */
	public static final long TIME_OUT_DELAY = 3 * 60 * 1000;

	private static OneKeyClearCodeLogic instance;

	private MessageEventCodeManager messageEventCodeManager;

	/**
	 * Bound to the main looper, so the timeout runs on the UI thread whichever thread calls init.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Set once a run finishes or times out; from then on pushes and the timeout do nothing until
	 * init clears it.
	 */
	private boolean isEnd;

	private Runnable timeOut = new Runnable() {
		@Override
		public void run() {
			if (!isEnd) {
				isEnd = true;
				fireEvent(TIME_OUT);
			}
		}
	};

	public static class ClearCodeEntity {
		public int progress;
		public String content;
	}

	private OneKeyClearCodeLogic(Context context) {
		super(context);
	}

	/**
	 * Created lazily on first call; later calls return the same object and ignore their context
	 * argument.
	 */
	public static synchronized OneKeyClearCodeLogic getInstance(Context context) {
		if (instance == null) {
			instance = new OneKeyClearCodeLogic(context);
		}
		return instance;
	}

	/**
	 * 开始接收进度推送, 并开始超时计时。
	 */
	public void init() {
		isEnd = false;
		messageEventCodeManager = Singlton.getInstance(MessageEventCodeManager.class);
		// Pushes are handled only after this registration, so init must run before a clear or
		// detection is started.
		messageEventCodeManager.addListener(this, 131079);
		// Removing any pending timeout first keeps repeated init calls from stacking several
		// timers.
		handler.removeCallbacks(timeOut);
		handler.postDelayed(timeOut, TIME_OUT_DELAY);
	}

	public void onDestory() {
		handler.removeCallbacks(timeOut);
		if (messageEventCodeManager != null) {
			messageEventCodeManager.removeListener(this);
		}
		synchronized (OneKeyClearCodeLogic.class) {
			// Clears the static field only if it still refers to this object, so a newer instance
			// created afterwards is not dropped.
			if (instance == this) {
				instance = null;
			}
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		if (!(sender instanceof MessageEventCodeManager) || eventID != 131079 || isEnd) {
			return;
		}
		if (args == null || args.length == 0 || !(args[0] instanceof ChatMessage)) {
			return;
		}
		try {
			ChatMessage chatMessage = (ChatMessage) args[0];
			JSONObject content = chatMessage.getContentJsonObject();
			CarCord car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
			String serial_no = content.optString("serial_no");
			// Pushes for another car's serial number, or with no current car, are ignored and do
			// not reset the timer.
			if (car == null || StringUtils.isEmpty(serial_no) || !serial_no.equals(car.getSerial_no())) {
				return;
			}
			String notice_type = content.optString("notice_type");
			if (NOTICE_PROGRESS.equals(notice_type)) {
				// text is itself a JSON string; if it cannot be parsed the exception is caught
				// below and the push is dropped.
				JSONObject text = new JSONObject(content.optString("text"));
				ClearCodeEntity entity = new ClearCodeEntity();
				entity.progress = text.optInt("progress");
				entity.content = text.optString("content");
				// Each progress push restarts the three-minute window, so the timeout measures
				// silence since the last push, not the total run time.
				handler.removeCallbacks(timeOut);
				handler.postDelayed(timeOut, TIME_OUT_DELAY);
				fireEvent(PROGRESS, entity);
				String result = text.optString("result");
				// A push with {"progress":100,"content":"...","result":"ok"} fires PROGRESS first,
				// then FINISH with "ok"; without result the run continues.
				if (!StringUtils.isEmpty(result)) {
					end();
					fireEvent(FINISH, result);
				}
			} else if (NOTICE_REPORT.equals(notice_type)) {
				String report_type = content.optString("report_type");
				// A report whose type matches ReportItem.Type.R (ignoring case) does not end the
				// run; any other type ends it and passes both type and URL.
				if (!ReportItem.Type.R.getType().equalsIgnoreCase(report_type)) {
					end();
					fireEvent(FINISH, report_type, content.optString("report_url"));
				}
			}
		} catch (Exception e) {
			// Failures are only logged; the run stays open and the pending timeout still applies.
			L.i(OneKeyClearCodeLogic.class.getSimpleName(), "onMessageReceive", "exception=" + e);
		}
	}

	private void end() {
		isEnd = true;
		handler.removeCallbacks(timeOut);
	}
}
