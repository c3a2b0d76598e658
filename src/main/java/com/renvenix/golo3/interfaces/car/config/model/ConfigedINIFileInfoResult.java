/*
 * Wraps a response's code, message and the ini text, which getData returns as one string.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 已配置的 dpusys.ini 文件内容 (整个应答)
 */
public class ConfigedINIFileInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;
	/** ini 文件内容, 如 "SEARCH_ID=..\nCAR_NAME=.." */
	private String data;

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

	/**
	 * The text comes back whole; splitting it into lines and key=value pairs is left to the
	 * caller.
	 */
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
