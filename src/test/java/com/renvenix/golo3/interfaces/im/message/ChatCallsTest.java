/*
 * Creates, renames, shrinks and dismisses a chat group through ChatInterface, then deletes a
 * contact and tries to block an unknown user. The group calls take no Answer; they finish by
 * posting an event. A listener registered after login copies those events into events, and event()
 * waits for and consumes the one with the expected code. Only then is the group read back through
 * getGroupDetail. Waiting for each event orders the steps, so every later call and read sees the
 * change before it.
 */
package com.renvenix.golo3.interfaces.im.message;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.ContactEvent.Code;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventListener;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * Chat groups and contacts (ChatInterface); no screen of the tree makes these calls. A
 * group call ends in the event (ContactEvent) its code names; the group is then read back as the
 * group profile reads it (GroupInterface).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCallsTest {

    private CloudServer server;
    /**
     * Copy-on-write lets the listener append while event() walks the list and removes a match, and
     * the iteration never sees the list change under it.
     */
    private final List<ContactEvent> events = new CopyOnWriteArrayList<ContactEvent>();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /** Waits for the next event of that code and returns the group it names. */
    private String event(final Code code) throws Exception {
        // A one-element array, because the anonymous Callable can only write through an
        // effectively final local.
        final ContactEvent[] found = new ContactEvent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (ContactEvent event : events) {
                    if (event.getCode() == code) {
                        // Removing the match means a later wait for the same code needs a new
                        // event and cannot match this one again.
                        events.remove(event);
                        found[0] = event;
                        return true;
                    }
                }
                return false;
            }
        });
        // The event's data is cast to String as the group id; any other type would throw
        // ClassCastException.
        return (String) found[0].getData();
    }

    /**
     * Each read uses a fresh Answer, so it reflects the group at that moment.
     */
    private static Answer<GroupEntity> group(GroupInterface groups, String groupId) throws Exception {
        Answer<GroupEntity> group = new Answer<GroupEntity>();
        groups.getGroupDetail(groupId, group);
        return group.get();
    }

    @Test
    public void groupsAndContacts() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000061", "secret1");
        JSONObject first = TestApp.addUser(server, "13800000062", "secret2");
        JSONObject second = TestApp.addUser(server, "13800000063", "secret3");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000061", "secret1");
        // Registered before any group call so that none of their events is missed; the listener is
        // bound to the main looper.
        GoloCacheManager.addEventListener(new EventListener(Looper.getMainLooper()) {
            public void onReceiveEvent(Event event) {
                if (event instanceof ContactEvent) {
                    events.add((ContactEvent) event);
                }
            }
        });
        ChatInterface chat = new ChatInterface(main.get());
        GroupInterface groups = new GroupInterface(main.get());

        // a group made with two users invited: three members, led by its maker
        chat.createGroup("自驾群", "周末出行", first.getString("user_id") + "," + second.getString("user_id"),
                "车主0062,车主0063", Code.createInviteGroup);
        String groupId = event(Code.createInviteGroup);
        assertEquals(3, group(groups, groupId).result.getNumber());
        assertEquals(me.getString("user_id"), group(groups, groupId).result.getLeader());

        // renamed, then one member kicked out
        chat.renameGroupName(groupId, "周末自驾", "周末出行");
        // Waited on only so the rename lands before the kick and the read.
        event(Code.modifyGroupName);
        chat.groupKickFriends(groupId, second.getString("user_id"), "车主0063");
        event(Code.kickMember);
        GroupEntity group = group(groups, groupId).result;
        assertEquals("周末自驾", group.getGroup_name());
        // user_ids lists the maker, then the remaining member, comma-joined without spaces.
        assertEquals(me.getString("user_id") + "," + first.getString("user_id"), group.getUser_ids());
        // read back from the stored group: its last member has no car name
        java.util.List<com.renvenix.golo3.business.im.message.model.NewMemberEntity> members = chat.queryGroupMember(groupId);
        assertEquals(2, members.size());
        assertEquals(first.getString("user_id"), members.get(1).getId());
        assertEquals("车主0062", members.get(1).getName());
        assertEquals("", members.get(1).getCar_name());

        // dismissed: the group no longer exists
        chat.dismissGroup(groupId);
        event(Code.relieveGroup);
        // Once the group is dismissed, the detail call answers with code 100304 and no group.
        assertEquals(100304, group(groups, groupId).code);

        // a contact deleted; blocking a user nobody knows is refused
        Answer<String> deleted = new Answer<String>();
        chat.deleteContact(first.getString("user_id"), deleted);
        assertEquals(4, deleted.get().state);
        Answer<String> blocked = new Answer<String>();
        // Id 999999 belongs to none of the added users, so the block is refused with state 3.
        chat.moveToBlack("999999", blocked);
        assertEquals(3, blocked.get().state);
        assertEquals("用户不存在", blocked.msg);
    }
}
