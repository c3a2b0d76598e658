/*
 * Holds the server's whole reply to a connector firmware version report: a numeric code and its
 * message, set when the reply is read and fetched through the getters.
 */
package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * 连接器固件版本上报结果 (整个应答)
 */
public class ReplaceConnectorResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
