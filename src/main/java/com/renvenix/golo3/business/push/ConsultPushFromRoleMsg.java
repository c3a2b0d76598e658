package com.renvenix.golo3.business.push;

/**
 * Description: 咨询回复推送 <br/>
 * <p>
 * Replies to the user's posts, counted by post and by the role that replied. Each new reply fires
 * REPLY_COUNT_CHANGED with the post id.
 * </p>
 */
public class ConsultPushFromRoleMsg extends BasePushMsg {

    public static final int REPLY_COUNT_CHANGED = 1241;

    /**
     * 对应post的回复数加一
     */
    public void putMsgCountFromReplyRoleForPostId(String postId, String replyRole) {
        String key = postId + "_" + replyRole;
        synchronized (unReadCounts) {
            Integer count = unReadCounts.get(key);
            unReadCounts.put(key, count == null ? 1 : count + 1);
        }
        fireEvent(REPLY_COUNT_CHANGED, postId);
    }
}
