/*
 * Groups emergency entries under one type with a count, a list of EmergencyInfo and a list of
 * LcLatlng points, all set independently.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.util.List;

public class EmergencyListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	/**
	 * Not derived from either list, so it can differ from their sizes.
	 */
	private int count;
	private List<EmergencyInfo> infos;
	private List<LcLatlng> points;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<EmergencyInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<EmergencyInfo> infos) {
		this.infos = infos;
	}

	public List<LcLatlng> getPoints() {
		return points;
	}

	public void setPoints(List<LcLatlng> points) {
		this.points = points;
	}
}
