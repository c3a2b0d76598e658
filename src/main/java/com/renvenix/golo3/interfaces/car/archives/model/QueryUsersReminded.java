/*
 * Pairs a type id with a user id, both kept as strings, through plain getters and setters with no
 * checks, so either may be null.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class QueryUsersReminded implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeId;
	private String userId;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
