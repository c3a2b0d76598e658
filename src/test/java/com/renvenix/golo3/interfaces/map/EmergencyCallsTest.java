package com.renvenix.golo3.interfaces.map;

import static org.junit.Assert.assertEquals;

import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmyConfiguration;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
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
 * Issue 16, roadside emergency (EmergencyInterface; no screen of the tree makes these calls): the
 * kinds of help, asking for help (a wrong mobile is refused), one's own requests, cancelling one.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyCallsTest {

    /** A kind of help as the help screen hands it on: its JSON text. */
    static final String KIND_1 = "{\"id\":\"1\",\"help_name\":\"搭电\",\"price\":\"50\"}";
    static final String KIND_2 = "{\"id\":\"2\",\"help_name\":\"换胎\",\"price\":\"80\"}";

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static EmergencyInputParams help(String mobile, String conf, int dis) {
        EmergencyInputParams params = new EmergencyInputParams();
        params.setResult(new LcLatlng(22.5431, 114.0579));
        params.setMobile(mobile);
        params.setMoney("50");
        params.setType(1);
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
        emergency.publishEmergency(help("12345", KIND_1, 0), sent);
        assertEquals("请输入正确的手机号", sent.get().msg);
        sent = new Answer<EmergencyInfo>();
        emergency.publishEmergency(help("13800000041", KIND_1, 5), sent);
        assertEquals(0, sent.get().code);
        // one technician of the data file lies within 5 km
        assertEquals(1, sent.result.getCount());
        sent = new Answer<EmergencyInfo>();
        emergency.publishEmergency(help("13800000041", KIND_2, 0), sent);
        assertEquals(2, sent.get().result.getCount());

        Map<String, String> none = new HashMap<String, String>();
        Answer<List<EmergencyMy>> mine = new Answer<List<EmergencyMy>>();
        emergency.getEmergencyMy(none, mine);
        assertEquals(2, mine.get().result.size());
        String latest = mine.result.get(0).getId();
        assertEquals("换胎", mine.result.get(0).getConfiguration().get(0).getName());

        Answer<Map<String, String>> cancel = new Answer<Map<String, String>>();
        emergency.emergencyCancel("", latest, "已自行解决", cancel);
        assertEquals(0, cancel.get().code);
        cancel = new Answer<Map<String, String>>();
        emergency.emergencyCancel("", latest, "已自行解决", cancel);
        assertEquals("求助已取消", cancel.get().msg);
        mine = new Answer<List<EmergencyMy>>();
        emergency.getEmergencyMy(none, mine);
        assertEquals(3, mine.get().result.get(0).getStatus());
    }
}
