/*
 * A serializable data-stream row of four strings: a text id, a display name, streamState and
 * streamStr. Each starts as an empty string and is kept exactly as set. A numeric reading is held
 * as text, so any formatting has to happen before the setter is called.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 数据流项: 文本ID, 名称, 单位(streamState), 值(streamStr) */
public class SptExDataStreamIdItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String streamTextId = "";
	private String streamTextIdContent = "";
	private String streamState = "";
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

	public String getStreamState() {
		return streamState;
	}

	public void setStreamState(String streamState) {
		this.streamState = streamState;
	}

	public String getStreamStr() {
		return streamStr;
	}

	public void setStreamStr(String streamStr) {
		this.streamStr = streamStr;
	}
}
