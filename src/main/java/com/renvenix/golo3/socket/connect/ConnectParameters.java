/*
 * Holds a connector address and port, fixed at construction. With no equals,
 * SocketConnect.checkConnect compares the two fields itself.
 */
package com.renvenix.golo3.socket.connect;

/**
 * 连接参数: 接头的地址与端口。
 */
public class ConnectParameters {
	private final String ip;
	private final int port;

	public ConnectParameters(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return "ConnectParameters{ip=" + ip + ", port=" + port + "}";
	}
}
