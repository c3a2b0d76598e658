package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bundles a list of EmergencySettingInfo items with an is_accapt text value and an is_empty flag,
 * each set on its own.
 */
public class EmergencySettingBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String is_accapt;
	private List<EmergencySettingInfo> settingList;
	/**
	 * Stored, not computed from settingList, so it can disagree with the list unless both are set
	 * together.
	 */
	private boolean is_empty;

	public String getIs_accapt() {
		return is_accapt;
	}

	public void setIs_accapt(String is_accapt) {
		this.is_accapt = is_accapt;
	}

	public List<EmergencySettingInfo> getSettingList() {
		return settingList;
	}

	public void setSettingList(List<EmergencySettingInfo> settingList) {
		this.settingList = settingList;
	}

	public boolean getIs_empty() {
		return is_empty;
	}

	public void setIs_empty(boolean is_empty) {
		this.is_empty = is_empty;
	}
}
