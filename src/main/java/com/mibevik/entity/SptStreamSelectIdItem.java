/*
 * Carries one data-stream selection entry: a four-byte ID held as hex text, a display string and a
 * position index. In spt_stream_select_id_ex17 the first list entry holds the title ID. site is
 * filled only by spt_vw_datastream_id19, for the subclass.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 数据流选择项 */
public class SptStreamSelectIdItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String streamSelectId = "";
	private String streamSelectStr = "";
	private int site;

	public String getStreamSelectId() {
		return streamSelectId;
	}

	public void setStreamSelectId(String streamSelectId) {
		this.streamSelectId = streamSelectId;
	}

	public String getStreamSelectStr() {
		return streamSelectStr;
	}

	public void setStreamSelectStr(String streamSelectStr) {
		this.streamSelectStr = streamSelectStr;
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}
}
