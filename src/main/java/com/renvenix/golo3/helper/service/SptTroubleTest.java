/*
 * A serializable trouble-code record with getters and setters for each field. Every field starts
 * as "" except the state id, which starts as "ffffffff".
 */
package com.renvenix.golo3.helper.service;

import java.io.Serializable;

/**
 * 故障码: ID、状态ID、故障码、描述、状态描述。
 */
public class SptTroubleTest implements Serializable {
	/**
	 * A fixed UID keeps saved records readable as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String troubleId = "";
	/**
	 * A record whose state id is never set carries this fixed text, not an empty string.
	 */
	private String troubleStateId = "ffffffff";
	private String troubleCodeContent = "";
	private String troubleDescribeContent = "";
	private String troubleStateContent = "";
	private String troubleSpareDescribeContent = "";

	public String getTroubleId() {
		return troubleId;
	}

	/**
	 * Setters take any value, null included, and replace the default.
	 */
	public void setTroubleId(String troubleId) {
		this.troubleId = troubleId;
	}

	public String getTroubleStateId() {
		return troubleStateId;
	}

	public void setTroubleStateId(String troubleStateId) {
		this.troubleStateId = troubleStateId;
	}

	public String getTroubleCodeContent() {
		return troubleCodeContent;
	}

	public void setTroubleCodeContent(String troubleCodeContent) {
		this.troubleCodeContent = troubleCodeContent;
	}

	public String getTroubleDescribeContent() {
		return troubleDescribeContent;
	}

	public void setTroubleDescribeContent(String troubleDescribeContent) {
		this.troubleDescribeContent = troubleDescribeContent;
	}

	public String getTroubleStateContent() {
		return troubleStateContent;
	}

	public void setTroubleStateContent(String troubleStateContent) {
		this.troubleStateContent = troubleStateContent;
	}

	public String getTroubleSpareDescribeContent() {
		return troubleSpareDescribeContent;
	}

	public void setTroubleSpareDescribeContent(String troubleSpareDescribeContent) {
		this.troubleSpareDescribeContent = troubleSpareDescribeContent;
	}
}
