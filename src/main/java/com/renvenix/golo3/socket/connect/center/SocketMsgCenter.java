/*
 * Connects the app to a socket link. It owns one connection and tracks its state, encodes outgoing
 * Msg objects into bytes, and decodes incoming bytes into Msg objects for listeners registered by
 * command code. The connection reports back through the overridden ConnectCallBack methods, which
 * update the state and pass status on to the app's own callback on the main thread. start launches
 * a loop thread that, every five seconds, checks the link while it is available; the loop ends
 * itself when the state turns to error or disconnect, and stop releases the connection. The
 * Msg-response form of sendMessage blocks its caller until a reply or the timeout.
 */
package com.renvenix.golo3.socket.connect.center;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.IConnect;
import com.renvenix.golo3.socket.connect.SocketConnect;
import com.renvenix.golo3.socket.message.IMsgListener;
import com.renvenix.golo3.socket.message.IMsgListenerContainer;
import com.renvenix.golo3.socket.message.Msg;
import com.renvenix.golo3.socket.message.MsgHead;
import com.renvenix.golo3.socket.message.MsgListenerContainer;
import com.renvenix.golo3.tools.CodeUtils;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.GoloLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.Executor;

public class SocketMsgCenter extends ConnectCallBack {
	/** 连接可用 */
	public static final int STATE_AVAILABLE = 0x00;
	/** 未连接 */
	public static final int STATE_UNCONNECT = 0x01;
	/** 连接中断 */
	public static final int STATE_UNAVAILABLE = 0x02;
	/** 心跳检测到连接已断开 */
	public static final int STATE_DISCONNECT = 0x03;
	/** 连接的默认状态 */
	public static final int STATE_CONNECT_ERROR = 0x04;
	/** 心跳周期 */
	private long PALPITANT_TIME = 10000;
	/** 上次心跳时间 */
	private long lastTime = 0;
	/** 消息监听容器 */
	private IMsgListenerContainer listenerContainer = new MsgListenerContainer();
	/** 连接接口 */
	private IConnect connect = null;
	/** 心跳检测线程 */
	private MsgCenterLoop msgCenterLoop = null;
	/** 通信状态 */
	private volatile int state = STATE_CONNECT_ERROR;
	/** 消息计数器 */
	private int counter = 0;

	/**
	 * Set by stop and cleared by start; while set, connection status reports are not forwarded to
	 * callBack.
	 */
	private boolean stop = false;

	private ConnectCallBack callBack;

	/**
	 * Bound to the main looper, so status forwarded through msgPoster reaches callBack on the main
	 * thread.
	 */
	private final Handler handler;
	private final Executor msgPoster;

	/**
	 * The instance is built on the first getInstance call, with thread safety coming from class
	 * initialization.
	 */
	private static final class SocketMsgCenterHolder {
		public static final SocketMsgCenter instance = new SocketMsgCenter();
	}

	public SocketMsgCenter() {
		this.connect = new SocketConnect();
		this.counter = 0;
		this.stop = false;
		handler = new Handler(Looper.getMainLooper());
		msgPoster = new Executor() {
			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		};
		// Registering itself makes the connection deliver received bytes to onSuccess and
		// connection results to onConnectStatus.
		this.connect.setConnectCallBack(this);
	}

	public int addMsgListener(String[] cmdCode, IMsgListener listener) {
		// -1 means there is no container; any other value is the container's own result.
		if (listenerContainer != null)
			return listenerContainer.addMsgListener(cmdCode, listener);
		else
		{
			return -1;
		}
	}

	public int addMsgListener(String cmdCode, IMsgListener listener) {
		if (listenerContainer != null)
			return listenerContainer.addMsgListener(cmdCode, listener);
		else
		{
			return -1;
		}
	}

	public int removeMsgListener(String[] cmdCode) {
		if (listenerContainer != null)
			return listenerContainer.removeMsgListener(cmdCode);
		else
		{
			return -1;
		}
	}

	public int removeMsgListener(String cmdCode) {
		if (listenerContainer != null)
			return listenerContainer.removeMsgListener(cmdCode);
		else
		{
			return -1;
		}
	}

	public int sendMsg(Msg msg) {
		// Gives 0 on success, 1003 when the link is not available, 1008 when encoding fails, or
		// the connection's own error code.
		int errorCode = send(msg);
		return errorCode;
	}

	// 不用的时候需要移除
	public int sendMessage(Msg msg, IMsgListener listener, int timeout)
	{
		Log.e("SocketMsgCenter---------", "sendMessage");
		MsgHead head = msg.getHead();
		// The command bytes become a hex string with its first two characters dropped, which is
		// the key the listener is stored under.
		String cmdCode = CodeUtils.bytesToHexString(head.getCommand())
				.substring(2);
		this.listenerContainer.addMsgListener(cmdCode, listener);
		int errorCode = send(msg);
		if (errorCode == 0) {
			// A successful send counts as recent activity, so the loop's next link check waits
			// until PALPITANT_TIME after it.
			lastTime = System.currentTimeMillis();
		}
		return errorCode;
	}

	public int sendMessage(Msg msg, Msg respMsg, int timeout) {
		Vector<Msg> recvMsg = new Vector<Msg>();
		SynMsgListener listener = new SynMsgListener(recvMsg);
		MsgHead head = msg.getHead();
		// The key here is the full hex string of the command, with nothing dropped.
		String cmdCode = CodeUtils.bytesToHexString(head.getCommand());
		this.listenerContainer.addMsgListener(cmdCode, listener);
		int errorCode = send(msg);
		if (errorCode == 0) {
			lastTime = System.currentTimeMillis();
			synchronized (recvMsg) {
				try {
					// A reply that arrived between send and this lock is already in the vector, so
					// no wait is started for it.
					if (recvMsg.isEmpty()) {
						// A timeout of 0 waits until a reply notifies, with no time limit.
						recvMsg.wait(timeout);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					// The interrupt flag is restored so callers further up can still see the
					// interruption.
					Thread.currentThread().interrupt();
				}
			}
			if (recvMsg.size() > 0) {
				// Only the first reply is copied, field by field, into the caller's respMsg.
				Msg tRespmsg = recvMsg.get(0);
				respMsg.setHead(tRespmsg.getHead());
				respMsg.setBody(tRespmsg.getBody());
				respMsg.setBlockCheck(tRespmsg.getBlockCheck());
			} else {
				// 等待响应超时
				errorCode = 1009;
			}
		}
		// The listener is removed in every case: on reply, on timeout (1009), or when the send
		// itself failed.
		this.listenerContainer.removeMsgListener(cmdCode);
		return errorCode;
	}

	public int start(ConnectParameters parameters)
	{
		GoloLog.e("golo", "SocketMsgCenter start()");
		if (msgCenterLoop != null)
		{
			try
			{
				msgCenterLoop.setLoopRunflag(false);
				msgCenterLoop.stop();
				msgCenterLoop = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		stop = false;
		// Any state other than available becomes UNCONNECT, because the new loop exits on its
		// first pass if it finds the initial CONNECT_ERROR state.
		if (state != STATE_AVAILABLE) {
			state = STATE_UNCONNECT;
		}
		msgCenterLoop = new MsgCenterLoop();
		msgCenterLoop.setLoopRunflag(true);
		msgCenterLoop.start();

		// The loop starts before connecting so it is already running when the connection reports
		// available.
		int errorCode = action(parameters);
		return errorCode;
	}

	public void stop() {
		GoloLog.d("golo", " stop()");
		// stop is set before the connection is released, so any status report arriving afterwards
		// is not posted to callBack.
		stop = true;
		deactivate();
		if (msgCenterLoop != null) {
			try {
				Log.d("golo", " msgCenterLoop.stop()");
				// Clearing the flag notifies the loop, which wakes from its wait and returns.
				this.msgCenterLoop.setLoopRunflag(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			msgCenterLoop = null;
		}
	}

	public boolean isStoped() {
		return stop;
	}

	private void deactivate() {
		if (this.connect != null) {
			this.connect.release();
		}
		state = STATE_UNCONNECT;
	}

	private int action(ConnectParameters parameters) {
		// 默认为连接不可用
		int errorCode = 1003;
		// An existing valid link that matches the parameters is reused and reported as success
		// without reconnecting.
		if (state == STATE_AVAILABLE && connect != null && connect.isValid() && connect.checkConnect(parameters)) {
			errorCode = 0;
			if (!stop) {
				postMessage(0,
						"connect to golo3 connector success.");
			}
		}

		// A fresh connect returns 1003 here; its actual outcome arrives later through
		// onConnectStatus.
		if (errorCode != 0 && connect != null) {
			ErrorLogUtils.log("WIFI", "SocketMsgCenter", "ConnectParameters ==== " + parameters.toString(),"ing");
			connect.connect(parameters);
		}
		return errorCode;
	}

	/**
	 * 发送消息
	 */
	private int send(Msg msg) {
		int errorCode = 1003;
		// Nothing is sent unless the state is available; counter counts only sends the connection
		// accepted with 0.
		if (connect != null && state == STATE_AVAILABLE) {
			ByteArrayOutputStream sbos = new ByteArrayOutputStream();
			DataOutputStream sdos = new DataOutputStream(sbos);
			try {
				msg.encode(sdos);
				errorCode = connect.send(sbos.toByteArray());
				if (errorCode == 0) {
					counter++;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// 消息编码失败
				errorCode = 1008;
			} finally {
				try {
					sdos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return errorCode;
	}

	/**
	 * 连接类接受到数据，调用本方法
	 */
	@Override
	public void onSuccess(byte[] data) throws IOException {
		ErrorLogUtils.log("WIFI", "SocketMsgCenter", "onSuccess byte[]："+CodeUtils.bytesToHexString(data),"ing");
		// Empty input is an IOException; otherwise listeners run on whichever thread delivered the
		// data, not necessarily the main thread.
		if (data == null || data.length <= 0) {
			throw new IOException("byte[] b is null");
		}
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		Msg msg = new Msg();
		msg.decode(dis);
		listenerContainer.doMsgListenerProcess(msg);
		dis.close();
	}

	/**
	 * 连接接口的状态返回
	 */
	@Override
	public void onConnectStatus(final int errorCode, final String msg) {
		ErrorLogUtils.log("WIFI", "SocketMsgCenter", "onConnectStatus errorCode："+errorCode+" msg："+ msg,"ing");
		// Any nonzero code becomes CONNECT_ERROR, which ends the loop on its next pass.
		if (errorCode == 0) {
			state = STATE_AVAILABLE;
		} else {
			state = STATE_CONNECT_ERROR;
		}
		if (!stop){
			postMessage(errorCode, msg);
		}
	}

	public int getCounter() {
		return counter;
	}

	private void postMessage(final int errorCode, final String msg) {
		// From another thread the report is posted to the main thread; on the main thread it runs
		// at once. A null callBack is skipped either way.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			msgPoster.execute(new Runnable() {
				@Override
				public void run() {
					if (callBack != null)
						callBack.onConnectStatus(errorCode, msg);
				}
			});
		} else {
			if (callBack != null)
				callBack.onConnectStatus(errorCode, msg);
		}
	}

	public void setConnectCallBack(ConnectCallBack callBack) {
		this.callBack = callBack;
	}

	public ConnectCallBack getConnectCallBack() {
		return this.callBack;
	}

	public static SocketMsgCenter getInstance() {
		return SocketMsgCenterHolder.instance;
	}

	/**
	 * 心跳检测线程
	 */
	private class MsgCenterLoop extends Thread {

		private boolean loopRunflag = true;
		private Object lockObj = new Object();

		/**
		 * One pass roughly every five seconds, or sooner when setLoopRunflag(false) wakes it.
		 */
		public void run() {
			while (loopRunflag) {
				int currState = state;
				GoloLog.d("golo", "  loop Run currState = " + currState, null);

				switch (currState) {
					case SocketMsgCenter.STATE_UNCONNECT:
						// 等待连接;
						break;
					case STATE_AVAILABLE:
						long tCurrTime = System.currentTimeMillis();
						// The link is checked when nothing was ever sent or more than
						// PALPITANT_TIME has passed: with lastTime 1000 and now 11500, 10500 >
						// 10000 triggers a check.
						if (lastTime == 0 || tCurrTime - lastTime > PALPITANT_TIME) {
							if (currState == SocketMsgCenter.STATE_AVAILABLE) {
								heartBeat();
							}
						}
						break;
					case SocketMsgCenter.STATE_DISCONNECT:
					case SocketMsgCenter.STATE_CONNECT_ERROR:
						// 中断连接，等待连接
						loopRunflag = false;
						break;
					default:
						break;
				}
				synchronized (lockObj) {
					try {
						lockObj.wait(5000);

						// The flag is checked right after waking, so a stop request ends the
						// thread without another pass.
						if (!loopRunflag)
							return;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public void setLoopRunflag(boolean loopRunflag) {
			this.loopRunflag = loopRunflag;
			if (!loopRunflag) {
				synchronized (lockObj) {
					lockObj.notifyAll();
				}
			}
		}

		/**
		 * 发送心跳
		 */
		private void heartBeat() {
			int errorCode;
			// A 0 result keeps the link available; anything else marks it disconnected and ends
			// this loop.
			errorCode = ((SocketConnect)connect).isConnect();
			if (errorCode == 0) {
				state = STATE_AVAILABLE;
			} else {
				state = STATE_DISCONNECT;
				loopRunflag = false;
			}
		}
	}

	/**
	 * 消息同步监听器
	 */
	private class SynMsgListener implements IMsgListener {

		Vector<Msg> recvV;

		public SynMsgListener(Vector<Msg> recvV) {
			this.recvV = recvV;
		}

		@Override
		public void msgProcess(Msg msg) {
			// The reply is added before notifying, so the waiting sender finds it as soon as it
			// wakes.
			recvV.add(msg);
			synchronized (recvV) {
				recvV.notifyAll();
			}

		}
	}
}
