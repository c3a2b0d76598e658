/*
 * Groups reminder items under one type: a numeric type id and a name, plus a list of
 * RemindFriendDefineItems, each with its own numeric id and name. The ids are ints, so they read 0
 * when never set.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

public class RemindFriendDefine implements Serializable {

	private static final long serialVersionUID = 1L;

	private int typeId;
	private String typeName;
	private List<RemindFriendDefine.RemindFriendDefineItems> itemsList;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<RemindFriendDefine.RemindFriendDefineItems> getItemsList() {
		return itemsList;
	}

	public void setItemsList(List<RemindFriendDefine.RemindFriendDefineItems> itemsList) {
		this.itemsList = itemsList;
	}

	/**
	 * As a non-static inner class, each item is tied to an enclosing RemindFriendDefine instance
	 * and is serialized together with it.
	 */
	public class RemindFriendDefineItems implements Serializable {

		private static final long serialVersionUID = 1L;

		private int itemId;
		private String itemName;

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
	}
}
