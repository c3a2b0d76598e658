/*
 * Drives the trip, track and location calls of RecordIntefaces, TrackInterface, EfenceInterface
 * and TripRecordLogic against a local CloudServer started for each test. Before each test two
 * users and their cars are added, and the first user is logged in. Times go to the server as epoch
 * seconds made by s(), and day() fetches SN's trips from midnight to 23:59:59 of a date. Results
 * come back either in a TestApp Answer read after get(), or through a listener or callback that
 * the test polls with TestApp.waitFor until something arrives.
 */
package com.renvenix.golo3.interfaces.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.interfaces.map.model.RecordDriverList;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
 * Trip records and ranking (RecordIntefaces; no screen of the tree makes these calls):
 * finding trips by day and by remark, deleting one; one trip's data streams, track, fuel use and
 * score; the trip reports and footprint cities; a group's ranking, chart and shared trips. Also
 * a trip's details by id, a shared trip's track, the positions of the cars and users followed, a
 * phone's location report and the car's location for a fence.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordCallsTest {

    /** Connector of the data file with trips in January, March, April and May 2024. */
    static final String SN = "967790001234";
    /**
     * The second user's car, whose position and owner the tracking and user checks look up.
     */
    static final String OTHER_SN = "967790005678";

    private CloudServer server;
    /**
     * Built on the logged-in first user's main screen, so its calls act for 13800138001.
     */
    private RecordIntefaces record;
    private ActivityController<GoloMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
        // 13800138001 and 13800138002 are members of the data file's group 30001
        JSONObject me = TestApp.addUser(server, "13800138001", "secret1");
        TestApp.addCar(server, me, "粤B12345", SN);
        TestApp.addCar(server, TestApp.addUser(server, "13800138002", "secret2"), "粤B67890", OTHER_SN);
        main = TestApp.startMain();
        TestApp.login(main, "13800138001", "secret1");
        record = new RecordIntefaces(main.get());
    }

    @After
    public void tearDown() {
        TestApp.logout();
        server.stop();
    }

    /**
     * Parses a time in the JVM's default time zone and returns whole epoch seconds as a string;
     * dividing by 1000 drops the milliseconds. A text not in this pattern makes parse throw.
     */
    private static String s(String time) throws Exception {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000);
    }

    private List<RecordInfo> day(String date) throws Exception {
        Answer<List<RecordInfo>> trips = new Answer<List<RecordInfo>>();
        // Only SN's trips are asked for, from 00:00:00 to 23:59:59 of the given date.
        record.getOneDayMileInfo(s(date + " 00:00:00"), s(date + " 23:59:59"), SN, trips);
        return trips.get().result;
    }

    @Test
    public void findRemarkAndDeleteTrips() throws Exception {
        List<RecordInfo> trips = day("2024-05-06");
        // 6 May holds two trips. The first begins at 07:48:02, and the second is trip 2 from 科技园,
        // with 11.2 km and 1.05 fuel.
        assertEquals(2, trips.size());
        assertEquals(Long.parseLong(s("2024-05-06 07:48:02")), trips.get(0).getStartTime());
        assertEquals("深圳市南山区科技园", trips.get(1).getDeparture());
        assertEquals("2", trips.get(1).getTripId());
        assertEquals(11.2, trips.get(1).getMileResult(), 1e-9);
        assertEquals(1.05, trips.get(1).getOilResult(), 1e-9);

        Answer<String> remark = new Answer<String>();
        // Both remarks contain 上学, which the keyword search below relies on. Trip 99 is refused
        // with a not-found message.
        record.setTripRemark("3", "送孩子上学", remark);
        assertEquals(0, remark.get().code);
        remark = new Answer<String>();
        record.setTripRemark("4", "周末去东莞上学堂", remark);
        // Setting a remark answers with the remark text as its result.
        assertEquals("周末去东莞上学堂", remark.get().result);
        remark = new Answer<String>();
        record.setTripRemark("99", "没有这次行程", remark);
        assertEquals("行程不存在", remark.get().msg);

        Answer<List<RecordInfo>> found = new Answer<List<RecordInfo>>();
        // The keyword matches remarks, so trips 3 and 4 both come back. Index 1 is trip 4 to 松山湖,
        // with 86.4 km and 6.9 fuel.
        record.getKeyMileInfo(SN, "上学", found);
        assertEquals(2, found.get().result.size());
        assertEquals("东莞市松山湖", found.result.get(1).getDestination());
        assertEquals("4", found.result.get(1).getTripId());
        assertEquals(86.4, found.result.get(1).getMileResult(), 1e-9);
        assertEquals(6.9, found.result.get(1).getOilResult(), 1e-9);
        found = new Answer<List<RecordInfo>>();
        record.getKeyMileInfo(SN, "加油", found);
        // A keyword that no remark contains gives state 4 and a null result, not an empty list.
        assertEquals(4, found.get().state);
        assertNull(found.result);

        Answer<String> delete = new Answer<String>();
        // Deleting trip 2 answers "0" and leaves the day with one trip. The same call repeated on
        // trip 2 answers "1".
        record.hideOrDeleteTrip(SN, "2", "0", delete);
        assertEquals("0", delete.get().result);
        assertEquals(1, day("2024-05-06").size());
        delete = new Answer<String>();
        record.hideOrDeleteTrip(SN, "2", "0", delete);
        assertEquals("1", delete.get().result);
    }

    @Test
    public void oneTripStreamsTrackAndFuel() throws Exception {
        Answer<List<RecordSingle>> speed = new Answer<List<RecordSingle>>();
        // Asks for item 0000030B over one trip's span, 07:48:02 to 08:05:12. It returns five
        // samples, with 61 in the third.
        record.getDataStream(SN, s("2024-05-06 07:48:02"), s("2024-05-06 08:05:12"), "0000030B", speed);
        assertEquals(5, speed.get().result.size());
        assertEquals(61, speed.result.get(2).getValue());
        // the newer form goes on after the last sample the caller has
        Answer<List<RecordSingle>> more = new Answer<List<RecordSingle>>();
        // Unlike getDataStream this takes no end time. From 10:05 on 11 May it gives two samples,
        // the first 88 with its finish flag set.
        record.getNewDataStream(SN, s("2024-05-11 10:05:00"), "0000030B", more);
        assertEquals(2, more.get().result.size());
        assertEquals(88, more.result.get(0).getValue());
        assertTrue(more.result.get(0).getFinishFlag());

        Answer<List<RecordPlayGps>> track = new Answer<List<RecordPlayGps>>();
        // The track is asked for by date plus clock times rather than epoch seconds. 07:00 to
        // 09:00 on 6 May gives five points, starting at latitude 22.531201.
        record.getHistoryPosition(SN, "2024-05-06", "07:00:00", "09:00:00", track);
        assertEquals(5, track.get().result.size());
        assertEquals(22.531201, track.result.get(0).getLat(), 1e-6);

        Answer<HashMap<String, Object>> oil = new Answer<HashMap<String, Object>>();
        // An empty second argument still yields the thirty-day figures: an average of 8.4 and nine
        // values, the first 9.69. The map holds Objects, hence the casts.
        record.getOilThirty(SN, "", oil);
        assertEquals(8.4, (Double) oil.get().result.get("whole_oil_avg"), 1e-9);
        assertEquals(9, ((List<?>) oil.result.get("data")).size());
        assertEquals(9.69, ((List<Double>) oil.result.get("data")).get(0), 1e-9);

        Answer<RecordDriverList> score = new Answer<RecordDriverList>();
        record.getDriverScore(SN, s("2024-05-06 00:00:00"), s("2024-05-06 23:59:59"), score);
        // A day with trips scores with code 0. The same date a year earlier has no trips and is
        // refused with the no-trip message.
        assertEquals(0, score.get().code);
        score = new Answer<RecordDriverList>();
        record.getDriverScore(SN, s("2023-05-06 00:00:00"), s("2023-05-06 23:59:59"), score);
        assertEquals("行程不存在", score.get().msg);

        Answer<RecordInfo> last = new Answer<RecordInfo>();
        // With an empty argument, the last trip returned is the one starting at 20:15:00 on 11
        // May.
        record.getLastTripData("", last);
        assertEquals(Long.parseLong(s("2024-05-11 20:15:00")), last.get().result.getStartTime());
    }

    @Test
    public void reportsAndFootprints() throws Exception {
        Answer<String> mileage = new Answer<String>();
        // Type 1 is the month report for 2024-05, returned as JSON text and parsed here. It gives
        // a total of 202.2 and a max of 86.4 + 84.9 = 171.3.
        record.getTripReport(1, SN, "2024-05", mileage);
        JSONObject report = JSON.parseObject(mileage.get().result);
        assertEquals(4, mileage.state);
        assertEquals(202.2, report.getDoubleValue("mileage_total"), 1e-9);
        assertEquals(86.4 + 84.9, report.getDoubleValue("mileage_max"), 1e-9);

        Answer<String> footprint = new Answer<String>();
        // Type 6 for the year 2024 counts three cities.
        record.getTripReport(6, SN, "2024", footprint);
        assertEquals(3, JSON.parseObject(footprint.get().result).getIntValue("city_num"));

        Answer<String> none = new Answer<String>();
        // Type 0 for a month without trips gives state 3 and no result.
        record.getTripReport(0, SN, "2023-01", none);
        assertEquals(3, none.get().state);
        assertNull(none.result);

        Answer<List<RecordInfo>> year = new Answer<List<RecordInfo>>();
        // There is one entry per month of 2024, twelve in all. Index 4, whose date field is also
        // "4", holds May's two cities.
        record.getFootPrintCityOneYearInfo(SN, "2024", year);
        assertEquals(12, year.get().result.size());
        // May: 深圳市 and 东莞市
        assertEquals("4", year.result.get(4).getDate());
        assertEquals(2, year.result.get(4).getCityNum(), 0);
    }

    @Test
    public void tracksAndLocations() throws Exception {
        // one trip's details by id, as the trip logic fires them
        final List<Object[]> fired = new ArrayList<Object[]>();
        // The trip logic reports by firing TRIP_GET_MILEAGE_DATA to listeners instead of filling
        // an Answer. The listener stores each args array, and the test waits until one arrives.
        TripRecordLogic trips = new TripRecordLogic(main.get());
        trips.addListener1(new PropertyListener() {
            public void onMessageReceive(Object sender, int event, Object... args) {
                fired.add(args);
            }
        }, TripRecordLogic.TRIP_GET_MILEAGE_DATA);
        trips.getMileageDataByID("4");
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !fired.isEmpty();
            }
        });
        // args[1] holds the trip list. Trip 4's 86.4 km matches the figure the keyword search
        // gives for trip 4.
        assertEquals(86.4, ((List<RecordInfo>) fired.get(0)[1]).get(0).getMileResult(), 1e-9);

        // a shared trip from 08:01 on: its last three points, the odometer at the first of them
        TrackInterface track = new TrackInterface(main.get());
        Answer<TrackHistoryInfo> shared = new Answer<TrackHistoryInfo>();
        // "10" is passed as it stands. From 08:01 on, the shared trip gives tripstatus "0", three
        // points and an odometer of 12345.8.
        track.getMycarShareHistoryTrackData(SN, "10", s("2024-05-06 08:01:00"), shared);
        assertEquals("0", shared.get().result.getTripstatus());
        assertEquals(3, shared.result.getLatlng().size());
        assertEquals("12345.8", shared.result.getMileagevalue());

        // the other member's car where it is, and me where I said I am
        final List<ArrayList<TrackModeUserInfo>> followed = new ArrayList<ArrayList<TrackModeUserInfo>>();
        // Takes the caller's own lat and lon, the followed connector and the user id, and answers
        // through a callback rather than an Answer, so the list is polled below.
        track.getUserPosiData("22.5431", "114.0579", OTHER_SN, UserInfoManager.getInstance().getUserId(),
                new BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>>() {
                    public void onResponse(int code, String msg, ArrayList<TrackModeUserInfo> users) {
                        followed.add(users);
                    }
                });
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !followed.isEmpty();
            }
        });
        // Index 0 is the other member's car on trip 21. Index 1 is the caller, at the latitude
        // passed in.
        assertEquals("车主8002", followed.get(0).get(0).getUsername());
        assertEquals("21", followed.get(0).get(0).getTripId());
        assertEquals(22.5431, followed.get(0).get(1).getUserPoint().latitude, 1e-9);

        Answer<ArrayList<TrackModeUserInfo>> group = new Answer<ArrayList<TrackModeUserInfo>>();
        // Two connectors joined by a comma are sent, but only SN has a position, so one user comes
        // back.
        track.getCarGroupUserPosiData(SN + ",967790000000", group);
        assertEquals(1, group.get().result.size());
        assertEquals(114.06521, group.result.get(0).getUserPoint().longitude, 1e-9);

        Answer<Void> phone = new Answer<Void>();
        // The phone's point is stored as one phone_trips row for the current user, which is
        // checked directly in the server's store.
        track.setNoSerialSnPhoneLocationData("1", s("2024-05-06 09:00:00"), new LcLatlng(22.5431, 114.0579), phone);
        assertEquals(0, phone.get().code);
        assertEquals(1, server.store().find("phone_trips", "user_id", UserInfoManager.getInstance().getUserId()).size());

        // the car's location for a fence; a connector that never reported has none
        EfenceInterface fences = new EfenceInterface(main.get());
        Answer<Map<String, String>> location = new Answer<Map<String, String>>();
        // SN's latitude comes back as the text "22.54731" under the key Latitude.
        fences.getCarLocation(SN, "0", location);
        assertEquals("22.54731", location.get().result.get("Latitude"));
        location = new Answer<Map<String, String>>();
        fences.getCarLocation("967790000000", "0", location);
        assertEquals("没有车辆位置", location.get().msg);
    }

    @Test
    public void groupRankingChartAndSharing() throws Exception {
        Answer<List<RankInfo>> rank = new Answer<List<RankInfo>>();
        // Page 1 with size 10 for the month ranks both members. The first, 车主8001, shows 202.20,
        // the month total of 202.2 given to two decimals.
        record.getGroupRank("30001", null, 0, "2024-05", 1, 10, rank);
        assertEquals(2, rank.get().result.size());
        assertEquals("车主8001", rank.result.get(0).getNick_name());
        assertEquals("202.20", rank.result.get(0).getData());
        assertEquals("2", rank.result.get(1).getRank());
        rank = new Answer<List<RankInfo>>();
        // Ranks by day instead of month. Page 2 with size 1 returns one row of 0.00, and the pager
        // count is 2, one page per member.
        record.getGroupRank("30001", s("2024-05-11 00:00:00"), 0, null, 2, 1, rank);
        assertEquals(1, rank.get().result.size());
        assertEquals("0.00", rank.result.get(0).getData());
        assertEquals(2, rank.result.get(0).getPagerCount());

        Answer<List<RecordInfo>> chart = new Answer<List<RecordInfo>>();
        // The May chart has three days. 6 May sums 9.6 + 11.2 + 24.8 = 45.6 across the group.
        record.getGroupChart("30001", "2024-05", chart);
        assertEquals(3, chart.get().result.size());
        assertEquals("2024-05-06", chart.result.get(0).getDate());
        assertEquals(9.6 + 11.2 + 24.8, chart.result.get(0).getMileResult(), 1e-9);

        Answer<String> share = new Answer<String>();
        // Group 30002 refuses a non-member. Group 30001 answers "0" and stores one trip_shares
        // row.
        record.shareMileGroup("30002", "1", share);
        assertEquals("不是群成员", share.get().msg);
        share = new Answer<String>();
        record.shareMileGroup("30001", "1", share);
        assertEquals("0", share.get().result);
        assertEquals(1, server.store().find("trip_shares", "gid", "30001").size());

        Answer<UserInfo> owner = new Answer<UserInfo>();
        // The owner of OTHER_SN is found by connector. An unknown connector answers code 1 with a
        // null result.
        record.getUserInfo(OTHER_SN, owner);
        assertEquals("车主8002", owner.get().result.getNick_name());
        owner = new Answer<UserInfo>();
        record.getUserInfo("967790000000", owner);
        assertEquals(1, owner.get().code);
        assertNull(owner.result);

        // Longitude comes first here. The call has no answer, so the test polls the stored user
        // until a lat key appears and only then checks its value.
        record.upDateLocation(114.0579, 22.5431);
        TestApp.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.store().first("users", "mobile", "13800138001").containsKey("lat");
            }
        });
        assertEquals(22.5431, server.store().first("users", "mobile", "13800138001").getDoubleValue("lat"), 1e-9);
    }
}
