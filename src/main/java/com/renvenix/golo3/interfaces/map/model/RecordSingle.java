/*
 * Holds one timed int value and a finish flag as serializable state; the ints default to 0 and the
 * flag to false until set.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class RecordSingle implements Serializable {

	private static final long serialVersionUID = 1L;

	private int time;
	private int value;
	private boolean finishFlag;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(boolean finishFlag) {
		this.finishFlag = finishFlag;
	}
}
