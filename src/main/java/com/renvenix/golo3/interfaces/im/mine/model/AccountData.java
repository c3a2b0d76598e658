/*
 * Serializable holder that pairs a datetime_new string with a list of RedParent records and a
 * float sum. The sum is stored as it was set, and nothing in this class recomputes it from
 * dataList.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;
import java.util.List;

public class AccountData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String datetime_new;
	private List<RedParent> dataList;
	private float sum;

	public String getDatetime_new() {
		return datetime_new;
	}

	public void setDatetime_new(String datetime_new) {
		this.datetime_new = datetime_new;
	}

	public List<RedParent> getDataList() {
		return dataList;
	}

	public void setDataList(List<RedParent> dataList) {
		this.dataList = dataList;
	}

	public float getSum() {
		return sum;
	}

	public void setSum(float sum) {
		this.sum = sum;
	}
}
