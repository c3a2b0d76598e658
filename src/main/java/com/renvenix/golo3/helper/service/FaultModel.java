/*
 * A serializable fault record as read from the vehicle. DiagnoseServiceUtil groups these records
 * by sys and turns each one into a FaultBean.
 */
package com.renvenix.golo3.helper.service;

import java.io.Serializable;

/**
 * 故障码: detail 为状态加描述, status 为清码结果。
 */
public class FaultModel implements Serializable {
	/**
	 * A fixed UID keeps already serialized records readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String detail;
	private String sys;
	private String status;

	public FaultModel(String id, String code, String detail, String sys, String status) {
		this.id = id;
		this.code = code;
		this.detail = detail;
		this.sys = sys;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}

	public String getSys() {
		return sys;
	}

	public String getStatus() {
		return status;
	}
}
