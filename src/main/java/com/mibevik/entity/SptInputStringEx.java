/*
 * Serializable settings for a text input dialog: a title, a message and a hint. Each starts as an
 * empty string and is replaced by whatever its setter receives, including null.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 带字符输入框 */
public class SptInputStringEx implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dialogTitle = "";
	private String dialogContent = "";
	private String inputHint = "";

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
