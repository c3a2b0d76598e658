/*
 * Wraps a single OneKeyDiag; getOneKeyDiag returns null when none was set, so callers should check
 * before reading endFlag.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 一键配置应答
 */
public class OneKeyDiagData implements Serializable {

	private static final long serialVersionUID = 1L;

	private OneKeyDiag oneKeyDiag;

	public OneKeyDiag getOneKeyDiag() {
		return oneKeyDiag;
	}

	public void setOneKeyDiag(OneKeyDiag oneKeyDiag) {
		this.oneKeyDiag = oneKeyDiag;
	}
}
