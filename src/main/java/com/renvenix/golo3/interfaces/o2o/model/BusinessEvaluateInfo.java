/*
 * Holds evaluation results: three String-to-String maps, whose LinkedHashMap type keeps entries in
 * insertion order when iterated, two counts held as text, and a list of EvaluateContentInfo
 * entries. The getters and setters hand over the collections themselves, so changes made through a
 * returned map or list show up here.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class BusinessEvaluateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String,String> serve;
	private LinkedHashMap<String,String> attitude;
	private LinkedHashMap<String,String> skill;
	/**
	 * count and total are Strings, and nothing keeps either in step with the size of content.
	 */
	private String count;
	private String total;
	private List<EvaluateContentInfo> content;

	public LinkedHashMap<String,String> getServe() {
		return serve;
	}

	public void setServe(LinkedHashMap<String,String> serve) {
		this.serve = serve;
	}

	public LinkedHashMap<String,String> getAttitude() {
		return attitude;
	}

	public void setAttitude(LinkedHashMap<String,String> attitude) {
		this.attitude = attitude;
	}

	public LinkedHashMap<String,String> getSkill() {
		return skill;
	}

	public void setSkill(LinkedHashMap<String,String> skill) {
		this.skill = skill;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<EvaluateContentInfo> getContent() {
		return content;
	}

	public void setContent(List<EvaluateContentInfo> content) {
		this.content = content;
	}
}
