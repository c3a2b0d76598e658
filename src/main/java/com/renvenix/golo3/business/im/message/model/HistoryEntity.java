package com.renvenix.golo3.business.im.message.model;

import android.text.SpannableStringBuilder;

import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

/**
 * One row of the conversation list: a room, the summary of its last message, its draft and
 * time. identity holds when the room's profile was last fetched (ms), 0 for never.
 */
public class HistoryEntity {
	private Long id;
	private String chatRoom;
	private String type;
	private String text;
	private String draft;
	private long updateTime;
	private long identity;
	/** The roster of a single room, looked up for display. */
	private RosterEntity roster;
	/** The summary with its faces drawn. */
	public SpannableStringBuilder ssb;

	public HistoryEntity() {
	}

	public HistoryEntity(String chatRoom, String type) {
		this.chatRoom = chatRoom;
		this.type = type;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getChatRoom() {
		return chatRoom;
	}

	public void setChatRoom(String chatRoom) {
		this.chatRoom = chatRoom;
	}

	/** single or group. */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getIdentity() {
		return identity;
	}

	public void setIdentity(long identity) {
		this.identity = identity;
	}

	public RosterEntity getRoster() {
		return roster;
	}

	public void setRoster(RosterEntity roster) {
		this.roster = roster;
	}
}
