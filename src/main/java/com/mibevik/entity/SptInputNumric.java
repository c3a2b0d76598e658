/*
 * Serializable settings for a numeric input dialog: title, message and hint text plus an int digit
 * value. The strings default to empty and digit to 0. Nothing here checks the range of digit or
 * tests any input against it.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 数字软键盘输入框 */
public class SptInputNumric implements Serializable {
	private static final long serialVersionUID = 1L;
	private int digit;
	private String dialogTitle = "";
	private String dialogContent = "";
	private String inputHint = "";

	public int getDigit() {
		return digit;
	}

	public void setDigit(int digit) {
		this.digit = digit;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	public String getDialogContent() {
		return dialogContent;
	}

	public void setDialogContent(String dialogContent) {
		this.dialogContent = dialogContent;
	}

	public String getInputHint() {
		return inputHint;
	}

	public void setInputHint(String inputHint) {
		this.inputHint = inputHint;
	}
}
