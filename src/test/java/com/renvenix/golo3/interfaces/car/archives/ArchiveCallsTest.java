/*
 * Each test starts a local CloudServer in setUp with one user and one car whose connector serial
 * is SERIAL, logs that user in through the main activity, and then drives CarArchivesInterface
 * calls. Every call gets a fresh Answer, so no result from an earlier call is read again. Checks
 * read code, msg, state or result after get() on that Answer. Some checks look at the server's
 * store directly to see what was saved. Refusals are matched by the server's exact message text,
 * so changing that wording on the server breaks these tests.
 */
package com.renvenix.golo3.interfaces.car.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarPlatePrefix;
import com.renvenix.golo3.interfaces.car.archives.model.CostRecordEntity;
import com.renvenix.golo3.interfaces.car.archives.model.EmergencyContactEntity;
import com.renvenix.golo3.interfaces.car.archives.model.ExaminationInfo;
import com.renvenix.golo3.interfaces.car.archives.model.ExpenseReportEntity;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecordCity;
import com.renvenix.golo3.interfaces.car.archives.model.OilHistoryInfo;
import com.renvenix.golo3.interfaces.car.archives.model.QueryUsersReminded;
import com.renvenix.golo3.interfaces.car.archives.model.RemindFriendDefine;
import com.renvenix.golo3.interfaces.car.archives.model.ShopItemsEntity;
import com.renvenix.golo3.interfaces.car.archives.model.WiFiThirdPartyEntity;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * The archive calls of CarArchivesInterface that no screen of the tree makes
 * (emergency contacts and settings, violations, the connector's Wi-Fi list and version, sharing a
 * car, binding a shop and its alarm items, reminding friends and reminded users, car details, the
 * last check report, costs and the cost report) and the helper reminder info, each made as
 * its screen would make it after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveCallsTest {

    /**
     * The connector serial given to the car in setUp and passed to most calls; the Wi-Fi cleanup
     * check looks up device_wifi rows by this value.
     */
    static final String SERIAL = "967790001234";

    private CloudServer server;
    private JSONObject user;
    private JSONObject car;
    private CarArchivesInterface archives;
    /**
     * Read from the car row's mine_car_id; the remind calls need it as a number and parse it.
     */
    private String carId;
    /**
     * Kept so that EfenceInterface can be built on the same logged-in activity as archives.
     */
    private ActivityController<GoloMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // logged out, whatever an earlier test left
        UserInfoManager.getInstance().cleanToken();
        // The user and the car go into the store before the main activity starts and logs in with
        // the same phone and password.
        user = TestApp.addUser(server, "13800000011", "secret1");
        car = TestApp.addCar(server, user, "粤B12345", SERIAL);
        carId = car.getString("mine_car_id");
        main = TestApp.startMain();
        TestApp.login(main, "13800000011", "secret1");
        // Made from the activity only after login; every test uses this one instance.
        archives = new CarArchivesInterface(main.get());
    }

    @After
    public void tearDown() {
        // Only the server is stopped; the login token is cleared by cleanToken at the next setUp.
        server.stop();
    }

    @Test
    public void emergencyContacts() throws Exception {
        // The first two contacts are accepted, one with a mobile number and one with a landline.
        // The third is refused because 12345 is not a valid mobile number, and the list below
        // shows it was not stored.
        Answer<Void> a = new Answer<Void>();
        archives.SetEmergencyContact(null, carId, "张三", "13900000001", null, SERIAL, a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.SetEmergencyContact(null, carId, "李四", null, "0755-1234567", SERIAL, a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.SetEmergencyContact(null, carId, "王五", "12345", null, SERIAL, a);
        assertEquals("手机号码格式不正确", a.get().msg);

        Answer<List<EmergencyContactEntity>> list = new Answer<List<EmergencyContactEntity>>();
        archives.GetEmergencyContact(carId, null, null, null, SERIAL, list);
        // State 4 comes with a result. Here index 0 is the first contact saved, the one with the
        // mobile number.
        assertEquals(4, list.get().state);
        assertEquals(2, list.result.size());
        assertEquals("13900000001", list.result.get(0).getPhone());
        assertEquals("0755-1234567", list.result.get(1).getTel());

        a = new Answer<Void>();
        // Deleting by the id the list returned leaves only the landline contact.
        archives.DeleteEmergencyContact(carId, list.result.get(0).getId(), a);
        assertEquals(0, a.get().code);
        list = new Answer<List<EmergencyContactEntity>>();
        archives.GetEmergencyContact(carId, null, null, null, SERIAL, list);
        assertEquals(1, list.get().result.size());
        assertEquals("李四", list.result.get(0).getPerson_name());
    }

    @Test
    public void violations() throws Exception {
        Answer<List<IlleageRecordCity>> cities = new Answer<List<IlleageRecordCity>>();
        archives.GetIlleageRecordCity(cities);
        assertEquals(2, cities.get().result.size());
        // Both provinces are searched for the city code GD_SZ; if none matched, shenzhen would
        // stay null and the next assertion would fail with a NullPointerException.
        IlleageRecordCity.citys shenzhen = null;
        for (IlleageRecordCity province : cities.result) {
            for (IlleageRecordCity.citys city : province.getCitylist()) {
                if ("GD_SZ".equals(city.getCity_code())) {
                    shenzhen = city;
                }
            }
        }
        assertEquals("粤B", shenzhen.getAbbr());
        assertEquals("6", shenzhen.getEngineno());

        // Shenzhen needs the engine number's last 6 characters
        Answer<List<IlleageRecord>> found = new Answer<List<IlleageRecord>>();
        // The first query has no engine number and is refused. The second passes EA211X, which is
        // six characters long, matching the 6 in engineno.
        archives.GetIlleageRecord(false, carId, "GD_SZ", "深圳", "粤", "B12345", null, null, found);
        assertEquals("请输入发动机号后6位", found.get().msg);
        found = new Answer<List<IlleageRecord>>();
        archives.GetIlleageRecord(false, carId, "GD_SZ", "深圳", "粤", "B12345", null, "EA211X", found);
        assertEquals(2, found.get().result.size());
        IlleageRecord first = found.result.get(0);
        assertEquals("200", first.getViolation_money());

        // the user keeps the first one, then deletes it
        Answer<Void> a = new Answer<Void>();
        // Every field of the found record is sent back, with the plate split into its province
        // character and the rest, plus the same engine number.
        archives.SaveIllegalRecord(null, carId, first.getCity(), first.getViolation_date(), first.getViolation_area(),
                first.getViolation_number(), first.getViolation_code(), first.getViolation_action(),
                first.getViolation_money(), first.getViolation_score(), first.getViolation_handle(),
                first.getViolation_agency(), "粤", "B12345", null, "EA211X", a);
        assertEquals(0, a.get().code);
        Answer<List<IlleageRecord>> own = new Answer<List<IlleageRecord>>();
        // With true and no city or plate, the call lists the records the user saved for the car
        // instead of searching; it holds just the one saved above.
        archives.GetIlleageRecord(true, carId, null, null, null, null, null, null, own);
        assertEquals(1, own.get().result.size());
        assertEquals(first.getViolation_area(), own.result.get(0).getViolation_area());
        a = new Answer<Void>();
        archives.DleteViolationRecord(carId, own.result.get(0).getId(), a);
        assertEquals(0, a.get().code);
        own = new Answer<List<IlleageRecord>>();
        archives.GetIlleageRecord(true, carId, null, null, null, null, null, null, own);
        assertEquals(0, own.get().result.size());
    }

    @Test
    public void connectorWifiList() throws Exception {
        Answer<Void> a = new Answer<Void>();
        // Passwords of exactly 8 characters are accepted and the 3-character one is refused, so
        // the list holds two networks, with office at index 1.
        archives.AddOrUpdateWiFi(SERIAL, "home", "12345678", a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.AddOrUpdateWiFi(SERIAL, "office", "abcdefgh", a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.AddOrUpdateWiFi(SERIAL, "cafe", "123", a);
        assertEquals("WiFi密码至少8位", a.get().msg);

        Answer<List<WiFiThirdPartyEntity>> list = new Answer<List<WiFiThirdPartyEntity>>();
        archives.GetWiFiList(SERIAL, list);
        assertEquals(2, list.get().result.size());
        assertEquals("abcdefgh", list.result.get(1).getWifi_password());

        a = new Answer<Void>();
        // A single network is removed by its name, which leaves office.
        archives.DeleteWiFi(SERIAL, "home", a);
        assertEquals(0, a.get().code);
        list = new Answer<List<WiFiThirdPartyEntity>>();
        archives.GetWiFiList(SERIAL, list);
        assertEquals("office", list.get().result.get(0).getWifi_name());
        assertEquals(1, list.result.size());
        a = new Answer<Void>();
        archives.DeleteAllWiFi(SERIAL, a);
        assertEquals(0, a.get().code);
        // Removing every network is checked directly in the device_wifi table by serial_no.
        assertEquals(0, server.store().find("device_wifi", "serial_no", SERIAL).size());
    }

    @Test
    public void shareCarAndRemindFriends() throws Exception {
        // Two more users: the friend the car is shared with and who is reminded, and a second user
        // kept as the other sharer.
        JSONObject friend = TestApp.addUser(server, "13800000012", "secret2");
        JSONObject other = TestApp.addUser(server, "13800000013", "secret3");
        String friendId = friend.getString("user_id");

        Answer<Void> a = new Answer<Void>();
        archives.bindCarToFriends(carId, friendId, SERIAL, "1,2", "0", a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.bindCarToFriends(carId, other.getString("user_id"), SERIAL, "1", "1", a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        // Sharing with the logged-in user is refused and stores nothing, so car_shares still has
        // two rows.
        archives.bindCarToFriends(carId, user.getString("user_id"), SERIAL, "1", "0", a);
        assertEquals("不能分享给自己", a.get().msg);
        assertEquals(2, server.store().find("car_shares", "mine_car_id", carId).size());
        a = new Answer<Void>();
        // Unbinding the friend leaves the other user as the only remaining sharer.
        archives.unbindCarFromFriends(carId, friendId, SERIAL, a);
        assertEquals(0, a.get().code);
        assertEquals(other.getString("user_id"), server.store().find("car_shares", "mine_car_id", carId).get(0).getString("sharer_id"));

        // The remind calls take the car id as a long and the friend id as an int, so both strings
        // are parsed here.
        long id = Long.parseLong(carId);
        Answer<List<RemindFriendDefine>> defines = new Answer<List<RemindFriendDefine>>();
        archives.GettingRemindFriend(id, SERIAL, "zh", defines);
        assertEquals(2, defines.get().result.size());
        assertEquals(3, defines.result.get(1).getItemsList().size());
        a = new Answer<Void>();
        // Items 101 and 102 under type 1 and item 202 under type 2 are accepted. A setting that
        // names type 9 is refused because that type does not exist.
        archives.SettingRemindFriend(id, SERIAL, Integer.parseInt(friendId),
                "[{\"typeId\":1,\"items\":[{\"itemId\":101},{\"itemId\":102}]},{\"typeId\":2,\"items\":[{\"itemId\":202}]}]", a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.SettingRemindFriend(id, SERIAL, Integer.parseInt(friendId), "[{\"typeId\":9,\"items\":[]}]", a);
        assertEquals("提醒类型不存在", a.get().msg);

        Answer<List<GetRemindFriendsInfo>> settings = new Answer<List<GetRemindFriendsInfo>>();
        archives.GettingRemindFriendSetting(id, SERIAL, "zh", settings);
        // One friend has settings, with two entries, as many as the typeIds in the accepted JSON;
        // the refused type 9 setting changed nothing.
        assertEquals(1, settings.get().result.size());
        assertEquals(friendId, settings.result.get(0).getFriendId());
        assertEquals(2, settings.result.get(0).getListdefine().size());
        assertEquals("电子围栏", settings.result.get(0).getListdefine().get(1).getItemsList().get(0).getItemName());
        a = new Answer<Void>();
        // Deleting the friend's reminders empties the settings list.
        archives.DeleteRemindFriend(id, SERIAL, Integer.parseInt(friendId), a);
        assertEquals(0, a.get().code);
        settings = new Answer<List<GetRemindFriendsInfo>>();
        archives.GettingRemindFriendSetting(id, SERIAL, "zh", settings);
        assertEquals(0, settings.get().result.size());
    }

    @Test
    public void bindShopAndReminderInfo() throws Exception {
        Answer<Void> a = new Answer<Void>();
        // Binding the shop writes its id into the car row's pub_id, which is read straight from
        // the store.
        archives.bindMaintenanceEnterprise("9001", SERIAL, a);
        assertEquals(0, a.get().code);
        assertEquals("9001", server.store().first("cars", "mine_car_id", carId).getString("pub_id"));
        // the bound shop receives the vibration and water-temperature alarms
        a = new Answer<Void>();
        archives.ShopBind(SERIAL, null, "15,2", a);
        assertEquals(0, a.get().code);
        Answer<List<ShopItemsEntity>> items = new Answer<List<ShopItemsEntity>>();
        archives.getShopBindItems(SERIAL, null, items);
        // Items come in three groups. Vibration, one of the two bound alarms, reads value 1; the
        // item after it reads 0.
        assertEquals(3, items.get().result.size());
        assertEquals("震动报警", items.result.get(0).getItems().get(0).getItemName());
        assertEquals(1, items.result.get(0).getItems().get(0).getValue());
        assertEquals(0, items.result.get(0).getItems().get(1).getValue());
        assertEquals(1, items.result.get(1).getItems().get(0).getValue());
        // a level (water temperature) needs a threshold, a switch (collision) does not
        Answer<String> judged = new Answer<String>();
        archives.getReminderNeedSetThreshold(SERIAL, "2", judged);
        assertEquals("1", judged.get().result);
        judged = new Answer<String>();
        archives.getReminderNeedSetThreshold(SERIAL, "1", judged);
        assertEquals("0", judged.get().result);

        Answer<AlarmResult> info = new Answer<AlarmResult>();
        // An empty type id lists all six reminder types.
        archives.queryReminderInfo(carId, SERIAL, "zh", "", info);
        assertEquals(4, info.get().state);
        assertEquals(6, info.result.getTypes().size());
        // the helper's trip reminders (typeId 6)
        info = new Answer<AlarmResult>();
        archives.queryReminderInfo(carId, SERIAL, "zh", "6", info);
        assertEquals(3, info.get().result.getTypes().size());
        assertEquals("行驶里程", info.result.getTypes().get(0).getItemName());
        // another user's car is refused
        Answer<AlarmResult> refused = new Answer<AlarmResult>();
        archives.queryReminderInfo("999999", SERIAL, "zh", "", refused);
        // A refusal here comes as state 3 with a null result.
        assertEquals(3, refused.get().state);
        assertNull(refused.result);
    }

    @Test
    public void costsAndCostReport() throws Exception {
        Answer<String> saved = new Answer<String>();
        // A May record with parking 20 and road and bridge fees of 15 and 5, then an April record
        // with only a 300 repair and its note; saved ends up holding the second record's id.
        archives.SetCostRecord(null, carId, "2024-05-03", "20", "15", "5", null, null, saved);
        assertEquals(0, saved.get().code);
        saved = new Answer<String>();
        archives.SetCostRecord(null, carId, "2024-04-20", null, null, null, "300", "换刹车片", saved);
        assertEquals(0, saved.get().code);
        Answer<Void> a = new Answer<Void>();
        // A fuel fill-up on 10 May with a total of 312, the only one that the month filter 2024-05
        // finds.
        archives.SetOil(null, carId, "7.80", "2024-05-10", "92", "312", null, a);
        assertEquals(0, a.get().code);

        Answer<List<CostRecordEntity>> fees = new Answer<List<CostRecordEntity>>();
        archives.GetCostRecord(null, carId, fees);
        assertEquals(2, fees.get().result.size());
        assertEquals("2024-05-03", fees.result.get(0).getDate_time());
        assertEquals("300", fees.result.get(1).getCar_repare_fee());
        fees = new Answer<List<CostRecordEntity>>();
        // An unknown record id gives the not-found message.
        archives.GetCostRecord("999999", carId, fees);
        assertEquals("记录不存在", fees.get().msg);
        // the second record, by the id its save answered
        fees = new Answer<List<CostRecordEntity>>();
        archives.GetCostRecord(saved.result, carId, fees);
        assertEquals("300", fees.get().result.get(0).getCar_repare_fee());

        Answer<List<OilHistoryInfo>> oils = new Answer<List<OilHistoryInfo>>();
        archives.GetAddOil(1, 10, carId, "2024-05", oils);
        assertEquals(1, oils.get().result.size());
        assertEquals("312", oils.result.get(0).getTotal_price());

        // May: oil 312, road and bridge 15 + 5, parking 20
        Answer<List<ExpenseReportEntity>> report = new Answer<List<ExpenseReportEntity>>();
        // The year report has two entries, May then April. May's total of 352.00 is oil 312 plus
        // road and bridge 20 plus parking 20, and April holds the 300 repair. Amounts come back as
        // strings with two decimals.
        archives.GetExpenseReport(user.getString("user_id"), null, carId, "2024", null, report);
        assertEquals(2, report.get().result.size());
        ExpenseReportEntity may = report.result.get(0);
        assertEquals("05", may.getReport_month());
        assertEquals("312.00", may.getOil());
        assertEquals("20.00", may.getRoad_bridge());
        assertEquals("352.00", may.getCost_count());
        assertEquals("300.00", report.result.get(1).getRepare_money());
    }

    @Test
    public void carDetailsAndLastCheck() throws Exception {
        // The VIN is put straight into the car's store row before the detail call.
        server.store().first("cars", "mine_car_id", carId).put("car_brand_vin", "LSVAU2180N2123456");
        CarCord cord = new CarCord();
        cord.setMine_car_id(carId);
        Answer<CarCord> detail = new Answer<CarCord>();
        // The details are written into the CarCord passed in, so the checks read cord rather than
        // the answer's result.
        archives.getCarArchiveAddition(cord, detail);
        assertEquals(4, detail.get().state);
        assertEquals("12347.4", cord.getCurrent_mileage());
        assertEquals("50", cord.getCar_oil_tank_volume());

        Answer<List<CarPlatePrefix.PlatePrefix>> prefixes = new Answer<List<CarPlatePrefix.PlatePrefix>>();
        archives.queryPlatePrefixList(prefixes);
        assertEquals(2, prefixes.get().result.size());
        // The Guangdong area is picked by its area_id, whether it sits at index 0 or 1.
        CarPlatePrefix.PlatePrefix guangdong = prefixes.result.get("GD".equals(prefixes.result.get(0).area_id) ? 0 : 1);
        assertEquals("粤B", guangdong.prefixInfo.get(0).prefix_name);
        assertEquals("深圳", guangdong.prefixInfo.get(0).present_city);

        Answer<String> version = new Answer<String>();
        archives.GetWiFiDeviceVersion(SERIAL, version);
        assertEquals("V1.00.012", version.get().result);

        // the newest report of the data file; its fault codes are still there
        Answer<ExaminationInfo> check = new Answer<ExaminationInfo>();
        archives.getExaminationInfo(SERIAL, carId, null, check);
        assertEquals(4, check.get().state);
        assertEquals("92", check.result.getScore());
        assertEquals("2024-05-05 18:20:00", check.result.getExamination_time());
        assertEquals("粤B12345", check.result.getCar_plate_num());
        Answer<ExaminationInfo> cleared = new Answer<ExaminationInfo>();
        // Report id 2 has three fault codes and clear flag 0; the unknown id 999 is refused.
        archives.getLastClearCodesResult(SERIAL, carId, "2", cleared);
        assertEquals(3, cleared.get().result.getFaultCount());
        assertEquals(0, cleared.result.getClearFlag());
        cleared = new Answer<ExaminationInfo>();
        archives.getLastClearCodesResult(SERIAL, carId, "999", cleared);
        assertEquals("报告不存在", cleared.get().msg);
    }

    @Test
    public void emergencySettingsAndRemindedUsers() throws Exception {
        Answer<Void> a = new Answer<Void>();
        // The nearby-friend and group settings are saved and read back; the friend setting, which
        // is never set, reads as an empty string.
        archives.SetEmergencyNearbyFriendSet(carId, SERIAL, "1", a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.SetEmergencyGroupSetting(carId, SERIAL, "30001", a);
        assertEquals(0, a.get().code);
        Answer<String> setting = new Answer<String>();
        archives.GetEmergencyNearbyFriendSet(carId, setting);
        assertEquals("1", setting.get().result);
        setting = new Answer<String>();
        archives.GetEmergencyGroupSetting(carId, setting);
        assertEquals("30001", setting.get().result);
        setting = new Answer<String>();
        archives.GetEmergencyFriendSetting(carId, setting);
        assertEquals("", setting.get().result);

        // These phone numbers are also used in shareCarAndRemindFriends; each test starts its own
        // server in setUp.
        String friend = TestApp.addUser(server, "13800000012", "secret2").getString("user_id");
        String other = TestApp.addUser(server, "13800000013", "secret3").getString("user_id");
        a = new Answer<Void>();
        // The reminded users are set through the fence interface, built on the same activity, with
        // both ids in one comma-separated string.
        new EfenceInterface(main.get()).setRemindList(null, SERIAL, friend + "," + other, a);
        assertEquals(0, a.get().code);
        Answer<List<QueryUsersReminded>> reminded = new Answer<List<QueryUsersReminded>>();
        archives.queryUsersReminded(SERIAL, "4", "", reminded);
        assertEquals(2, reminded.get().result.size());
        a = new Answer<Void>();
        // The delete takes the first entry's type id as its id. Afterwards only the other user is
        // left, so that entry was the friend.
        archives.deleteUsersRemindedWithIds(reminded.result.get(0).getTypeId(), "4", "", a);
        assertEquals(0, a.get().code);
        a = new Answer<Void>();
        archives.deleteUsersRemindedWithIds("999999", "4", "", a);
        assertEquals("提醒人不存在", a.get().msg);
        reminded = new Answer<List<QueryUsersReminded>>();
        archives.queryUsersReminded(SERIAL, "4", "", reminded);
        assertEquals(other, reminded.get().result.get(0).getUserId());
        assertEquals(1, reminded.result.size());
        a = new Answer<Void>();
        // Updating with the friend's id replaces the list: afterwards it holds the friend alone,
        // not both users.
        archives.updateUsersRemindedWithSerialNo(SERIAL, friend, "4", "", a);
        assertEquals(0, a.get().code);
        reminded = new Answer<List<QueryUsersReminded>>();
        archives.queryUsersReminded(SERIAL, "4", "", reminded);
        assertEquals(friend, reminded.get().result.get(0).getUserId());
        assertEquals(1, reminded.result.size());
    }
}
