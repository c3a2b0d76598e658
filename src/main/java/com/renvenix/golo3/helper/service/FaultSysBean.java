/*
 * A system name with its fault codes, sent as a Parcelable. The nested FaultBean list is written
 * with writeTypedList and read back through FaultBean.CREATOR.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个系统及其故障码。
 */
public class FaultSysBean implements Parcelable {
	private String sys;
	private ArrayList<FaultBean> fault_list;

	public FaultSysBean(String sys, List<FaultBean> fault_list) {
		this.sys = sys;
		// Copying the list means later changes to the caller's list do not show here, and a null
		// list becomes empty.
		this.fault_list = fault_list == null ? new ArrayList<FaultBean>() : new ArrayList<FaultBean>(fault_list);
	}

	protected FaultSysBean(Parcel in) {
		sys = in.readString();
		// The list is read with FaultBean.CREATOR to match writeTypedList in writeToParcel.
		fault_list = in.createTypedArrayList(FaultBean.CREATOR);
	}

	public String getSys() {
		return sys;
	}

	public ArrayList<FaultBean> getFault_list() {
		return fault_list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sys);
		dest.writeTypedList(fault_list);
	}

	public static final Creator<FaultSysBean> CREATOR = new Creator<FaultSysBean>() {
		@Override
		public FaultSysBean createFromParcel(Parcel in) {
			return new FaultSysBean(in);
		}

		@Override
		public FaultSysBean[] newArray(int size) {
			return new FaultSysBean[size];
		}
	};

	@Override
	public String toString() {
		return "FaultSysBean{sys=" + sys + ", fault_list=" + fault_list + "}";
	}
}
