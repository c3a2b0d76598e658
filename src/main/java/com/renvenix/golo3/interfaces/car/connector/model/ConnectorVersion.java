/*
 * Holds a connector's serial number, latest version number and activation date as strings, with
 * plain accessors and no parsing.
 */
package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * 连接器版本信息
 */
public class ConnectorVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 序列号 */
	private String serialNo;
	/** 最新版本号 */
	private String versionNo;
	/** 激活日期 */
	private String regTime;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	/**
	 * Returned as stored; the class does not parse the date, so its format depends on whatever
	 * code set it.
	 */
	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
}
