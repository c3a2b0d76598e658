package com.renvenix.golo3.interfaces.o2o.model;

import android.util.SparseArray;
import java.io.Serializable;

public class ShoppingCart implements Serializable {

	private static final long serialVersionUID = 1L;

	private SparseArray<Object> groupArray;
	private String totalFee;
	private String totalCount;

	public SparseArray<Object> getGroupArray() {
		return groupArray;
	}

	public void setGroupArray(SparseArray<Object> groupArray) {
		this.groupArray = groupArray;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
