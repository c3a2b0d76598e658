// Stand-in for the app's cloud (see CloudServer): what the message tab and the chat ask for:
// contact profiles, chat groups (made, joined, left, renamed, dismissed), deleted and blocked
// contacts, the message settings of a contact, a group or the car helper, attitudes to shares and
// posts, the fence switches set from the car helper's settings, and what a chat's cards ask for
// (red envelopes, a car's tank volume, a technician's maintenance order).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Profiles come from the "users" rows (see LoginActions, MineActions) and their cars' logos from
 * the "cars" rows (CarActions); a user the stand-in hands out from the data file (the owner of a
 * device, MapActions, or one of the "technicians", MiscActions) has the profile of what is known
 * of it there. Kept from what the app sends: "friend_conf" ({user_id, target_id, msg_notice,
 * msg_shield, ranks {column: rank}}), "blacklist" ({user_id, target_id}), "group_conf" ({user_id,
 * group_id, is_close_notice, is_save}), "attitudes" ({user_id, share_id or post_id, attitude}),
 * "auto_replies" ({user_id, pub_id}: the public account whose automatic reply the user asked
 * for), the if_on of the "efence" rows (MapActions), the tank_capacity of the "cars" rows and the
 * confirmed subscribe of the "orders" rows (BusinessActions). Chat groups: the data file's "groups"
 * [{id, name, des, owner, created, avatar_thumb, type, members}], where owner and members are
 * the mobile numbers of users (a number nobody has registered yet is not a member), copied on
 * first use into "chat_groups", which also keeps the groups made since in that form and what
 * happens to them (a dismissed group keeps its row, marked dismissed). Red envelopes of a chat
 * are the user's envelopes of the data file's "wallets" (WalletActions); one that waits is got
 * once, into the user's red-envelope account (a "wallet_ledger" row with its hongbao_id).
 */
public class MessageActions implements Actions {

    /** Code the app reads as "the group does not exist" (ChatInterface.getGroupList). */
    static final int NO_GROUP = 100304;
    static final String GROUPS = "chat_groups";
    /** The car helper's columns of FRIEND_SERVICE_GET_CONF: alarm, trip, fence and the fourth. */
    private static final String[] HELP_COLUMNS = {"1", "2", "3", "4"};

    @Override
    public void register(CloudServer server) {
        // FriendInformationInterface.getFriendInfo: the profile, the logos of the user's cars and
        // the caller's memo name of the user (rename, from FriendActions' "friend_names");
        // ChatInterface.getStrangerInfo: the same profile, with the face and roles a roster row keeps
        Actions.Handler detail = (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject info = profile(store, target(store, call.require("target_id")));
            for (JSONObject name : store.find("friend_names", "target_id", info.getString("user_id"))) {
                if (userId.equals(name.getString("user_id"))) {
                    putText(info, "rename", name.getString("name"));
                }
            }
            return info;
        };
        server.on(ConfigActions.key("FRIEND_DETAIL"), detail);
        server.on(ConfigActions.key("FRIEND_DETAIL_CAR_LOGO"), detail);

        // the groups of the user, or the one group_id names: ChatInterface.getGroupList, GroupInterface
        server.on(ConfigActions.key("GROUP_GLIST"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String groupId = call.param("group_id");
            JSONArray answer = new JSONArray();
            for (JSONObject group : groups(store)) {
                if (groupId != null && !groupId.isEmpty()) {
                    if (groupId.equals(group.getString("id"))) {
                        answer.add(group(store, group, me));
                    }
                } else if (members(store, group).contains(me)) {
                    answer.add(group(store, group, me));
                }
            }
            if (groupId != null && !groupId.isEmpty() && answer.isEmpty()) {
                throw new Fail(NO_GROUP, "群不存在");
            }
            return answer;
        });

        registerGroups(server);
        registerContacts(server);
        registerChatCards(server);

        // msg_notice / msg_shield of one contact (ignoreMessage), or the car helper's columns as
        // {"1":"0",...} (ignoreLittleHelpMessage); only what is sent changes
        server.on(ConfigActions.key("FRIEND_SERVICE_SET_CONF"), (call, store) -> {
            JSONObject conf = friendConf(store, MineActions.user(call, store), call.require("target_id"));
            String column = call.param("column");
            JSONObject ranks = null;
            if (column != null) {
                try {
                    ranks = JSON.parseObject(column);
                } catch (JSONException e) {
                    throw new Fail(1, "bad column");
                }
                if (ranks == null) {
                    throw new Fail(1, "bad column");
                }
            }
            synchronized (store) {
                for (String name : new String[]{"msg_notice", "msg_shield"}) {
                    if (call.param(name) != null) {
                        conf.put(name, call.param(name));
                    }
                }
                if (ranks != null) {
                    JSONObject kept = conf.getJSONObject("ranks");
                    for (String key : ranks.keySet()) {
                        kept.put(key, ranks.getString(key));
                    }
                }
            }
            return new JSONObject();
        });

        // ChatInterface.getLittleHelpMessage: msg_rank [{column, rank}] of the four columns (rank
        // "0": notify, the state before the user turns one off)
        server.on(ConfigActions.key("FRIEND_SERVICE_GET_CONF"), (call, store) -> {
            String targetId = call.require("target_id");
            JSONObject conf = friendConf(store, MineActions.user(call, store), targetId);
            JSONArray ranks = new JSONArray();
            for (String column : HELP_COLUMNS) {
                String rank = conf.getJSONObject("ranks").getString(column);
                JSONObject row = new JSONObject(true);
                row.put("column", column);
                row.put("rank", rank == null ? "0" : rank);
                ranks.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("target_id", targetId);
            putText(data, "msg_notice", conf.getString("msg_notice"));
            putText(data, "msg_shield", conf.getString("msg_shield"));
            data.put("msg_rank", ranks);
            return data;
        });

        // ReplyInterfaces.sendAttitude: share_id (car group share) or post_id (activity post), attitude
        server.on(ConfigActions.key("POST_ATTITUDE_ADD"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String attitude = call.require("attitude");
            String shareId = call.param("share_id");
            String postId = call.param("post_id");
            JSONObject row = new JSONObject(true);
            row.put("user_id", me.getString("user_id"));
            if (shareId != null && !shareId.isEmpty()) {
                row.put("share_id", shareId);
            } else if (postId != null && !postId.isEmpty()) {
                row.put("post_id", postId);
            } else {
                throw new Fail(1, "missing share_id");
            }
            row.put("attitude", attitude);
            store.insert("attitudes", row);
            return new JSONObject();
        });

        // EfenceInterface.setMutiEfenceAlarm: setting [{id, if_on}] of fences kept by MapActions
        server.on(ConfigActions.key("GOLO_HELP_EFENCE_SET"), (call, store) -> {
            MineActions.user(call, store);
            JSONArray setting;
            try {
                setting = JSON.parseArray(call.require("setting"));
            } catch (JSONException e) {
                throw new Fail(1, "bad setting");
            }
            if (setting == null) {
                throw new Fail(1, "bad setting");
            }
            List<JSONObject> fences = new ArrayList<>();
            for (int i = 0; i < setting.size(); i++) {
                JSONObject one = setting.getJSONObject(i);
                JSONObject fence = store.first(MapActions.FENCES, "bounds_id", one.getString("id"));
                if (fence == null || one.getString("if_on") == null) {
                    throw new Fail(1, "围栏不存在");
                }
                fences.add(fence);
            }
            synchronized (store) {
                for (int i = 0; i < setting.size(); i++) {
                    fences.get(i).put("if_on", setting.getJSONObject(i).getIntValue("if_on"));
                }
            }
            return new JSONObject();
        });
    }

    // ---- chat groups ----

    /**
     * ChatInterface: make a group (its id is the answer; the app then invites the members), invite,
     * kick, quit, dismiss, rename, and the caller's own settings of a group (new-message notice,
     * saved to the contacts), which GROUP_GLIST gives back as conf and is_save.
     */
    private void registerGroups(CloudServer server) {
        server.on(ConfigActions.key("GROUP_CREATE"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            if (me.getString("mobile") == null) {
                throw new Fail(1, "用户不存在");
            }
            JSONObject group = new JSONObject(true);
            group.put("id", String.valueOf(store.nextId()));
            group.put("name", call.require("name"));
            group.put("des", MiscActions.text(call.param("des")));
            group.put("owner", me.getString("mobile"));
            group.put("created", String.valueOf(System.currentTimeMillis()));
            group.put("type", 0);
            group.put("avatar_thumb", "");
            JSONArray members = new JSONArray();
            members.add(me.getString("mobile"));
            group.put("members", members);
            synchronized (store) {
                // the data file's groups stay first
                groups(store);
                store.insert(GROUPS, group);
            }
            return group.getString("id");
        });

        // user_ids: the invited users, comma separated; one already in the group stays once
        server.on(ConfigActions.key("GROUP_INVITE"), (call, store) -> {
            JSONObject group = memberOf(call, store);
            List<String> mobiles = new ArrayList<>();
            for (String userId : call.require("user_ids").split(",")) {
                JSONObject user = store.first("users", "user_id", userId.trim());
                if (user == null || user.getString("mobile") == null) {
                    throw new Fail(1, "用户不存在");
                }
                mobiles.add(user.getString("mobile"));
            }
            synchronized (store) {
                for (String mobile : mobiles) {
                    if (!group.getJSONArray("members").contains(mobile)) {
                        group.getJSONArray("members").add(mobile);
                    }
                }
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("GROUP_KICKED"), (call, store) -> {
            JSONObject group = ownedBy(call, store);
            JSONObject target = store.first("users", "user_id", call.require("target_id"));
            if (target == null || !members(store, group).contains(target)) {
                throw new Fail(1, "该用户不是群成员");
            }
            if (target.getString("mobile").equals(group.getString("owner"))) {
                throw new Fail(1, "不能踢出群主");
            }
            synchronized (store) {
                group.getJSONArray("members").remove(target.getString("mobile"));
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("GROUP_QUIT"), (call, store) -> {
            JSONObject group = memberOf(call, store);
            String mobile = MineActions.user(call, store).getString("mobile");
            if (mobile.equals(group.getString("owner"))) {
                throw new Fail(1, "群主不能退出，请解散该群");
            }
            synchronized (store) {
                group.getJSONArray("members").remove(mobile);
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("GROUP_RELIEVE"), (call, store) -> {
            ownedBy(call, store).put("dismissed", true);
            return new JSONObject();
        });

        // name and des as sent; a name sent empty is refused
        server.on(ConfigActions.key("GROUP_UPDATE_INFO"), (call, store) -> {
            JSONObject group = memberOf(call, store);
            String name = call.param("name");
            if (name != null && name.trim().isEmpty()) {
                throw new Fail(1, "群名称不能为空");
            }
            synchronized (store) {
                if (name != null) {
                    group.put("name", name);
                }
                if (call.param("des") != null) {
                    group.put("des", call.param("des"));
                }
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("GROUP_SET"), (call, store) -> {
            JSONObject group = memberOf(call, store);
            String closed = call.require("is_close_notice");
            if (!closed.equals("0") && !closed.equals("1")) {
                throw new Fail(1, "bad is_close_notice");
            }
            groupConf(store, MineActions.user(call, store), group).put("is_close_notice", closed);
            return new JSONObject();
        });

        server.on(ConfigActions.key("GROUP_SAVE"), (call, store) -> {
            JSONObject group = memberOf(call, store);
            groupConf(store, MineActions.user(call, store), group).put("is_save", "1");
            return new JSONObject();
        });
    }

    /** The group of group_id, of which the caller is a member; else the group's code or code 1. */
    private static JSONObject memberOf(Call call, Store store) throws Fail {
        JSONObject group = groupDef(store, call.require("group_id"));
        if (!members(store, group).contains(MineActions.user(call, store))) {
            throw new Fail(1, "您不是该群成员");
        }
        return group;
    }

    /** The group of group_id, if the caller owns it. */
    private static JSONObject ownedBy(Call call, Store store) throws Fail {
        JSONObject group = memberOf(call, store);
        if (!MineActions.user(call, store).getString("mobile").equals(group.getString("owner"))) {
            throw new Fail(1, "只有群主可以操作");
        }
        return group;
    }

    /** The caller's settings of a group, made on first use. */
    private static JSONObject groupConf(Store store, JSONObject me, JSONObject group) {
        String userId = me.getString("user_id");
        synchronized (store) {
            for (JSONObject row : store.find("group_conf", "group_id", group.getString("id"))) {
                if (userId.equals(row.getString("user_id"))) {
                    return row;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", userId);
            row.put("group_id", group.getString("id"));
            row.put("is_close_notice", "0");
            row.put("is_save", "0");
            return store.insert("group_conf", row);
        }
    }

    // ---- contacts ----

    private void registerContacts(CloudServer server) {
        // ChatInterface.moveToBlack: target_id; blocking a user twice is refused
        server.on(ConfigActions.key("BLACKLIST_ADD"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String targetId = target(store, call.require("target_id")).getString("user_id");
            if (targetId.equals(me.getString("user_id"))) {
                throw new Fail(1, "不能将自己加入黑名单");
            }
            synchronized (store) {
                for (JSONObject row : store.find("blacklist", "target_id", targetId)) {
                    if (me.getString("user_id").equals(row.getString("user_id"))) {
                        throw new Fail(1, "该用户已在黑名单中");
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("user_id", me.getString("user_id"));
                row.put("target_id", targetId);
                store.insert("blacklist", row);
            }
            return new JSONObject();
        });

        // ChatInterface.deleteContact: target_id; the caller's settings for that contact go with it
        server.on(ConfigActions.key("FRIEND_DELETE"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String targetId = target(store, call.require("target_id")).getString("user_id");
            synchronized (store) {
                JSONObject conf = friendConf(store, me, targetId);
                conf.remove("msg_notice");
                conf.remove("msg_shield");
                conf.put("ranks", new JSONObject(true));
            }
            return new JSONObject();
        });
    }

    // ---- what a chat's cards ask for ----

    private void registerChatCards(CloudServer server) {
        // ChatInterface.checkRedPackage: id; {status (wait, received, consumed, expired), amount,
        // type (its channel), expired when the envelope has a date}
        server.on(ConfigActions.key("CHECK_RED_PACKAGE"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String id = call.require("id");
            JSONObject packet = redPacket(store, me, id);
            JSONObject data = new JSONObject(true);
            data.put("status", got(store, me, id) ? "received" : packet.getString("status"));
            data.put("amount", packet.getString("amount"));
            data.put("type", packet.getString("channel"));
            putText(data, "expired", packet.getString("expired"));
            return data;
        });

        // ChatInterface.getRedPackage: id; an envelope that waits goes into the red-envelope account
        server.on(ConfigActions.key("GET_RED_PACKAGE"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String id = call.require("id");
            JSONObject packet = redPacket(store, me, id);
            synchronized (store) {
                if (got(store, me, id) || !"wait".equals(packet.getString("status"))) {
                    throw new Fail(1, "expired".equals(packet.getString("status")) ? "红包已过期" : "红包已领取");
                }
                JSONObject row = new JSONObject(true);
                row.put("user_id", me.getString("user_id"));
                row.put("account", "hongbao");
                row.put("channel", packet.getString("channel"));
                row.put("amount", packet.getString("amount"));
                row.put("trade_title", packet.getString("trade_title"));
                row.put("target", "");
                row.put("created", ArchiveActions.now());
                row.put("trade_no", String.valueOf(System.currentTimeMillis()) + store.nextId());
                row.put("status", "received");
                row.put("hongbao_id", id);
                row.put("ext", packet.getJSONObject("ext"));
                store.insert(WalletActions.LEDGER, row);
            }
            return new JSONObject();
        });

        // ChatInterface.InputOilVolume and getOilVolume: the tank volume of the caller's car
        // (mine_car_id, else serial_no)
        server.on(ConfigActions.key("INPUT_OIL_VOLUME"), (call, store) -> {
            String volume = call.require("tank_capacity");
            try {
                if (Double.parseDouble(volume) <= 0) {
                    throw new Fail(1, "请输入正确的油箱容积");
                }
            } catch (NumberFormatException e) {
                throw new Fail(1, "请输入正确的油箱容积");
            }
            ownCar(call, store).put("tank_capacity", volume);
            return new JSONObject();
        });
        server.on(ConfigActions.key("GET_OIL_VOLUME"), (call, store) -> {
            JSONObject data = new JSONObject(true);
            data.put("tank_capacity", MiscActions.text(ownCar(call, store).getString("tank_capacity")));
            return data;
        });

        // ChatInterface.getChatHistory: the messages the cloud delivered to the user, as a backup file
        // {url, updated (s)}; none yet is refused
        server.on(ConfigActions.key("MSG_BACKUP_GET"), (call, store) -> {
            List<JSONObject> sent = store.find(DiagActions.SENT, "user_id", MineActions.user(call, store).getString("user_id"));
            if (sent.isEmpty()) {
                throw new Fail(1, "暂无聊天记录备份");
            }
            JSONArray history = new JSONArray(new ArrayList<Object>(sent));
            JSONObject data = new JSONObject(true);
            data.put("url", call.baseUrl + store.putFile(new Call.Upload("messages.json", "application/json; charset=utf-8",
                    history.toJSONString().getBytes(StandardCharsets.UTF_8))));
            data.put("updated", sent.get(sent.size() - 1).getLongValue("time"));
            return data;
        });

        // ChatInterface.getCheckVmt: the owner confirms the booking that the technician (seller_id)
        // made for it (BusinessActions' orders with a subscribe); once
        server.on(ConfigActions.key("ORDER_CONFIRM_MAINTANCE"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            JSONObject order = store.first(BusinessActions.ORDERS, "id", call.require("id"));
            if (order == null || order.getJSONObject("subscribe") == null
                    || !me.getString("user_id").equals(order.getString("user_id"))
                    || !call.require("seller_id").equals(order.getString("seller_id"))) {
                throw new Fail(1, "订单不存在");
            }
            synchronized (store) {
                if ("1".equals(order.getJSONObject("subscribe").getString("status"))) {
                    throw new Fail(1, "订单已确认");
                }
                order.getJSONObject("subscribe").put("status", "1");
            }
            return new JSONObject();
        });

        // ChatInterface.goloCustomerReplyAuto: pub_id, kept once per user and account
        server.on(ConfigActions.key("WORK_AUTO_REPLY"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String pubId = call.require("pub_id");
            synchronized (store) {
                for (JSONObject row : store.find("auto_replies", "pub_id", pubId)) {
                    if (me.getString("user_id").equals(row.getString("user_id"))) {
                        return new JSONObject();
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("user_id", me.getString("user_id"));
                row.put("pub_id", pubId);
                store.insert("auto_replies", row);
            }
            return new JSONObject();
        });
    }

    /** The user's red envelope of that id (the data file's "wallets", by user_id or mobile), or code 1. */
    private static JSONObject redPacket(Store store, JSONObject me, String id) throws Fail {
        JSONArray packets = WalletActions.wallet(me, store).getJSONArray("hongbao");
        for (int i = 0; packets != null && i < packets.size(); i++) {
            if (id.equals(packets.getJSONObject(i).getString("id"))) {
                return packets.getJSONObject(i);
            }
        }
        throw new Fail(1, "红包不存在");
    }

    /** Whether the user has got that red envelope in this run. */
    static boolean got(Store store, JSONObject me, String id) {
        for (JSONObject row : store.find(WalletActions.LEDGER, "hongbao_id", id)) {
            if (me.getString("user_id").equals(row.getString("user_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The caller's car that mine_car_id, else serial_no, names, or code 1. */
    private static JSONObject ownCar(Call call, Store store) throws Fail {
        if (!CarActions.empty(call.param("mine_car_id"))) {
            return CarActions.myCar(call, store, call.param("mine_car_id"));
        }
        JSONObject car = CarActions.carOf(store, call.require("serial_no"));
        if (!MineActions.user(call, store).getString("user_id").equals(car.getString("user_id"))) {
            throw new Fail(1, "车辆不存在");
        }
        return car;
    }

    /**
     * The user target_id names, as a "users" row: a registered user, else the owner of a device
     * of the data file (MapActions' nearby owners) or one of its technicians (roles 1), or code 1.
     */
    private static JSONObject target(Store store, String targetId) throws Fail {
        JSONObject user = store.first("users", "user_id", targetId);
        if (user != null) {
            return user;
        }
        JSONObject devices = store.data().getJSONObject("devices");
        for (String serialNo : devices == null ? new ArrayList<String>() : devices.keySet()) {
            JSONObject owner = devices.getJSONObject(serialNo).getJSONObject("owner");
            if (owner != null && targetId.equals(owner.getString("user_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("user_id", targetId);
                row.put("name", owner.getString("nick_name"));
                row.put("face_url", owner.getString("face_url"));
                row.put("roles", owner.getString("roles"));
                return row;
            }
        }
        JSONObject technicians = store.data().getJSONObject("technicians");
        JSONObject technician = technicians == null ? null : technicians.getJSONObject(targetId);
        if (technician != null) {
            JSONObject row = new JSONObject(true);
            row.put("user_id", targetId);
            row.put("name", technician.getString("name"));
            row.put("mobile", technician.getString("mobile"));
            row.put("city", technician.getString("city"));
            row.put("roles", "1");
            return row;
        }
        throw new Fail(1, "用户不存在");
    }

    /** A user's profile as both FRIEND_DETAIL callers read it. */
    private static JSONObject profile(Store store, JSONObject user) {
        String userId = user.getString("user_id");
        JSONObject info = new JSONObject(true);
        info.put("user_id", userId);
        putText(info, "user_name", user.getString("uname"));
        info.put("nick_name", nickName(user));
        putText(info, "sex", user.getString("sex"));
        putText(info, "signature", user.getString("signature"));
        putText(info, "mobile", user.getString("mobile"));
        putText(info, "city", user.getString("city"));
        putText(info, "drive_years", user.getString("driving_age"));
        putText(info, "avatar_thumb", user.getString("face_url"));
        putText(info, "face_large", user.getString("face_url"));
        info.put("roles", user.getString("roles") == null ? "0" : user.getString("roles"));
        JSONArray logos = new JSONArray();
        for (JSONObject car : store.find(CarActions.CARS, "user_id", userId)) {
            String logo = car.getString("logo_url");
            logos.add(logo == null ? "" : logo);
            if ("1".equals(car.getString("is_default"))) {
                putText(info, "car_logo_url", logo);
                putText(info, "drive_car_name", car.getString("mine_car_name"));
            }
        }
        info.put("car_logo", logos);
        return info;
    }

    /** Puts a value that is set; a field never set stays out (the app would read a null as "null"). */
    private static void putText(JSONObject json, String key, String value) {
        if (value != null) {
            json.put(key, value);
        }
    }

    /** The name a user is shown by: the nick name, else the user name, else the id. */
    private static String nickName(JSONObject user) {
        for (String field : new String[]{"name", "uname", "user_id"}) {
            String value = user.getString(field);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** The caller's settings for one contact (or the car helper), made on first use. */
    private static JSONObject friendConf(Store store, JSONObject me, String targetId) {
        String userId = me.getString("user_id");
        synchronized (store) {
            for (JSONObject row : store.find("friend_conf", "target_id", targetId)) {
                if (userId.equals(row.getString("user_id"))) {
                    return row;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", userId);
            row.put("target_id", targetId);
            row.put("ranks", new JSONObject(true));
            return store.insert("friend_conf", row);
        }
    }

    /** The groups that are not dismissed, the data file's first (copied on first use). */
    static List<JSONObject> groups(Store store) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            JSONArray defs = store.data().getJSONArray("groups");
            for (int i = 0; defs != null && i < defs.size(); i++) {
                if (store.first(GROUPS, "id", defs.getJSONObject(i).getString("id")) == null) {
                    store.insert(GROUPS, JSON.parseObject(defs.getJSONObject(i).toJSONString()));
                }
            }
            for (JSONObject group : store.find(GROUPS, null, null)) {
                if (!group.getBooleanValue("dismissed")) {
                    list.add(group);
                }
            }
        }
        return list;
    }

    /** The group of that id (as kept), or the code of a group that does not exist. */
    static JSONObject groupDef(Store store, String groupId) throws Fail {
        for (JSONObject group : groups(store)) {
            if (groupId.equals(group.getString("id"))) {
                return group;
            }
        }
        throw new Fail(NO_GROUP, "群不存在");
    }

    /** The users rows of a group's members, in the order the data file names them. */
    static List<JSONObject> members(Store store, JSONObject group) {
        List<JSONObject> members = new ArrayList<>();
        JSONArray mobiles = group.getJSONArray("members");
        for (int i = 0; mobiles != null && i < mobiles.size(); i++) {
            JSONObject user = store.first("users", "mobile", mobiles.getString(i));
            if (user != null) {
                members.add(user);
            }
        }
        return members;
    }

    /**
     * A group as GROUP_GLIST gives it (ChatInterface.getGroupList and GroupInterface read it), with
     * the caller's settings of it.
     */
    private static JSONObject group(Store store, JSONObject def, JSONObject me) {
        List<JSONObject> members = members(store, def);
        JSONObject owner = def.getString("owner") == null ? null : store.first("users", "mobile", def.getString("owner"));
        JSONObject group = new JSONObject(true);
        group.put("id", def.getString("id"));
        group.put("name", def.getString("name"));
        group.put("des", def.getString("des"));
        group.put("user_id", owner == null ? "" : owner.getString("user_id"));
        group.put("count_member", String.valueOf(members.size()));
        group.put("created", def.getString("created"));
        group.put("type", def.getIntValue("type"));
        group.put("avatar_thumb", def.getString("avatar_thumb"));
        JSONObject conf = groupConf(store, me, def);
        group.put("conf", conf.getString("is_close_notice"));
        group.put("is_save", conf.getString("is_save"));
        JSONArray list = new JSONArray();
        for (JSONObject user : members) {
            String userId = user.getString("user_id");
            JSONObject member = new JSONObject(true);
            member.put("user_id", userId);
            member.put("nick_name", nickName(user));
            putText(member, "signature", user.getString("signature"));
            putText(member, "face", user.getString("face_url"));
            putText(member, "sex", user.getString("sex"));
            member.put("roles", user.getString("roles") == null ? "0" : user.getString("roles"));
            member.put("user_manage", owner == user ? "1" : "0");
            for (JSONObject car : store.find(CarActions.CARS, "user_id", userId)) {
                if ("1".equals(car.getString("is_default"))) {
                    putText(member, "car_url", car.getString("logo_url"));
                    putText(member, "car_name", car.getString("mine_car_name"));
                    member.put("car_id", car.getString("mine_car_id"));
                }
            }
            list.add(member);
        }
        group.put("members", list);
        return group;
    }
}
