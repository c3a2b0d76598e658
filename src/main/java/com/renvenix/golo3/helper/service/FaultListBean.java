/*
 * Wraps the list of per-system fault groups; the constructor keeps the list it is given and does
 * not copy it.
 */
package com.renvenix.golo3.helper.service;

import java.util.ArrayList;

/**
 * 报告里的全部故障码系统。
 */
public class FaultListBean {
	private ArrayList<FaultSysBean> syss;

	public FaultListBean(ArrayList<FaultSysBean> syss) {
		this.syss = syss;
	}

	public ArrayList<FaultSysBean> getSyss() {
		return syss;
	}
}
