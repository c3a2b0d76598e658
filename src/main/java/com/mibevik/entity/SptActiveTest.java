/*
 * A serializable active-test page that holds its buttons and data-stream rows in two lists. Each
 * list starts empty, and its getter returns the live list. Each setter replaces its list outright,
 * so passing null makes the matching getter return null.
 */
package com.mibevik.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 通用主动测试 */
public class SptActiveTest implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<SptActiveTestButton> activeTestButtons = new ArrayList<SptActiveTestButton>();
	private ArrayList<SptActiveTestStream> activeTestStreams = new ArrayList<SptActiveTestStream>();

	public ArrayList<SptActiveTestButton> getActiveTestButtons() {
		return activeTestButtons;
	}

	public void setActiveTestButtons(ArrayList<SptActiveTestButton> activeTestButtons) {
		this.activeTestButtons = activeTestButtons;
	}

	public ArrayList<SptActiveTestStream> getActiveTestStreams() {
		return activeTestStreams;
	}

	public void setActiveTestStreams(ArrayList<SptActiveTestStream> activeTestStreams) {
		this.activeTestStreams = activeTestStreams;
	}
}
