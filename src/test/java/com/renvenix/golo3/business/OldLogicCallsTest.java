package com.renvenix.golo3.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.TestApp;
import com.velneria.activity.main.GoloMainActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * The older car logic (business.car.vehicle.logic.VehicleLogic; no screen of the tree
 * calls it): loading the user's cars and the current car, adding, changing, choosing and removing
 * a car, and the refused calls that leave the cars as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLogicCallsTest {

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

    private static void waitSize(final VehicleLogic cars, final int size) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cars.getcarCordList().size() == size;
            }
        });
    }

    private List<JSONObject> kept(JSONObject user) {
        return server.store().find("cars", "user_id", user.getString("user_id"));
    }

    @Test
    public void loadAddChangeAndRemoveCars() throws Exception {
        final JSONObject user = TestApp.addUser(server, "13800000161", "secret1");
        JSONObject first = TestApp.addCar(server, user, "粤B16001", "971690000161");
        JSONObject second = TestApp.addCar(server, user, "粤B16002", null);
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000161", "secret1");

        final VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
        final AtomicInteger currentChanged = new AtomicInteger();
        cars.addEventListener(new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                currentChanged.incrementAndGet();
            }
        }, new int[] {VehicleLogic.UPDATE_CURRENT_CAR});

        // the user's cars come from the server; the own default car is the current one
        cars.queryCarArchive();
        waitSize(cars, 2);
        assertEquals(second.getString("mine_car_id"), cars.getcarCordList().get(1).getMine_car_id());
        assertEquals(first.getString("mine_car_id"), cars.getCurrentCarCord().getMine_car_id());

        // a new car gets the id the server gave it and joins the list
        CarCord added = new CarCord();
        added.setMine_car_name("家用车");
        added.setMine_car_plate_num("粤B16003");
        cars.createCarArchive(added);
        waitSize(cars, 3);
        assertEquals(3, kept(user).size());
        final JSONObject row = kept(user).get(2);
        assertEquals(row.getString("mine_car_id"), cars.getcarCordList().get(2).getMine_car_id());
        assertEquals("家用车", row.getString("mine_car_name"));

        // a changed name reaches the server
        added.setMine_car_name("周末车");
        cars.updateCarArchive(added);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "周末车".equals(row.getString("mine_car_name"));
            }
        });

        // choosing it tells the listeners
        cars.setCurrentCar(added);
        TestApp.idle();
        assertEquals(1, currentChanged.get());
        assertEquals(added, cars.getCurrentCarCord());

        // removing the current (last) car makes the one before it current
        cars.deleteCarArchive(added.getMine_car_id());
        waitSize(cars, 2);
        TestApp.idle();
        assertEquals(2, currentChanged.get());
        assertEquals(second.getString("mine_car_id"), cars.getCurrentCarCord().getMine_car_id());
        assertEquals(2, kept(user).size());
        assertNull(server.store().first("cars", "mine_car_id", added.getMine_car_id()));

        // refused calls: a plate the user already has (in lower case), taking the connector off a
        // car that has none; the serials are listed again all the same, the cars stay as they were
        CarCord same = new CarCord();
        same.setMine_car_plate_num("粤b16002");
        cars.createCarArchive(same);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.count(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO) == 2;
            }
        });
        MessageContent.carSnList = "";
        cars.deleteCarArchive(second.getString("mine_car_id"), "1");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !MessageContent.carSnList.isEmpty();
            }
        });
        assertEquals("971690000161,", MessageContent.carSnList);
        assertEquals("971690000161,", MessageContent.carSnOwnList);
        assertEquals(2, cars.getcarCordList().size());
        assertEquals(2, kept(user).size());
        assertEquals(2, currentChanged.get());

        // an address the connector sends over Wi-Fi is no change of the current car
        cars.updateOntherWiFi(VehicleLogic.UPDATE_OTHER_WIFI_IP, "192.168.3.20");
        TestApp.idle();
        assertEquals(2, currentChanged.get());
    }

    @Test
    public void refreshAgainAndRemoveAnotherCar() throws Exception {
        final JSONObject user = TestApp.addUser(server, "13800000162", "secret1");
        JSONObject first = TestApp.addCar(server, user, "粤B16201", "971690000162");
        JSONObject second = TestApp.addCar(server, user, "粤B16202", null);
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000162", "secret1");

        final VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
        cars.queryCarArchive();
        waitSize(cars, 2);

        // a car added elsewhere comes with a refresh made after it (one asked for while another
        // is under way is not made, so it is asked for until the car is there)
        TestApp.addCar(server, user, "粤B16203", null);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                if (cars.getcarCordList().size() == 3) {
                    return true;
                }
                cars.queryCarArchive();
                return false;
            }
        });
        assertEquals(first.getString("mine_car_id"), cars.getCurrentCarCord().getMine_car_id());

        // removing a car that is not the current one leaves the current car as it is
        cars.deleteCarArchive(second.getString("mine_car_id"));
        waitSize(cars, 2);
        TestApp.idle();
        assertEquals(first.getString("mine_car_id"), cars.getCurrentCarCord().getMine_car_id());
    }
}
