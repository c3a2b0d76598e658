/*
 * Serializable pairing of a friend id with a list of RemindFriendDefine entries.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

public class GetRemindFriendsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String friendId;
	private List<RemindFriendDefine> listdefine;

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public List<RemindFriendDefine> getListdefine() {
		return listdefine;
	}

	/**
	 * The setter keeps the caller's list and the getter returns it, so edits on either side show
	 * here.
	 */
	public void setListdefine(List<RemindFriendDefine> listdefine) {
		this.listdefine = listdefine;
	}
}
