/*
 * Both methods are empty defaults, so a subclass overrides only the events it needs.
 */
package com.renvenix.golo3.socket.connect;

import java.io.IOException;

/**
 * 连接的回调: 收到的一条消息数据, 以及连接状态(0 为连接可用)。
 */
public abstract class ConnectCallBack {

	public void onSuccess(byte[] data) throws IOException {
	}

	public void onConnectStatus(int errorCode, String msg) {
	}
}
