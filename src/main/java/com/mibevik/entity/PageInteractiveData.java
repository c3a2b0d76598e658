/*
 * A serializable holder for one interactive page: an int package type plus page id and payload
 * byte arrays. Setters keep the caller's arrays as they are, and each field stays 0 or null until
 * set.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 动态库交互页面: 类型(2字节) + 页面序号(2字节) + 数据长度(2字节) + 数据。
 */
public class PageInteractiveData implements Serializable {
	private static final long serialVersionUID = 1L;
	private int packageType;
	private byte[] pageId;
	private byte[] data;

	public int getPackageType() {
		return packageType;
	}

	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}

	public byte[] getPageId() {
		return pageId;
	}

	public void setPageId(byte[] pageId) {
		this.pageId = pageId;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
