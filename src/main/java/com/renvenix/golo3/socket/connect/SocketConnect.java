/*
 * Owns one TCP socket at a time. connect closes any earlier socket, then a new thread opens the
 * next one. Once connected, that thread stays in a read loop that hands each complete frame to the
 * callback. The pending and socket fields are guarded by this object's lock and tell the thread
 * whether its attempt is still current. Status 0 means connected; 1003 means the connection failed
 * or was lost.
 */
package com.renvenix.golo3.socket.connect;

import com.renvenix.golo3.socket.message.Msg;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP连接: 接收线程按消息帧(见 Msg)读取数据交给回调。
 */
public class SocketConnect implements IConnect {
	private static final int CONNECT_TIMEOUT = 10000;
	private ConnectCallBack callBack;
	private ConnectParameters parameters;
	/**
	 * Volatile because the read loop checks it without the lock, to notice a release or a newer
	 * connect.
	 */
	private volatile Socket socket;
	private Socket pending;
	private OutputStream out;

	@Override
	public void setConnectCallBack(ConnectCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void connect(final ConnectParameters parameters) {
		final Socket s = new Socket();
		synchronized (this) {
			release();
			pending = s;
		}
		// Set before the attempt succeeds, so checkConnect matches the requested parameters even
		// while connecting or after a failure.
		this.parameters = parameters;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					s.connect(new InetSocketAddress(parameters.getIp(), parameters.getPort()), CONNECT_TIMEOUT);
					synchronized (SocketConnect.this) {
						// A later connect or release has replaced this attempt, so its socket is
						// closed without any report.
						if (pending != s) {
							s.close();
							return;
						}
						pending = null;
						socket = s;
						out = s.getOutputStream();
					}
					status(0, "connect to golo3 connector success.");
					read(s);
				} catch (IOException e) {
					synchronized (SocketConnect.this) {
						if (pending != s && socket != s) {
							return;
						}
					}
					status(1003, "connect to golo3 connector fail: " + e.getMessage());
				}
			}
		}).start();
	}

	private void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (socket == s) {
				byte[] frame = Msg.readFrame(in);
				if (callBack != null) {
					callBack.onSuccess(frame);
				}
			}
		} catch (IOException e) {
			// A release from another thread also lands here by closing the socket, but then socket
			// no longer equals s and nothing is reported.
			if (socket == s) {
				release();
				status(1003, "connection closed");
			}
		}
	}

	private void status(int code, String msg) {
		if (callBack != null) {
			callBack.onConnectStatus(code, msg);
		}
	}

	@Override
	public synchronized boolean isValid() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	@Override
	public boolean checkConnect(ConnectParameters p) {
		return parameters != null && p != null && parameters.getPort() == p.getPort()
				&& parameters.getIp().equals(p.getIp());
	}

	/** 0 为连接正常, 1003 为已断开 */
	public int isConnect() {
		return isValid() ? 0 : 1003;
	}

	@Override
	public synchronized int send(byte[] data) {
		if (out == null) {
			return 1003;
		}
		try {
			out.write(data);
			out.flush();
			return 0;
		} catch (IOException e) {
			return 1003;
		}
	}

	@Override
	public synchronized void release() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pending != null) {
			try {
				pending.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		pending = null;
		socket = null;
		out = null;
	}
}
