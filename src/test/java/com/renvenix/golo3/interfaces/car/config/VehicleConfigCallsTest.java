package com.renvenix.golo3.interfaces.car.config;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.CarSeriesConfigResult;
import com.renvenix.golo3.interfaces.car.config.model.CarVinIsMustData;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.im.mine.model.HonorListEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * Vehicle configuration calls of VehicleConfigInterface that no screen of the tree
 * makes (whether a brand asks for the VIN, a series' configuration, the manual check, whether a
 * technician serves the car's shop, the VIN by the connector, the remote-diagnosis price and
 * request), with the technician joining a shop (RegistInterface), the
 * country list, a friend's memo name, the honours of the group mileage ranking and the car's state
 * (FriendInformationInterface). Brands, configurations, check items, shops, technicians, groups
 * and trips come from stubs/server/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleConfigCallsTest {

    /** Connector of the data file with trips in January, March, April and May 2024. */
    static final String SN = "967790001234";

    private CloudServer server;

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

    @Test
    public void configurationCheckTechniciansAndHonours() throws Exception {
        // 13800138001 and 13800138002 are members of the data file's group 30001
        JSONObject me = TestApp.addUser(server, "13800138001", "secret1");
        JSONObject car = TestApp.addCar(server, me, "粤B12345", SN);
        car.put("pub_id", "9001");
        JSONObject friend = TestApp.addUser(server, "13800138002", "secret2");
        TestApp.addCar(server, friend, "粤B67890", "967790005678");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800138001", "secret1");
        VehicleConfigInterface config = new VehicleConfigInterface(main.get());

        // a brand of the list, and one that is not (refused)
        Answer<CarVinIsMustData> vin = new Answer<CarVinIsMustData>();
        config.checkVinIsMust("VW", "zh", vin);
        assertEquals(0, vin.get().code);
        vin = new Answer<CarVinIsMustData>();
        config.checkVinIsMust("BMW", "zh", vin);
        assertEquals("车型不存在", vin.get().msg);
        Answer<CarSeriesConfigResult> series = new Answer<CarSeriesConfigResult>();
        config.getCarSeriesConfig("11", series);
        assertEquals(1001, series.get().result.getData());

        Answer<String> items = new Answer<String>();
        config.queryInspectionItems("zh", items);
        assertEquals(3, JSON.parseObject(items.get().result).getJSONArray("data").size());
        Answer<String> saved = new Answer<String>();
        config.submitInspectionItems(car.getString("mine_car_id"), "1,5", "机油偏少", "", saved);
        assertEquals(0, saved.get().code);
        JSONObject result = server.store().first("inspection_results", "id", saved.result);
        assertEquals("1,5", result.getString("item_ids"));
        assertEquals("机油偏少", result.getString("description"));

        // the car is bound to shop 9001, where 20001 works; 20002 joins it
        Answer<String> bound = new Answer<String>();
        config.getRelationshipWithTech(SN, "20002", bound);
        assertEquals("0", bound.get().result);
        HashMap<String, String> join = new HashMap<String, String>();
        join.put("pub_id", "9001");
        join.put("tech_id", "20002");
        Answer<org.json.JSONObject> joined = new Answer<org.json.JSONObject>();
        new RegistInterface(main.get()).registBoundSellerTech(join, joined);
        assertEquals(4, joined.get().state);
        bound = new Answer<String>();
        config.getRelationshipWithTech(SN, "20002", bound);
        assertEquals("1", bound.get().result);

        // the VIN of the car whose connector is SN, the remote-diagnosis price (type 8 of the data
        // file) and a remote-diagnosis request to technician 20001
        car.put("car_brand_vin", "LSVAB2BM5EN123456");
        Answer<String> vinCode = new Answer<String>();
        config.getVinByserious(SN, vinCode);
        assertEquals("LSVAB2BM5EN123456", vinCode.get().result);
        Answer<HashMap<String, String>> prices = new Answer<HashMap<String, String>>();
        config.getGoloHongbaoType("8", prices);
        assertEquals("2.0", prices.get().result.get("8"));
        Answer<String> remote = new Answer<String>();
        config.submitRemoteRequest(me.getString("user_id"), "20001", SN, remote);
        assertEquals(0, remote.get().code);
        assertEquals("20001", server.store().first("remote_requests", "serial_no", SN).getString("tech_id"));

        Answer<List<RegionEntity>> countries = new Answer<List<RegionEntity>>();
        new RegistInterface(main.get()).getAllNationsRegiste("zh", countries);
        assertEquals(3, countries.get().result.size());
        assertEquals("中国", countries.result.get(0).display);
        assertEquals("86", countries.result.get(0).ncode);
        Answer<org.json.JSONObject> third = new Answer<org.json.JSONObject>();
        new RegistInterface(main.get()).thirdLogin("wx-open-1", "1", "token1", third);
        assertEquals(4, third.get().state);
        assertEquals(server.store().first("users", "openid", "1:wx-open-1").getString("user_id"),
                third.result.getJSONObject("user").getString("user_id"));

        FriendInformationInterface friends = new FriendInformationInterface(main.get());
        Answer<Void> memo = new Answer<Void>();
        friends.setFriendMemoName(friend.getString("user_id"), "老王", memo);
        assertEquals(0, memo.get().code);
        assertEquals("老王", server.store().first("friend_names", "target_id", friend.getString("user_id")).getString("name"));
        final List<FriendInfo> info = new ArrayList<FriendInfo>();
        friends.getFriendInfo(friend.getString("user_id"), new BaseInterface.HttpResponseEntityCallBack<FriendInfo>() {
            public void onResponse(int code, String msg, FriendInfo result) {
                info.add(result);
            }
        });
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !info.isEmpty();
            }
        });
        assertEquals("老王", info.get(0).getMemoname());

        // group 30001 by month: first in January, March, April and May (202.2 km against 24.8)
        Answer<HonorListEntity> honours = new Answer<HonorListEntity>();
        friends.getUserHonor(new HashMap<String, String>(), honours);
        assertEquals(4, honours.get().result.getCount1());
        assertEquals("2024-05", honours.result.getHonorEntities().get(0).getHonor_date());
        assertEquals("202.20", honours.result.getHonorEntities().get(0).getHonor_score());
        HashMap<String, String> other = new HashMap<String, String>();
        other.put("target_id", friend.getString("user_id"));
        honours = new Answer<HonorListEntity>();
        friends.getUserHonor(other, honours);
        assertEquals(1, honours.get().result.getCount2());

        Answer<List<String>> status = new Answer<List<String>>();
        friends.getDeviceStatus(me.getString("user_id"), status);
        assertEquals("[2, 38]", status.get().result.toString());
    }
}
