/*
 * Holds one system's diagnostic result as plain fields. The four fault lists start empty. Their
 * getters hand out the live lists, so callers add entries in place; no setters exist for them.
 */
package com.mibevik.expedition.model;

import java.util.ArrayList;

/**
 * 一个系统的诊断结果: 系统ID、系统类型及其故障码(ID、状态、当前状态/清码结果、故障码文字)。
 */
public class DiagInfoModel {
	/**
	 * Starts as a four-byte zero array; setSysID swaps the reference and does not copy into it.
	 */
	private byte[] sysID = new byte[4];
	private int sysType;
	private ArrayList<byte[]> faultIDs = new ArrayList<byte[]>();
	private ArrayList<byte[]> faultStates = new ArrayList<byte[]>();
	private ArrayList<Byte> faultCurrentState = new ArrayList<Byte>();
	private ArrayList<byte[]> faultStrs = new ArrayList<byte[]>();

	public byte[] getSysID() {
		return sysID;
	}

	public void setSysID(byte[] sysID) {
		this.sysID = sysID;
	}

	public int getSysType() {
		return sysType;
	}

	public void setSysType(int sysType) {
		this.sysType = sysType;
	}

	public ArrayList<byte[]> getFaultIDs() {
		return faultIDs;
	}

	public ArrayList<byte[]> getFaultStates() {
		return faultStates;
	}

	public ArrayList<Byte> getFaultCurrentState() {
		return faultCurrentState;
	}

	public ArrayList<byte[]> getFaultStrs() {
		return faultStrs;
	}
}
