/*
 * Holds a combination-menu title and its item strings. The list is created once and has no setter,
 * so callers add items through getMenuList.
 */
package com.mibevik.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 组合菜单 */
public class Spt_Combination_Menu implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title = "";
	private ArrayList<String> menuList = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<String> getMenuList() {
		return menuList;
	}
}
