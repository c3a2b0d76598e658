/*
 * A serializable menu entry that pairs an id and display text with an int position. Both strings
 * start as empty strings, not null, and site starts at 0.
 */
package com.mibevik.entity;

import java.io.Serializable;

public class MenuData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String menuId = "";
	private String menuContent = "";
	private int site;

	public MenuData() {
	}

	/**
	 * Arguments are stored as given, so passing null here replaces the empty-string defaults.
	 */
	public MenuData(String menuId, String menuContent, int site) {
		this.menuId = menuId;
		this.menuContent = menuContent;
		this.site = site;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuContent() {
		return menuContent;
	}

	public void setMenuContent(String menuContent) {
		this.menuContent = menuContent;
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}
}
