/*
 * A serializable model of a special-function screen: a title, button and column counts, and three
 * string lists for button labels, column titles and column contents. The lists are created empty
 * and have getters but no setters, so callers fill them in place. Nothing here ties the counts to
 * the list sizes.
 */
package com.mibevik.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 特殊功能 */
public class SpecialFunction implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customTitle = "";
	private int buttonCount;
	private int columsCount;
	private ArrayList<String> buttonList = new ArrayList<String>();
	private ArrayList<String> columsTitleList = new ArrayList<String>();
	private ArrayList<String> columsContentList = new ArrayList<String>();

	public String getCustomTitle() {
		return customTitle;
	}

	public void setCustomTitle(String customTitle) {
		this.customTitle = customTitle;
	}

	public int getButtonCount() {
		return buttonCount;
	}

	public void setButtonCount(int buttonCount) {
		this.buttonCount = buttonCount;
	}

	public int getColumsCount() {
		return columsCount;
	}

	public void setColumsCount(int columsCount) {
		this.columsCount = columsCount;
	}

	public ArrayList<String> getButtonList() {
		return buttonList;
	}

	public ArrayList<String> getColumsTitleList() {
		return columsTitleList;
	}

	public ArrayList<String> getColumsContentList() {
		return columsContentList;
	}
}
