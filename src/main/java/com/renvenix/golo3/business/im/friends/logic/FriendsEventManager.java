/*
 * Holds the integer event codes for friend, contact and car-group operations in one class that
 * extends PropertyObservable. Each code is a public static final int and the class adds no methods
 * of its own. Two small values, 3 and 5, mark add-friend request and agree, and every other code
 * falls between 4369 and 4405. Because code reads these constants by value, a new event needs an
 * int that no constant here already uses.
 */
package com.renvenix.golo3.business.im.friends.logic;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * Two codes with the same value could not be told apart by a plain int comparison, so a new
 * constant should take an unused value such as 4406. The existing values also skip numbers, for
 * example 4378 to 4383 and 4394 to 4399.
 */
public class FriendsEventManager extends PropertyObservable {
    /**
     * 获取好友列表成功
     */
    public static final int FRIENDS_GET_LIST_SUCCESS = 4371;
    /**
     * 获取好友列表成功
     */
    public static final int FRIENDS_GET_LIST_SUCCESS_REMIND = 4400;
    /**
     * 更新新朋友列表成功
     */
    public static final int FRIENDS_UPDATE_LIST_SUCCESS = 4369;
    /**
     * 更新新朋友列表失败
     */
    public static final int FRIENDS_UPDATE_LIST_FAIL = 4370;
    /**
     * 获取新朋友列表成功
     */
    public static final int GET_NEW_FRIENDS_SUCCESS = 4372;
    /**
     * 获取联系人成功
     */
    public static final int GET_MOBILES_SUCCESS = 4373;
    /**
     * 获取通讯录联系人失败
     */
    public static final int GET_MOBILES_FAIL = 4374;
    /**
     * 添加好友请求
     */
    public static final int ADD_FRIEND_REQUEST = 3;
    /**
     * 添加好友同意
     */
    public static final int ADD_FRIEND_AGREE = 5;
    /**
     * 更新联系人
     */
    public static final int UPDATE_MOBILES_SUCCESS = 4375;
    /**
     * 获取通讯录联系人成功
     */
    public static final int GET_MOBILES_INFO_SUCCESS = 4376;
    /**
     * 添加好友成功
     */
    public static final int ADD_FRIEND_SUCCESS = 4377;
    /**
     * 获取车友圈联系人成功
     */
    public static final int FRIENDS_GET_CAR_SUCCESS = 4390;

    /**
     * 获取车友圈分组列表兼缓存结果
     */
    public static final int UPDATE_GROUP_LIST_SUCCESS = 4391;
    /**
     * 获取车友圈分组列表兼缓存结果失败
     */
    public static final int UPDATE_GROUP_LIST_FAIL = 4392;
    /**
     * 创建群组成功
     */
    public static final int CREATE_GROUP_SUCCESS = 4393;
    /**
     * 其他端创建群组成功回调
     */
    public static final int CREATE_GROUP_OTHER_SUCCESS = 4401;
    /**
     * 更新新好友处理成功回调
     */
    public static final int UPDATE_NEW_FRIEND_SUCCESS = 4402;
    /**
     * 多人会话转车友圈分组回调
     */
    public static final int MULTI_SESSION_TO_CAR_GROUP = 4403;
    /**
     * 车友圈分组变更为多人会话回调
     */
    public static final int CAR_GROUP_TO_MULTI_SESSION = 4404;
    /**
     * 车友圈分组删除回调
     */
    public static final int CAR_GROUP_DELETE = 4405;

    /**
     * 判断电话本号码是否是好友失败回调
     */
    public static final int FRIENDS_MOBILE_GET_CONTACT_FAIL = 4387;
    /**
     * 判断电话本号码是否是好友成功回调
     */
    public static final int FRIENDS_MOBILE_GET_CONTACT_SUCCESS = 4386;
    /**
     * 网络判断电话本号码是否是好友失败回调
     */
    public static final int FRIENDS_NET_MOBILE_FAIL = 4389;
    /**
     * 网络判断电话本号码是否是好友成功回调
     */
    public static final int FRIENDS_NET_MOBILE_SUCCESS = 4388;
    /**
     * 添加好友回调
     */
    public static final int ADD_FRIEND_CONFIRM = 4384;
    /**
     * 添加好友失败回调
     */
    public static final int ADD_FRIEND_FAIL = 4385;

}
