package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * One setting entry: name, des and flag as text, plus a selection flag reached through getIsSelect
 * and setIsSelect.
 */
public class EmergencySettingInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String des;
	/**
	 * A primitive boolean, so an entry reads unselected until setIsSelect(true) is called.
	 */
	private boolean isSelect;
	private String flag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
