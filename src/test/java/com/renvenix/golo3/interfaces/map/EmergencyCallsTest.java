/*
 * Drives the roadside help calls of EmergencyInterface against a local CloudServer started for
 * each test, after logging in through a real main screen. Each call gets a new TestApp Answer, and
 * its fields are read only after get(); no Answer is reused, so each call has its own. help()
 * builds one request at a fixed point with a reward of 50. The second test switches between owner
 * and technician with loginAs, so each side makes its own calls on the same request id.
 */
package com.renvenix.golo3.interfaces.map;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyAppraisal;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.interfaces.map.model.EmyConfiguration;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.ReceiverEmergency;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * Roadside emergency (EmergencyInterface; no screen of the tree makes these
 * calls): the kinds of help, asking for help (a wrong mobile is refused), one's own requests,
 * cancelling one; a request grabbed by a technician, accepted, confirmed, and a quote.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyCallsTest {

    /** A kind of help as the help screen hands it on: its JSON text. */
    static final String KIND_1 = "{\"id\":\"1\",\"help_name\":\"搭电\",\"price\":\"50\"}";
    /**
     * KIND_2 is the kind expected at index 1 of the configuration list, and its price of 80 is
     * what ends up in the order total.
     */
    static final String KIND_2 = "{\"id\":\"2\",\"help_name\":\"换胎\",\"price\":\"80\"}";

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // The stored token is dropped, so the session the calls carry is the test's own login and
        // not one left from an earlier test.
        UserInfoManager.getInstance().cleanToken();
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /**
     * Builds a request at 22.5431, 114.0579, with reward money 50, type 1 and car 1. The mobile,
     * the help kind's JSON and the search distance vary per call.
     */
    private static EmergencyInputParams help(String mobile, String conf, int dis) {
        EmergencyInputParams params = new EmergencyInputParams();
        params.setResult(new LcLatlng(22.5431, 114.0579));
        params.setMobile(mobile);
        params.setMoney("50");
        params.setType(1);
        // dis is passed through as given. At 5 the request reaches one technician, and at 0 it
        // reaches both.
        params.setDis(dis);
        params.setConfTag(conf);
        params.setCarId("1");
        params.setMsg_txt("电瓶没电了");
        return params;
    }

    @Test
    public void askForHelpAndCancel() throws Exception {
        TestApp.addUser(server, "13800000041", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000041", "secret1");
        EmergencyInterface emergency = new EmergencyInterface(main.get());

        Answer<List<EmyConfiguration>> kinds = new Answer<List<EmyConfiguration>>();
        emergency.getEmyConfiguration(kinds);
        assertEquals(3, kinds.get().result.size());
        assertEquals("换胎", kinds.result.get(1).getName());

        Answer<EmergencyInfo> sent = new Answer<EmergencyInfo>();
        // A five-digit mobile is refused. Only msg is checked, not code or result.
        emergency.publishEmergency(help("12345", KIND_1, 0), sent);
        assertEquals("请输入正确的手机号", sent.get().msg);
        sent = new Answer<EmergencyInfo>();
        emergency.publishEmergency(help("13800000041", KIND_1, 5), sent);
        assertEquals(0, sent.get().code);
        // one technician of the data file lies within 5 km
        assertEquals(1, sent.result.getCount());
        sent = new Answer<EmergencyInfo>();
        // With distance 0 the count covers both technicians, against 1 for the 5 km request.
        emergency.publishEmergency(help("13800000041", KIND_2, 0), sent);
        assertEquals(2, sent.get().result.getCount());

        Map<String, String> none = new HashMap<String, String>();
        Answer<List<EmergencyMy>> mine = new Answer<List<EmergencyMy>>();
        emergency.getEmergencyMy(none, mine);
        assertEquals(2, mine.get().result.size());
        // Index 0 is the second request sent, the 换胎 one, as the next line checks.
        String latest = mine.result.get(0).getId();
        assertEquals("换胎", mine.result.get(0).getConfiguration().get(0).getName());

        Answer<Map<String, String>> cancel = new Answer<Map<String, String>>();
        // The first argument is left empty. Cancelling the same id a second time is refused with
        // the already-cancelled message.
        emergency.emergencyCancel("", latest, "已自行解决", cancel);
        assertEquals(0, cancel.get().code);
        cancel = new Answer<Map<String, String>>();
        emergency.emergencyCancel("", latest, "已自行解决", cancel);
        assertEquals("求助已取消", cancel.get().msg);
        mine = new Answer<List<EmergencyMy>>();
        emergency.getEmergencyMy(none, mine);
        // Status 3 is what the cancelled request shows in the list afterwards.
        assertEquals(3, mine.get().result.get(0).getStatus());
    }

    /** Logs out whoever is logged in and logs in on a new main screen (the last account forgotten). */
    private static EmergencyInterface loginAs(String mobile, String password) throws Exception {
        TestApp.logout();
        UserInfoManager.getInstance().setShowAccount("");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, mobile, password);
        return new EmergencyInterface(main.get());
    }

    @Test
    public void helpGrabbedAcceptedAndConfirmed() throws Exception {
        // The owner's JSON keeps its user_id for the grab check. The technician is registered with
        // technician 20001's mobile so the server ties the account to that technician.
        JSONObject owner = TestApp.addUser(server, "13800000042", "secret1");
        // the mobile of technician 20001 of the data file, at 22.5431, 114.0579
        String techId = TestApp.addUser(server, "13800020001", "secret2").getString("user_id");
        EmergencyInterface emergency = loginAs("13800000042", "secret1");

        // asked for at technician 20002's place (22.5402, 113.9531), 10.77 km from 20001
        EmergencyInputParams params = help("13800000042", KIND_2, 0);
        // setAddr moves the request away from the point help() set. The grab and distance checks
        // below expect this address's coordinates, not help()'s.
        params.setAddr("{\"address\":\"深圳市南山区科技园\",\"lat\":22.5402,\"lon\":113.9531}");
        Answer<EmergencyInfo> put = new Answer<EmergencyInfo>();
        // The Neo form returns the new request's id and reaches 2 technicians. sendEmergency on
        // that id with "5" then reaches only 1.
        emergency.publishEmergencyNeo(params, put);
        String id = put.get().result.getEmergency_id();
        assertEquals(2, put.result.getCount());
        Answer<EmergencyInfo> sent = new Answer<EmergencyInfo>();
        emergency.sendEmergency("1", id, "5", sent);
        assertEquals(1, sent.get().result.getCount());
        Answer<EmergencyInfo> reward = new Answer<EmergencyInfo>();
        // A reward for an unknown id is refused. The real id then takes 20 more, which shows in
        // the order total later.
        emergency.addMoney("999999", 20.0, "1", reward);
        assertEquals("求助不存在", reward.get().msg);
        reward = new Answer<EmergencyInfo>();
        emergency.addMoney(id, 20.0, "1", reward);
        assertEquals(4, reward.get().state);

        emergency = loginAs("13800020001", "secret2");
        Answer<ReceiverEmergency> grab = new Answer<ReceiverEmergency>();
        // Both nulls are passed as they stand. The answer carries the owner's id and the longitude
        // set by setAddr, not help()'s 114.0579.
        emergency.grabOrder(id, null, null, grab);
        assertEquals(owner.getString("user_id"), grab.get().result.getUser_id());
        assertEquals(113.9531, grab.result.getLon(), 1e-9);

        emergency = loginAs("13800000042", "secret1");
        Answer<List<EmergencyMy>> grabs = new Answer<List<EmergencyMy>>();
        // The first grabber listed is the technician, with his distance to the request, 10.77,
        // given as text.
        emergency.getGrabUsers(id, null, grabs);
        EmergencyUserInfo by = grabs.get().result.get(0).getGrabUsers().get(0);
        assertEquals("张技师", by.getNick_name());
        assertEquals("10.77", by.getDis());
        Answer<String> accepted = new Answer<String>();
        // Accepting returns the order id as result, and confirming must return that same id.
        emergency.acceptGrab(id, techId, accepted);
        assertEquals(4, accepted.get().state);
        String orderId = accepted.result;
        Answer<String> confirmed = new Answer<String>();
        emergency.emergencyConfirm(id, techId, confirmed);
        assertEquals(orderId, confirmed.get().result);
        Answer<EmergencyMy> order = new Answer<EmergencyMy>();
        emergency.getEmergencyOrderDetail(id, order);
        assertEquals("张技师", order.get().result.getNick_name());
        // Status 2 follows the confirm. The total 150 is 80 + 50 + 20: the kind's price, help()'s
        // reward and the added one.
        assertEquals(2, order.result.getStatus());
        // the help kind's 80 and the reward of 50 + 20
        assertEquals("150", order.result.getTotal_pay_cash());

        Answer<EmergencyAppraisal> quote = new Answer<EmergencyAppraisal>();
        // The kind is "2", then the technician's point and the request's point are given as text
        // lat/lon pairs. The time works out as 10.77 km ÷ 30 km/h = 0.359 h ≈ 21.5 minutes, given
        // as "22".
        emergency.getEmergencyEstimate(techId, "2", "22.5431", "114.0579", "22.5402", "113.9531", quote);
        assertEquals("80", quote.get().result.getPrice());
        // 10.77 km at the data file's 30 km/h
        assertEquals("22", quote.result.getTime());
    }
}
