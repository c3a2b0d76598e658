package com.renvenix.golo3.business.push;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 推送消息基类 <br/>
 * <p>
 * A kind of pushed message with its unread counts (by key, e.g. a car id). Every instance is
 * remembered, so login and logout can reset all unread counts at once.
 * </p>
 */
public class BasePushMsg extends PropertyObservable {

    private static final List<BasePushMsg> pushMsgs = new ArrayList<BasePushMsg>();

    /**
     * 未读消息数
     */
    protected final Map<String, Integer> unReadCounts = new HashMap<String, Integer>();

    public BasePushMsg() {
        synchronized (pushMsgs) {
            pushMsgs.add(this);
        }
    }

    /**
     * 清空未读消息数
     */
    public void initUnReadMsg() {
        synchronized (unReadCounts) {
            unReadCounts.clear();
        }
    }

    /**
     * 清空所有推送消息的未读数
     */
    public static void initAllUnReadMsg() {
        synchronized (pushMsgs) {
            for (BasePushMsg pushMsg : pushMsgs) {
                pushMsg.initUnReadMsg();
            }
        }
    }
}
