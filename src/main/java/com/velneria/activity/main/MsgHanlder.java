/*
 * Drives the messages tab of the main screen. The constructor fills the inherited title and the
 * selected and normal icons. getFragment lazily builds and caches the message fragment, and the
 * title bar's settings icon opens message settings. gotoChat reads the extras of a
 * notification-tap intent and opens the matching screen: the little-help screen, one of two fixed
 * public rooms, or an ordinary chat room whose role and name come from the roster.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.message.view.LittleHelpActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.message.MessageSettingActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * @ClassName: MsgHanlder
 * @Description: 信息处理句柄
 */
public class MsgHanlder extends MainBaseHanlder {
    /**
     * Only sets the resources the base handler keeps; no view work happens here.
     */
    public MsgHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.msg;
        select_drawalbe = R.drawable.six_message_main_select;
        normal_drawable = R.drawable.six_message_main;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        // One right-hand icon is passed, and rightClick answers index 0 by opening the message
        // settings screen.
        superActivity.resetTitle(0, R.string.msg, new int[] { R.drawable.six_setting });
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        // The fragment is built once and then reused, so a later bundle is ignored. If newInstance
        // throws, the exception is dropped and null is returned, and the next call tries again.
        if (baseFragment == null) {
            try {
                baseFragment = BaseFragment.newInstance(bundle, MessageMainFragment.class);
            } catch (Exception e) {
            }
        }
        return baseFragment;
    }

    @Override
    public void rightClick(int index, View view) {
        switch (index) {
        case 0:
            superActivity.showActivity(MessageSettingActivity.class);
            break;

        default:
            break;
        }
    }

    // 通知消息为点击状态栏后，取到里面的消息进行处理发来消息后跳到消息页面
    public void gotoChat(Intent intent, Context context) {
        // Nothing happens unless the intent carries extras with a "type" key; the value of "type"
        // is never read.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null || !bundle.containsKey("type")) {
            return;
        }
        // Runs whenever "type" is present, even when the room keys below are missing and no screen
        // is opened.
        superActivity.finishOtherActivity(GoloMainActivity.class);
        if (bundle.containsKey("room_id") && bundle.containsKey("room_type")) {// 点击消息栏跳转到相应的Activity
            String chat_room = bundle.getString("room_id");
            if (MessageParameters.LITTLE_HELP_MSG.equals(chat_room)) {
                Intent assistant = new Intent(context, LittleHelpActivity.class);
                if (bundle.containsKey("item_id") && bundle.getString("item_id") != null) {
                    // Maps item_id to the helper screen's type: 31 or 32 give 1, 33 gives 2, 120
                    // to 122 give 4, any other number gives 0. For example, "121" opens the helper
                    // with type 4. A non-numeric item_id makes parseInt throw
                    // NumberFormatException, which is not caught here. With no item_id, no screen
                    // is started.
                    switch (Integer.parseInt(bundle.getString("item_id"))) {
                    case 31:
                    case 32:
                        assistant.putExtra("type", 1);
                        break;
                    case 33:
                        assistant.putExtra("type", 2);
                        break;
                    case 120:
                        assistant.putExtra("type", 4);
                        break;
                    case 121:
                        assistant.putExtra("type", 4);
                        break;
                    case 122:
                        assistant.putExtra("type", 4);
                        break;
                    default:
                        assistant.putExtra("type", 0);
                        break;
                    }
                    context.startActivity(assistant);
                }
            } else if (MessageParameters.GOLO_GROUP.equals(chat_room)) {
                String golo_custom_name = context.getString(R.string.golo_group);
                Intent golo_group = new Intent(context, MessageActivity.class);
                // Both fixed public rooms are opened as single-type rooms under a localized
                // display name, with the public roster role.
                ChatRoom chatRoom = new ChatRoom(MessageParameters.GOLO_GROUP, golo_custom_name,
                        MessageParameters.Type.single);
                golo_group.putExtra("ChatRoom", chatRoom);
                golo_group.putExtra("Roles", MessageContent.ROSTER_PUBLIC);
                golo_group.putExtra("Conversation", "Conversation");
                context.startActivity(golo_group);
            } else if (MessageParameters.GOLO_NEWS.equals(chat_room)) {
                String golo_news_name = context.getString(R.string.golo_news);
                Intent intent_message = new Intent(context, MessageActivity.class);
                ChatRoom room = new ChatRoom(MessageParameters.GOLO_NEWS, golo_news_name,
                        MessageParameters.Type.single);
                intent_message.putExtra("ChatRoom", room);
                intent_message.putExtra("Roles", MessageContent.ROSTER_PUBLIC);
                intent_message.putExtra("Conversation", "Conversation");
                context.startActivity(intent_message);
            } else {
                // The display name starts as the room id. For a single room, an id missing from
                // the roster gets the stranger role and keeps the id as its name. A known contact
                // gets its roster roles and nick name. Other room types get no "Roles" extra.
                String name = bundle.getString("room_id");
                Intent intent_message = new Intent(context, MessageActivity.class);
                if (MessageParameters.Type.single.name().equals(bundle.getString("room_type"))) {
                    if (MessageContent.getRoster(bundle.getString("room_id")) == null) {
                        intent_message.putExtra("Roles", MessageContent.ROSTER_STRANGER);
                    } else {
                        intent_message.putExtra("Roles",
                                MessageContent.getRoster(bundle.getString("room_id")).getRoster_roles());
                        name = MessageContent.getRoster(bundle.getString("room_id")).getNick_name();
                    }
                }
                // Type.valueOf throws IllegalArgumentException when room_type is not the name of a
                // Type constant.
                ChatRoom room = new ChatRoom(bundle.getString("room_id"), name,
                        MessageParameters.Type.valueOf(bundle.getString("room_type")));
                intent_message.putExtra("ChatRoom", room);
                intent_message.putExtra("Conversation", "Conversation");
                context.startActivity(intent_message);
            }
        }
    }
}
