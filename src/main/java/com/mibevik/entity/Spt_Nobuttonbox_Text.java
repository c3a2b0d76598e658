/*
 * Holds a title and content pair read as two zero-terminated strings. Spt_Nobuttonbox_Text5,
 * spt_inputBox_text7 and spt_inputString8 all parse into this one shape.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 无按钮提示框 / 输入框 */
public class Spt_Nobuttonbox_Text implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title = "";
	private String content = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
