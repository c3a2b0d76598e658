// Stand-in for the app's cloud (see CloudServer): the car groups' shares (CarGroupShareInterfaces:
// photos and traffic posts, the members' reports, trips and alarms) and a seller's clients
// (ClientInterface: binding, groups, online count, the clients' car archives, dates and
// maintenance, their service records and visits to the shop).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Car groups are the data file's "groups" (see MessageActions); only a member may post or read.
 * Kept: "car_group_posts" ({post_id, group_id, user_id, nick_name, kind (1 photo, 2 traffic),
 * content, images, created}). The members' reports, trips and alarms (the alarms of their trips)
 * come from the data file's "devices" by the serial_no of the members' cars. Filters the list
 * actions take: serial_no, date (a prefix: yyyy-MM or yyyy-MM-dd), type (reports), keyword (the
 * member's name or plate).
 * <p>
 * A seller is the logged-in user; its clients are the cars bound to its pub_id (the user's pub_id,
 * else its user_id), which is also what SELLER_CLIENT_WAMING reads. Kept: the cars' pub_id and
 * bind_time, their maintenance (last_mileage, mileage_interval, current_mileage), and
 * "client_group_members" ({seller_id, group_id, member_id, fans}); the groups themselves are
 * MiscActions' "client_groups". A client's service records are its car's maintenance records
 * (type 1, MaintainActions) and its bookings with the seller (type 2, BusinessActions' orders); its
 * visits are the trips of its car (TripActions) that end at the seller's shop (the data file's
 * "shops" of that public_id), each lasting until the car's next trip. Both take an optional
 * serial_no (one client).
 */
public class GroupActions implements Actions {

    static final String POSTS = "car_group_posts";
    static final String MEMBERS = "client_group_members";
    /** A trip that ends within this many km of the seller's shop is a visit. */
    static final double AT_SHOP_KM = 0.2;

    @Override
    public void register(CloudServer server) {
        registerCarGroups(server);
        registerClients(server);
    }

    // ---- car groups ----

    private void registerCarGroups(CloudServer server) {
        server.on(ConfigActions.key("CAR_GROUP_PHOTO_CREATE"), (call, store) -> create(call, store, "1"));
        server.on(ConfigActions.key("CAR_GROUP_TRAFFIC_CREATE"), (call, store) -> create(call, store, "2"));
        server.on(ConfigActions.key("CAR_GROUP_PHOTO_GET"), (call, store) -> posts(call, store, "1", "photos"));
        server.on(ConfigActions.key("GROUP_MESSAGE_BOARD_GET"), (call, store) -> posts(call, store, "2", "messages"));

        server.on(ConfigActions.key("POST_DELETE"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject post = store.first(POSTS, "post_id", call.require("post_id"));
            if (post == null || !userId.equals(post.getString("user_id"))) {
                throw new Fail(1, "信息不存在");
            }
            store.delete(POSTS, "post_id", post.getString("post_id"));
            return new JSONObject();
        });

        // the members' reports, trips and alarms: list, by month, search (keyword), by type
        server.on(ConfigActions.key("CAR_GROUP_REPORT_GET"), (call, store) -> feedAnswer(call, store, "reports"));
        server.on(ConfigActions.key("CAR_GROUP_REPORT_BY_MONTH_GET"), (call, store) -> feedAnswer(call, store, "reports"));
        server.on(ConfigActions.key("GROUP_REPORT_SEARCH"), (call, store) -> feedAnswer(call, store, "reports"));
        server.on(ConfigActions.key("GROUP_REPORT_SEARCH_BY_TYPE"), (call, store) -> feedAnswer(call, store, "reports"));
        server.on(ConfigActions.key("CAR_GROUP_TRIP_GET"), (call, store) -> feedAnswer(call, store, "trips"));
        server.on(ConfigActions.key("CAR_GROUP_TRIP_BY_MONTH_GET"), (call, store) -> feedAnswer(call, store, "trips"));
        server.on(ConfigActions.key("GROUP_TRIP_SEARCH"), (call, store) -> feedAnswer(call, store, "trips"));
        server.on(ConfigActions.key("CAR_GROUP_ALARM_GET"), (call, store) -> feedAnswer(call, store, "alerts"));

        // one car's reports: a bare array
        server.on(ConfigActions.key("CAR_GROUP_REPORT_BY_SER_GET"), (call, store) -> {
            call.require("serial_no");
            return new JSONArray(new ArrayList<Object>(feed(call, store, "reports")));
        });

        server.on(ConfigActions.key("CAR_GROUP_ALARM_OND_DAY_COUNT_GET"), (call, store) -> alarmCount(call, store));
        server.on(ConfigActions.key("CAR_GROUP_ALARM_ONE_MONTH_COUNT_GET"), (call, store) -> alarmCount(call, store));

        server.on(ConfigActions.key("GET_REMIND_REPORT_SCOPE"), (call, store) -> {
            JSONObject data = new JSONObject(true);
            for (String kind : new String[] {"alerts", "reports", "trips"}) {
                data.put(kind, feed(call, store, kind).size());
            }
            return data;
        });

        server.on(ConfigActions.key("GROUP_TRIP_REPORT"), (call, store) -> {
            List<JSONObject> trips = feed(call, store, "trips");
            double mileage = 0;
            double fuel = 0;
            for (JSONObject trip : trips) {
                mileage += number(trip.getString("mileage"));
                fuel += number(trip.getString("fuel"));
            }
            JSONObject data = new JSONObject(true);
            data.put("trip_count", trips.size());
            data.put("mileage", String.format(Locale.US, "%.1f", mileage));
            data.put("fuel", String.format(Locale.US, "%.2f", fuel));
            return data;
        });
    }

    /** The caller's users row, when the caller is a member of the group of group_id. */
    private static JSONObject member(Call call, Store store) throws Fail {
        JSONObject me = MineActions.user(call, store);
        if (!MessageActions.members(store, MessageActions.groupDef(store, call.require("group_id"))).contains(me)) {
            throw new Fail(1, "您不是该群成员");
        }
        return me;
    }

    /** A photo (kind 1) or traffic (kind 2) post of a member. */
    private static JSONObject create(Call call, Store store, String kind) throws Fail {
        JSONObject me = member(call, store);
        String content = call.param("content") == null ? "" : call.param("content").trim();
        JSONArray images = new JSONArray();
        for (Call.Upload upload : call.files.values()) {
            images.add(call.baseUrl + store.putFile(upload));
        }
        if (content.isEmpty() && images.isEmpty()) {
            throw new Fail(1, "请输入分享内容");
        }
        JSONObject post = new JSONObject(true);
        post.put("post_id", String.valueOf(store.nextId()));
        post.put("group_id", call.require("group_id"));
        post.put("user_id", me.getString("user_id"));
        post.put("nick_name", MiscActions.text(me.getString("name")));
        post.put("kind", kind);
        post.put("content", content);
        post.put("images", images);
        post.put("created", now("yyyy-MM-dd HH:mm:ss"));
        store.insert(POSTS, post);
        JSONObject data = new JSONObject(true);
        data.put("post_id", post.getString("post_id"));
        data.put("created", post.getString("created"));
        return data;
    }

    private static JSONObject feedAnswer(Call call, Store store, String kind) throws Fail {
        List<JSONObject> items = feed(call, store, kind);
        JSONObject data = new JSONObject(true);
        data.put(kind, items);
        data.put("count", items.size());
        return data;
    }

    /** The members' alarms of the date sent (a day or a month). */
    private static JSONObject alarmCount(Call call, Store store) throws Fail {
        JSONObject data = new JSONObject(true);
        data.put("date", call.require("date"));
        data.put("count", feed(call, store, "alerts").size());
        return data;
    }

    private static JSONObject posts(Call call, Store store, String kind, String name) throws Fail {
        member(call, store);
        JSONArray list = new JSONArray();
        for (JSONObject post : store.find(POSTS, "group_id", call.require("group_id"))) {
            if (kind.equals(post.getString("kind"))) {
                list.add(0, post);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put(name, list);
        data.put(name.equals("messages") ? "message_num" : "count", String.valueOf(list.size()));
        return data;
    }

    /** The reports, trips or alerts of the group members' cars, newest first, with the filters sent. */
    private static List<JSONObject> feed(Call call, Store store, String kind) throws Fail {
        member(call, store);
        String serialNo = call.param("serial_no");
        String date = call.param("date");
        String type = call.param("type");
        String keyword = call.param("keyword");
        JSONObject devices = store.data().getJSONObject("devices");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject user : MessageActions.members(store, MessageActions.groupDef(store, call.require("group_id")))) {
            for (JSONObject car : store.find(CarActions.CARS, "user_id", user.getString("user_id"))) {
                String sn = car.getString("serial_no");
                JSONObject device = CarActions.empty(sn) || devices == null ? null : devices.getJSONObject(sn);
                if (device == null || (!CarActions.empty(serialNo) && !serialNo.equals(sn))
                        || (!CarActions.empty(keyword) && !(MiscActions.text(user.getString("name")).contains(keyword)
                        || MiscActions.text(car.getString("mine_car_plate_num")).contains(keyword)))) {
                    continue;
                }
                for (JSONObject item : rows(device, kind)) {
                    String time = item.getString(kind.equals("reports") ? "time" : kind.equals("trips") ? "start_time" : "date");
                    if ((!CarActions.empty(date) && !MiscActions.text(time).startsWith(date))
                            || (kind.equals("reports") && !CarActions.empty(type) && !"0".equals(type) && !type.equals(item.getString("type")))) {
                        continue;
                    }
                    JSONObject row = new JSONObject(true);
                    row.putAll(item);
                    row.remove("track");
                    row.put("time_tag", time);
                    row.put("serial_no", sn);
                    row.put("user_id", user.getString("user_id"));
                    row.put("nick_name", MiscActions.text(user.getString("name")));
                    row.put("car_plate", MiscActions.text(car.getString("mine_car_plate_num")));
                    items.add(row);
                }
            }
        }
        items.sort((a, b) -> b.getString("time_tag").compareTo(a.getString("time_tag")));
        return items;
    }

    private static List<JSONObject> rows(JSONObject device, String kind) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray list = device.getJSONArray(kind.equals("alerts") ? "trips" : kind);
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (!kind.equals("alerts")) {
                rows.add(item);
                continue;
            }
            JSONArray alarms = item.getJSONArray("alarms");
            for (int j = 0; alarms != null && j < alarms.size(); j++) {
                JSONObject alarm = (JSONObject) alarms.getJSONObject(j).clone();
                alarm.put("trip_id", item.getString("trip_id"));
                rows.add(alarm);
            }
        }
        return rows;
    }

    // ---- a seller's clients ----

    private void registerClients(CloudServer server) {
        // by serial number (SELLER_BIND_CLIENT, CLIENT_UNACT_BIND) or by the owner's account
        server.on(ConfigActions.key("SELLER_BIND_CLIENT"), (call, store) -> bind(call, store, false));
        server.on(ConfigActions.key("CLIENT_UNACT_BIND"), (call, store) -> bind(call, store, false));
        server.on(ConfigActions.key("CLIENT_ACT_BIND"), (call, store) -> bind(call, store, true));

        server.on(ConfigActions.key("SELLER_CLIENT_UNBIND"), (call, store) -> {
            String pubId = pubId(MineActions.user(call, store));
            JSONObject car = client(store, pubId, call.require("serial_no"));
            car.remove("pub_id");
            car.remove("bind_time");
            return new JSONObject();
        });

        server.on(ConfigActions.key("CLIENT_GROUP_LIST"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String type = call.require("group_type");
            JSONArray answer = new JSONArray();
            for (JSONObject group : store.find("client_groups", "user_id", userId)) {
                if (type.equals(group.getString("group_type"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("group_id", group.getString("group_id"));
                    row.put("group_name", group.getString("group_name"));
                    answer.add(row);
                }
            }
            return answer;
        });

        server.on(ConfigActions.key("CLIENT_MOVE_GROUP"), (call, store) -> move(call, store, "ur_id", "0"));
        server.on(ConfigActions.key("FANS_MOVE_GROUP"), (call, store) -> move(call, store, "uid", "1"));

        // the clients in none of the seller's client groups
        server.on(ConfigActions.key("SELLER_CLIENT_NO_GROUP"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            JSONArray answer = new JSONArray();
            for (JSONObject car : store.find(CarActions.CARS, "pub_id", pubId(me))) {
                boolean grouped = false;
                for (JSONObject row : store.find(MEMBERS, "member_id", car.getString("user_id"))) {
                    grouped |= me.getString("user_id").equals(row.getString("seller_id")) && "0".equals(row.getString("fans"));
                }
                if (!grouped) {
                    JSONObject row = new JSONObject(true);
                    row.put("serial_no", car.getString("serial_no"));
                    row.put("updated", car.getString("bind_time"));
                    answer.add(row);
                }
            }
            return answer;
        });

        // online: the connector reports a car status (as GET_DEVICE_STATUS)
        server.on(ConfigActions.key("SELLER_ONLINE_CLIENT_NUMBER"), (call, store) -> {
            List<JSONObject> cars = store.find(CarActions.CARS, "pub_id", pubId(MineActions.user(call, store)));
            int online = 0;
            int today = 0;
            for (JSONObject car : cars) {
                JSONObject connector = CarActions.connector(store, car.getString("serial_no"));
                online += connector != null && connector.get("car_status") != null ? 1 : 0;
                today += MiscActions.text(car.getString("bind_time")).startsWith(now("yyyy-MM-dd")) ? 1 : 0;
            }
            JSONObject data = new JSONObject(true);
            data.put("count", String.valueOf(online));
            data.put("client_total", String.valueOf(cars.size()));
            data.put("today_new", String.valueOf(today));
            data.put("offline_count", String.valueOf(cars.size() - online));
            return data;
        });

        // a client's car dates, and the owner's birthday
        server.on(ConfigActions.key("SELLER_SET_CLIENT_CAR_DATE"), (call, store) -> {
            JSONObject car = clientCar(call, store);
            for (String field : new String[] {"maintain_date", "insurance_date", "year_examinate_date", "expiry_date", "drive_license_date"}) {
                if (call.param(field) != null) {
                    car.put(field, call.param(field));
                }
            }
            JSONObject owner = store.first("users", "user_id", car.getString("user_id"));
            if (call.param("user_birthday") != null) {
                owner.put("user_birthday", call.param("user_birthday"));
            }
            JSONObject data = new JSONObject(true);
            data.put("user_birthday", MiscActions.text(owner.getString("user_birthday")));
            return data;
        });

        // a client's car maintenance: the mileage at the last one, the interval, the current mileage
        server.on(ConfigActions.key("CLIENT_SET_MAINTEN"), (call, store) -> {
            JSONObject car = clientCar(call, store);
            for (String field : new String[] {"last_mileage", "mileage_interval", "current_mileage"}) {
                String value = call.param(field);
                if (value == null) {
                    continue;
                }
                if (!value.matches("\\d+(\\.\\d+)?")) {
                    throw new Fail(1, "请输入正确的里程");
                }
                car.put(field, value);
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("SELLER_CLIENT_SERVICE_RECORD"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject car : clients(call, store, pubId(me))) {
                for (JSONObject maintenance : store.find(MaintainActions.RECORDS, "mine_car_id", car.getString("mine_car_id"))) {
                    records.add(service(car, "1", "保养", maintenance.getString("items") + " " + maintenance.getString("mileage") + "km",
                            maintenance.getString("date")));
                }
                for (JSONObject order : store.find(BusinessActions.ORDERS, "serial_no", car.getString("serial_no"))) {
                    String seller = order.getString("seller_id");
                    if (pubId(me).equals(seller) || me.getString("user_id").equals(seller)) {
                        JSONObject subscribe = order.getJSONObject("subscribe");
                        records.add(service(car, "2", order.getString("title"),
                                subscribe == null ? "" : MiscActions.text(subscribe.getString("comment")), order.getString("created")));
                    }
                }
            }
            records.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
            JSONObject data = new JSONObject(true);
            data.put("data", records);
            return data;
        });

        // a visit: a client's trip that ends at the seller's shop, until the car's next trip
        server.on(ConfigActions.key("VISIT_RECODE"), (call, store) -> {
            String pubId = pubId(MineActions.user(call, store));
            JSONObject shop = null;
            JSONArray shops = store.data().getJSONArray("shops");
            for (int i = 0; shops != null && i < shops.size(); i++) {
                if (pubId.equals(shops.getJSONObject(i).getString("public_id"))) {
                    shop = shops.getJSONObject(i);
                }
            }
            List<JSONObject> visits = new ArrayList<>();
            for (JSONObject car : clients(call, store, pubId)) {
                List<JSONObject> trips = TripActions.trips(store, car.getString("serial_no"));
                trips.sort((a, b) -> a.getString("start_time").compareTo(b.getString("start_time")));
                int count = 0;
                for (int i = 0; shop != null && i < trips.size(); i++) {
                    JSONArray track = trips.get(i).getJSONArray("track");
                    JSONObject end = track == null || track.isEmpty() ? null : track.getJSONObject(track.size() - 1);
                    if (end == null || MapActions.distanceKm(end.getDoubleValue("lat"), end.getDoubleValue("lon"),
                            shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")) > AT_SHOP_KM) {
                        continue;
                    }
                    String arrived = trips.get(i).getString("end_time");
                    String left = i + 1 < trips.size() ? trips.get(i + 1).getString("start_time") : "";
                    JSONObject visit = new JSONObject(true);
                    visit.put("user_id", car.getString("user_id"));
                    visit.put("serial_no", car.getString("serial_no"));
                    visit.put("date", arrived.substring(0, 10));
                    visit.put("visit_time", arrived);
                    visit.put("leave_time", left);
                    visit.put("stay_time", left.isEmpty() ? "" : String.valueOf((seconds(left) - seconds(arrived)) / 60));
                    visit.put("count", String.valueOf(++count));
                    visits.add(visit);
                }
            }
            visits.sort((a, b) -> b.getString("visit_time").compareTo(a.getString("visit_time")));
            JSONObject data = new JSONObject(true);
            data.put("total_visit", String.valueOf(visits.size()));
            data.put("data", visits);
            return data;
        });

        // the archive of a client's car (or of one's own)
        server.on(ConfigActions.key("PUBLIC_CAR_GET_CAR_INFO_LIST"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String pubId = pubId(me);
            JSONArray answer = new JSONArray();
            for (JSONObject car : store.find(CarActions.CARS, null, null)) {
                boolean mine = me.getString("user_id").equals(car.getString("user_id")) || pubId.equals(car.getString("pub_id"));
                if (mine && same(call.param("mine_car_id"), car.getString("mine_car_id"))
                        && same(call.param("serial_no"), car.getString("serial_no"))
                        && same(call.param("target_id"), car.getString("user_id"))) {
                    JSONObject row = (JSONObject) car.clone();
                    JSONObject owner = store.first("users", "user_id", car.getString("user_id"));
                    if (owner != null && owner.getString("user_birthday") != null) {
                        row.put("user_birthday", owner.getString("user_birthday"));
                    }
                    answer.add(row);
                }
            }
            if (answer.isEmpty()) {
                throw new Fail(1, "车辆不存在");
            }
            return answer;
        });
    }

    /** A seller's pub id: its shop's, else its user id. */
    static String pubId(JSONObject user) {
        return CarActions.empty(user.getString("pub_id")) ? user.getString("user_id") : user.getString("pub_id");
    }

    /** Binds the owner's cars (by serial_no, or all by the owner's account) to the seller. */
    private static JSONObject bind(Call call, Store store, boolean byAccount) throws Fail {
        String pubId = pubId(MineActions.user(call, store));
        List<JSONObject> cars;
        JSONObject owner;
        if (byAccount) {
            owner = store.first("users", "mobile", call.require("user_name"));
            cars = owner == null ? new ArrayList<>() : store.find(CarActions.CARS, "user_id", owner.getString("user_id"));
        } else {
            cars = store.find(CarActions.CARS, "serial_no", call.require("serial_no"));
            owner = cars.isEmpty() ? null : store.first("users", "user_id", cars.get(0).getString("user_id"));
        }
        if (cars.isEmpty() || owner == null) {
            throw new Fail(1, "客户不存在");
        }
        String password = call.param("password");
        if (!CarActions.empty(password) && !password.equalsIgnoreCase(MiscActions.text(owner.getString("password")))
                && !CarActions.md5(password).equalsIgnoreCase(MiscActions.text(owner.getString("password")))) {
            throw new Fail(1, "密码错误");
        }
        for (JSONObject car : cars) {
            if (pubId.equals(car.getString("pub_id"))) {
                throw new Fail(1, "该客户已绑定");
            }
        }
        for (JSONObject car : cars) {
            car.put("pub_id", pubId);
            car.put("bind_time", now("yyyy-MM-dd HH:mm:ss"));
        }
        return new JSONObject();
    }

    /** Puts a client (fans "0", ur_id) or a fan (fans "1", uid) into one of the seller's groups. */
    private static JSONObject move(Call call, Store store, String memberParam, String fans) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        JSONObject group = store.first("client_groups", "group_id", call.require("group_id"));
        if (group == null || !userId.equals(group.getString("user_id"))) {
            throw new Fail(1, "分组不存在");
        }
        String memberId = call.require(memberParam);
        if (store.first("users", "user_id", memberId) == null) {
            throw new Fail(1, "客户不存在");
        }
        for (JSONObject row : store.find(MEMBERS, "member_id", memberId)) {
            if (userId.equals(row.getString("seller_id")) && fans.equals(row.getString("fans"))) {
                store.delete(MEMBERS, "id", row.getString("id"));
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("id", String.valueOf(store.nextId()));
        row.put("seller_id", userId);
        row.put("group_id", group.getString("group_id"));
        row.put("member_id", memberId);
        row.put("fans", fans);
        store.insert(MEMBERS, row);
        return new JSONObject();
    }

    private static JSONObject client(Store store, String pubId, String serialNo) throws Fail {
        for (JSONObject car : store.find(CarActions.CARS, "serial_no", serialNo)) {
            if (pubId.equals(car.getString("pub_id"))) {
                return car;
            }
        }
        throw new Fail(1, "该客户未绑定");
    }

    /** The car of mine_car_id, when bound to the seller. */
    private static JSONObject clientCar(Call call, Store store) throws Fail {
        String pubId = pubId(MineActions.user(call, store));
        JSONObject car = store.first(CarActions.CARS, "mine_car_id", call.require("mine_car_id"));
        if (car == null || !pubId.equals(car.getString("pub_id"))) {
            throw new Fail(1, "客户不存在");
        }
        return car;
    }

    /** The seller's clients' cars: the one of serial_no when sent (it must be bound), else all. */
    private static List<JSONObject> clients(Call call, Store store, String pubId) throws Fail {
        String serialNo = call.param("serial_no");
        if (CarActions.empty(serialNo)) {
            return store.find(CarActions.CARS, "pub_id", pubId);
        }
        List<JSONObject> one = new ArrayList<>();
        one.add(client(store, pubId, serialNo));
        return one;
    }

    private static JSONObject service(JSONObject car, String type, String title, String content, String created) {
        JSONObject record = new JSONObject(true);
        record.put("serial_no", car.getString("serial_no"));
        record.put("type", type);
        record.put("title", title);
        record.put("content", content);
        record.put("created", created);
        return record;
    }

    /** A filter not sent matches all. */
    private static boolean same(String wanted, String value) {
        return CarActions.empty(wanted) || wanted.equals(value);
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long seconds(String time) throws Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail(1, "时间格式错误");
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

}
