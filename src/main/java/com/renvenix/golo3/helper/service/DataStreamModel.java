/*
 * An id, name and value triple passed between components as a Parcelable, read only through
 * getters. The parcel constructor reads the three strings in the same order that writeToParcel
 * writes them.
 */
package com.renvenix.golo3.helper.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项数据流: ID, 名称, 值(含单位)。
 */
public class DataStreamModel implements Parcelable {
	private String id;
	private String name;
	private String value;

	public DataStreamModel(String id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}

	/**
	 * The read order must match writeToParcel, so adding a field means changing both methods.
	 */
	protected DataStreamModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		value = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(value);
	}

	/**
	 * Android needs this static CREATOR to rebuild instances, for example when an intent's
	 * parcelable list extra is read.
	 */
	public static final Creator<DataStreamModel> CREATOR = new Creator<DataStreamModel>() {
		@Override
		public DataStreamModel createFromParcel(Parcel in) {
			return new DataStreamModel(in);
		}

		@Override
		public DataStreamModel[] newArray(int size) {
			return new DataStreamModel[size];
		}
	};
}
