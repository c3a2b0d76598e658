// Stand-in for the app's cloud (see CloudServer): the "Me" tab: profile, regions, password, phone,
// feedback, version check, trade records and repair shops; photos, hobbies, tags, professions, agent
// goods and the seller's phone and login name.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps what the user sends in the "users" table (one row per user_id: name, uname, sex,
 * signature, email, driving_age, tag, hobby, profession (each comma separated as the app sends
 * it), qq, weibo, facebook, twitter, face_url, photos [{url, thumb}], agent_goods [goods_id],
 * ncode/pcode/ccode, mobile, password
 * as MD5 hex, seller_mobile, seller_login_uname, seller_login_nick_name), feedback in "feedback",
 * shop bindings in the "cars" rows (pub_id by serial_no). Reference and car-side data come from
 * the data file: "areas" {countries, provinces {ncode: [...]}, cities {pcode: [...]}}, "regions"
 * {ccode: [{rcode, display}]}, "hobbies", "user_tags" and "professions" (the lists to choose from),
 * "goods" [{goods_id, name, price, market_price, img, type, shop_name}] (what a user can agent),
 * "app_version" {vision_no, remark, is_force, apk}, "orders" {user_id or user_name: [...]}, "shops" [...],
 * "public_accounts" [...] (the message tab's public accounts, answered by SHOP_INFO like a shop).
 * SMS codes are read from the "codes" table ({mobile, code}) that the code-sending actions fill.
 */
public class MineActions implements Actions {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("USER_GET_BASE_INFO_CAR_LOGO"), (call, store) -> user(call, store));

        server.on(ConfigActions.key("USER_SET_BASE"), (call, store) -> {
            JSONObject user = user(call, store);
            for (String field : new String[]{"name", "uname", "sex", "signature", "email"}) {
                String value = call.param(field);
                if (value != null) {
                    if (value.isEmpty() && !field.equals("signature")) {
                        throw new Fail(1, "empty " + field);
                    }
                    user.put(field, value);
                }
            }
            return new JSONObject();
        });

        // one of driving_date, tag, hobby, profession; or the contacts qq, weibo, facebook, twitter sent
        server.on(ConfigActions.key("USER_SET_EXT"), (call, store) -> {
            JSONObject user = user(call, store);
            if (call.param("driving_date") != null) {
                user.put("driving_age", call.require("driving_date"));
                return new JSONObject();
            }
            for (String field : new String[]{"tag", "hobby", "profession"}) {
                if (call.param(field) != null) {
                    user.put(field, call.param(field));
                    return new JSONObject();
                }
            }
            boolean contact = false;
            for (String field : new String[]{"qq", "weibo", "facebook", "twitter"}) {
                if (call.param(field) != null) {
                    user.put(field, call.param(field));
                    contact = true;
                }
            }
            if (contact) {
                return new JSONObject();
            }
            throw new Fail(1, "missing driving_date");
        });

        server.on(ConfigActions.key("USER_UNBIND_EMAIL"), (call, store) -> {
            JSONObject user = user(call, store);
            if (user.getString("email") == null || user.getString("email").isEmpty()) {
                throw new Fail(1, "未绑定邮箱");
            }
            user.remove("email");
            return new JSONObject();
        });

        // the user's hobbies as set; a random few of the data file's list to suggest
        server.on(ConfigActions.key("USER_GET_HOBBY"), (call, store) -> {
            String hobby = user(call, store).getString("hobby");
            return hobby == null ? "" : hobby;
        });

        server.on(ConfigActions.key("USER_GET_RAND_HOBBY"), (call, store) -> {
            List<String> hobbies = choices(store, "hobbies", null);
            if (hobbies.isEmpty()) {
                return "";
            }
            Collections.shuffle(hobbies, RANDOM);
            return String.join(",", hobbies.subList(0, 1 + RANDOM.nextInt(hobbies.size())));
        });

        // the data file's tags with the user's own after them, offset (from 0) and length of them
        server.on(ConfigActions.key("USER_GET_TAG"), (call, store) -> {
            List<String> tags = choices(store, "user_tags", user(call, store).getString("tag"));
            int offset;
            int length;
            try {
                offset = Integer.parseInt(call.require("offset"));
                length = Integer.parseInt(call.require("length"));
            } catch (NumberFormatException e) {
                throw new Fail(1, "分页参数无效");
            }
            JSONArray page = new JSONArray();
            for (int i = Math.max(offset, 0); i < tags.size() && i < offset + length; i++) {
                page.add(tags.get(i));
            }
            return page;
        });

        server.on(ConfigActions.key("USER_GET_PROFESSION"), (call, store) -> {
            JSONArray professions = new JSONArray();
            professions.addAll(choices(store, "professions", user(call, store).getString("profession")));
            return professions;
        });

        // the album of target_id; an upload (pic, named fname when given) is added to the caller's
        server.on(ConfigActions.key("USERINFO_GET_PHOTO"), (call, store) -> {
            JSONObject target = store.first("users", "user_id", call.require("target_id"));
            if (target == null) {
                throw new Fail(1, "用户不存在");
            }
            return album(target);
        });

        server.on(ConfigActions.key("USER_SET_PHOTO"), (call, store) -> {
            Call.Upload pic = call.files.get("pic");
            if (pic == null) {
                throw new Fail(1, "no picture");
            }
            String name = call.param("fname") == null ? pic.fileName : call.param("fname");
            String url = call.baseUrl + store.putFile(new Call.Upload(name, pic.contentType, pic.bytes));
            JSONObject user = user(call, store);
            JSONObject photo = new JSONObject(true);
            photo.put("url", url);
            photo.put("thumb", url);
            album(user).getJSONArray("photo").add(photo);
            return album(user);
        });

        // the goods of the data file the user agents (goods_ids, comma separated, to add)
        server.on(ConfigActions.key("GOODS_SERVICE_AGENT_GOODS"), (call, store) -> {
            JSONObject user = user(call, store);
            List<String> ids = new ArrayList<>();
            for (String id : call.require("goods_ids").split(",")) {
                if (goods(store, id.trim()) == null) {
                    throw new Fail(1, "商品不存在");
                }
                ids.add(id.trim());
            }
            JSONArray agent = user.getJSONArray("agent_goods");
            if (agent == null) {
                agent = new JSONArray();
                user.put("agent_goods", agent);
            }
            for (String id : ids) {
                if (!agent.contains(id)) {
                    agent.add(id);
                }
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("GOODS_SERVICE_GET_GOODS"), (call, store) -> {
            JSONArray agent = user(call, store).getJSONArray("agent_goods");
            JSONArray answer = new JSONArray();
            for (int i = 0; agent != null && i < agent.size(); i++) {
                JSONObject goods = goods(store, agent.getString(i));
                JSONObject row = new JSONObject(true);
                row.put("product_id", goods.getString("goods_id"));
                row.put("product_name", goods.getString("name"));
                row.put("product_subhead", goods.getString("shop_name"));
                row.put("img_url", goods.getString("img"));
                row.put("market_price", goods.getString("market_price"));
                row.put("price", goods.getString("price"));
                row.put("type", goods.getString("type"));
                answer.add(row);
            }
            return answer;
        });

        // the seller's phone: a code sent to it (read from "codes" as a phone reads the SMS), bound
        // with that code, unbound (with the password when one is sent)
        server.on(ConfigActions.key("SELLER_VERIFY_REQUEST_SEND_CODE"), (call, store) -> LoginActions.sendCode(store, call.require("mobile")));

        server.on(ConfigActions.key("SELLER_BIND_TEL"), (call, store) -> {
            String mobile = call.require("mobile");
            LoginActions.checkCode(store, mobile, call.require("code"), 30007);
            user(call, store).put("seller_mobile", mobile);
            return new JSONObject();
        });

        server.on(ConfigActions.key("SELLER_GET_CONTACT"), (call, store) -> {
            JSONObject data = new JSONObject(true);
            data.put("mobile", user(call, store).getString("seller_mobile"));
            return data;
        });

        server.on(ConfigActions.key("SELLER_UNBIND_TEL"), (call, store) -> {
            JSONObject user = user(call, store);
            if (call.param("password") != null) {
                checkPassword(user, call.param("password"));
            }
            if (user.remove("seller_mobile") == null) {
                throw new Fail(1, "未绑定手机");
            }
            return new JSONObject();
        });

        // login_uname (unique) or login_nick_name of the seller's login (login_uid)
        server.on(ConfigActions.key("SELLER_LOGIN_USERNAME"), (call, store) -> {
            JSONObject user = user(call, store);
            String uname = call.param("login_uname");
            if (uname != null && !uname.isEmpty()) {
                for (JSONObject other : store.find("users", "seller_login_uname", uname)) {
                    if (other != user) {
                        throw new Fail(1, "该用户名已被使用");
                    }
                }
                user.put("seller_login_uname", uname);
                return new JSONObject();
            }
            user.put("seller_login_nick_name", call.require("login_nick_name"));
            return new JSONObject();
        });

        server.on(ConfigActions.key("USER_SET_FACE"), (call, store) -> {
            Call.Upload pic = call.files.get("pic");
            if (pic == null) {
                throw new Fail(1, "no picture");
            }
            String url = call.baseUrl + store.putFile(pic);
            user(call, store).put("face_url", url);
            JSONObject data = new JSONObject(true);
            data.put("url", url);
            return data;
        });

        server.on(ConfigActions.key("AREA_GET_COUNTRY"), (call, store) -> areas(store, "countries", null));
        server.on(ConfigActions.key("AREA_GET_PROVINCE"), (call, store) -> areas(store, "provinces", call.require("ncode")));
        server.on(ConfigActions.key("AREA_GET_CITY"), (call, store) -> areas(store, "cities", call.require("pcode")));
        server.on(ConfigActions.key("AREA_GET_REGION"), (call, store) -> {
            JSONObject regions = store.data().getJSONObject("regions");
            JSONArray list = regions == null ? null : regions.getJSONArray(call.require("ccode"));
            return list == null ? new JSONArray() : list;
        });

        server.on(ConfigActions.key("USER_SET_AREA"), (call, store) -> {
            JSONObject user = user(call, store);
            user.put("ncode", call.require("ncode"));
            user.put("pcode", call.param("pcode"));
            user.put("ccode", call.param("ccode"));
            return null;
        });

        server.on(ConfigActions.key("USERINFO_SET_PASSWORD"), (call, store) -> {
            JSONObject user = user(call, store);
            String type = call.require("type");
            if ("2".equals(type)) {
                checkPassword(user, md5(call.require("pw")));
                return new JSONObject();
            }
            if ("1".equals(type)) {
                checkPassword(user, call.require("pw"));
                user.put("password", call.require("chpw"));
                return new JSONObject();
            }
            String pw = call.require("chpw");
            if (!pw.equalsIgnoreCase(call.require("repw"))) {
                throw new Fail(1, "两次密码不一致");
            }
            user.put("password", pw);
            return new JSONObject();
        });

        server.on(ConfigActions.key("USERINFO_BIND_TEL"), (call, store) -> {
            String mobile = call.require("mobile");
            LoginActions.checkCode(store, mobile, call.require("verify_code"), 30007);
            for (JSONObject other : store.find("users", "mobile", mobile)) {
                if (!other.getString("user_id").equals(call.userId())) {
                    throw new Fail(1, "该手机号已被注册");
                }
            }
            user(call, store).put("mobile", mobile);
            return new JSONObject();
        });

        server.on(ConfigActions.key("USER_UNBIND_TEL"), (call, store) -> {
            JSONObject user = user(call, store);
            checkPassword(user, call.require("password"));
            user.remove("mobile");
            return new JSONObject();
        });

        server.on(ConfigActions.key("CLIENT_FEEDBACK_ADD"), (call, store) -> {
            String content = call.require("content");
            JSONObject row = new JSONObject(true);
            row.put("id", store.nextId());
            row.put("user_id", call.userId());
            row.put("problem_type", Integer.parseInt(call.require("problem_type")));
            row.put("title", call.param("title"));
            row.put("content", content);
            row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            row.put("status", 0);
            row.put("phone_type", call.param("phone_type"));
            store.insert("feedback", row);
            JSONObject data = new JSONObject(true);
            data.put("feedback", row);
            return data;
        });

        server.on(ConfigActions.key("VERSION_LATEST"), (call, store) -> {
            JSONObject latest = store.data().getJSONObject("app_version");
            if (latest == null) {
                return null;
            }
            if (compareVersions(latest.getString("vision_no"), call.require("vision_no")) <= 0) {
                return null;
            }
            JSONObject data = new JSONObject(true);
            data.put("vision_no", latest.getString("vision_no"));
            data.put("remark", latest.getString("remark"));
            data.put("is_force", latest.getString("is_force"));
            // served at a path that ends in the file name, which UpdateManager saves it under
            Call.Upload apk = new Call.Upload("app-" + latest.getString("vision_no") + ".apk",
                    "application/vnd.android.package-archive", latest.getString("apk").getBytes(StandardCharsets.UTF_8));
            data.put("url", call.baseUrl + store.putFile(apk));
            return data;
        });

        server.on(ConfigActions.key("MY_ORDER_LIST"), (call, store) -> {
            JSONObject orders = store.data().getJSONObject("orders");
            JSONArray all = orders == null ? null : orders.getJSONArray(call.userId());
            if (all == null && orders != null) {
                all = orders.getJSONArray(user(call, store).getString("user_name"));
            }
            // then the orders the user made in this run
            all = BusinessActions.tradeRecords(call, store, all);
            JSONArray page = new JSONArray();
            if (all != null) {
                int size = Integer.parseInt(call.require("size"));
                int first = (Integer.parseInt(call.require("page")) - 1) * size;
                for (int i = Math.max(first, 0); i < all.size() && i < first + size; i++) {
                    page.add(all.get(i));
                }
            }
            return page;
        });

        // shops nearest first, with public_name, dis (km) and is_cooperation (BusinessActions);
        // is_cooperation "1" asks for the cooperating ones only
        server.on(ConfigActions.key("LBS_GET_NEARBY_PUBLIC"), (call, store) -> {
            double lon = Double.parseDouble(call.require("lon"));
            double lat = Double.parseDouble(call.require("lat"));
            List<JSONObject> shops = shops(store);
            shops.removeIf(shop -> "1".equals(call.param("is_cooperation")) && !BusinessActions.cooperates(store, shop));
            shops.sort((a, b) -> Double.compare(distance(a, lon, lat), distance(b, lon, lat)));
            int length = Integer.parseInt(call.require("length"));
            int first = (Integer.parseInt(call.require("offset")) - 1) * length;
            JSONArray page = new JSONArray();
            for (int i = Math.max(first, 0); i < shops.size() && i < first + length; i++) {
                JSONObject shop = (JSONObject) shops.get(i).clone();
                shop.put("public_name", shop.getString("pub_name"));
                shop.put("dis", String.format(Locale.US, "%.1f", distance(shop, lon, lat)));
                shop.put("is_cooperation", BusinessActions.cooperates(store, shop) ? "1" : "0");
                page.add(shop);
            }
            return page;
        });

        server.on(ConfigActions.key("SHOP_INFO"), (call, store) -> {
            String pubId = call.require("pub_id");
            for (JSONObject shop : shops(store)) {
                if (pubId.equals(shop.getString("public_id"))) {
                    return shop;
                }
            }
            // the public accounts of the message tab (golo group 10001, news 10002)
            JSONArray accounts = store.data().getJSONArray("public_accounts");
            for (int i = 0; accounts != null && i < accounts.size(); i++) {
                if (pubId.equals(accounts.getJSONObject(i).getString("public_id"))) {
                    return accounts.getJSONObject(i);
                }
            }
            throw new Fail(1, "no such shop");
        });

        server.on(ConfigActions.key("PRODUCT_PUB_APPLY_BIND_PUB"), (call, store) -> {
            String serialNo = call.require("serial_no");
            String pubId = call.require("pub_id");
            for (JSONObject car : store.find("cars", "serial_no", serialNo)) {
                car.put("pub_id", pubId);
            }
            return new JSONObject();
        });

        server.on(ConfigActions.key("PRODUCT_PUB_UNBIND_PUB"), (call, store) -> {
            List<JSONObject> cars = store.find("cars", "serial_no", call.require("serial_no"));
            boolean bound = false;
            for (JSONObject car : cars) {
                bound |= car.getString("pub_id") != null && !car.getString("pub_id").isEmpty();
                car.remove("pub_id");
            }
            if (!bound) {
                throw new Fail(1, "未绑定商家");
            }
            return new JSONObject();
        });
    }

    /** The row of the calling user, made on first use. */
    static JSONObject user(Call call, Store store) throws Fail {
        String userId = call.userId();
        if (userId == null || userId.isEmpty()) {
            throw new Fail(1, "not logged in");
        }
        JSONObject user = store.first("users", "user_id", userId);
        if (user == null) {
            user = new JSONObject(true);
            user.put("user_id", userId);
            store.insert("users", user);
        }
        return user;
    }

    private static void checkPassword(JSONObject user, String md5) throws Fail {
        String stored = user.getString("password");
        if (stored == null || !stored.equalsIgnoreCase(md5)) {
            throw new Fail(1, "密码错误");
        }
    }

    /** The data file's list, then the user's own choices (comma separated) that it lacks. */
    private static List<String> choices(Store store, String list, String own) {
        List<String> choices = new ArrayList<>();
        JSONArray defined = store.data().getJSONArray(list);
        for (int i = 0; defined != null && i < defined.size(); i++) {
            choices.add(defined.getString(i));
        }
        if (own != null) {
            for (String choice : own.split(",")) {
                if (!choice.trim().isEmpty() && !choices.contains(choice.trim())) {
                    choices.add(choice.trim());
                }
            }
        }
        return choices;
    }

    /** {photo: [{url, thumb}]} of the user, made on first use. */
    private static JSONObject album(JSONObject user) {
        JSONObject album = new JSONObject(true);
        JSONArray photos = user.getJSONArray("photos");
        if (photos == null) {
            photos = new JSONArray();
            user.put("photos", photos);
        }
        album.put("photo", photos);
        return album;
    }

    private static JSONObject goods(Store store, String goodsId) {
        JSONArray goods = store.data().getJSONArray("goods");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            if (goodsId.equals(goods.getJSONObject(i).getString("goods_id"))) {
                return goods.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray areas(Store store, String kind, String parent) {
        JSONObject areas = store.data().getJSONObject("areas");
        if (areas == null) {
            return new JSONArray();
        }
        JSONArray list = parent == null ? areas.getJSONArray(kind) : areas.getJSONObject(kind).getJSONArray(parent);
        return list == null ? new JSONArray() : list;
    }

    private static List<JSONObject> shops(Store store) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray shops = store.data().getJSONArray("shops");
        if (shops != null) {
            for (int i = 0; i < shops.size(); i++) {
                list.add(shops.getJSONObject(i));
            }
        }
        return list;
    }

    /** Great-circle distance in km. */
    private static double distance(JSONObject shop, double lon, double lat) {
        return MapActions.distanceKm(lat, lon, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
