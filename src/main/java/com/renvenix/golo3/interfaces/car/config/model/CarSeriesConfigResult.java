/*
 * Wraps a response's code, message and int data with plain accessors.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 车系配置查询结果 (整个应答)
 */
public class CarSeriesConfigResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * code and data default to 0 when never set, so a missing value reads the same as zero.
	 */
	private int code;
	private String msg;
	/** 车型配置ID */
	private int data;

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

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
