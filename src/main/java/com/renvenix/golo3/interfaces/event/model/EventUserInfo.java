package com.renvenix.golo3.interfaces.event.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

/**
 * 评论的发表者或回复对象。
 */
public class EventUserInfo extends UserInfo {
}
