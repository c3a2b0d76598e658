/*
 * Wraps a response's int code and message with plain accessors; code reads 0 when never set, the
 * same as an explicit zero.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 诊断软件版本查询结果 (整个应答)
 */
public class DiagSoftVersionResult implements Serializable {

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
