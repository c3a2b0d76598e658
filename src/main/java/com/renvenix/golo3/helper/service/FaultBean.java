/*
 * One fault code carried inside broadcasts as a Parcelable, with public fields that also have
 * getters. The parcel constructor reads id, code, description, status and clean status in the same
 * order that writeToParcel writes them. DiagnoseServiceUtil builds these from FaultModel records
 * with fault_status set to "".
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个故障码: clean_fault_status 为 "0" 表示已清除。
 */
public class FaultBean implements Parcelable {
	public String id;
	public String code;
	public String fault_description;
	public String fault_status;
	public String clean_fault_status;

	public FaultBean(String id, String code, String fault_description, String fault_status, String clean_fault_status) {
		this.id = id;
		this.code = code;
		this.fault_description = fault_description;
		this.fault_status = fault_status;
		this.clean_fault_status = clean_fault_status;
	}

	/**
	 * The read order must match writeToParcel, field for field.
	 */
	protected FaultBean(Parcel in) {
		id = in.readString();
		code = in.readString();
		fault_description = in.readString();
		fault_status = in.readString();
		clean_fault_status = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getFault_description() {
		return fault_description;
	}

	public String getFault_status() {
		return fault_status;
	}

	public String getClean_fault_status() {
		return clean_fault_status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(fault_description);
		dest.writeString(fault_status);
		dest.writeString(clean_fault_status);
	}

	/**
	 * FaultSysBean uses this CREATOR to read its typed list of faults back from a parcel.
	 */
	public static final Creator<FaultBean> CREATOR = new Creator<FaultBean>() {
		@Override
		public FaultBean createFromParcel(Parcel in) {
			return new FaultBean(in);
		}

		@Override
		public FaultBean[] newArray(int size) {
			return new FaultBean[size];
		}
	};

	@Override
	public String toString() {
		// Lists every field, nulls printed as "null", for logging.
		return "FaultBean{id=" + id + ", code=" + code + ", fault_description=" + fault_description
				+ ", fault_status=" + fault_status + ", clean_fault_status=" + clean_fault_status + "}";
	}
}
