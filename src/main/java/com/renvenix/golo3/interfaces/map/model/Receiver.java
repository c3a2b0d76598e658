/*
 * Carries one recipient's id, name, mobile number and roles as serializable text, with a getter
 * and setter per field and no checks, so each value is null until set.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class Receiver implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mobile;
	private String roles;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
