/*
 * Exercises two seller-side features against a CloudServer that each test starts. setUp clears the
 * stored token, registers the seller and logs in through the main screen; tearDown logs out and
 * then stops the server, so each test starts logged in against its own server. clientWarnings
 * reads results from the interface's Answer callbacks. recommendedTechnicians registers an Events
 * listener on TechnicianLogic and reads each fired event in turn through next(). params builds the
 * request maps for both tests from alternating key and value arguments.
 */
package com.renvenix.golo3.interfaces.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.warning.interfaces.WarningInterface;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.technician.Technician;
import com.renvenix.golo3.six.logic.technician.TechnicianLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * The warnings of a seller's clients (WarningInterface) and the recommended technicians
 * (TechnicianLogic); no screen of the tree makes these calls. The warnings the cars reported and
 * the technicians come from stubs/server/data.json; the location is the location stand-in's
 * default point in Shenzhen, nearest to technician 20001.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningCallsTest {

    private CloudServer server;
    private ActivityController<GoloMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
        TestApp.addUser(server, "13800000061", "seller1");
        main = TestApp.startMain();
        TestApp.login(main, "13800000061", "seller1");
    }

    @After
    public void tearDown() {
        // Logout runs while the server is still up; the server is stopped only after it.
        TestApp.logout();
        server.stop();
    }

    /**
     * Arguments alternate key and value, so params("pub_id", id, "type", "2") gives {pub_id=id,
     * type=2}. A repeated key keeps its later value. An odd count throws
     * ArrayIndexOutOfBoundsException when the last key's value is read.
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void clientWarnings() throws Exception {
        // The client and the client's car exist on the server, but nothing links them to the
        // seller yet. The car's serial is what later binds them.
        JSONObject client = TestApp.addUser(server, "13800000062", "client2");
        TestApp.addCar(server, client, "粤B33333", "967790001234");
        // The logged-in seller's own id is what every warning request sends as pub_id.
        String pubId = UserInfoManager.getInstance().getUserId();
        WarningInterface warnings = new WarningInterface(main.get());

        // before the client's car is bound to the seller: an empty list (state 5)
        Answer<List<WarningService>> list = new Answer<List<WarningService>>();
        warnings.warningService(params("pub_id", pubId), list);
        assertEquals(5, list.get().state);
        assertEquals(0, list.result.size());

        Answer<Void> bind = new Answer<Void>();
        // The bind is made from the seller's session with the car serial and the client's
        // password. After it succeeds, the same request returns the client's warnings.
        new ClientInterface(main.get()).clientBind("967790001234", "client2", bind);
        assertEquals(4, bind.get().state);
        list = new Answer<List<WarningService>>();
        warnings.warningService(params("pub_id", pubId), list);
        assertEquals(4, list.get().state);
        assertEquals(2, list.result.size());
        assertEquals("粤B33333 大众", list.result.get(0).getCar_info());
        assertEquals("13800000062", list.result.get(0).getMobile());
        list = new Answer<List<WarningService>>();
        // Adding type=2 narrows the two warnings down to the one of that type.
        warnings.warningService(params("pub_id", pubId, "type", "2"), list);
        assertEquals(1, list.get().result.size());
        assertEquals("水温过高", list.result.get(0).getType_name());
    }

    /** What the logic fired: [event, code, message, extra]. */
    private static class Events implements PropertyListener {
        /**
         * volatile, so a value written while an event is delivered is visible to the polling loop
         * in next(), even when the two run on different threads.
         */
        volatile Object[] last;

        public void onMessageReceive(Object o, int type, Object... data) {
            // Slot 0 is the event type, slot 1 the code, slot 2 the message and slot 3 an optional
            // extra, which is null when only two items arrive. Any event must carry at least two
            // data items, or data[1] throws.
            last = new Object[] {type, data[0], data[1], data.length > 2 ? data[2] : null};
        }

        /**
         * Blocks until an event is stored, then returns it and clears the slot, so the next call
         * waits for a newer event. Only the latest event is kept: if two fire between calls, the
         * first is lost.
         */
        Object[] next() throws Exception {
            TestApp.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return last != null;
                }
            });
            Object[] event = last;
            last = null;
            return event;
        }
    }

    @Test
    public void recommendedTechnicians() throws Exception {
        Events events = new Events();
        TechnicianLogic index = new TechnicianLogic(main.get());
        // The listener receives only these two event types, so a list load and a detail lookup can
        // share one Events.
        index.addListener1(events, TechnicianLogic.GET_DATA, TechnicianLogic.GET_DETAIL);
        index.getIndexTechnician();
        // Code "0" in slot 1 is the success case. Both technicians from the server data then sit
        // in getDatas().
        assertEquals("0", events.next()[1]);
        assertEquals(2, index.getDatas().size());
        assertEquals("大众,丰田", index.getDatas().get(0).car_name);

        // pages of one, located; a page past the end keeps the list
        TechnicianLogic pages = new TechnicianLogic(main.get());
        pages.addListener1(events, TechnicianLogic.GET_DATA, TechnicianLogic.GET_DETAIL);
        // The first call passes true and the second false. After the second, getDatas() holds both
        // technicians, with the second page's entry at index 1.
        pages.getPageTechnician(params("length", "1"), true);
        assertEquals("0", events.next()[1]);
        pages.getPageTechnician(params("length", "1"), false);
        assertEquals("0", events.next()[1]);
        assertEquals("本田,日产", pages.getDatas().get(1).car_name);
        // Offset 3 is past the two technicians. The logic fires code "-9996", and the two already
        // loaded stay.
        pages.getPageTechnician(params("length", "1", "offset", "3", "lon", "114.06", "lat", "22.54"), false);
        assertEquals("-9996", events.next()[1]);
        assertEquals(2, pages.getDatas().size());

        // details fill in the technician given; an unknown one fires its code with no technician
        Technician known = new Technician();
        Map<String, String> id = params("tech_id", "20002");
        // The Technician passed in is filled from the reply and fired back as the extra in slot 3,
        // the same object, so its fields can be read directly.
        pages.getDetail(id, known);
        Object[] detail = events.next();
        assertEquals(known, detail[3]);
        assertEquals("深圳市", known.city);
        assertEquals(0, known.is_auth);
        // With an unknown id and a null technician, the event carries code "1", the server's
        // message and a null extra.
        pages.getDetail(params("tech_id", "29999"), null);
        detail = events.next();
        assertEquals("1", detail[1]);
        assertEquals("技师不存在", detail[2]);
        assertNull(detail[3]);
    }
}
