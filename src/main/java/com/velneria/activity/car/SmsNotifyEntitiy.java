/*
 * Serializable record of one SMS alarm item with an optional list of contact numbers, which is
 * read and edited through bounds-checked helpers.
 */
package com.velneria.activity.car;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一项短信报警设置, 带紧急联系人的报警项还有联系人手机号列表
 */
public class SmsNotifyEntitiy implements Serializable {

	private static final long serialVersionUID = 1L;

	public int item_id;
	public String remark;
	/** 1: 打开 */
	public int show;
	/** 紧急联系人手机号, 不带联系人的报警项为 null */
	public List<String> emergency_contact;

	/** 第 position 个联系人, 没有时为 "" */
	public String getContact(int position) {
		if (emergency_contact == null || position < 0 || position >= emergency_contact.size()) {
			return "";
		}
		String contact = emergency_contact.get(position);
		return contact == null ? "" : contact;
	}

	/** 联系人中是否已有这个手机号 */
	public boolean isContains(String mobile) {
		// A null list counts as not containing the number.
		return emergency_contact != null && emergency_contact.contains(mobile);
	}

	/** 替换第 position 个联系人, 联系人不够时补空 */
	public void replaceContact(int position, String mobile) {
		if (position < 0) {
			return;
		}
		if (emergency_contact == null) {
			emergency_contact = new ArrayList<>();
		}
		// Pads with empty strings up to the position, e.g. ["a"] with position 2 becomes ["a", "",
		// ""] before index 2 is set to mobile.
		while (emergency_contact.size() <= position) {
			emergency_contact.add("");
		}
		emergency_contact.set(position, mobile);
	}
}
