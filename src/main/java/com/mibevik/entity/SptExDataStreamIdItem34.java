/*
 * A serializable pair of an item count and a selection mask. The mask starts as an empty array,
 * not null. Its setter keeps the caller's array, so later writes to that array show through the
 * getter.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 34号数据流页面的回调参数: 数据流项个数与选择掩码 */
public class SptExDataStreamIdItem34 implements Serializable {
	private static final long serialVersionUID = 1L;
	private int dataStreamItemCount;
	private byte[] choseMaskBufferList = new byte[0];

	public int getDataStreamItemCount() {
		return dataStreamItemCount;
	}

	public void setDataStreamItemCount(int dataStreamItemCount) {
		this.dataStreamItemCount = dataStreamItemCount;
	}

	public byte[] getChoseMaskBufferList() {
		return choseMaskBufferList;
	}

	public void setChoseMaskBufferList(byte[] choseMaskBufferList) {
		this.choseMaskBufferList = choseMaskBufferList;
	}
}
