/*
 * Serializable carrier for one appraisal: a holder id, text content and four int scores named
 * total, serve, attitude and skill, each behind a plain getter and setter.
 */
package com.renvenix.golo3.interfaces.appraise.model;

import java.io.Serializable;

public class NewSetAppraise implements Serializable {

	private static final long serialVersionUID = 1L;

	private String holder_id;
	private String content;
	/**
	 * Unset scores stay 0, so a missing score cannot be told apart from a zero one.
	 */
	private int total;
	private int serve;
	private int attitude;
	private int skill;

	public String getHolder_id() {
		return holder_id;
	}

	public void setHolder_id(String holder_id) {
		this.holder_id = holder_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getServe() {
		return serve;
	}

	public void setServe(int serve) {
		this.serve = serve;
	}

	public int getAttitude() {
		return attitude;
	}

	public void setAttitude(int attitude) {
		this.attitude = attitude;
	}

	public int getSkill() {
		return skill;
	}

	public void setSkill(int skill) {
		this.skill = skill;
	}
}
