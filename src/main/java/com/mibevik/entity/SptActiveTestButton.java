/*
 * A serializable active-test button: a string id, a display label and an int position. Reading
 * either string before any setter returns an empty string rather than null, and activeButtonSite
 * starts at 0.
 */
package com.mibevik.entity;

import java.io.Serializable;

public class SptActiveTestButton implements Serializable {
	private static final long serialVersionUID = 1L;
	private String activeButtonId = "";
	private String activeButtonContent = "";
	private int activeButtonSite;

	public String getActiveButtonId() {
		return activeButtonId;
	}

	public void setActiveButtonId(String activeButtonId) {
		this.activeButtonId = activeButtonId;
	}

	public String getActiveButtonContent() {
		return activeButtonContent;
	}

	public void setActiveButtonContent(String activeButtonContent) {
		this.activeButtonContent = activeButtonContent;
	}

	public int getActiveButtonSite() {
		return activeButtonSite;
	}

	public void setActiveButtonSite(int activeButtonSite) {
		this.activeButtonSite = activeButtonSite;
	}
}
