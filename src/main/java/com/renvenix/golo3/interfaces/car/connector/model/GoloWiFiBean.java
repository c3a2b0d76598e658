/*
 * Holds a connector's reply to a WiFi setting command: the command it answers, its result code and
 * the name or password it carries, with a toString for logs.
 */
package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * 连接器WiFi设置的应答
 */
public class GoloWiFiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 命令: 8 WiFi名称, 4 WiFi密码, 10 设置名称和密码 */
	private int cmdCode;
	/** 22: 成功 (GoloWifiSettings.SUCCESS) */
	private int errorCode;
	/** 名称或密码 */
	private String value;

	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// A null value prints as the text null, since plain string concatenation is used.
		return "GoloWiFiBean{cmdCode=" + cmdCode + ", errorCode=" + errorCode + ", value=" + value + "}";
	}
}
