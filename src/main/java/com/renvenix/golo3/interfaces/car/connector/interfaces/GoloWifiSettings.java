/*
 * Each public request clears the stop flag, logs in to the connector, checks its serial number and
 * only then issues the Wi-Fi command, all through nested ObdApiManage callbacks. Results pass
 * through success and status, both of which drop output once stop has been called.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.content.Context;

import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.obdapi.ObdApiManage;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 通过连接器自己的WiFi (手机连上连接器的热点) 读取和设置连接器的WiFi名称和密码。
 * <p>
 * 每个命令先登录连接器的WiFi管理接口 (ObdApiManage), 确认应答的是序列号对应的连接器, 再执行命令;
 * 结果交给 SettingsCallBack: onSuccess 带命令字 (8 名称, 4 密码, 10 设置), 连不上连接器或不是这个连接器时
 * onConnectStatus(1000), 命令失败时 onConnectStatus(-1)。
 * </p>
 */
public class GoloWifiSettings {

	/** 读取WiFi名称 */
	public static final int CMD_WIFI_SSID = 8;
	/** 读取WiFi密码 */
	public static final int CMD_WIFI_PASSWORD = 4;
	/** 设置WiFi名称和密码 */
	public static final int CMD_SET_WIFI = 10;
	/** 命令成功时应答的错误码 (DiagnoseProcessManager 以它判定已连上连接器) */
	public static final int SUCCESS = 22;

	private final SettingsCallBack callBack;
	private final ObdApiManage obdApiManage;
	/**
	 * volatile, so a stop() made on one thread is seen by callbacks that run on another.
	 */
	private volatile boolean stopped;

	/**
	 * @param timeout 等待连接器应答的时间 (毫秒); 连接器WiFi管理接口的请求超时由 ObdApiManage 决定
	 */
	public GoloWifiSettings(SettingsCallBack callBack, int timeout) {
		this.callBack = callBack;
		// Uses the callback itself as the Context when it is one, for example an Activity that
		// implements SettingsCallBack; otherwise it uses the application context.
		Context context = callBack instanceof Context ? (Context) callBack : ApplicationConfig.context;
		obdApiManage = new ObdApiManage(context);
	}

	/** 读取连接器的WiFi名称 */
	public void queryWiFiSSID(String serialNo) {
		queryWiFi(serialNo, CMD_WIFI_SSID);
	}

	/** 读取连接器的WiFi密码 */
	public void queryWiFiPassword(String serialNo) {
		queryWiFi(serialNo, CMD_WIFI_PASSWORD);
	}

	/** 设置连接器的WiFi名称和密码 */
	public void setWiFiSSIDAndPassword(String serialNo, final String ssid, final String password) {
		// Cleared first so that an earlier stop() does not swallow the results of this new
		// request.
		stopped = false;
		connect(serialNo, new Runnable() {
			@Override
			public void run() {
				obdApiManage.setWIFI(ssid, password, new ObdApiInterface() {
					@Override
					public void OnResult(int code) {
						if (code == 0) {
							success(CMD_SET_WIFI, SUCCESS, ssid);
						} else {
							status(-1, "set wifi failed: " + code);
						}
					}
				});
			}
		});
	}

	/** 停止: 之后到达的应答不再通知 */
	public void stop() {
		// Guard so logout runs only once per stop; a later request clears the flag, so the next
		// stop logs out again.
		if (!stopped) {
			stopped = true;
			obdApiManage.logout();
		}
	}

	public void destroy() {
		stop();
	}

	private void queryWiFi(String serialNo, final int cmd) {
		stopped = false;
		connect(serialNo, new Runnable() {
			@Override
			public void run() {
				obdApiManage.getWIFIStatus(new ObdGetWifiStatusInterface() {
					@Override
					public void OnResult(int code, String ssid, String password) {
						if (code == 0) {
							// Both queries use the same status call and cmd picks the value:
							// CMD_WIFI_SSID (8) passes ssid, and CMD_WIFI_PASSWORD (4) passes
							// password.
							success(cmd, SUCCESS, cmd == CMD_WIFI_SSID ? ssid : password);
						} else {
							status(-1, "query wifi failed: " + code);
						}
					}
				});
			}
		});
	}

	/**
	 * 登录连接器并确认它的序列号, 成功后执行 command
	 */
	private void connect(final String serialNo, final Runnable command) {
		obdApiManage.login("admin", "admin", new ObdApiInterface() {
			@Override
			public void OnResult(int code) {
				if (code != 0) {
					status(1000, "connector not reachable");
					return;
				}
				obdApiManage.getSNStatus(new ObdGetWifiStatusInterface() {
					@Override
					public void OnResult(int code, String name, String sn) {
						// The reported serial must start with the requested one: serialNo "9716"
						// accepts sn "9716001" but rejects "8716001". A null on either side also
						// fails.
						if (code != 0 || serialNo == null || sn == null || !sn.startsWith(serialNo)) {
							status(1000, "not the connector " + serialNo);
						} else {
							// Reported before the command runs, so the caller sees
							// onConnectStatus(0) and then either onSuccess or onConnectStatus(-1).
							status(0, "connected");
							command.run();
						}
					}
				});
			}
		});
	}

	private void success(int cmd, int errorCode, String value) {
		// Drops results that arrive after stop().
		if (stopped) {
			return;
		}
		GoloWiFiBean bean = new GoloWiFiBean();
		bean.setCmdCode(cmd);
		bean.setErrorCode(errorCode);
		bean.setValue(value);
		callBack.onSuccess(bean);
	}

	private void status(int code, String msg) {
		if (!stopped) {
			callBack.onConnectStatus(code, msg);
		}
	}
}
