/*
 * A serializable row of active-test data: a stream id, its display text, a value string and a unit
 * string. Each starts as an empty string and is stored exactly as its setter receives it, with no
 * parsing or unit conversion.
 */
package com.mibevik.entity;

import java.io.Serializable;

public class SptActiveTestStream implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dataStreamId = "";
	private String dataStreamContent = "";
	private String dataStreamStr = "";
	private String unit = "";

	public String getDataStreamId() {
		return dataStreamId;
	}

	public void setDataStreamId(String dataStreamId) {
		this.dataStreamId = dataStreamId;
	}

	public String getDataStreamContent() {
		return dataStreamContent;
	}

	public void setDataStreamContent(String dataStreamContent) {
		this.dataStreamContent = dataStreamContent;
	}

	public String getDataStreamStr() {
		return dataStreamStr;
	}

	public void setDataStreamStr(String dataStreamStr) {
		this.dataStreamStr = dataStreamStr;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
