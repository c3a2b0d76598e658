/*
 * Drives the app's message screens under Robolectric against a local cloud server that is started
 * fresh for each test, checking the conversation list, chats, car-helper messages and settings the
 * way a user would reach them. Other users are Phone objects: each logs in to the server over
 * HTTP, takes the chat host and token from the reply, then joins the XMPP server through Smack,
 * sending JSON bodies and recording the bodies and presences it receives. Each test seeds the
 * server's store, logs the app's user in through login (which also starts the message service),
 * then taps views and polls through TestApp.waitFor until the expected text shows or a phone has
 * received the expected message. The fields server, messages and phones are shared by the tests
 * and tearDown, which closes activities, phone connections and the message service, then stops the
 * server.
 */
package com.velneria.activity.message;

import static com.velneria.TestApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.message.view.CarAlarmSettingActivitiy;
import com.renvenix.golo3.message.view.CustomFaceActivity;
import com.renvenix.golo3.message.view.GoloNewsActivity;
import com.renvenix.golo3.message.view.GoloPublicSettingActivity;
import com.renvenix.golo3.message.view.LittleHelpActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;
import com.velneria.TestApp;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.report.ReportWebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * Messages and chat: the message list, chat, the car helper's messages,
 * their reminder settings, the notification settings, a contact's details.
 * <p>
 * The app's user chats over the XMPP server stand-in with other users, each on a phone of their
 * own ({@link Phone}: the cloud's login, then the chat server). The car helper's messages come
 * from the cloud when it checks the car (connector {@link #SN_CLOUD} of stubs/server/data.json).
 * </p>
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Connector serial given to the first car in the car-helper tests; the check reports are
     * looked up by it and every fence made by fence() is stored under it.
     */
    static final String SN_CLOUD = "967790002468";

    /**
     * Replaced in every setUp, so rows a test inserts into its store never reach another test;
     * tests both seed the store and read it back for their assertions.
     */
    CloudServer server;
    /**
     * Set only by login, so tearDown exits the message service only in tests that logged the app's
     * user in.
     */
    GoloMessageService messages;
    /**
     * Every Phone adds itself once its chat login has succeeded, so tearDown disconnects only
     * connections that were fully opened; the copy-on-write list lets tearDown iterate over a
     * snapshot.
     */
    final List<Phone> phones = new CopyOnWriteArrayList<>();

    /**
     * A new server per test keeps the users, cars, fences and reports of one test out of the next.
     */
    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        // The order matters: screens are destroyed first, then the phones' connections and the
        // app's chat session are closed, and the server is stopped last, after every client that
        // talks to it has been closed.
        TestApp.destroyAll();
        for (Phone phone : phones) {
            phone.xmpp.disconnect();
        }
        if (messages != null) {
            // the chat session ends as at logout (disconnects from the chat server, clears the caches)
            messages.exit();
            // A static field outlives the test in the same JVM, so it is reset here to keep the
            // next test's message tab from starting with this test's value.
            MessageMainFragment.isCreate = false;
        }
        server.stop();
    }

    /** Another user of the app on a phone of their own: logged in to the cloud, then to the chat server. */
    class Phone {
        /**
         * The account as the server returned or stored it; the constructor reads its mobile for
         * the HTTP login and id() reads its user_id, which say() also uses to address the app's
         * user.
         */
        final JSONObject user;
        /**
         * Connected, given its listeners and logged in by the constructor, so every other method
         * may send on it at once.
         */
        final XMPPConnection xmpp;
        /**
         * Each chat or group message that has a body is parsed as JSON and appended here by
         * Smack's listener while the test thread polls the list, which is why it is copy-on-write.
         */
        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        /** Who entered the rooms this phone is in (room@conference/nick). */
        final List<String> present = new CopyOnWriteArrayList<>();

        /**
         * Creates the account on the server first, then logs in with it; use the other constructor
         * for an account already inserted into the store.
         */
        Phone(String mobile, String password) throws Exception {
            this(TestApp.addUser(server, mobile, password), password);
        }

        /**
         * The HTTP login sends the mobile and the MD5 of the password; the reply's data holds the
         * xmpp block (ip, port, domain) and a token, and the token then serves as the XMPP
         * password. Both listeners are registered before the XMPP login, so nothing delivered as
         * soon as the session starts is missed.
         */
        Phone(JSONObject account, String password) throws Exception {
            user = account;
            InputStream in = new URL(server.baseUrl() + "/?action=login&login_key=" + user.getString("mobile") + "&password="
                    + MD5Util.MD5(password)).openStream();
            // The whole reply is read, decoded as UTF-8 and parsed; only its data object is kept.
            JSONObject login = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)).getJSONObject("data");
            JSONObject chat = login.getJSONObject("xmpp");
            ConnectionConfiguration config = new ConnectionConfiguration(chat.getString("ip"),
                    chat.getIntValue("port"), chat.getString("domain"));
            // TLS is required: if it cannot be negotiated the connection fails instead of going on
            // in plain text.
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            xmpp = new XMPPConnection(config);
            xmpp.connect();
            xmpp.addPacketListener(new PacketListener() {
                public void processPacket(Packet packet) {
                    // Only Message packets reach this listener because of the PacketTypeFilter, so
                    // the cast cannot fail; a message without a body adds nothing to received.
                    String body = ((Message) packet).getBody();
                    if (body != null) {
                        received.add(JSON.parseObject(body));
                    }
                }
            }, new PacketTypeFilter(Message.class));
            xmpp.addPacketListener(new PacketListener() {
                public void processPacket(Packet packet) {
                    // Records the sender of every presence; presences from a room carry
                    // room@conference.../nick, which the chat test looks for to learn that the
                    // app's user is in the room.
                    present.add(packet.getFrom());
                }
            }, new PacketTypeFilter(Presence.class));
            // The user id is the login name and the resource is fixed as "phone".
            xmpp.login(user.getString("user_id"), login.getString("token"), "phone");
            // Reached only when connect and login both succeeded; a constructor that throws leaves
            // no entry for tearDown to disconnect.
            phones.add(this);
        }

        String id() {
            return user.getString("user_id");
        }

        /** The chat room of a group. */
        String room(String groupId) {
            return groupId + "@conference." + xmpp.getServiceName();
        }

        /** Enters a group's room as the app does: the user id as the nick. */
        void enter(String groupId) {
            // Joining a room under XEP-0045 is an available presence sent to room/nick with an x
            // element in the muc namespace; the nick is this phone's user id, as the app uses.
            Presence presence = new Presence(Presence.Type.available);
            presence.setTo(room(groupId) + "/" + id());
            presence.addExtension(new DefaultPacketExtension("x", "http://jabber.org/protocol/muc"));
            xmpp.sendPacket(presence);
        }

        void sayInGroup(String groupId, String text) {
            // Group messages go to the bare room address with type groupchat; the room relays them
            // to every occupant.
            send(new Message(room(groupId), Message.Type.groupchat), text);
        }

        /** Sends a text message as the app does ({"type":1,"text":...}). */
        void say(JSONObject to, String text) {
            // A one-to-one message goes to user_id@service of the addressee, which is how the
            // app's user is reached.
            send(new Message(to.getString("user_id") + "@" + xmpp.getServiceName(), Message.Type.chat), text);
        }

        void send(Message message, String text) {
            // The true flag makes fastjson keep insertion order, so the body always serialises as
            // {"type":1,"text":...} with type before text.
            JSONObject body = new JSONObject(true);
            body.put("type", 1);
            body.put("text", text);
            message.setBody(body.toJSONString());
            xmpp.sendPacket(message);
        }
    }

    /**
     * Copies the stream in 4 KB chunks until read reports the end (-1), then closes it; an empty
     * stream gives an empty array.
     */
    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- how a user works the screens ----

    ActivityController<GoloMainActivity> login(JSONObject user) throws Exception {
        // The main screen is kept through TestApp so destroyAll tears it down in tearDown; the
        // password is always "secret1", so every user passed here must have been added with that
        // password.
        ActivityController<GoloMainActivity> main = TestApp.keep(TestApp.startMain());
        TestApp.login(main, user.getString("mobile"), "secret1");
        // The message service is started only after the login, and stored in the field so tearDown
        // can end the chat session.
        messages = TestApp.startMessageService();
        return main;
    }

    static MessageMainFragment messageTab(GoloMainActivity main) {
        // Tab index 2 is the message tab; idling lets the fragment transaction run before the
        // fragments are searched.
        TestApp.tab(main, 2).performClick();
        TestApp.idle();
        // Only an added MessageMainFragment counts, so a detached instance left in the manager is
        // passed over; if none is added the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageMainFragment && f.isAdded()) {
                return (MessageMainFragment) f;
            }
        }
        throw new AssertionError("no message tab");
    }

    /** The conversation list of the message tab, laid out; row 0 is the car helper's header. */
    static ListView conversations(MessageMainFragment tab) {
        // The tab's root view is cast straight to a ListView. A ListView makes its child rows only
        // during layout, so it is measured and laid out at 1080×4000: tall enough that every row
        // exists and getChildAt(i) is adapter position i, as position 0 is first.
        ListView list = (ListView) tab.getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Waits for the list to have that many conversations, showing the texts (the contacts' names come in later). */
    static void waitRows(final MessageMainFragment tab, final int rows, final String... texts) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = conversations(tab);
                // The adapter also holds the car helper's header, so the wanted count is rows + 1:
                // waitRows(tab, 2) waits for three items and waitRows(tab, 0) for the header
                // alone.
                if (list.getAdapter().getCount() != rows + 1) {
                    return false;
                }
                // The list is laid out again on each poll, so rows added since the last poll are
                // included in the text; each wanted text is matched as a substring, separators
                // included.
                String shown = shown(list);
                for (String text : texts) {
                    if (!shown.contains(text)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Throws ClassCastException when the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void waitShown(final View view, final String text) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the text is found anywhere under the view; it never asserts, so a
                // text that never shows makes TestApp.waitFor decide the outcome.
                return shown(view).contains(text);
            }
        });
    }

    static MaterialDialog waitDialog(final String text) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Passes only when the latest dialog is a MaterialDialog that is showing and whose
                // window contains the text, so an older or hidden dialog does not satisfy the
                // wait.
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && d.isShowing() && shown(d.getWindow().getDecorView()).contains(text);
            }
        });
        // Returns the latest dialog again after the wait; this is the one that was checked unless
        // another dialog opened in between.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        // Clicks the action's own button, then idles so the work the click posts to the main
        // looper runs before the caller goes on.
        dialog.getActionButton(action).performClick();
        TestApp.idle();
    }

    /** Picks an item of the latest list dialog. */
    static void choose(String item) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> items = dialog.getItems();
        int index = -1;
        // The scan goes over all items, so with duplicate labels the last match is chosen; no
        // match leaves -1 and the assertion below fails, naming the item and the whole list.
        for (int i = 0; i < items.size(); i++) {
            if (item.equals(items.get(i).toString())) {
                index = i;
            }
        }
        assertTrue(item + " not in " + items, index >= 0);
        // The dialog's RecyclerView has no view holders until it is laid out, and
        // findViewHolderForAdapterPosition would return null, so it is measured and laid out at
        // 1000×4000 first.
        RecyclerView list = dialog.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        TestApp.idle();
    }

    /**
     * The screen of that class the app opens next (waiting for it), created and shown; screens
     * opened before it (adverts of the main screen) are passed over.
     */
    static <T extends Activity> ActivityController<T> opened(final Activity from, final Class<T> cls) throws Exception {
        // Screens already finished are destroyed first so they do not linger while the next one is
        // built.
        TestApp.destroyFinished();
        // A one-slot array holds the result because the anonymous Callable can only capture
        // effectively final locals.
        final Intent[] found = new Intent[1];
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent;
                // Drains the started-activity queue, discarding intents for other classes (such as
                // adverts opened by the main screen); the found[0] check stops the draining right
                // after the match, so intents started later stay queued for later calls.
                while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                    if (cls.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        // The matching intent is used to build the screen through create, start and resume, and
        // TestApp keeps it so destroyAll can tear it down.
        return TestApp.keep(Robolectric.buildActivity(cls, found[0]).setup());
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // For callers that need only the activity and not its controller.
        return opened(from, cls).get();
    }

    // ---- the jobs ----

    /**
     * Two contacts write; the list shows a row for each with its last message and unread
     * count under the car helper's rows (no helper messages yet); a web shortcut; a long press
     * deletes a conversation.
     */
    @Test
    public void messageList() throws Exception {
        // Added with "secret1" because login always signs in with that password.
        JSONObject me = TestApp.addUser(server, "13800000045", "secret1");
        // The phones log in before the app's user, so their messages sent after login go straight
        // to the running message service.
        Phone li = new Phone("13800000046", "secret2");
        Phone wang = new Phone("13800000047", "secret3");
        ActivityController<GoloMainActivity> main = login(me);
        li.say(me, "你好，周末一起去自驾吗");
        wang.say(me, "明天去洗车吗");

        MessageMainFragment tab = messageTab(main.get());
        // The expected names carry the last four digits of each sender's mobile number.
        waitRows(tab, 2, "车主0046|", "车主0047|");
        ListView list = conversations(tab);
        String header = shown(list.getChildAt(0));
        // Splitting with limit -1 keeps trailing empty parts, so parts − 1 is the number of times
        // the text occurs: "a X b X" split on X gives 3 parts, 2 occurrences. Four occurrences
        // mean each of the header's four helper rows shows the no-message text.
        assertEquals(4, header.split(main.get().getString(R.string.little_help_no_message), -1).length - 1);
        // The two conversations' order is not fixed, so both rows are joined and searched as one
        // text; "|1|" after each message is its unread count.
        String rows = shown(list.getChildAt(1)) + shown(list.getChildAt(2));
        assertTrue(rows, rows.contains("车主0046|你好，周末一起去自驾吗|1|"));
        assertTrue(rows, rows.contains("车主0047|明天去洗车吗|1|"));

        // the fuel shortcut opens its web page
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_fuel_efficient));
        // The tap may have started other screens first, so the queue is drained until the web
        // page's intent appears; if none does, page ends up null and the assertion fails.
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        while (page != null && !UrlWebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(main.get()).getNextStartedActivity();
        }
        assertNotNull(page);

        // a long press deletes a conversation
        int wangRow = shown(list.getChildAt(1)).contains("车主0047") ? 1 : 2;
        // The long-click listener is called directly, with position and id both equal to the row,
        // as no touch events are simulated.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(wangRow), wangRow, wangRow);
        TestApp.idle();
        choose(main.get().getString(R.string.deleteF));
        // One conversation is left, and the remaining row must be the other contact's.
        waitRows(tab, 1);
        assertTrue(shown(conversations(tab).getChildAt(1)).contains("车主0046|"));
    }

    /**
     * The chat with a contact: their message, a reply (an empty one is not sent), their
     * answer arriving while the chat is open, a work-order report.
     */
    @Test
    public void chat() throws Exception {
        // both are members of the data file's group 30002 (大众车友群)
        JSONObject me = TestApp.addUser(server, "13800138002", "secret1");
        // Final because the anonymous Callables below read its received and present lists.
        final Phone li = new Phone("13800138003", "secret2");
        ActivityController<GoloMainActivity> main = login(me);
        li.say(me, "你好，周末一起去自驾吗");
        MessageMainFragment tab = messageTab(main.get());
        waitRows(tab, 1, "车主8003|");
        ListView list = conversations(tab);
        // Position 1 is the first conversation, as position 0 is the helper header.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MessageActivity chat = next(main.get(), MessageActivity.class);
        final View page = chat.getWindow().getDecorView();
        // The page text starts with the chat title, the contact's name.
        assertTrue(shown(page).startsWith("车主8003|"));
        waitShown(page, "你好，周末一起去自驾吗|");

        // blanks only: nothing is sent
        EditText input = (EditText) chat.findViewById(R.id.chat_edit_input);
        // A text of blanks only is tapped first; the single message counted further down shows it
        // was not sent.
        input.setText("   ");
        TestApp.tap(chat.findViewById(R.id.chat_btn_send_text));
        input.setText("好啊，周六早上出发");
        TestApp.tap(chat.findViewById(R.id.chat_btn_send_text));
        // The input is emptied once a message is sent.
        assertEquals("", input.getText().toString());
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !li.received.isEmpty();
            }
        });
        // Pausing after the first arrival gives any second message time to arrive, so the exact
        // count below would catch one.
        Thread.sleep(300);
        assertEquals(1, li.received.size());
        assertEquals("好啊，周六早上出发", li.received.get(0).getString("text"));
        assertEquals(1, li.received.get(0).getIntValue("type"));
        waitShown(page, "好啊，周六早上出发|");

        // The answer must appear while the chat stays open, without reopening it.
        li.say(me, "那我八点来接你");
        waitShown(page, "那我八点来接你|");
        String talk = shown(page);
        // Checks the display order by text position: the contact's first message, the reply, then
        // the answer.
        assertTrue(talk, talk.indexOf("你好，周末一起去自驾吗") < talk.indexOf("好啊，周六早上出发"));
        assertTrue(talk, talk.indexOf("好啊，周六早上出发") < talk.indexOf("那我八点来接你"));

        // a work-order report naming the user shows with its text
        Message ait = new Message(me.getString("user_id") + "@" + li.xmpp.getServiceName(), Message.Type.chat);
        ait.setBody("{\"type\":1,\"text\":\"刹车片需要更换\",\"ait_report\":\"1\"}");
        li.xmpp.sendPacket(ait);
        waitShown(page, "刹车片需要更换|");

        // the group: the app fetched the user's groups at the chat login and entered their rooms
        li.enter("30002");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return li.present.contains(li.room("30002") + "/" + me.getString("user_id"));
            }
        });
        // The chat is closed so the group message shows as a new row in the list.
        chat.finish();
        li.sayInGroup("30002", "群里谁周六有空");
        waitRows(tab, 2, "大众车友群|", "群里谁周六有空|");
        list = conversations(tab);
        // Picks whichever of rows 1 and 2 is the group, since the order is not fixed.
        int row = shown(list.getChildAt(1)).contains("大众车友群") ? 1 : 2;
        list.performItemClick(list.getChildAt(row), row, row);
        MessageActivity group = next(main.get(), MessageActivity.class);
        View groupPage = group.getWindow().getDecorView();
        assertTrue(shown(groupPage).startsWith("大众车友群"));
        waitShown(groupPage, "群里谁周六有空|");
        input = (EditText) group.findViewById(R.id.chat_edit_input);
        input.setText("我周六有空");
        TestApp.tap(group.findViewById(R.id.chat_btn_send_text));
        // The room relays the app's group message to every occupant, li included, so the reply
        // must become li's latest received body.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "我周六有空".equals(li.received.get(li.received.size() - 1).getString("text"));
            }
        });
    }

    /**
     * A contact's details from the chat's title button (name, signature, cars), and
     * "send message" back to the chat.
     */
    @Test
    public void contactDetail() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000150", "secret1");
        Phone li = new Phone("13800000151", "secret2");
        // The detail page is expected to show this signature, so the wait below has text to look
        // for.
        li.user.put("signature", "周末常去大梅沙");
        // Two cars with an empty connector; the detail page is expected to show one logo for each.
        TestApp.addCar(server, li.user, "粤B15100", "");
        TestApp.addCar(server, li.user, "粤B15101", "");
        ActivityController<GoloMainActivity> main = login(me);
        li.say(me, "在吗");
        MessageMainFragment tab = messageTab(main.get());
        waitRows(tab, 1, "车主0151|");
        ListView list = conversations(tab);
        list.performItemClick(list.getChildAt(1), 1, 1);
        MessageActivity chat = next(main.get(), MessageActivity.class);
        // The first child of the chat's title-right layout is the button that opens the contact's
        // details.
        TestApp.tap(chat.title_right_layout.getChildAt(0));
        FriendDetailActivity detail = next(chat, FriendDetailActivity.class);
        waitShown(detail.getWindow().getDecorView(), "周末常去大梅沙|");
        assertEquals("车主0151", text(detail.findViewById(R.id.nick_name)));
        // the contact's two cars are shown by their logos
        final ViewGroup cars = (ViewGroup) detail.findViewById(R.id.items);
        // The car logos may load after the page opens, so the count of visible images is polled
        // until it reaches 2.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return countImages(cars) == 2;
            }
        });

        TestApp.tap(detail.findViewById(R.id.friend_detail_send_message));
        // Sending a message from the details finishes that screen at once and opens the chat
        // again, which still holds the earlier message.
        assertTrue(detail.isFinishing());
        MessageActivity again = next(detail, MessageActivity.class);
        waitShown(again.getWindow().getDecorView(), "在吗|");
    }

    /** A check of the current car run by the cloud, through the car tab's basic detection. */
    static void checkCar(GoloMainActivity main) throws Exception {
        // The first child of the top layout opens basic detection for the current car.
        TestApp.tap(((ViewGroup) main.findViewById(R.id.top_one_layout)).getChildAt(0));
        BasicDetectionActivity basic = next(main, BasicDetectionActivity.class);
        TestApp.tap(basic.findViewById(R.id.diag));
        // Confirms the prompt to start the vehicle check, then the completion dialog is answered
        // with its negative button. Each call is expected to leave one report with the server, as
        // the car-helper test asserts two after calling this twice.
        press(waitDialog(basic.getString(R.string.diag_process_vehicle_fire_confirm)), DialogAction.POSITIVE);
        InspectionProcessActicity check = next(basic, InspectionProcessActicity.class);
        press(waitDialog(check.getString(R.string.diag_complete)), DialogAction.NEGATIVE);
    }

    static ListView findList(View view) {
        // Depth-first, parent before children: returns the first ListView under the view, the view
        // itself included, or null when there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Laid out at 1080×4000 for the same reason as conversations. A ListView argument chooses this
     * overload over the generic one further down, as it is the more specific of the two; other
     * list types get the 2000-pixel height there.
     */
    static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The cloud's two check reports reach the car helper: the report row of the message
     * tab shows the latest with the unread count; its page lists both and opens one. When the app
     * asks where the user's cars are, the cloud sees the second car (connector 967790001234 of the
     * data file): its last trip, its water temperature above the threshold the user set, its
     * position outside the user's fence come as trip, alarm and fence rows; the alarm page shows
     * the alarm and no report.
     */
    @Test
    public void carHelperMessages() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000247", "secret1");
        // The first car uses the connector the cloud runs its checks for; the second's connector
        // is the one whose trip, alarm and fence data the cloud sends.
        TestApp.addCar(server, me, "粤B24680", SN_CLOUD);
        JSONObject second = TestApp.addCar(server, me, "粤B13579", "967790001234");
        // A water-temperature threshold of 85 for the second car, read back by the expected alarm
        // text "高于设定的85℃".
        JSONObject threshold = new JSONObject(true);
        threshold.put("mine_car_id", second.getString("mine_car_id"));
        threshold.put("item_id", 2);
        threshold.put("value", "85");
        server.store().insert("car_alarms", threshold);
        JSONObject home = new JSONObject(true);
        // nextId gives a bounds_id that no other stored row uses.
        home.put("bounds_id", String.valueOf(server.store().nextId()));
        home.put("serial_no", "967790001234");
        home.put("name", "小区");
        // Positioned so that, per the expected fence row, the second car has driven out of "小区".
        home.put("if_on", 3);
        home.put("min_latitude", "22.53");
        home.put("min_longitude", "114.03");
        home.put("max_latitude", "22.54");
        home.put("max_longitude", "114.05");
        server.store().insert("efence", home);
        final ActivityController<GoloMainActivity> main = login(me);
        // The checks run on the current car, so the test waits until the main screen shows the
        // first car as current.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "粤B24680".equals(text(main.get().findViewById(R.id.car_num)));
            }
        });
        checkCar(main.get());
        checkCar(main.get());
        // Two calls to checkCar must have left exactly two reports for this connector.
        final List<JSONObject> reports = server.store().find("reports", "serial_no", SN_CLOUD);
        assertEquals(2, reports.size());

        final MessageMainFragment tab = messageTab(main.get());
        final View header = conversations(tab).getChildAt(0);
        // The report row shows the latest report and an unread count of 2, one for each check.
        waitShown(header.findViewById(R.id.item_ait), "体检完成，发现0个故障码|");
        assertEquals("2", text(header.findViewById(R.id.item_number_ait)));
        waitShown(header.findViewById(R.id.item_trip), "行程提醒 东莞市松山湖到深圳市福田区莲花路，行驶84.9公里，用时85分钟|");
        waitShown(header.findViewById(R.id.item_alarm), "报警提醒 水温88℃，高于设定的85℃|");
        waitShown(header.findViewById(R.id.item_efence), "电子围栏 粤B13579已驶出小区|");

        TestApp.tap(header.findViewById(R.id.item_ait));
        // Tapping the row hides its unread badge at once, before the helper page opens.
        assertEquals(View.GONE, header.findViewById(R.id.item_number_ait).getVisibility());
        LittleHelpActivity helper = next(main.get(), LittleHelpActivity.class);
        final View page = helper.getWindow().getDecorView();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The split counts the report text's occurrences, as in messageList; the page must
                // list both reports.
                return shown(page).split("体检完成，发现0个故障码", -1).length - 1 == 2;
            }
        });
        ListView list = laidOut(findList(page));
        // Finds the first child row holding a report; row is a child index, so the list's first
        // visible position is added to make the adapter position.
        int row = -1;
        for (int i = 0; i < list.getChildCount() && row < 0; i++) {
            if (shown(list.getChildAt(i)).contains("体检完成")) {
                row = i;
            }
        }
        list.performItemClick(list.getChildAt(row), row + list.getFirstVisiblePosition(), row);
        // The tap must open the report viewer; the report item it carries must hold one of the two
        // stored reports' URLs, whichever of the two it is.
        Intent report = shadowOf(helper).getNextStartedActivity();
        assertEquals(ReportWebViewActivity.class.getName(), report.getComponent().getClassName());
        String url = ((com.renvenix.golo3.six.logic.report.ReportItem) report.getExtras()
                .get(com.velneria.activity.BaseWithWebViewActivity.OBJ)).report_url;
        assertTrue(url, url.equals(reports.get(0).getString("report_url")) || url.equals(reports.get(1).getString("report_url")));
        helper.finish();

        TestApp.tap(header.findViewById(R.id.item_alarm));
        LittleHelpActivity alarms = next(main.get(), LittleHelpActivity.class);
        final View alarmPage = alarms.getWindow().getDecorView();
        waitShown(alarmPage, "水温过高|");
        // The alarm page lists alarms only, so no report text may appear on it.
        assertFalse(shown(alarmPage).contains("体检完成"));

        // the cloud's backup of the messages it delivered
        TestApp.Answer<List<String>> backup = new TestApp.Answer<List<String>>();
        new ChatInterface(main.get()).getChatHistory(backup);
        String history = new String(readAll(new URL(backup.get().result.get(0)).openStream()), StandardCharsets.UTF_8);
        assertTrue(history, history.contains("电子围栏 粤B13579已驶出小区"));
    }

    /**
     * The fence reminders' settings, from the fence page's title button: the car's fences
     * with their in/out alarms, and whether to be told at all; both are kept by the cloud on
     * leaving. The trip page's items are kept too.
     */
    @Test
    public void helperReminderSettings() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000248", "secret1");
        TestApp.addCar(server, me, "粤B24680", SN_CLOUD);
        // Two fences stored in the order home, office, which the settings list is expected to keep
        // as rows 0 and 1.
        String home = fence("小区", 3);
        String office = fence("公司", 0);
        final ActivityController<GoloMainActivity> main = login(me);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "粤B24680".equals(text(main.get().findViewById(R.id.car_num)));
            }
        });
        MessageMainFragment tab = messageTab(main.get());
        TestApp.tap(conversations(tab).getChildAt(0).findViewById(R.id.item_efence));
        LittleHelpActivity fences = next(main.get(), LittleHelpActivity.class);
        TestApp.tap(fences.title_right_layout.getChildAt(0));
        ActivityController<CarAlarmSettingActivitiy> settingsScreen = opened(fences, CarAlarmSettingActivitiy.class);
        final CarAlarmSettingActivitiy settings = settingsScreen.get();
        // The settings list loads from the cloud, so the test waits until its adapter holds the
        // two fences.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) settings.findViewById(R.id.share_listview);
                return l.getAdapter() != null && l.getAdapter().getCount() == 2;
            }
        });
        ListView list = laidOut((ListView) settings.findViewById(R.id.share_listview));
        View homeRow = list.getChildAt(0);
        View officeRow = list.getChildAt(1);
        assertEquals("小区", text(homeRow.findViewById(R.id.name)));
        // The home fence starts with its whole-row check set and the office fence with its into
        // check clear.
        assertTrue(((CheckBox) homeRow.findViewById(R.id.group_check)).isChecked());
        assertFalse(((CheckBox) officeRow.findViewById(R.id.into_check)).isChecked());
        final CompoundButton notify = (CompoundButton) settings.findViewById(R.id.message_noti);
        // Waits for the settings request to have reached the server and for the notification
        // switch to show what it returned.
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.count("friend_service_get_conf") > 0 && notify.isChecked();
            }
        });

        // home: only leaving alarms; office: both; fence reminders off
        TestApp.tap(homeRow.findViewById(R.id.into_check));
        assertFalse(((CheckBox) homeRow.findViewById(R.id.group_check)).isChecked());
        TestApp.tap(officeRow.findViewById(R.id.group_check));
        assertTrue(((CheckBox) officeRow.findViewById(R.id.out_check)).isChecked());
        TestApp.tap(notify);
        // Leaving the screen is what sends the changes, so it is finished and destroyed, then the
        // test waits for both save requests to reach the server.
        settings.finish();
        TestApp.destroyFinished();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.count("golo_help_efence_set") > 0 && server.count("friend_service_set_conf") > 0;
            }
        });
        Thread.sleep(300);
        // The stored values follow the comment above: home with leaving alarms only, office with
        // both.
        assertEquals(2, server.store().first("efence", "bounds_id", home).getIntValue("if_on"));
        assertEquals(3, server.store().first("efence", "bounds_id", office).getIntValue("if_on"));
        // The stored notification settings for the helper must record the change made by the
        // switch.
        JSONObject conf = server.store().first("friend_conf", "target_id", "10000");
        assertEquals("1", conf.getJSONObject("ranks").getString("3"));
        assertEquals("0", conf.getJSONObject("ranks").getString("1"));

        // the trip reminders: the average fuel item is ticked and kept by the cloud on leaving
        TestApp.tap(conversations(tab).getChildAt(0).findViewById(R.id.item_trip));
        LittleHelpActivity trips = next(main.get(), LittleHelpActivity.class);
        TestApp.tap(trips.title_right_layout.getChildAt(0));
        final CarAlarmSettingActivitiy tripSettings = opened(trips, CarAlarmSettingActivitiy.class).get();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The trip settings list loads three items; the check on row 1 is ticked.
                return ((ListView) tripSettings.findViewById(R.id.trip_listview)).getAdapter().getCount() == 3;
            }
        });
        TestApp.tap(laidOut((ListView) tripSettings.findViewById(R.id.trip_listview)).getChildAt(1).findViewById(R.id.alarm_item_check));
        tripSettings.finish();
        TestApp.destroyFinished();
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The ticked item is stored by the cloud only after the screen is left, so the
                // car_alarms row is polled until its value is "1".
                return "1".equals(server.store().first("car_alarms", "item_id", "62").getString("value"));
            }
        });
    }

    /** A fence of the car as the cloud keeps it (the fence screens make them; MapActions). */
    String fence(String name, int ifOn) {
        JSONObject fence = new JSONObject(true);
        // The id comes from nextId so it is unique, and it is returned for reading the fence back
        // from the store later.
        String id = String.valueOf(server.store().nextId());
        fence.put("bounds_id", id);
        // Under SN_CLOUD, so the fence belongs to the car these tests add with that connector.
        fence.put("serial_no", SN_CLOUD);
        fence.put("name", name);
        fence.put("desc", "");
        fence.put("if_on", ifOn);
        fence.put("if_sms", "0");
        fence.put("min_latitude", "22.53");
        fence.put("min_longitude", "114.04");
        fence.put("max_latitude", "22.55");
        fence.put("max_longitude", "114.06");
        fence.put("center_latitude", "22.54");
        fence.put("center_longitude", "114.05");
        server.store().insert("efence", fence);
        return id;
    }

    /**
     * The notification settings from the message tab's title button: kept on the phone
     * and by the cloud; with neither sound nor vibration nothing can tell, so messages are not
     * accepted; clearing the chat history empties the list.
     */
    @Test
    public void messageSettings() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000249", "secret1");
        Phone li = new Phone("13800000250", "secret2");
        ActivityController<GoloMainActivity> main = login(me);
        li.say(me, "晚上一起吃饭");
        MessageMainFragment tab = messageTab(main.get());
        waitRows(tab, 1);

        // Opened from the main screen's title button; see settings.
        ActivityController<MessageSettingActivity> screen = settings(main.get());
        MessageSettingActivity settings = screen.get();
        CompoundButton accept = (CompoundButton) settings.findViewById(R.id.get_noti_cb);
        // Messages start out not accepted, and the sound settings stay hidden until acceptance is
        // turned on, which also turns sound on.
        assertFalse(accept.isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.software_commomsetting_sound_rl).getVisibility());
        TestApp.tap(accept);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.software_commomsetting_sound_rl).getVisibility());
        assertTrue(((CompoundButton) settings.findViewById(R.id.sound_check)).isChecked());
        TestApp.tap(settings.findViewById(R.id.listener_by_receiver_cb));
        // A changed setting is kept on leaving, and the cloud's row must then hold acceptance,
        // sound and earpiece all set to "1".
        leave(screen, true);
        JSONObject conf = server.store().first("users", "user_id", me.getString("user_id")).getJSONObject("conf");
        assertEquals("1", conf.getString("isAccept"));
        assertEquals("1", conf.getString("sound"));
        assertEquals("1", conf.getString("earpiece"));

        // back again: as left; then sound off with vibration off: messages are no longer accepted
        screen = settings(main.get());
        settings = screen.get();
        // Reopened, the screen shows the state left before, with vibration still off.
        assertTrue(((CompoundButton) settings.findViewById(R.id.get_noti_cb)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.listener_by_receiver_cb)).isChecked());
        assertFalse(((CompoundButton) settings.findViewById(R.id.shock_check)).isChecked());
        // With sound off and vibration already off nothing can tell of a message, so acceptance
        // must be stored as "0" and shown unchecked on reopening.
        TestApp.tap(settings.findViewById(R.id.sound_check));
        leave(screen, true);
        assertEquals("0", conf.getString("isAccept"));
        screen = settings(main.get());
        settings = screen.get();
        assertFalse(((CompoundButton) settings.findViewById(R.id.get_noti_cb)).isChecked());

        // clearing the chat history empties the message list
        TestApp.tap(settings.findViewById(R.id.clean_mss_bt));
        press(waitDialog(settings.getString(R.string.cls_allmessage_string)), DialogAction.POSITIVE);
        // Clearing history changes no setting, so the leave does not wait for the success toast.
        leave(screen, false);
        // Pausing and resuming the main screen reloads the message tab, which must then hold only
        // the header.
        main.pause().resume();
        waitRows(messageTab(main.get()), 0);
    }

    static ActivityController<MessageSettingActivity> settings(GoloMainActivity main) throws Exception {
        // The first child of the main screen's title-right layout opens the notification settings.
        TestApp.tap(main.title_right_layout.getChildAt(0));
        return opened(main, MessageSettingActivity.class);
    }

    /** Leaves the settings screen; when a setting was changed, the cloud has kept it when it says so. */
    static void leave(ActivityController<? extends BaseActivity> screen, boolean changed) throws Exception {
        // Clears earlier toasts so an old success message cannot satisfy the wait below.
        ShadowToast.reset();
        // Finishing and destroying the screen is what saves its settings; the success text is read
        // before waiting for it.
        screen.get().finish();
        TestApp.destroyFinished();
        final String done = screen.get().getString(R.string.change_success);
        if (changed) {
            TestApp.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return done.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        }
    }

    /**
     * The cloud's news account sends a news item; its chat shows it, a tap opens
     * the article, which can be shared; the chat's title button opens the public
     * account's settings: the account's profile, muting it, clearing its history.
     */
    @Test
    public void newsAndPublicAccount() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000251", "secret1");
        // The account is inserted with a fixed user id and an MD5 password so the Phone below can
        // log in with the mobile and the plain password.
        JSONObject account = new JSONObject(true);
        account.put("user_id", "10002");
        account.put("mobile", "10002");
        account.put("password", MD5Util.MD5("news-secret"));
        account.put("name", "golo资讯");
        server.store().insert("users", account);
        // Uses the constructor that skips adding a user, as the account is already stored.
        Phone news = new Phone(account, "news-secret");
        ActivityController<GoloMainActivity> main = login(me);
        String article = server.baseUrl() + "/news/1001.html";
        Message item = new Message(me.getString("user_id") + "@" + news.xmpp.getServiceName(), Message.Type.chat);
        // A type 12 body holding a news list with one item; the article URL points at the local
        // server, and the loaded URL is compared with it below.
        item.setBody("{\"type\":12,\"news\":[{\"title\":\"夏季用车保养指南\",\"note\":\"高温天气如何保养爱车\","
                + "\"content_url\":\"" + article + "\",\"pic_url\":\"\",\"article_url\":\"" + article + "\",\"created\":1715000000}]}");
        news.xmpp.sendPacket(item);

        MessageMainFragment tab = messageTab(main.get());
        waitRows(tab, 1);
        ListView list = conversations(tab);
        // The news conversation row shows the news account's display name.
        assertTrue(shown(list.getChildAt(1)).contains(main.get().getString(R.string.golo_news) + "|"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        MessageActivity chat = next(main.get(), MessageActivity.class);
        final View page = chat.getWindow().getDecorView();
        waitShown(page, "夏季用车保养指南|");
        assertTrue(shown(page).contains("高温天气如何保养爱车|"));

        // the article, and its share menu
        TestApp.tap(find(page, R.id.single_news_content));
        GoloNewsActivity reading = next(chat, GoloNewsActivity.class);
        // The article screen's web view must have loaded exactly the article URL from the news
        // item.
        assertEquals(article, shadowOf((android.webkit.WebView) reading.findViewById(R.id.webview_news)).getLastLoadedUrl());
        TestApp.tap(reading.title_right_layout.getChildAt(0));
        // The title button of the article screen opens a share dialog, which must be showing.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != null && share.isShowing());
        share.dismiss();
        reading.finish();

        // the public account's settings
        TestApp.tap(chat.title_right_layout.getChildAt(0));
        final GoloPublicSettingActivity settings = next(chat, GoloPublicSettingActivity.class);
        waitShown(settings.getWindow().getDecorView(), "golo资讯|");
        assertTrue(shown(settings.getWindow().getDecorView()).contains("每日汽车新闻与用车知识|"));
        CompoundButton notify = (CompoundButton) settings.findViewById(R.id.message_noti);
        assertTrue(notify.isChecked());
        // Muting the account is kept in the local roster table, whose notify field becomes "0".
        TestApp.tap(notify);
        assertEquals("0", com.renvenix.golo3.db.DaoMaster.getInstance().getSession().getRosterDao()
                .queryRoster("10002", com.renvenix.golo3.db.dao.RosterDao.Type.single).getNotify());
        TestApp.tap(settings.findViewById(R.id.message_clear));
        // Confirms the clear in the dialog the clear button opens.
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_clear_talking));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done when the local store has no last message for the account and the open chat
                // no longer shows the news title.
                return com.renvenix.golo3.db.DaoMaster.getInstance().getSession().getMessageDao()
                        .getLastMessage("10002", "single") == null && !shown(page).contains("夏季用车保养指南");
            }
        });
    }

    /**
     * From the chat's "more" panel, two photos of the phone's gallery are picked (the
     * folder, then the photos; the picker's title counts them) and sent; the contact gets two
     * picture messages.
     */
    @Test
    public void pickSeveralPhotos() throws Exception {
        // Three photos on the phone's storage; the picker is expected to list them in one folder
        // "Camera (3)".
        gallery("IMG_0001.png", "IMG_0002.png", "IMG_0003.png");
        JSONObject me = TestApp.addUser(server, "13800000255", "secret1");
        final Phone li = new Phone("13800000256", "secret2");
        ActivityController<GoloMainActivity> main = login(me);
        li.say(me, "发几张照片看看");
        MessageMainFragment tab = messageTab(main.get());
        waitRows(tab, 1);
        ListView list = conversations(tab);
        list.performItemClick(list.getChildAt(1), 1, 1);
        MessageActivity chat = next(main.get(), MessageActivity.class);
        waitShown(chat.getWindow().getDecorView(), "发几张照片看看|");

        TestApp.tap(chat.findViewById(R.id.chat_btn_select));
        // Item 1 of the chat's "more" panel opens the picture menu, whose gallery entry starts the
        // picker for a result.
        android.widget.GridView panel = findGrid(chat.findViewById(R.id.select_grid));
        TestApp.tap(panel.getAdapter().getView(1, null, panel));
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.menu_picture_gallery));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectMoreImagesActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the intent the chat started, as no screen is launched on its
        // own.
        ActivityController<SelectMoreImagesActivity> pickerScreen = TestApp.keep(Robolectric.buildActivity(SelectMoreImagesActivity.class, pick).setup());
        SelectMoreImagesActivity picker = pickerScreen.get();
        TestApp.idle();
        ListView folders = findList(picker.findViewById(R.id.body));
        assertEquals("Camera (3)", folders.getAdapter().getItem(0).toString());
        // Opening folder 0 shows its photos in the grid; a null view is passed as the list's click
        // handler only needs the position.
        folders.performItemClick(null, 0, 0);
        TestApp.idle();
        android.widget.GridView photos = (android.widget.GridView) picker.findViewById(R.id.photo_grid);
        // the second photo is chosen and let go again
        TestApp.tap(photos.getAdapter().getView(1, null, photos));
        assertTrue(shown(picker.getWindow().getDecorView()).contains("(1/9)"));
        TestApp.tap(photos.getAdapter().getView(1, null, photos));
        assertTrue(shown(picker.getWindow().getDecorView()).contains("(0/9)"));
        assertEquals(0, picker.title_right_layout.getChildCount());
        // Photos 0 and 2 are selected; photo 1 stays out, so the URLs must name IMG_0001 and
        // IMG_0003 but not IMG_0002.
        TestApp.tap(photos.getAdapter().getView(0, null, photos));
        TestApp.tap(photos.getAdapter().getView(2, null, photos));
        assertTrue(shown(picker.getWindow().getDecorView()), shown(picker.getWindow().getDecorView()).contains("(2/9)"));
        TestApp.tap(picker.title_right_layout.getChildAt(0));
        final SelectMoreImagesActivity chosen = picker;
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chosen.isFinishing();
            }
        });
        // The picker was built on its own, so its result is handed to the chat by hand through the
        // original request's intent.
        shadowOf(chat).receiveResult(pick, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());
        // the contact gets both photos
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return li.received.size() >= 2;
            }
        });
        // A short pause lets any extra message arrive, so the exact count of 2 below would catch
        // it.
        Thread.sleep(300);
        assertEquals(2, li.received.size());
        String urls = "";
        for (JSONObject photo : li.received) {
            // Each photo arrives as a type 3 message carrying its uploaded URL.
            assertEquals(3, photo.getIntValue("type"));
            urls += photo.getString("url") + " ";
        }
        assertTrue(urls, urls.contains("IMG_0001") && urls.contains("IMG_0003") && !urls.contains("IMG_0002"));
    }

    /**
     * A place is picked on the map (the phone's location) from the chat's "more" panel and
     * sent; the contact gets it.
     */
    @Test
    public void sendPlace() throws Exception {
        JSONObject me = TestApp.addUser(server, "13800000257", "secret1");
        final Phone li = new Phone("13800000258", "secret2");
        ActivityController<GoloMainActivity> main = login(me);
        li.say(me, "你在哪里");
        MessageMainFragment tab = messageTab(main.get());
        waitRows(tab, 1);
        ListView list = conversations(tab);
        list.performItemClick(list.getChildAt(1), 1, 1);
        MessageActivity chat = next(main.get(), MessageActivity.class);
        TestApp.tap(chat.findViewById(R.id.chat_btn_select));
        android.widget.GridView panel = findGrid(chat.findViewById(R.id.select_grid));
        // Item 4 of the "more" panel starts the map picker for a result.
        TestApp.tap(panel.getAdapter().getView(4, null, panel));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(LocationMapActivity.class.getName(), pick.getComponent().getClassName());
        final LocationMapActivity map = TestApp.keep(Robolectric.buildActivity(LocationMapActivity.class, pick).setup()).get();
        // The map's title button confirms the place and finishes the screen; its result is then
        // handed to the chat by hand.
        TestApp.tap(map.title_right_layout.getChildAt(0));
        assertTrue(map.isFinishing());
        shadowOf(chat).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !li.received.isEmpty();
            }
        });
        // the phone's location (the location stand-in's default fix, Shenzhen)
        JSONObject place = li.received.get(0);
        // The place arrives as a type 4 message with the phone's latitude, longitude and place
        // name, and the chat shows the name too.
        assertEquals(4, place.getIntValue("type"));
        assertEquals("22.54", place.getString("lat"));
        assertEquals("114.06", place.getString("lon"));
        assertEquals("广东省深圳市", place.getString("text"));
        waitShown(chat.getWindow().getDecorView(), "广东省深圳市|");
    }

    /** Photos in the phone's gallery (DCIM/Camera of its storage). */
    static void gallery(String... names) throws Exception {
        // mkdirs does nothing if the folder already exists; a photo with an existing name is
        // overwritten.
        java.io.File camera = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        for (String name : names) {
            // Each photo is a 64×48 bitmap filled with one colour; PNG is lossless, so the quality
            // argument has no effect.
            android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3366CC);
            java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(camera, name));
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    /** Picks the gallery's photos at the positions in the picker the intent opens; returns it closed. */
    static SelectMoreImagesActivity pickPhotos(Intent pick, int... positions) throws Exception {
        // Opens folder 0 of the picker and taps each position in order; a position given twice
        // would be selected and then deselected, as pickSeveralPhotos shows.
        final SelectMoreImagesActivity picker = TestApp.keep(Robolectric.buildActivity(SelectMoreImagesActivity.class, pick).setup()).get();
        TestApp.idle();
        findList(picker.findViewById(R.id.body)).performItemClick(null, 0, 0);
        TestApp.idle();
        android.widget.GridView photos = (android.widget.GridView) picker.findViewById(R.id.photo_grid);
        for (int position : positions) {
            TestApp.tap(photos.getAdapter().getView(position, null, photos));
        }
        // The confirm button sets the picker's result and finishes it; the caller reads that
        // result from the returned picker.
        TestApp.tap(picker.title_right_layout.getChildAt(0));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picker.isFinishing();
            }
        });
        return picker;
    }

    /**
     * A custom emoji is added from the gallery (the chat's face panel, its custom tab,
     * the add cell) and then sent from the same tab.
     */
    @Test
    public void customEmoji() throws Exception {
        gallery("IMG_0101.png");
        JSONObject me = TestApp.addUser(server, "13800000253", "secret1");
        final Phone li = new Phone("13800000254", "secret2");
        ActivityController<GoloMainActivity> main = login(me);
        li.say(me, "来个表情");
        MessageMainFragment tab = messageTab(main.get());
        waitRows(tab, 1);
        ListView list = conversations(tab);
        list.performItemClick(list.getChildAt(1), 1, 1);
        MessageActivity chat = next(main.get(), MessageActivity.class);
        TestApp.tap(chat.findViewById(R.id.chat_btn_select));
        android.widget.GridView panel = findGrid(chat.findViewById(R.id.select_grid));
        // Item 0 of the "more" panel opens the face panel, and its custom tab starts with only the
        // add cell.
        TestApp.tap(panel.getAdapter().getView(0, null, panel));
        TestApp.tap(chat.findViewById(R.id.custom_face));
        android.widget.GridView faces = findGrid(chat.findViewById(R.id.select_grid));
        // no custom emoji yet: only the add cell
        assertEquals(1, faces.getAdapter().getCount());
        TestApp.tap(faces.getAdapter().getView(0, null, faces));
        ActivityController<CustomFaceActivity> customScreen = opened(chat, CustomFaceActivity.class);
        CustomFaceActivity custom = customScreen.get();
        // This is a GridView, so the generic laidOut overload lays it out at 1080×2000.
        android.widget.GridView mine = laidOut((android.widget.GridView) custom.findViewById(R.id.custom_face_gv));
        // The screen starts with two cells; cell 0 starts the picker, and after one photo is
        // picked and the result handed back by hand the count becomes 3.
        assertEquals(2, mine.getAdapter().getCount());
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        Intent pick = shadowOf(custom).getNextStartedActivityForResult().intent;
        SelectMoreImagesActivity picker = pickPhotos(pick, 0);
        shadowOf(custom).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.idle();
        assertEquals(3, mine.getAdapter().getCount());
        custom.finish();

        // back in the chat the custom tab has it; a tap sends it
        TestApp.tap(chat.findViewById(R.id.custom_face));
        faces = findGrid(chat.findViewById(R.id.select_grid));
        // Back in the chat the custom tab holds the new emoji plus the add cell; tapping cell 0
        // sends the emoji.
        assertEquals(2, faces.getAdapter().getCount());
        TestApp.tap(faces.getAdapter().getView(0, null, faces));
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !li.received.isEmpty();
            }
        });
        JSONObject face = li.received.get(0);
        // A custom emoji arrives as a type 3 message with the text "face" and a URL of a file
        // uploaded to the server.
        assertEquals(3, face.getIntValue("type"));
        assertEquals("face", face.getString("text"));
        assertTrue(face.getString("url").startsWith(server.baseUrl() + "/files/"));
    }

    /**
     * Chosen for AbsListView subclasses other than ListView, which has its own overload above at
     * 4000 pixels; here the height is 2000.
     */
    static <T extends android.widget.AbsListView> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    static android.widget.GridView findGrid(View view) {
        // Depth-first, parent before children: the first GridView under the view, the view itself
        // included, or null when there is none.
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View view, int id) {
        // Fails the test with the missing id instead of returning null.
        View found = view.findViewById(id);
        assertNotNull("no view " + id, found);
        return found;
    }

    static int countImages(View view) {
        // An ImageView counts only when its own visibility is VISIBLE; the visibility of its
        // parents is not checked.
        if (view instanceof android.widget.ImageView && view.getVisibility() == View.VISIBLE) {
            return 1;
        }
        int n = 0;
        // Sums the counts over all descendants; a view that is neither an ImageView nor a
        // ViewGroup adds 0.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countImages(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }
}
