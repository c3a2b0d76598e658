/*
 * Owns one link to the adapter device, over either Bluetooth RFCOMM or a TCP socket, together with
 * a reader thread for it. Each connect method first closes any earlier link through stop and opens
 * the socket; started then publishes the streams, launches ReadThread and asks for the device
 * version. Command methods go through exchange, which builds a frame, installs a fresh Bridge,
 * writes the frame and waits on the Bridge for waitTime. Meanwhile onFrame on the reader thread
 * either routes unsolicited frames to the diagnosis code or stores the reply as hex in readData
 * and releases the Bridge. Analysis then checks that reply against the sent frame and returns its
 * parameters.
 */
package com.mibevik.expedition.BluetoothChat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.expedition.BluetoothOrder.Analysis;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.OrderMontage;
import com.mibevik.expedition.util.DataStreamUtil;
import com.mibevik.expedition.util.DiagnoseService;
import com.mibevik.expedition.util.parser.ParserFaultAndDataStreamUtil;
import com.mibevik.util.Bridge;
import com.mibevik.util.Common;
import com.mibevik.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

/**
 * 与接头的连接(蓝牙RFCOMM或WIFI下的TCP)。接收线程按帧读取接头的数据:
 * 模式设置、数据流、配置与快速体检的应答交给诊断流程, 其它帧是指令的应答,
 * 以十六进制文本放入 readData 并唤醒等待的发送方。
 */
public class BluetoothChatService {
	private static final String TAG = "BluetoothChatService";
	/**
	 * Service record UUID looked up on the remote device when the RFCOMM socket is created.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Sent to mHandler as arg1 of MESSAGE_STATE_CHANGE.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	/** 诊断服务已启动连接 */
	public static boolean isConnect = false;
	/** 经WIFI连接 */
	public static boolean isWIFI = false;
	/**
	 * Shared statically. started sets it and stop clears it to null, which write treats as having
	 * no connection.
	 */
	public static OutputStream outputStream;
	/** 最近一帧应答的十六进制文本 */
	public static volatile String readData = "";

	private final Context context;
	private final Handler mHandler;
	private int mState = STATE_NONE;
	/**
	 * Passed to Bridge.await for every command in exchange. Call setWaitTime before a slow command
	 * to change it.
	 */
	private int waitTime = 5000;
	/**
	 * Non-null only while exchange waits for a reply. It is volatile because ReadThread reads it
	 * in onFrame to decide whether a 61 05 frame is a reply or a version notice, and which Bridge
	 * to release.
	 */
	private volatile Bridge bridge;
	private BluetoothSocket btSocket;
	private Socket wifiSocket;
	private InputStream inputStream;
	private ReadThread readThread;

	public BluetoothChatService(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}

	/**
	 * Posts each change to the handler with the new state as arg1 and -1 as arg2. stop and
	 * ReadThread assign mState directly, so a return to STATE_NONE posts no message.
	 */
	private synchronized void setState(int state) {
		mState = state;
		if (mHandler != null) {
			mHandler.obtainMessage(DiagnoseService.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
		}
	}

	public synchronized int getState() {
		return mState;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public void setBridge(Bridge bridge) {
		this.bridge = bridge;
	}

	/**
	 * 蓝牙连接接头。
	 */
	public boolean connectRfcommSocket(Context context, String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A missing adapter or a malformed address is rejected before the current link is touched,
		// so an invalid call leaves an existing connection up.
		if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			return false;
		}
		// Closes any earlier Bluetooth or WIFI link and its reader before the new socket is
		// opened.
		stop();
		setState(STATE_CONNECTING);
		try {
			// Discovery is cancelled first, because an active scan slows the connection.
			adapter.cancelDiscovery();
			BluetoothDevice device = adapter.getRemoteDevice(address);
			btSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			// This call blocks. On failure it throws IOException, which leads to stop and a return
			// of false.
			btSocket.connect();
			started(btSocket.getInputStream(), btSocket.getOutputStream());
			return true;
		} catch (IOException e) {
			ErrorLogUtils.log(TAG, "connectRfcommSocket fail " + e.getMessage(), "ing");
			// Drops the half-open socket and resets the state to NONE without posting a message.
			stop();
			return false;
		}
	}

	/**
	 * WIFI连接接头: 有第三方WIFI地址时连它, 否则连设置中的接头地址。
	 */
	public boolean connectWIFISocket() {
		// A non-empty third-party address wins; a null or empty one falls back to the configured
		// connector address.
		String host = DiagnoseService.thridIpAddress;
		if (host == null || host.length() == 0) {
			host = ApplicationConfig.appInfo.connector_ip;
		}
		stop();
		setState(STATE_CONNECTING);
		try {
			wifiSocket = new Socket();
			// The connect attempt times out after 10000 ms. The port always comes from the app
			// config, even when the third-party host is used.
			wifiSocket.connect(new InetSocketAddress(host, ApplicationConfig.appInfo.connector_port), 10000);
			started(wifiSocket.getInputStream(), wifiSocket.getOutputStream());
			return true;
		} catch (IOException e) {
			ErrorLogUtils.log(TAG, "connectWIFISocket fail " + e.getMessage(), "ing");
			stop();
			return false;
		}
	}

	/**
	 * Publishes the streams, starts ReadThread on the input and reports STATE_CONNECTED before the
	 * version request is sent.
	 */
	private void started(InputStream in, OutputStream out) {
		inputStream = in;
		outputStream = out;
		readThread = new ReadThread(in);
		readThread.start();
		setState(STATE_CONNECTED);
		// 连接后先读接头(DPU)版本
		DataStreamUtil.getInstance(context).sendData(DataStreamUtil.FIXED_DPU_VERSION);
	}

	/**
	 * 写一帧, 4G接头经WIFI时以文本发送。
	 */
	public boolean write(byte[] frame) {
		// The static stream is read once into a local, so a concurrent stop that nulls it cannot
		// cause a NullPointerException partway through the call.
		OutputStream out = outputStream;
		if (out == null) {
			return false;
		}
		try {
			// Synchronizing on the service keeps frames written from different threads from
			// interleaving on the stream.
			synchronized (this) {
				// In text mode the frame is first converted by StringUtils.changeByte. ReadThread
				// reads replies in that mode as lines of hex text.
				out.write(textMode() ? StringUtils.changeByte(frame) : frame);
				out.flush();
			}
			return true;
		} catch (IOException e) {
			ErrorLogUtils.log(TAG, "write fail " + e.getMessage(), "ing");
			return false;
		}
	}

	private boolean textMode() {
		// Both sending and receiving consult this check. Switching isWIFI or Common.isMobile while
		// a link is open changes how the next frame is written and read.
		return isWIFI && Common.isMobile == 0;
	}

	public void stop() {
		// The reader is cancelled before the sockets are closed. Closing makes its blocking read
		// fail, and because running is already false the reader exits without a disconnect
		// broadcast.
		ReadThread t = readThread;
		readThread = null;
		if (t != null) {
			t.cancel();
		}
		try {
			if (btSocket != null) {
				btSocket.close();
			}
			if (wifiSocket != null) {
				wifiSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// These fields are cleared even when a close throws.
		btSocket = null;
		wifiSocket = null;
		inputStream = null;
		outputStream = null;
		synchronized (this) {
			mState = STATE_NONE;
		}
	}

	/**
	 * 发一条命令并取应答参数, 没有应答时返回 null。
	 */
	private byte[] exchange(int command, byte[] params) {
		// readData is cleared and the Bridge installed before the write. This way the reply, even
		// if it arrives before await starts, is stored and released against this Bridge.
		byte[] frame = OrderMontage.montage(command, params);
		Bridge b = new Bridge();
		readData = "";
		setBridge(b);
		if (write(frame)) {
			// If the write fails there is no wait. readData stays empty and the method returns
			// null.
			b.await(waitTime);
		}
		// Cleared before parsing, so later 61 05 frames are again treated as version notices.
		setBridge(null);
		// Returns null when there is no reply, when the counter or checksum does not match, or
		// when the reply answers a different command. Otherwise it returns the parameter bytes
		// that follow the reply command word.
		return Analysis.analysis(frame, ByteHexHelper.hexStringToBytes(readData));
	}

	private static boolean ok(byte[] params) {
		// A command succeeded when its first parameter byte is 00. Null or empty parameters count
		// as failure.
		return params != null && params.length > 0 && params[0] == 0x00;
	}

	/**
	 * 2114 读当前运行模式: "00" 为boot(下载)模式, 没有应答时为空串。
	 */
	public String currentState2114() {
		byte[] params = exchange(0x2114, null);
		// Only the first parameter byte is returned, as two hex digits. For example, params 00 12
		// give "00".
		return params == null || params.length == 0 ? "" : ByteHexHelper.bytesToHexString(new byte[] { params[0] });
	}

	/**
	 * 2505 切换到boot模式。
	 */
	public boolean SwitchtoBootMode() {
		return ok(exchange(0x2505, null));
	}

	/**
	 * 2502 请求连接, 返回接头给出的密钥。
	 */
	public String requestConnect2502() {
		// bytesToHexString turns a null result into an empty string, so no reply gives "".
		return ByteHexHelper.bytesToHexString(exchange(0x2502, null));
	}

	/**
	 * 2503 以密钥校验。
	 */
	public boolean passwordVerify2503(String key) {
		byte[] k = ByteHexHelper.hexStringToBytes(key);
		// A null or empty key makes hexStringToBytes return null, and the method returns false
		// without sending anything.
		if (k == null) {
			return false;
		}
		return ok(exchange(0x2503, k));
	}

	/**
	 * 2401 发送文件名与长度: 文件名(以0结束) + 长度(4字节)。
	 */
	public boolean SendFileNameAndLength(File file) {
		byte[] name = file.getName().getBytes(ByteHexHelper.TEXT_CHARSET);
		// Layout is the name bytes, one zero byte left by the array default, then the length
		// big-endian. For example, "a.bin" of 261 bytes gives 61 2E 62 69 6E 00 00 00 01 05.
		byte[] params = new byte[name.length + 1 + 4];
		System.arraycopy(name, 0, params, 0, name.length);
		// The (int) cast keeps only the low 32 bits of the file length.
		System.arraycopy(ByteHexHelper.intToFourHexBytes((int) file.length()), 0, params, name.length + 1, 4);
		return ok(exchange(0x2401, params));
	}

	/**
	 * 2404 发送文件MD5, 接头比对后应答。
	 */
	public boolean sendUpdateFileMd5(String md5) {
		byte[] text = md5.getBytes(ByteHexHelper.TEXT_CHARSET);
		// The extra byte stays zero and terminates the MD5 text.
		byte[] params = new byte[text.length + 1];
		System.arraycopy(text, 0, params, 0, text.length);
		return ok(exchange(0x2404, params));
	}

	/**
	 * 2105 读接头(DPU)版本。
	 */
	public String readDPUVersionInfo2105() {
		// The reply parameters are decoded as text with trailing zero bytes dropped; no reply
		// gives "".
		return ByteHexHelper.byteToWord(exchange(0x2105, null));
	}

	/**
	 * 接头主动或应答的一帧。
	 */
	private void onFrame(byte[] frame) {
		// Bytes 7 and 8 are the command word and byte 9 is the first parameter; short frames fall
		// back to 0. status requires more than 10 bytes, so in a 10-byte frame the checksum at
		// index 9 is not read as a status.
		byte c0 = frame.length > 7 ? frame[7] : 0;
		byte c1 = frame.length > 8 ? frame[8] : 0;
		byte status = frame.length > 10 ? frame[9] : 0;
		// The branches run in this order. A frame caught by an earlier branch never reaches
		// readData, so it cannot wake a waiting exchange.
		if (c0 == 0x61 && c1 == 0x09 && DiagnoseService.SET_MODE_START) {
			// 模式设置成功, 通知诊断服务开始诊断
			if (status == 0x00) {
				// The flag is cleared only on success. A failing status leaves it set, so the next
				// 61 09 frame is checked again.
				DiagnoseService.SET_MODE_START = false;
				context.sendBroadcast(new Intent("com.renvenix.minidiag.diagnose_service_start_diag"));
			}
			return;
		}
		// Handled here only while stream parsing is on; otherwise a 61 11 frame falls through to
		// the reply path.
		if (c0 == 0x61 && c1 == 0x11 && DataStreamUtil.IS_PARSER_DATA_STREAM) {
			DataStreamUtil.getInstance(context).parserDataStream(frame);
			return;
		}
		if (c0 == DataStreamUtil.DPU_RECEIVER && c1 == DataStreamUtil.CONFIG_VALUE && DataStreamUtil.IS_PARSER_CONFIG) {
			// Both wait flags are cleared first. SerialNokey is set to true for status 00 and
			// false otherwise, and is written only when the preferences object exists.
			DataStreamUtil.IS_PARSER_CONFIG = false;
			DataStreamUtil.getInstance(context).isWaitRecConfig = false;
			if (DiagnoseService.spDiagConfig != null) {
				DiagnoseService.spDiagConfig.edit().putBoolean(DiagnoseService.SerialNokey, status == 0x00).commit();
			}
			return;
		}
		if (c0 == DataStreamUtil.DPU_RECEIVER && c1 == 0x0B) {
			// Any frame with DPU_RECEIVER and 0x0B starts fast-diagnosis parsing, with no flag
			// check.
			DiagnoseService.FAST_DIAG_SRART = true;
			ParserFaultAndDataStreamUtil.getInstance(context).startParserFastDiag(frame);
			return;
		}
		// Read once into a local, so the check and the release below use the same Bridge even if
		// exchange clears the field in the meantime.
		Bridge b = bridge;
		// A 61 05 frame counts as a version notice only when no exchange is waiting. While
		// readDPUVersionInfo2105 is waiting, the same frame is taken as that command's reply.
		if (c0 == 0x61 && c1 == 0x05 && b == null) {
			// 接头版本, 通知诊断界面
			byte[] version = new byte[Math.max(frame.length - 10, 0)];
			System.arraycopy(frame, 9, version, 0, version.length);
			DiagnoseServiceUtil.getInstance(context).onCallbackDPUVersion(DiagnoseService.SerialNokey,
					ByteHexHelper.byteToWord(version));
			return;
		}
		// Every other frame, whether it was requested or not, overwrites readData. The waiting
		// exchange then checks it against its own request.
		readData = ByteHexHelper.bytesToHexString(frame);
		if (b != null) {
			b.release();
		}
	}

	/**
	 * Reads frames until it is cancelled or the stream fails. A failure while still running resets
	 * the state and broadcasts a disconnect.
	 */
	private class ReadThread extends Thread {
		private final InputStream in;
		private volatile boolean running = true;

		ReadThread(InputStream in) {
			super("BluetoothChatService-read");
			this.in = in;
		}

		void cancel() {
			running = false;
			interrupt();
		}

		private int next() throws IOException {
			// End of stream is turned into an IOException, so both framing modes end through the
			// same catch in run.
			int b = in.read();
			if (b < 0) {
				throw new IOException("closed");
			}
			return b;
		}

		/** 二进制帧: 找到 55 AA 后按长度读完 */
		private byte[] readFrame() throws IOException {
			// Resyncs by dropping bytes until 55 AA appears. For example, 00 55 55 AA starts the
			// frame at the second 55.
			int prev = next();
			while (true) {
				int cur = next();
				if (prev == 0x55 && cur == 0xAA) {
					break;
				}
				prev = cur;
			}
			byte[] head = new byte[6];
			head[0] = 0x55;
			head[1] = (byte) 0xAA;
			for (int i = 2; i < 6; i++) {
				head[i] = (byte) next();
			}
			// The length field counts the counter byte plus the content; the frame adds 6 head
			// bytes and 1 checksum. Length 0x0004 therefore gives an 11-byte frame.
			int length = ((head[4] & 0xFF) << 8) | (head[5] & 0xFF);
			byte[] frame = new byte[6 + length + 1];
			System.arraycopy(head, 0, frame, 0, 6);
			for (int i = 6; i < frame.length; i++) {
				frame[i] = (byte) next();
			}
			return frame;
		}

		/** 文本帧: 一行十六进制文本 */
		private byte[] readTextFrame() throws IOException {
			// Collects bytes up to a newline and decodes them as hex. A blank line decodes to null
			// and is skipped, and a trailing carriage return is removed as whitespace.
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			while (true) {
				int b = next();
				if (b == '\n') {
					byte[] frame = ByteHexHelper.hexStringToBytes(new String(line.toByteArray(), "US-ASCII"));
					if (frame != null) {
						return frame;
					}
					line.reset();
				} else {
					line.write(b);
				}
			}
		}

		@Override
		public void run() {
			try {
				while (running) {
					// The mode is checked once per frame, so framing follows the flags as they
					// stand when each frame starts.
					byte[] frame = textMode() ? readTextFrame() : readFrame();
					ErrorLogUtils.log(TAG, "接收: " + ByteHexHelper.bytesToHexString(frame), "ing");
					onFrame(frame);
				}
			} catch (IOException e) {
				// running is false after cancel, so a close started by stop stays silent. Only an
				// unexpected loss of the link resets the state and broadcasts.
				if (running) {
					ErrorLogUtils.log(TAG, "连接断开 " + e.getMessage(), "ing");
					synchronized (BluetoothChatService.this) {
						mState = STATE_NONE;
					}
					context.sendBroadcast(new Intent("com.golo3.action.bluetooth_disconnected"));
				}
			}
		}
	}
}
