/*
 * Holds one step of the one-key configuration result: endFlag decides the next step, and
 * conditionId and value describe the further code reading used when it is 1.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 一键配置计算结果
 */
public class OneKeyDiag implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 0: 配置结束, 1: 后续需继续读码, 其它: 配置失败 */
	private int endFlag;
	/** 后续读码的条件ID */
	private String conditionId;
	/** 后续读码要选择的值 */
	private String value;

	/**
	 * endFlag reads 0 when never set, which is the same value as configuration finished.
	 */
	public int getEndFlag() {
		return endFlag;
	}

	public void setEndFlag(int endFlag) {
		this.endFlag = endFlag;
	}

	public String getConditionId() {
		return conditionId;
	}

	public void setConditionId(String conditionId) {
		this.conditionId = conditionId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
