/*
 * Extends the stream-selection item with a name text ID and a unit text ID, each paired with a
 * content string for the resolved text, plus the raw value string. spt_vw_datastream_id19 fills
 * the two IDs, the value and the site index. The two content fields stay empty until some other
 * code sets them.
 */
package com.mibevik.entity;

/**
 * 大众数据流项: 名称与单位各有文本ID。位置(site)沿用数据流选择项。
 */
public class SptVwDataStreamIdItem extends SptStreamSelectIdItem {
	private static final long serialVersionUID = 1L;
	private String streamTextId = "";
	private String streamTextIdContent = "";
	private String streamUnitId = "";
	private String streamUnitIdContent = "";
	private String streamStr = "";

	public String getStreamTextId() {
		return streamTextId;
	}

	public void setStreamTextId(String streamTextId) {
		this.streamTextId = streamTextId;
	}

	public String getStreamTextIdContent() {
		return streamTextIdContent;
	}

	public void setStreamTextIdContent(String streamTextIdContent) {
		this.streamTextIdContent = streamTextIdContent;
	}

	public String getStreamUnitId() {
		return streamUnitId;
	}

	public void setStreamUnitId(String streamUnitId) {
		this.streamUnitId = streamUnitId;
	}

	public String getStreamUnitIdContent() {
		return streamUnitIdContent;
	}

	public void setStreamUnitIdContent(String streamUnitIdContent) {
		this.streamUnitIdContent = streamUnitIdContent;
	}

	public String getStreamStr() {
		return streamStr;
	}

	public void setStreamStr(String streamStr) {
		this.streamStr = streamStr;
	}
}
