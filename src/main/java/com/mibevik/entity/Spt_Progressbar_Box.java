/*
 * Holds a prompt box with a title, content and progressbarLen. Spt_Progressbar_Box45 reads
 * progressbarLen as a single unsigned byte, so the parsed value ranges from 0 to 255.
 */
package com.mibevik.entity;

import java.io.Serializable;

/** 带进度条的无按钮提示框 */
public class Spt_Progressbar_Box implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title = "";
	private String content = "";
	private int progressbarLen;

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

	public int getProgressbarLen() {
		return progressbarLen;
	}

	public void setProgressbarLen(int progressbarLen) {
		this.progressbarLen = progressbarLen;
	}
}
