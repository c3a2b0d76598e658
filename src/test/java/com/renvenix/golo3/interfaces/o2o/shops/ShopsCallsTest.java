package com.renvenix.golo3.interfaces.o2o.shops;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.CloudServer;

/**
 * Shops as a car owner sees them (ShopsInterface; no screen of the tree makes these
 * calls): public accounts found, followed and unfollowed, shops found and recommended by
 * distance, and a maintenance booking at a shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsCallsTest {

    private CloudServer server;
    private JSONObject user;
    private ShopsInterface shops;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
        user = TestApp.addUser(server, "13800000171", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000171", "secret1");
        shops = new ShopsInterface(main.get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publicAccountsShopsAndBooking() throws Exception {
        String userId = user.getString("user_id");
        Answer<List<BaseShopEntity>> found = new Answer<List<BaseShopEntity>>();
        shops.searchShopList("资讯", "", "", "", found);
        assertEquals("10002", found.get().result.get(0).getShop_id());
        Answer<BaseShopEntity> followed = new Answer<BaseShopEntity>();
        shops.followShop(userId, "10002", followed);
        assertEquals(4, followed.get().state);
        Answer<List<BaseShopEntity>> mine = new Answer<List<BaseShopEntity>>();
        shops.getAttentionShopList(mine);
        assertEquals(1, mine.get().result.size());
        assertEquals("10002", mine.result.get(0).getShop_id());
        Answer<Void> removed = new Answer<Void>();
        shops.unFollowShop(userId, "10002", removed);
        assertEquals(4, removed.get().state);
        mine = new Answer<List<BaseShopEntity>>();
        shops.getAttentionShopList(mine);
        assertEquals(0, mine.get().result.size());
        // a shop is followed as a public account
        followed = new Answer<BaseShopEntity>();
        shops.followShop(userId, "9001", followed);
        assertEquals("9001", followed.get().result.getShop_id());

        // from 南山, the 南山 shop first; by name, the 松山湖 one
        Answer<ArrayList<UnfamiliarShopEntity>> near = new Answer<ArrayList<UnfamiliarShopEntity>>();
        shops.getRecommendShopList("113.953", "22.5405", "", "1", "2", near);
        assertEquals(2, near.get().result.size());
        assertEquals("9002", near.result.get(0).getShop_id());
        assertEquals("9001", near.result.get(1).getShop_id());
        // nearby: all three by km, the cooperating ones (they sell goods) only when asked for
        // (the entity has no getters for these: its fields are read)
        near = new Answer<ArrayList<UnfamiliarShopEntity>>();
        shops.getNearByShopList("113.953", "22.5405", "1", "5", near);
        assertEquals("快修站（南山店）", ReflectionHelpers.getField(near.get().result.get(0), "shop_name"));
        assertEquals("10.8", ReflectionHelpers.getField(near.result.get(1), "distance"));
        assertEquals("0", ReflectionHelpers.getField(near.result.get(2), "is_cooperation"));
        near = new Answer<ArrayList<UnfamiliarShopEntity>>();
        shops.getRecommendShopListNew("1", "113.953", "22.5405", "1", "5", near);
        assertEquals(2, near.get().result.size());
        HashMap<String, String> search = new HashMap<String, String>();
        search.put("key", "松山湖");
        Answer<List<BaseShopEntity>> named = new Answer<List<BaseShopEntity>>();
        shops.getShopSearchResult(search, named);
        assertEquals(1, named.get().result.size());
        assertEquals("9003", named.result.get(0).getShop_id());
        // the brands a shop is good at: the shop asked for, not another
        Answer<ShopInformationEntity> brands = new Answer<ShopInformationEntity>();
        shops.getShopInformationcarid("9002", brands);
        assertEquals("本田,日产", ReflectionHelpers.getField(brands.get().result, "shop_intensive_cars_id"));

        // a booking for the user's car; a shop that does not exist is refused
        String car = TestApp.addCar(server, user, "粤B17171", "").getString("mine_car_id");
        Answer<Void> booked = new Answer<Void>();
        shops.reserveMaintenance("9001", car, "2026-12-20 10:00", "13800000171", "王五", "换机油", booked);
        assertEquals(4, booked.get().state);
        booked = new Answer<Void>();
        shops.reserveMaintenance("424242", car, "2026-12-20 10:00", "13800000171", "王五", "换机油", booked);
        assertEquals("商家不存在", booked.get().msg);
    }
}
