// Stand-in for the app's cloud (see CloudServer): what the message tab and the chat ask for:
// contact profiles, chat groups, the message settings of a contact or of the car helper, attitudes
// to shares and posts, and the fence switches set from the car helper's settings.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Profiles come from the "users" rows (see LoginActions, MineActions) and their cars' logos from
 * the "cars" rows (CarActions); a user the stand-in hands out from the data file (the owner of a
 * device, MapActions, or one of the "technicians", MiscActions) has the profile of what is known
 * of it there. Kept from what the app sends: "friend_conf" ({user_id, target_id,
 * msg_notice, msg_shield, ranks {column: rank}}), "attitudes" ({user_id, share_id or post_id,
 * attitude}), and the if_on of the "efence" rows (MapActions). From the data file: "groups"
 * [{id, name, des, owner, created, avatar_thumb, type, members}], where owner and members are
 * the mobile numbers of users (a number nobody has registered yet is not a member).
 */
public class MessageActions implements Actions {

    /** Code the app reads as "the group does not exist" (ChatInterface.getGroupList). */
    static final int NO_GROUP = 100304;
    /** The car helper's columns of FRIEND_SERVICE_GET_CONF: alarm, trip, fence and the fourth. */
    private static final String[] HELP_COLUMNS = {"1", "2", "3", "4"};

    @Override
    public void register(CloudServer server) {
        // FriendInformationInterface.getFriendInfo: the profile and the logos of the user's cars
        server.on(ConfigActions.key("FRIEND_DETAIL"), (call, store) -> {
            MineActions.user(call, store);
            return profile(store, target(store, call.require("target_id")));
        });

        // ChatInterface.getStrangerInfo: the same profile, with the face and roles a roster row keeps
        server.on(ConfigActions.key("FRIEND_DETAIL_CAR_LOGO"), (call, store) -> {
            MineActions.user(call, store);
            return profile(store, target(store, call.require("target_id")));
        });

        // the groups of the user, or the one group_id names: ChatInterface.getGroupList, GroupInterface
        server.on(ConfigActions.key("GROUP_GLIST"), (call, store) -> {
            JSONObject me = MineActions.user(call, store);
            String groupId = call.param("group_id");
            JSONArray answer = new JSONArray();
            for (JSONObject group : groups(store)) {
                if (groupId != null && !groupId.isEmpty()) {
                    if (groupId.equals(group.getString("id"))) {
                        answer.add(group(store, group));
                    }
                } else if (members(store, group).contains(me)) {
                    answer.add(group(store, group));
                }
            }
            if (groupId != null && !groupId.isEmpty() && answer.isEmpty()) {
                throw new Fail(NO_GROUP, "群不存在");
            }
            return answer;
        });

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

    private static List<JSONObject> groups(Store store) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray groups = store.data().getJSONArray("groups");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            list.add(groups.getJSONObject(i));
        }
        return list;
    }

    /** The data file's group of that id. */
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

    /** A group as GROUP_GLIST gives it (ChatInterface.getGroupList and GroupInterface read it). */
    private static JSONObject group(Store store, JSONObject def) {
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
