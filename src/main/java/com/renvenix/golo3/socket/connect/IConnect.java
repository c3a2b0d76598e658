package com.renvenix.golo3.socket.connect;

/**
 * 一条到接头的连接。
 */
public interface IConnect {
	void setConnectCallBack(ConnectCallBack callBack);

	/** 异步连接, 结果经 onConnectStatus 返回 */
	void connect(ConnectParameters parameters);

	/** 连接是否还可用 */
	boolean isValid();

	/** 当前连接是否就是这些参数的连接 */
	boolean checkConnect(ConnectParameters parameters);

	/** 发送数据, 0 为成功 */
	int send(byte[] data);

	void release();
}
