/*
 * Holds four strings that describe one honor. Score and date are strings too, so sorting or
 * summing needs parsing, and unset fields stay null.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * One honor of a user: its name, level, score and date.
 */
public class HonorEntity {
	private String honor_name;
	/**
	 * A string, not a number. No code here ties it to the counters in HonorListEntity.
	 */
	private String honor_type;
	private String honor_score;
	private String honor_date;

	public String getHonor_name() {
		return honor_name;
	}

	public void setHonor_name(String honor_name) {
		this.honor_name = honor_name;
	}

	public String getHonor_type() {
		return honor_type;
	}

	public void setHonor_type(String honor_type) {
		this.honor_type = honor_type;
	}

	public String getHonor_score() {
		return honor_score;
	}

	public void setHonor_score(String honor_score) {
		this.honor_score = honor_score;
	}

	public String getHonor_date() {
		return honor_date;
	}

	public void setHonor_date(String honor_date) {
		this.honor_date = honor_date;
	}
}
