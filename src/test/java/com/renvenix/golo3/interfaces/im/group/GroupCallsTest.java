/*
 * Drives car-group sharing and a seller's client management against a local CloudServer. Each test
 * logs in through the main activity and then calls the interface objects directly. Every call gets
 * a fresh Answer, and the test reads its state, code, msg or result. Calls that succeed report
 * state 4, and refused ones report state 3 with the server's message in msg. Steps within a test
 * depend on each other: posts made first are deleted and recounted, and clients bound first are
 * later grouped, archived and unbound.
 */
package com.renvenix.golo3.interfaces.im.group;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspectionRecordUpdate;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.client.model.ClientNoGroupEnty;
import com.renvenix.golo3.interfaces.client.model.ClientVisitRecod;
import com.renvenix.golo3.interfaces.client.model.SellerOnlineClientNumberBean;
import com.renvenix.golo3.interfaces.client.model.SellerSverEnty;
import com.renvenix.golo3.interfaces.im.group.interfaces.CarGroupShareInterfaces;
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

import server.CloudServer;

/**
 * Car groups (CarGroupShareInterfaces) and a seller's clients (ClientInterface);
 * no screen of the tree makes these calls. Car group 30001 of stubs/server/data.json has the members
 * 13800138001..3; the members' reports, trips and alarms are those of their cars' devices there.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCallsTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Drops any token a previous test left, so the login inside each test starts from a
        // logged-out state.
        UserInfoManager.getInstance().cleanToken();
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /**
     * Builds a request map from alternating key and value arguments, so params("group_id",
     * "30001") gives {group_id=30001}. An odd argument count throws ArrayIndexOutOfBoundsException
     * at pairs[i + 1]. A repeated key keeps its last value, and no arguments give an empty map.
     */
    private static HashMap<String, String> params(String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void carGroupShares() throws Exception {
        // User 13800138001 owns the car with serial 967790001234, and a second user's car is added
        // as well, so the group data below draws on both devices.
        JSONObject me = TestApp.addUser(server, "13800138001", "secret1");
        TestApp.addCar(server, me, "粤B12345", "967790001234");
        TestApp.addCar(server, TestApp.addUser(server, "13800138002", "secret2"), "粤B67890", "967790005678");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800138001", "secret1");
        CarGroupShareInterfaces group = new CarGroupShareInterfaces(main.get());

        // two photos and a traffic post; the photos list newest first, the board holds the traffic post
        List<String> ids = new ArrayList<String>();
        // Posts 1 and 2 go out as type 1 and post 3 as type 2, which gives two photos and one
        // board post. ids keeps the post ids in sending order, so ids.get(0) is the first photo.
        for (int i = 1; i <= 3; i++) {
            Answer<org.json.JSONObject> sent = new Answer<org.json.JSONObject>();
            group.publishSharedInfo(i == 3 ? 2 : 1, params("group_id", "30001", "content", "分享" + i), sent);
            assertEquals(4, sent.get().state);
            ids.add(sent.result.getString("post_id"));
        }
        Answer<org.json.JSONObject> photos = new Answer<org.json.JSONObject>();
        group.getCarGroupShareData4Type(1, params("group_id", "30001"), photos);
        // Only the two type-1 posts are counted here, and 分享2, posted after 分享1, comes first.
        assertEquals(2, photos.get().result.getJSONArray("photos").length());
        assertEquals("分享2", photos.result.getJSONArray("photos").getJSONObject(0).getString("content"));
        Answer<org.json.JSONObject> board = new Answer<org.json.JSONObject>();
        // Type 6 reads the board, and its message_num is a string counting the single type-2 post.
        group.getCarGroupShareData4Type(6, params("group_id", "30001"), board);
        assertEquals("1", board.get().result.getString("message_num"));

        Answer<Void> deleted = new Answer<Void>();
        // The same post id is deleted twice: the first call succeeds, and the second finds nothing
        // and is refused with state 3 and the server's message.
        group.deleteCarGroupShareData(params("post_id", ids.get(0)), deleted);
        assertEquals(4, deleted.get().state);
        deleted = new Answer<Void>();
        group.deleteCarGroupShareData(params("post_id", ids.get(0)), deleted);
        assertEquals(3, deleted.get().state);
        assertEquals("信息不存在", deleted.msg);
        photos = new Answer<org.json.JSONObject>();
        group.getCarGroupShareData4Type(1, params("group_id", "30001"), photos);
        // With the first photo gone, one of the two photos remains.
        assertEquals(1, photos.get().result.getJSONArray("photos").length());

        // the members' trips: all, one month, its summary; reports of one type; one car's alarms
        Answer<org.json.JSONObject> trips = new Answer<org.json.JSONObject>();
        // Type 5 lists trips: 10 across all dates, of which 6 fall in 2024-05.
        group.getCarGroupShareData4Type(5, params("group_id", "30001"), trips);
        assertEquals(10, trips.get().result.getInt("count"));
        trips = new Answer<org.json.JSONObject>();
        group.getCarGroupShareData4Type2Month(5, params("group_id", "30001", "date", "2024-05"), trips);
        assertEquals(6, trips.get().result.getJSONArray("trips").length());
        assertEquals("粤B12345", trips.result.getJSONArray("trips").getJSONObject(0).getString("car_plate"));
        Answer<String> summary = new Answer<String>();
        group.getGroupTripReport(params("group_id", "30001", "date", "2024-05"), summary);
        // The summary answer is a raw string, so it is parsed with org.json before trip_count is
        // read, and that count must agree with the 6 trips of the same month.
        assertEquals(6, new org.json.JSONObject(summary.get().result).getInt("trip_count"));
        Answer<org.json.JSONObject> reports = new Answer<org.json.JSONObject>();
        // Type 3 with type=1 narrows the reports to one kind, two of them here.
        group.getCarGroupShareData4Type(3, params("group_id", "30001", "type", "1"), reports);
        assertEquals(2, reports.get().result.getJSONArray("reports").length());
        Answer<org.json.JSONArray> alerts = new Answer<org.json.JSONArray>();
        // Type 4 by user takes a device serial and answers a bare JSONArray instead of an object
        // holding one, so result.length() counts the alarms directly.
        group.getCarGroupShareData4Type2User(4, params("group_id", "30001", "serial_no", "967790001234"), alerts);
        assertEquals(5, alerts.get().result.length());
        assertEquals("2024-05-11 10:40:00", alerts.result.getJSONObject(0).getString("date"));

        // reports: all, of a month, by a member's plate; trips by a plate; alarms of a day and of a month
        reports = new Answer<org.json.JSONObject>();
        group.getCarGroupShareData4Type(3, params("group_id", "30001"), reports);
        assertEquals("2024-05-05 18:20:00", reports.get().result.getJSONArray("reports").getJSONObject(0).getString("time"));
        reports = new Answer<org.json.JSONObject>();
        group.getCarGroupShareData4Type2Month(3, params("group_id", "30001", "date", "2024-04"), reports);
        assertEquals("78", reports.get().result.getJSONArray("reports").getJSONObject(0).getString("score"));
        reports = new Answer<org.json.JSONObject>();
        // Searching reports by the second member's plate finds none, while searching trips by the
        // same plate returns at least one, so the keyword filter gives different results for each
        // data kind.
        group.getGroupSearch(3, params("group_id", "30001", "keyword", "粤B67890"), reports);
        assertEquals(0, reports.get().result.getInt("count"));
        trips = new Answer<org.json.JSONObject>();
        group.getGroupSearch(5, params("group_id", "30001", "keyword", "粤B67890"), trips);
        assertEquals("24.8", trips.get().result.getJSONArray("trips").getJSONObject(0).getString("mileage"));
        Answer<org.json.JSONObject> alarms = new Answer<org.json.JSONObject>();
        // The first argument picks the period: 0 with a day date counts that day's alarms (2), and
        // 1 with a month date counts the month (5).
        group.getCarGroupShareRemindCountInfo(0, params("group_id", "30001", "date", "2024-05-08"), alarms);
        assertEquals(2, alarms.get().result.getInt("count"));
        alarms = new Answer<org.json.JSONObject>();
        group.getCarGroupShareRemindCountInfo(1, params("group_id", "30001", "date", "2024-05"), alarms);
        assertEquals(5, alarms.get().result.getInt("count"));

        // group 30002 is not the user's: its code reaches the caller, state 3
        Answer<org.json.JSONObject> other = new Answer<org.json.JSONObject>();
        group.getCarGroupShareData4Type(5, params("group_id", "30002"), other);
        assertEquals(3, other.get().state);
        assertEquals("您不是该群成员", other.msg);
    }

    @Test
    public void sellerClients() throws Exception {
        // the seller is the account of shop 9001 of the data file
        TestApp.addUser(server, "13800000051", "seller1").put("pub_id", "9001");
        JSONObject online = TestApp.addUser(server, "13800000052", "client2");
        // The car id is kept for the archive, maintenance and inspection calls on this client
        // further down.
        String carId = TestApp.addCar(server, online, "粤B11111", "967790001234").getString("mine_car_id");
        TestApp.addCar(server, TestApp.addUser(server, "13800000053", "client3"), "粤B22222", "967790009012");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000051", "seller1");
        ClientInterface clients = new ClientInterface(main.get());

        // bind by serial number with the owner's password (a wrong one is refused), then by the owner's account
        Answer<Void> bind = new Answer<Void>();
        // The leading 1 selects binding by serial with the owner's password. The leading 0 below
        // selects binding by the owner's account, with serial and password left null.
        clients.clientBind(1, "967790001234", null, "wrong", bind);
        assertEquals("密码错误", bind.get().msg);
        bind = new Answer<Void>();
        clients.clientBind("967790001234", "client2", bind);
        assertEquals(4, bind.get().state);
        bind = new Answer<Void>();
        clients.clientBind(0, null, "13800000053", null, bind);
        assertEquals(0, bind.get().code);
        Answer<SellerOnlineClientNumberBean> count = new Answer<SellerOnlineClientNumberBean>();
        // After the two binds, client_total reads 2 and today_new reads 2. All counts come back as
        // strings.
        clients.getOnlineClient(params(), count);
        assertEquals("2", count.get().result.getClient_total());
        assertEquals("1", count.result.getCount());
        assertEquals("2", count.result.getToday_new());

        // a group; one client moved into it leaves the other ungrouped
        Answer<Object> made = new Answer<Object>();
        clients.newGroup("1", "老客户", made);
        assertEquals(0, made.get().code);
        Answer<ArrayList<ClientGroupEnty>> groups = new Answer<ArrayList<ClientGroupEnty>>();
        clients.getGroupList("1", groups);
        assertEquals("老客户", groups.get().result.get(0).getGroup_name());
        Answer<Boolean> moved = new Answer<Boolean>();
        // moveGroup with false moves the client into the group just made. With true and group id 0
        // the move is refused: the answer carries FALSE and the server's message, not a failure
        // state.
        clients.moveGroup(false, groups.result.get(0).getGroup_id(), online.getString("user_id"), moved);
        assertEquals(Boolean.TRUE, moved.get().result);
        Answer<Boolean> fan = new Answer<Boolean>();
        clients.moveGroup(true, "0", online.getString("user_id"), fan);
        assertEquals(Boolean.FALSE, fan.get().result);
        assertEquals("分组不存在", fan.msg);
        Answer<List<ClientNoGroupEnty>> loose = new Answer<List<ClientNoGroupEnty>>();
        // Only the second client stays ungrouped, identified by its car's serial 967790009012.
        clients.getNoGroupClient(params(), loose);
        assertEquals(1, loose.get().result.size());
        assertEquals("967790009012", loose.result.get(0).getSerial_no());
        Answer<Object> deleted = new Answer<Object>();
        // Deleting the only group leaves the group list empty.
        clients.delGroup("1", groups.result.get(0).getGroup_id(), deleted);
        assertEquals(0, deleted.get().code);
        groups = new Answer<ArrayList<ClientGroupEnty>>();
        clients.getGroupList("1", groups);
        assertEquals(0, groups.get().result.size());

        // the client's dates as the seller sets them, read back from the car archive
        Answer<Void> dates = new Answer<Void>();
        // setType 1 sets both the maintenance date and the birthday, and the answer's msg echoes
        // the birthday.
        clients.setClientCarInfo(params("setType", "1", "mine_car_id", carId, "maintain_date", "2024-06-01",
                "user_birthday", "1990-01-01"), dates);
        assertEquals("1990-01-01", dates.get().msg);
        Answer<String> maintenance = new Answer<String>();
        // Records a last mileage of 12000 and an interval of 5000; the interval is read back from
        // the archive below.
        clients.setClientMainten(null, params("mine_car_id", carId, "last_mileage", "12000", "mileage_interval", "5000"), maintenance);
        assertEquals(0, maintenance.get().code);
        Answer<List<CarCord>> archive = new Answer<List<CarCord>>();
        // The archive is read by the car id and the client's user id, with the second argument
        // null.
        clients.queryCarArchiveForSeller(carId, null, online.getString("user_id"), archive);
        assertEquals("2024-06-01", archive.get().result.get(0).getMaintain_date());
        assertEquals("5000", archive.result.get(0).getMileage_interval());
        // the client's annual inspection as the seller saves it, found by the id it answered
        VehicleAnnualInspection check = new VehicleAnnualInspection();
        check.setMine_car_id(carId);
        check.setUser_id(online.getString("user_id"));
        check.setCurrent_check_date("2024-06-01");
        check.setNext_check_date("2025-06-01");
        check.setCheck_unit("车管所");
        check.setCheck_money("150");
        Answer<VehicleAnnualInspectionRecordUpdate> inspected = new Answer<VehicleAnnualInspectionRecordUpdate>();
        // The save answers with the id of the stored record, which is then looked up in the
        // server's year_checks table to check the next inspection date.
        clients.saveVehicleAnnualInspectionForSeller(check, inspected);
        assertEquals("2025-06-01", server.store().first("year_checks", "id", inspected.get().result.getId())
                .getString("next_check_date"));

        // the client's service records (its car's maintenance) and visits (its trips ending at the shop)
        server.store().insert("maintain_records", JSONObject.parseObject("{\"id\":\"1\",\"mine_car_id\":\"" + carId
                + "\",\"date\":\"2024-05-20\",\"mileage\":\"12000\",\"items\":\"机油,机滤\"}"));
        Answer<List<SellerSverEnty>> services = new Answer<List<SellerSverEnty>>();
        clients.getClientSeviecRecord(params("serial_no", "967790001234"), services);
        assertEquals("机油,机滤 12000km", services.get().result.get(0).getContent());
        Answer<ArrayList<ClientVisitRecod>> visits = new Answer<ArrayList<ClientVisitRecod>>();
        clients.getClientVisitRecod(params(), visits);
        assertEquals("2", visits.get().msg);
        assertEquals("2024-05-08", visits.result.get(0).getDate());
        assertEquals("4378", visits.result.get(0).getConsumingTime());

        // unbinding twice: the second is refused
        Answer<Object> unbind = new Answer<Object>();
        // Unbinding the second client lowers client_total from 2 to 1. Repeating the unbind is
        // refused with the server's message.
        clients.setUnBindClient(params("serial_no", "967790009012"), unbind);
        assertEquals(0, unbind.get().code);
        unbind = new Answer<Object>();
        clients.setUnBindClient(params("serial_no", "967790009012"), unbind);
        assertEquals("该客户未绑定", unbind.get().msg);
        count = new Answer<SellerOnlineClientNumberBean>();
        clients.getOnlineClient(params(), count);
        assertEquals("1", count.get().result.getClient_total());
    }
}
