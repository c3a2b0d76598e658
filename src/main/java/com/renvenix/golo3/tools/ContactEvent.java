package com.renvenix.golo3.tools;

/**
 * The result of a contact or group operation (its code), with the group concerned as data.
 */
public class ContactEvent extends Event {

	public enum Code {
		createInviteGroup, inviteMember, kickMember, modifyGroupName, quitGroup, relieveGroup, saveGroup,
		setGroupNoti, updateGroupList, updateMemberList
	}

	public enum Result {
		successfully, failed
	}

	private final Code code;
	private Result result;

	public ContactEvent(Code code) {
		this.code = code;
	}

	public Code getCode() {
		return code;
	}


	public void setResult(Result result) {
		this.result = result;
	}
}
