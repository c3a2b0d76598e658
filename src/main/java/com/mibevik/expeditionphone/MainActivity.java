/*
 * Runs diagnosis in local or remote mode, chosen from the launch extras. For remote mode it keeps
 * the link to the technician side in static fields that the whole process shares. onCreate creates
 * a SocketCall and starts a SocketDataAsy queue thread, which takes queued strings and writes them
 * to the socket. onDestroy stops both, but only for the instance that last set contexts.
 */
package com.mibevik.expeditionphone;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.mibevik.entity.Constant;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expedition.util.DiagnoseUtil;
import com.mibevik.util.MyApplication;
import com.mibevik.util.MySharedPreferences;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;

/**
 * 诊断界面。本地诊断(LocalDiag)或远程诊断: 远程诊断时连接技师端(ip/port), 先发送身份JSON,
 * 再把诊断页面数据(CToJava.remoteSendJson)逐条发给技师端。
 */
public class MainActivity extends Activity {
	public static Context contexts;
	public static String country;
	public static SocketCall socketCall;
	public static SocketDataAsy socketDataAsy;
	public static SQLiteDatabase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contexts = this;
		MyApplication.getInstance().addActivity(this);
		CToJava.setContext(getApplicationContext());
		Bundle b = getIntent().getExtras();
		// Without extras, the mode flags and CURR_DIAG keep their previous values.
		if (b == null) {
			return;
		}
		Constant.isKillProcess = false;
		Constant.isLocalDiag = b.getBoolean("LocalDiag", false);
		Constant.unit = b.getInt("unit", 0);
		if (b.containsKey("CCKey")) {
			MySharedPreferences.setString(this, "CCKey", b.getString("CCKey"));
		}
		if (b.containsKey("ip")) {
			// 远程诊断: 车主端身份为 "0"
			DiagnoseUtil.CURR_DIAG = DiagnoseUtil.REMOTE_DIAG;
			MySharedPreferences.setString(this, "IdentityType", "0");
			// No connection is opened here; SocketCall connects on its first send.
			socketCall = new SocketCall(b.getString("ip"), b.getInt("port"));
			socketDataAsy = new SocketDataAsy();
			socketDataAsy.start();
			String json = b.getString("jsonString");
			if (json != null) {
				CToJava.sendDataString(json);
			}
		} else {
			DiagnoseUtil.CURR_DIAG = DiagnoseUtil.LOCAL_DIAG;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
		// If an older instance is destroyed after a newer one was created, the newer instance's
		// socket and thread are left running.
		if (contexts == this) {
			contexts = null;
			if (socketDataAsy != null) {
				socketDataAsy.stopThread();
				socketDataAsy = null;
			}
			if (socketCall != null) {
				socketCall.stop();
				socketCall = null;
			}
		}
	}

	/**
	 * 与技师端的TCP连接, 每条数据后加换行。
	 */
	public static class SocketCall {
		private final String ip;
		private final int port;
		private Socket socket;
		private OutputStream out;

		public SocketCall(String ip, int port) {
			this.ip = ip;
			this.port = port;
		}

		/**
		 * Connects on first use with a 10-second timeout and then reuses the stream; once stop()
		 * clears it, the next call reconnects.
		 */
		private synchronized OutputStream output() throws IOException {
			if (out == null) {
				socket = new Socket();
				socket.connect(new InetSocketAddress(ip, port), 10000);
				out = socket.getOutputStream();
			}
			return out;
		}

		/**
		 * @return 是否已发出
		 */
		public synchronized boolean send(byte[] data, int flag) {
			// Each call writes the data, then a newline as record separator, then flushes, so one
			// call puts one line on the wire.
			try {
				OutputStream o = output();
				o.write(data);
				o.write('\n');
				o.flush();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				// Any I/O error drops the connection, so the following send tries a fresh one; the
				// failed data is not sent again.
				stop();
				return false;
			}
		}

		public synchronized void stop() {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
			out = null;
		}
	}

	/**
	 * 发送队列: 有数据时发出, 空闲时等待。
	 */
	public static class SocketDataAsy extends Thread {
		private final LinkedList<String> list = new LinkedList<String>();
		private volatile boolean wait = false;
		private volatile boolean stop = false;

		/**
		 * Only appends and wakes nobody; the parked thread resumes on notifyThread or stopThread,
		 * so a caller adds and then notifies.
		 */
		public synchronized void addListInArrary(String data) {
			list.add(data);
		}

		public boolean isWait() {
			return wait;
		}

		public synchronized void notifyThread() {
			notifyAll();
		}

		public synchronized void stopThread() {
			stop = true;
			notifyAll();
		}

		@Override
		public void run() {
			while (!stop) {
				String data;
				// One item is taken under the lock and sent outside it, so a slow or reconnecting
				// socket does not block callers adding data.
				synchronized (this) {
					while (list.isEmpty() && !stop) {
						wait = true;
						try {
							wait();
						} catch (InterruptedException e) {
							return;
						}
					}
					wait = false;
					if (stop) {
						return;
					}
					data = list.removeFirst();
				}
				// The static field is read for each item, so once onDestroy has cleared it,
				// remaining data is dropped rather than sent.
				SocketCall call = socketCall;
				if (call != null) {
					call.send(data.getBytes(), 0);
				}
			}
		}
	}
}
