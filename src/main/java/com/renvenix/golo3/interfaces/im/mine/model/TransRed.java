/*
 * Holds eight values, seven as text and one int, with pass-through accessors; nothing is
 * validated, combined or computed here.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class TransRed implements Serializable {

	private static final long serialVersionUID = 1L;

	private String comment;
	/**
	 * paypwd and paypwd2 are separate strings, and nothing here compares them; because they are
	 * ordinary fields, both are written out when the object is serialized.
	 */
	private String paypwd2;
	private String paypwd;
	private String amount;
	private String targetId;
	/**
	 * This is an int, so it reads 0 until set, and an explicit 0 cannot be told apart from no
	 * value.
	 */
	private int stateCode;
	private String tansDate;
	private String transcode;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPaypwd2() {
		return paypwd2;
	}

	public void setPaypwd2(String paypwd2) {
		this.paypwd2 = paypwd2;
	}

	public String getPaypwd() {
		return paypwd;
	}

	public void setPaypwd(String paypwd) {
		this.paypwd = paypwd;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public String getTansDate() {
		return tansDate;
	}

	public void setTansDate(String tansDate) {
		this.tansDate = tansDate;
	}

	public String getTranscode() {
		return transcode;
	}

	public void setTranscode(String transcode) {
		this.transcode = transcode;
	}
}
