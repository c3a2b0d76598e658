/*
 * Holds a message box parsed by spt_messageBox_text6: a button type read as one unsigned byte,
 * plus a title and content that start as empty strings rather than null. It is Serializable, so it
 * can be passed in an Intent or Bundle.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 消息框 */
public class SptMessageBoxText implements Serializable {
	private static final long serialVersionUID = 1L;
	private int dialogType;
	private String dialogTitle = "";
	private String dialogContent = "";

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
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
}
