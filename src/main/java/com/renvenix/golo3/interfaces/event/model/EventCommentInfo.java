/*
 * Carries one comment or reply: its id, the id of what it comments on, the author and target ids,
 * the text, the creation time, both users' profiles and grouped image URLs. It offers setters only
 * and keeps the objects it is given by reference.
 */
package com.renvenix.golo3.interfaces.event.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 评论: 一条评论或回复及其发表者、回复对象和图片。
 */
public class EventCommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id; // 评论ID
	private String data_id; // 所评论内容的ID
	private String uid; // 发表者ID
	private String content; // 内容
	private String to_uid; // 回复对象ID
	private long created; // 发表时间(秒)
	private UserInfo userInfo; // 发表者
	private UserInfo toUserInfo; // 回复对象
	/**
	 * Each inner list is one group of URLs, so [[a,b],[c]] is two groups; null means none was set.
	 */
	private List<List<String>> image; // 图片, 按组

	public void setId(long id) {
		this.id = id;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setToUserInfo(UserInfo toUserInfo) {
		this.toUserInfo = toUserInfo;
	}

	public void setImage(List<List<String>> image) {
		this.image = image;
	}
}
