// Stand-in for the app's cloud (see CloudServer): shops, their goods and appraisals, delivery
// addresses, and the user's orders (OrderInterfaces, BusinessInterface).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * From the data file: "goods" (see MiscActions) with "shop_goods" {goods_id: {kind (1 service,
 * 2 package, 100 mall goods), item_id (service category), goods_type (mall category), level,
 * saled_count, shops [shop ids], ...}}, "shops" (see MineActions), "appraisals" of the shops
 * (holder_id = the shop's public_id), SIM "charge_series" and "flow_packages".
 * Kept: "goods_addresses" ({id, user_id, user_name, mobile, region_1..5 codes, address,
 * is_default}), "orders" (made by CarActions' ORDER_CREATE, ReportActions, the SIM charge and the
 * in-door diagnosis booking here: {id, user_id, title, amount, created, paid, ...}),
 * "service_records" (a voucher used at a shop), "seller_goods" ({user_id, goods_id, status}),
 * "transponds". Payment is billing: an order is paid only by the payment service, which never
 * answers here, so account pay and the alipay check are refused and the WeChat status is unpaid.
 * The car owner's side of shops: "public_accounts" and the shops as accounts (followed:
 * "public_follows" {id, user_id, pub_id}), "technicians" of a shop by "shop_technicians"
 * {public_id: [tech ids]}, bookings kept in "shop_reservations"; a seller's "branch_shops" ({id,
 * owner, pub_name, contact_person, ...}).
 * An order of the shopping cart's goods ("carts", see MiscActions) is made here for CarActions'
 * ORDER_CREATE, and the trade records of MineActions' MY_ORDER_LIST add the user's orders.
 */
public class BusinessActions implements Actions {

    static final String ADDRESSES = "goods_addresses";
    static final String ORDERS = "orders";
    static final String RECORDS = "service_records";
    static final String FOLLOWS = "public_follows";
    static final String RESERVATIONS = "shop_reservations";
    static final String BRANCHES = "branch_shops";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(CloudServer server) {
        registerGoods(server);
        registerAddresses(server);
        registerOrders(server);
        registerSeller(server);
        registerShops(server);
        registerBranches(server);
    }

    // ---- shops and goods ----

    private void registerGoods(CloudServer server) {
        // goods lists of one shape: services (by category or its parent), packages, mall goods
        // (by mall category), car wash (the services under "洗车") and the best sellers
        server.on(ConfigActions.key("BUSINESS_SERVICES"), (call, store) ->
                page(rows(call, store, 1, call.param("sub_type")), call.param("offset"), call.param("length")));
        server.on(ConfigActions.key("BUSINESS_GOLO_PACKAGES"), (call, store) ->
                page(rows(call, store, 2, call.param("sub_type")), call.param("offset"), call.param("length")));
        server.on(ConfigActions.key("GET_GOLO_MALL_LIST"), (call, store) ->
                page(rows(call, store, 100, call.param("goods_type")), call.param("p"), call.param("size")));
        server.on(ConfigActions.key("BUSINESS_SERVICES_CAR_WASH"), (call, store) ->
                page(rows(call, store, 1, categoryId(store, "洗车")), call.param("comm_page"), "10"));
        server.on(ConfigActions.key("RECOMMENT_SHOP"), (call, store) -> {
            JSONArray rows = rows(call, store, 0, null);
            rows.sort((a, b) -> ((JSONObject) b).getIntValue("saled_count") - ((JSONObject) a).getIntValue("saled_count"));
            return rows;
        });
        server.on(ConfigActions.key("RECOMMEDN_SERVICES"), (call, store) -> rows(call, store, 1, null));
        server.on(ConfigActions.key("RECOMMEND_SHOPS"), (call, store) -> {
            JSONArray shops = (JSONArray) store.data().getJSONArray("shops").clone();
            shops.sort((a, b) -> MiscActions.text(((JSONObject) b).getString("credit_level"))
                    .compareTo(MiscActions.text(((JSONObject) a).getString("credit_level"))));
            return shops;
        });

        server.on(ConfigActions.key("PUBLIC_MAINTENANCE_GET_SERVICE_DETAIL"), (call, store) -> {
            JSONObject goods = goods(store, call.require("product_id"));
            JSONObject d = new JSONObject(true);
            d.put("product_id", goods.getString("goods_id"));
            d.put("product_name", goods.getString("name"));
            d.put("img_url", MiscActions.text(goods.getString("img")));
            d.put("market_price", goods.getString("market_price"));
            d.put("price", goods.getString("price"));
            for (String k : new String[]{"level", "saled_count", "surplus", "rebate", "brokerage", "rebate_limit",
                    "service_process", "description", "general_rules", "adapt_auto", "need_pay", "need_subscribe"}) {
                d.put(k, MiscActions.text(goods.getString(k)));
            }
            d.put("contact_phone", MiscActions.text(shopOf(store, goods.getJSONArray("shops").getString(0)).getString("contact_phone")));
            d.put("status", "1");
            d.put("is_combo", "0");
            d.put("is_golo_goods", goods.getString("is_golo_goods"));
            d.put("shop_count", String.valueOf(goods.getJSONArray("shops").size()));
            d.put("shop_info", shopInfo(call, store, goods));
            return d;
        });
        server.on(ConfigActions.key("PUBLIC_MAINTENANCE_GET_SHOP_LIST"), (call, store) ->
                page(shopInfo(call, store, goods(store, call.require("product_id"))), call.param("page"), call.param("page_size")));
        server.on(ConfigActions.key("PUBLIC_MAINTENANCE_CHECK_SERIVICE"), (call, store) -> {
            // served when a shop of the goods lies within its door region (km)
            JSONObject goods = goods(store, call.require("goods_id"));
            double region = MiscActions.text(goods.getString("door_region")).isEmpty() ? 0 : goods.getDoubleValue("door_region");
            boolean served = false;
            for (Object id : goods.getJSONArray("shops")) {
                served |= distance(shopOf(store, (String) id), call.param("lon"), call.param("lat")) <= region;
            }
            JSONObject d = new JSONObject(true);
            d.put("is_serviced", served ? "1" : "0");
            return d;
        });
        server.on(ConfigActions.key("PUBLIC_MAINTENANCE_GET_ORDER_CONTENT"), (call, store) -> {
            JSONObject goods = goods(store, call.require("goods_id"));
            JSONObject d = new JSONObject(true);
            d.put("service_date", goods.getJSONObject("service_date"));
            d.put("door_region", goods.getString("door_region"));
            d.put("door_price", goods.getString("door_price"));
            return d;
        });
        server.on(ConfigActions.key("PUBLIC_MAINT_DETAIL"), (call, store) -> maintenanceSet(goods(store, call.require("goods_id"))));
        // the maintenance sets: the services under "保养"
        server.on(ConfigActions.key("PUBLIC_MAINT_SET"), (call, store) -> {
            String maintenance = categoryId(store, "保养");
            JSONArray sets = new JSONArray();
            for (JSONObject goods : allGoods(store)) {
                String item = goods.getString("item_id");
                if (goods.getIntValue("kind") == 1 && maintenance != null
                        && (maintenance.equals(item) || maintenance.equals(parent(store, item)))) {
                    sets.add(maintenanceSet(goods));
                }
            }
            return sets;
        });
        // the goods' page, which the app opens or shares by its link (id, or goods_id for a technician's)
        server.on(ConfigActions.key("GOODS_DETAIL"), (call, store) -> goodsPage(goods(store, call.require("id"))));
        server.on(ConfigActions.key("TECH_GOODS_DETAIL"), (call, store) -> goodsPage(goods(store, call.require("goods_id"))));
        server.on(ConfigActions.key("IND_GOODS_DETAIL"), (call, store) -> {
            JSONObject goods = goods(store, call.require("goods_id"));
            JSONObject shop = shopOf(store, goods.getString("shop_id"));
            JSONObject d = new JSONObject(true);
            d.put("product_id", goods.getString("goods_id"));
            d.put("product_name", goods.getString("name"));
            d.put("product_subhead", MiscActions.text(goods.getString("description")));
            d.put("img_url", MiscActions.text(goods.getString("img")));
            for (String k : new String[]{"saled_count", "market_price", "price", "rebate", "attr", "free_ship", "edate", "rebate_limit"}) {
                d.put(k, MiscActions.text(goods.getString(k)));
            }
            d.put("desc", MiscActions.text(goods.getString("description")));
            JSONObject pub = new JSONObject(true);
            pub.put("id", shop.getString("public_id"));
            pub.put("pub_name", shop.getString("pub_name"));
            pub.put("company_name", shop.getString("company_name"));
            pub.put("company_face", MiscActions.text(shop.getString("company_face")));
            d.put("pub_info", pub);
            return d;
        });

        server.on(ConfigActions.key("APPRAISE_GET_APPRAISE"), (call, store) -> {
            List<JSONObject> all = appraisals(call, store);
            JSONObject d = new JSONObject(true);
            int sum = 0;
            for (String k : new String[]{"serve", "attitude", "skill"}) {
                JSONObject levels = new JSONObject(true);
                for (int level = 1; level <= 3; level++) {
                    int n = 0;
                    for (JSONObject a : all) {
                        n += a.getIntValue(k) == level ? 1 : 0;
                    }
                    levels.put(String.valueOf(level), n);
                }
                d.put(k, levels);
            }
            for (JSONObject a : all) {
                sum += a.getIntValue("total");
            }
            d.put("count", all.size());
            d.put("total", all.isEmpty() ? "0" : String.format(Locale.US, "%.1f", (double) sum / all.size()));
            d.put("content", new JSONArray(new ArrayList<Object>(all)));
            return d;
        });
        server.on(ConfigActions.key("APPRAISE_GET_LIST"), (call, store) -> {
            JSONArray list = new JSONArray(new ArrayList<Object>(appraisals(call, store)));
            int offset = number(call.param("offset"), 0);
            int length = number(call.param("length"), list.size());
            return new JSONArray(list.subList(Math.min(offset, list.size()), Math.min(offset + length, list.size())));
        });

        // cities: those with a shop selling the kind of goods asked; the city of the nearest shop
        server.on(ConfigActions.key("BUSINESS_SER_CITY"), (call, store) -> {
            JSONArray cities = new JSONArray();
            int kind = number(call.param("goods_type"), 0);
            for (JSONObject goods : allGoods(store)) {
                for (Object id : kind == 0 || goods.getIntValue("kind") == kind ? goods.getJSONArray("shops") : new JSONArray()) {
                    JSONObject city = cityOf(store, shopOf(store, (String) id));
                    if (city != null && !cities.contains(city)) {
                        cities.add(city);
                    }
                }
            }
            return cities;
        });
        server.on(ConfigActions.key("BUSINESS_COORDINATES_CITY"), (call, store) -> {
            JSONObject near = null;
            for (JSONObject shop : shops(store)) {
                if (near == null || distance(shop, call.param("lon"), call.param("lat")) < distance(near, call.param("lon"), call.param("lat"))) {
                    near = shop;
                }
            }
            JSONObject city = near == null || distance(near, call.require("lon"), call.require("lat")) > 100 ? null : cityOf(store, near);
            if (city == null) {
                throw new Fail(1, "当前城市未开通服务");
            }
            return city;
        });
        server.on(ConfigActions.key("NEAR_PUBLIC_TWO_KM"), (call, store) -> {
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject shop : shops(store)) {
                if (distance(shop, call.require("lon"), call.require("lat")) <= 2) {
                    near.add(shop);
                }
            }
            near.sort((a, b) -> Double.compare(distance(a, call.param("lon"), call.param("lat")),
                    distance(b, call.param("lon"), call.param("lat"))));
            JSONArray answer = new JSONArray();
            for (JSONObject shop : near) {
                JSONObject row = new JSONObject(true);
                row.put("id", shop.getString("public_id"));
                row.put("pub_name", shop.getString("pub_name"));
                row.put("lon", shop.getString("longitude"));
                row.put("lat", shop.getString("latitude"));
                answer.add(row);
            }
            return answer;
        });
        server.on(ConfigActions.key("POST_TRANSPOND"), (call, store) -> {
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(store.nextId()));
            row.put("user_id", MineActions.user(call, store).getString("user_id"));
            row.put("post", call.require("post"));
            row.put("created", String.valueOf(System.currentTimeMillis() / 1000));
            return store.insert("transponds", row);
        });
    }

    // ---- delivery addresses ----

    private void registerAddresses(CloudServer server) {
        server.on(ConfigActions.key("ADD_GOODS_ADDRESS"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String name = call.param("user_name") == null ? "" : call.param("user_name").trim();
            if (name.isEmpty()) {
                throw new Fail(1, "请输入收货人");
            }
            if (call.param("mobile") == null || !call.param("mobile").matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
            }
            if (CarActions.empty(call.param("address"))) {
                throw new Fail(1, "请输入详细地址");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(store.nextId()));
            row.put("user_id", userId);
            for (String k : new String[]{"user_name", "mobile", "region_1", "region_2", "region_3", "region_4", "region_5", "address"}) {
                row.put(k, MiscActions.text(call.param(k)));
            }
            row.put("is_default", store.find(ADDRESSES, "user_id", userId).isEmpty() ? "1" : "0");
            store.insert(ADDRESSES, row);
            JSONObject d = new JSONObject(true);
            d.put("id", row.getString("id"));
            return d;
        });
        server.on(ConfigActions.key("GET_GOODS_ADDRESS"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : store.find(ADDRESSES, "user_id", MineActions.user(call, store).getString("user_id"))) {
                JSONObject a = (JSONObject) row.clone();
                // the regions as their names (country, province, city; other levels have none here)
                String[][] levels = {{"countries", null, "ncode"}, {"provinces", "region_1", "pcode"}, {"cities", "region_2", "ccode"}};
                for (int i = 0; i < 5; i++) {
                    String code = row.getString("region_" + (i + 1));
                    a.put("region_" + (i + 1), i < 3 ? areaName(store, levels[i], row, code) : "");
                }
                list.add(a);
            }
            return list;
        });
        server.on(ConfigActions.key("DELETE_GOODS_ADDRESS"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject row = store.first(ADDRESSES, "id", call.require("id"));
            if (row == null || !userId.equals(row.getString("user_id"))) {
                throw new Fail(1, "地址不存在");
            }
            store.delete(ADDRESSES, "id", row.getString("id"));
            List<JSONObject> left = store.find(ADDRESSES, "user_id", userId);
            if ("1".equals(row.getString("is_default")) && !left.isEmpty()) {
                left.get(0).put("is_default", "1");
            }
            return new JSONObject();
        });
    }

    // ---- the user's orders ----

    private void registerOrders(CloudServer server) {
        server.on(ConfigActions.key("PAY_ORDER_LIST"), (call, store) -> {
            String status = call.param("status");
            JSONArray list = new JSONArray();
            for (JSONObject order : store.find(ORDERS, "user_id", MineActions.user(call, store).getString("user_id"))) {
                if (!CarActions.empty(status) && !status.equals(status(order))) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("id", order.getString("id"));
                row.put("title", order.getString("title"));
                row.put("name", order.getString("title"));
                row.put("amount", order.getString("amount"));
                row.put("status", status(order));
                row.put("created", order.getString("created"));
                row.put("serial_no", MiscActions.text(order.getString("serial_no")));
                JSONObject item = new JSONObject(true);
                item.put("id", MiscActions.text(order.getString("goods_id")));
                item.put("pub_id", MiscActions.text(order.getString("seller_id")));
                item.put("count", "1");
                item.put("status", status(order));
                row.put("item", item);
                list.add(0, row);
            }
            return page(list, call.param("page"), call.param("size"));
        });
        server.on(ConfigActions.key("ORDER_DETAIL"), (call, store) -> detail(store, own(call, store, call.require("id"))));
        server.on(ConfigActions.key("ORDER_EDIT"), (call, store) -> {
            JSONObject order = own(call, store, call.require("id"));
            JSONObject contact = order.getJSONObject("contact") == null ? new JSONObject(true) : order.getJSONObject("contact");
            for (String k : new String[]{"contact_name", "address", "phone", "comment"}) {
                if (call.param(k) != null) {
                    contact.put(k, call.param(k));
                }
            }
            order.put("contact", contact);
            return new JSONObject();
        });
        server.on(ConfigActions.key("ORDER_DELETE"), (call, store) -> {
            store.delete(ORDERS, "id", own(call, store, call.require("id")).getString("id"));
            return new JSONObject();
        });
        server.on(ConfigActions.key("ORDER_COUNT_GET"), (call, store) -> {
            int unpaid = 0;
            List<JSONObject> all = store.find(ORDERS, "user_id", MineActions.user(call, store).getString("user_id"));
            for (JSONObject order : all) {
                unpaid += order.getBooleanValue("paid") ? 0 : 1;
            }
            JSONObject d = new JSONObject(true);
            d.put("all", all.size());
            d.put("unpaid", unpaid);
            d.put("paid", all.size() - unpaid);
            return d;
        });

        // billing: refused or unpaid, as the payment service never confirms a payment here
        server.on(ConfigActions.key("ACCOUNT_ORDER_PAY"), (call, store) -> {
            own(call, store, call.require("order_id"));
            if (CarActions.empty(call.param("pay_pwd"))) {
                throw new Fail(1, "请输入支付密码");
            }
            throw new Fail(1, "余额支付未开通");
        });
        server.on("order.check_order_status", (call, store) -> {
            String prepay = call.require("prepay_id");
            return detail(store, own(call, store, prepay.startsWith("prepay") ? prepay.substring(6) : prepay));
        });
        server.on(ConfigActions.key("SIM_CARD_DO_ALIPAY_VERIFY"), (call, store) -> {
            own(call, store, call.require("order_id"));
            throw new Fail(1, "支付未完成");
        });

        server.on(ConfigActions.key("SIM_CARD_GET_CHARGE_SERIES"), (call, store) -> store.data().getJSONArray("charge_series"));
        server.on(ConfigActions.key("GOODS_SERVICE_GET_FLOW"), (call, store) -> {
            JSONArray list = new JSONArray();
            JSONArray all = store.data().getJSONArray("flow_packages");
            int flow = number(call.param("flow"), 0);
            for (int i = 0; i < all.size(); i++) {
                JSONObject p = all.getJSONObject(i);
                if ((flow <= 0 || p.getIntValue("flow") == flow) && p.getString("channel").equals(call.param("channel"))) {
                    list.add(p);
                }
            }
            int offset = number(call.param("offset"), 0);
            int size = number(call.param("page_size"), list.size());
            return new JSONArray(list.subList(Math.min(offset, list.size()), Math.min(offset + size, list.size())));
        });
        server.on(ConfigActions.key("SIM_CARD_CREATE_CHARGE_ORDER"), (call, store) -> {
            JSONObject series = null;
            JSONArray all = store.data().getJSONArray("charge_series");
            for (int i = 0; i < all.size(); i++) {
                series = all.getJSONObject(i).getString("series_id").equals(call.require("series_id")) ? all.getJSONObject(i) : series;
            }
            if (series == null) {
                throw new Fail(1, "套餐不存在");
            }
            if (CarActions.connector(store, call.require("serial_no")) == null) {
                throw new Fail(1, "设备不存在");
            }
            int count = Math.max(1, number(call.param("charge_num"), 1));
            JSONObject order = newOrder(call, store, series.getString("series_desc"),
                    String.valueOf(count * series.getIntValue("series_price")));
            order.put("serial_no", call.param("serial_no"));
            order.put("goods_id", "series" + series.getString("series_id"));
            JSONObject info = new JSONObject(true);
            info.put("order_id", order.getString("id"));
            info.put("create_time", order.getString("created"));
            JSONObject d = new JSONObject(true);
            d.put("order_info", info);
            d.put("order_str", "out_trade_no=" + order.getString("id") + "&total_fee=" + order.getString("amount"));
            d.put("alipay_sign", CarActions.md5(d.getString("order_str")));
            return d;
        });

        // vouchers of paid orders: checked and used at a shop, each use a service record
        server.on(ConfigActions.key("ORDER_SERVER_RECORD"), (call, store) ->
                new JSONArray(new ArrayList<Object>(store.find(RECORDS, "order_id", own(call, store, call.require("id")).getString("id")))));
        server.on(ConfigActions.key("CONSUME_VAILD"), (call, store) -> {
            JSONObject order = voucher(store, call.require("code"));
            JSONObject d = new JSONObject(true);
            d.put("order_id", order.getString("id"));
            d.put("order_amount", order.getString("amount"));
            d.put("goods_id", MiscActions.text(order.getString("goods_id")));
            d.put("goods_name", order.getString("title"));
            d.put("goods_price", order.getString("amount"));
            d.put("buyer_id", order.getString("user_id"));
            d.put("consume_code", order.getString("code"));
            JSONObject item = new JSONObject(true);
            item.put("item_id", MiscActions.text(order.getString("goods_id")));
            item.put("name", order.getString("title"));
            item.put("total", "1");
            item.put("remain", String.valueOf(1 - store.find(RECORDS, "order_id", order.getString("id")).size()));
            item.put("unit_price", order.getString("amount"));
            JSONArray items = new JSONArray();
            items.add(item);
            d.put("service_item", items);
            return d;
        });
        server.on(ConfigActions.key("USE_CONSUME_VAILD"), (call, store) -> {
            JSONObject order = voucher(store, call.require("consume_code"));
            if (!store.find(RECORDS, "order_id", order.getString("id")).isEmpty()) {
                throw new Fail(1, "辅助券已使用");
            }
            JSONObject record = new JSONObject(true);
            record.put("id", String.valueOf(store.nextId()));
            record.put("order_id", order.getString("id"));
            record.put("time", now());
            record.put("name", order.getString("title"));
            record.put("item_name", order.getString("title"));
            record.put("goods_id", MiscActions.text(order.getString("goods_id")));
            record.put("pub_id", MineActions.user(call, store).getString("user_id"));
            record.put("status", "1");
            store.insert(RECORDS, record);
            return new JSONObject();
        });
        // the gift page of a paid order, opened with its voucher code (order_id, code)
        server.on(ConfigActions.key("GIFTSERVICE"), (call, store) -> {
            JSONObject order = voucher(store, call.require("code"));
            if (!order.getString("id").equals(call.require("order_id"))) {
                throw new Fail(1, "辅助券无效");
            }
            int used = store.find(RECORDS, "order_id", order.getString("id")).size();
            return html(order.getString("title"), "<p>辅助券 " + escape(order.getString("code")) + "</p><p>"
                    + (used == 0 ? "未使用" : "已使用") + "</p>");
        });
    }

    // ---- in-door diagnosis bookings, as the shop (seller) sees them, and its own goods ----
    // (a booking's seller_id is the pub_id it was made at: the seller's shop, GroupActions.pubId)

    private void registerSeller(CloudServer server) {
        server.on(ConfigActions.key("DIAG_ORDER_SUBSCRIBE"), (call, store) -> {
            String seller = call.require("pub_id");
            if (CarActions.empty(call.param("time"))) {
                throw new Fail(1, "请选择预约时间");
            }
            JSONObject order = newOrder(call, store, "进店诊断", "0");
            order.put("seller_id", seller);
            order.put("serial_no", MiscActions.text(call.param("serial_no")));
            JSONObject subscribe = new JSONObject(true);
            for (String k : new String[]{"time", "phone", "address", "comment"}) {
                subscribe.put(k, MiscActions.text(call.param(k)));
            }
            subscribe.put("status", "0");
            order.put("subscribe", subscribe);
            return detail(store, order);
        });
        server.on(ConfigActions.key("ORDER_MASTER_LIST"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : store.find(ORDERS, "seller_id", GroupActions.pubId(MineActions.user(call, store)))) {
                JSONObject buyer = store.first("users", "user_id", order.getString("user_id"));
                JSONObject row = new JSONObject(true);
                row.put("id", order.getString("id"));
                row.put("type", "1");
                row.put("buyer_id", order.getString("user_id"));
                row.put("buyer_name", buyer == null ? "" : MiscActions.text(buyer.getString("name")));
                row.put("status", order.getJSONObject("subscribe").getString("status"));
                row.put("amount", order.getString("amount"));
                row.put("created", order.getString("created"));
                row.put("seller_id", order.getString("seller_id"));
                row.put("subscribe", order.getJSONObject("subscribe"));
                JSONObject item = new JSONObject(true);
                item.put("id", order.getString("id"));
                item.put("name", order.getString("title"));
                item.put("price", order.getString("amount"));
                row.put("item", item);
                list.add(0, row);
            }
            return list;
        });
        server.on("order.get_count_by_seller", (call, store) -> {
            int unconfirmed = 0;
            int confirmed = 0;
            for (JSONObject order : store.find(ORDERS, "seller_id", GroupActions.pubId(MineActions.user(call, store)))) {
                boolean sure = "1".equals(order.getJSONObject("subscribe").getString("status"));
                unconfirmed += sure ? 0 : 1;
                confirmed += sure ? 1 : 0;
            }
            JSONObject d = new JSONObject(true);
            d.put("unconfirmed", unconfirmed);
            d.put("unserviced", confirmed);
            return d;
        });
        server.on("order.confirm_subscribe", (call, store) -> {
            JSONObject order = store.first(ORDERS, "id", call.require("id"));
            if (order == null || !GroupActions.pubId(MineActions.user(call, store)).equals(order.getString("seller_id"))) {
                throw new Fail(1, "预约不存在");
            }
            if (!CarActions.empty(call.param("time"))) {
                order.getJSONObject("subscribe").put("time", call.param("time"));
            }
            order.getJSONObject("subscribe").put("status", "1");
            return new JSONObject();
        });

        server.on(ConfigActions.key("SELLER_IND_GOODS_DETAIL"), (call, store) -> {
            JSONObject row = sellerGoods(call, store, goods(store, call.require("goods_id")).getString("goods_id"));
            JSONObject d = new JSONObject(true);
            d.put("status", row.getString("status"));
            d.put("reason", "");
            return d;
        });
        server.on(ConfigActions.key("OPERATE_SELLER_IND_GOODS"), (call, store) -> {
            String status = call.require("status");
            if (!status.equals("0") && !status.equals("1")) {
                throw new Fail(1, "操作无效");
            }
            sellerGoods(call, store, goods(store, call.require("goods_id")).getString("goods_id")).put("status", status);
            return new JSONObject();
        });
        server.on(ConfigActions.key("SELLER_GETIFGOODSGROUNDING"), (call, store) -> {
            for (JSONObject row : store.find("seller_goods", "user_id", MineActions.user(call, store).getString("user_id"))) {
                if ("1".equals(row.getString("status"))) {
                    return "1";
                }
            }
            return "0";
        });
    }

    // ---- public accounts and shops as a car owner sees them (ShopsInterface) ----

    private void registerShops(CloudServer server) {
        // public accounts whose name holds v, at most n
        server.on(ConfigActions.key("PUBACCOUNT_SEARCH_LIKE"), (call, store) -> {
            JSONArray list = new JSONArray();
            JSONArray accounts = store.data().getJSONArray("public_accounts");
            for (int i = 0; i < accounts.size() && list.size() < number(call.param("n"), accounts.size()); i++) {
                if (accounts.getJSONObject(i).getString("pub_name").contains(MiscActions.text(call.param("v")))) {
                    list.add(account(accounts.getJSONObject(i)));
                }
            }
            return list;
        });
        server.on(ConfigActions.key("PUBACCOUNT_USER_ATTENTION_PUB"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            JSONObject account = publicAccount(store, call.require("pub_id"));
            if (follow(store, userId, account.getString("pub_id")) != null) {
                throw new Fail(1, "已关注");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(store.nextId()));
            row.put("user_id", userId);
            row.put("pub_id", account.getString("pub_id"));
            store.insert(FOLLOWS, row);
            return account(account);
        });
        server.on(ConfigActions.key("PUBACCOUNT_USER_REMOVE_PUB"), (call, store) -> {
            JSONObject row = follow(store, MineActions.user(call, store).getString("user_id"), call.require("pub_id"));
            if (row == null) {
                throw new Fail(1, "未关注");
            }
            store.delete(FOLLOWS, "id", row.getString("id"));
            return new JSONObject();
        });
        server.on(ConfigActions.key("PUBACCOUNT_LIST_PUB"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : store.find(FOLLOWS, "user_id", MineActions.user(call, store).getString("user_id"))) {
                list.add(account(publicAccount(store, row.getString("pub_id"))));
            }
            return list;
        });
        // the account's menu (none of the data file's accounts has one)
        server.on(ConfigActions.key("CUSTOM_MENU_LIST"), (call, store) -> {
            JSONArray menu = publicAccount(store, call.require("pub_id")).getJSONArray("menu");
            return menu == null ? new JSONArray() : menu;
        });

        // shops whose name or address holds key, nearest first when lon/lat are sent
        server.on(ConfigActions.key("SHOP_SEARCH"), (call, store) -> {
            List<JSONObject> found = new ArrayList<>();
            String key = MiscActions.text(call.param("key"));
            for (JSONObject shop : shops(store)) {
                if (shop.getString("pub_name").contains(key) || shop.getString("address").contains(key)) {
                    found.add(shop);
                }
            }
            return shopRows(call, store, found);
        });
        // all shops, nearest first, a page (offset from 1) of length
        server.on(ConfigActions.key("SHOP_RECOMMEND"), (call, store) -> {
            call.require("lon");
            call.require("lat");
            return page(shopRows(call, store, shops(store)), call.param("offset"), call.param("length"));
        });
        // the brands the shop (pub_id) is good at
        server.on(ConfigActions.key("SHOP_INFO_CARS_ID"), (call, store) -> {
            JSONObject d = new JSONObject(true);
            d.put("intensive_cars", MiscActions.text(shop(store, call.require("pub_id")).getString("intensive_cars")));
            return d;
        });
        // the shop's technicians ("shop_technicians" of the data file), offset from 0
        server.on(ConfigActions.key("TECH_GET_PTECH"), (call, store) -> {
            JSONArray ids = store.data().getJSONObject("shop_technicians").getJSONArray(shop(store, call.require("pub_id")).getString("public_id"));
            JSONArray list = new JSONArray();
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject tech = store.data().getJSONObject("technicians").getJSONObject(ids.getString(i));
                JSONObject row = new JSONObject(true);
                row.put("user_id", ids.getString(i));
                row.put("nick_name", tech.getString("name"));
                row.put("skill", MiscActions.text(tech.getString("car_name")));
                list.add(row);
            }
            int offset = number(call.param("offset"), 0);
            return new JSONArray(list.subList(Math.min(offset, list.size()), Math.min(offset + number(call.param("length"), list.size()), list.size())));
        });
        // the shop's figures: followers, bound cars, appraisals, in-door diagnoses, goods sold and used
        server.on(ConfigActions.key("SHOP_SYS_CARD"), (call, store) -> {
            JSONObject shop = shop(store, call.require("pub_id"));
            String pubId = shop.getString("public_id");
            int stars = 0;
            int comments = 0;
            JSONArray appraisals = store.data().getJSONArray("appraisals");
            for (int i = 0; i < appraisals.size(); i++) {
                if (pubId.equals(appraisals.getJSONObject(i).getString("holder_id"))) {
                    comments++;
                    stars += appraisals.getJSONObject(i).getIntValue("total");
                }
            }
            int saled = 0;
            for (JSONObject order : store.find(ORDERS, null, null)) {
                for (JSONObject goods : allGoods(store)) {
                    saled += goods.getString("goods_id").equals(order.getString("goods_id"))
                            && goods.getJSONArray("shops").contains(shop.getString("id")) ? 1 : 0;
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("pub_id", pubId);
            d.put("follows", store.find(FOLLOWS, "pub_id", pubId).size());
            d.put("clients", store.find("cars", "pub_id", pubId).size());
            d.put("comment_total", comments);
            d.put("comment_star", comments == 0 ? "0" : String.format(Locale.US, "%.1f", (double) stars / comments));
            d.put("local_diag", store.find(ORDERS, "seller_id", pubId).size());
            d.put("service_saled", saled);
            d.put("service_used", store.find(RECORDS, "pub_id", pubId).size());
            return d;
        });
        // the cars diagnosed at the shop: its in-door diagnosis bookings (id: the shop), a page of size
        server.on(ConfigActions.key("SHOP_DIAG_LIST"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : store.find(ORDERS, "seller_id", shop(store, call.require("id")).getString("public_id"))) {
                JSONObject car = CarActions.empty(order.getString("serial_no")) ? null : store.first("cars", "serial_no", order.getString("serial_no"));
                JSONObject row = new JSONObject(true);
                row.put("cars", car == null ? "" : MiscActions.text(car.getString("car_series_name")));
                row.put("models", car == null ? "" : MiscActions.text(car.getString("car_sub_type_name")));
                row.put("car_logo", car == null ? "" : MiscActions.text(car.getString("logo_url")));
                row.put("thumb", row.getString("car_logo"));
                row.put("diagnosis_time", order.getJSONObject("subscribe").getString("time"));
                row.put("theme", order.getString("title"));
                list.add(row);
            }
            return page(list, call.param("page"), call.param("size"));
        });
        // the shop's goods: services and packages by service category, mall goods by mall category
        server.on(ConfigActions.key("SHOP_COMMERCE"), (call, store) -> {
            JSONObject shop = shop(store, call.require("pub_id"));
            JSONObject service = new JSONObject(true);
            JSONObject product = new JSONObject(true);
            for (JSONObject goods : allGoods(store)) {
                if (!goods.getJSONArray("shops").contains(shop.getString("id"))) {
                    continue;
                }
                boolean mall = goods.getIntValue("kind") == 100;
                String type = mall ? categoryName(store.data().getJSONArray("mall_categories"), goods.getString("goods_type"))
                        : categoryName(store.data().getJSONArray("service_categories"), parent(store, goods.getString("item_id")));
                JSONObject row = new JSONObject(true);
                row.put("id", goods.getString("goods_id"));
                row.put("name", goods.getString("name"));
                row.put("type", MiscActions.text(goods.getString("type")));
                row.put("goods_img", MiscActions.text(goods.getString("img")));
                row.put("rate", MiscActions.text(goods.getString("level")));
                row.put("shop_name", shop.getString("pub_name"));
                row.put("address", shop.getString("address"));
                for (String k : new String[]{"market_price", "price", "saled_count", "surplus", "is_golo_goods", "rebate_limit", "rebate"}) {
                    row.put(k, MiscActions.text(goods.getString(k)));
                }
                JSONObject groups = mall ? product : service;
                if (groups.getJSONObject(type) == null) {
                    JSONObject group = new JSONObject(true);
                    group.put("type_name", type);
                    group.put("list", new JSONArray());
                    groups.put(type, group);
                }
                groups.getJSONObject(type).getJSONArray("list").add(row);
            }
            JSONObject d = new JSONObject(true);
            d.put("service", new JSONArray(new ArrayList<Object>(service.values())));
            d.put("product", new JSONArray(new ArrayList<Object>(product.values())));
            return d;
        });
        // a maintenance or repair booking at a shop for a car of the user, kept
        server.on(ConfigActions.key("SHOP_RESERVE_MAINTENANCE_REPAIR"), (call, store) -> {
            JSONObject shop = shop(store, call.require("pub_id"));
            JSONObject car = CarActions.myCar(call, store, call.require("car_id"));
            if (CarActions.empty(call.param("appor_date"))) {
                throw new Fail(1, "请选择预约时间");
            }
            if (call.param("mobile") == null || !call.param("mobile").matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", String.valueOf(store.nextId()));
            row.put("user_id", car.getString("user_id"));
            row.put("pub_id", shop.getString("public_id"));
            row.put("car_id", car.getString("mine_car_id"));
            row.put("appor_date", call.param("appor_date"));
            row.put("mobile", call.param("mobile"));
            row.put("contect_person", MiscActions.text(call.param("contect_person")));
            row.put("remark_content", MiscActions.text(call.param("remark_content")));
            row.put("created", now());
            store.insert(RESERVATIONS, row);
            return new JSONObject();
        });
    }

    // ---- a seller's branch shops (ShopInterfaces) ----

    private void registerBranches(CloudServer server) {
        server.on(ConfigActions.key("SELLER_BRANCH_SHOPS"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (JSONObject branch : store.find(BRANCHES, "owner", MineActions.user(call, store).getString("user_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", branch.getString("id"));
                row.put("pub_name", branch.getString("pub_name"));
                list.add(row);
            }
            return list;
        });
        server.on(ConfigActions.key("SELLER_BRANCH_SHOPS_LIST"), (call, store) ->
                new JSONArray(new ArrayList<Object>(store.find(BRANCHES, "owner", MineActions.user(call, store).getString("user_id")))));
        // no branch_id (sent as "null"): a new branch; else the seller's branch, changed
        server.on(ConfigActions.key("SELLER_UPDATE_ADD_BRANCH"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            String branchId = given(call, "branch_id");
            JSONObject branch;
            if (branchId == null) {
                if (given(call, "pub_name") == null) {
                    throw new Fail(1, "请输入门店名称");
                }
                branch = new JSONObject(true);
                branch.put("id", String.valueOf(store.nextId()));
                branch.put("owner", userId);
                store.insert(BRANCHES, branch);
            } else {
                branch = store.first(BRANCHES, "id", branchId);
                if (branch == null || !userId.equals(branch.getString("owner"))) {
                    throw new Fail(1, "门店不存在");
                }
            }
            String[][] fields = {{"pub_name", "pub_name"}, {"contact_person", "contact_person"}, {"contact_phone", "contact_phone"},
                    {"longitude", "longitude"}, {"latitude", "latitude"}, {"street", "address"}, {"company_name", "company_name"},
                    {"user_name", "account"}};
            for (String[] field : fields) {
                if (given(call, field[0]) != null) {
                    branch.put(field[1], given(call, field[0]));
                }
            }
            if (call.files.get("image1") != null) {
                branch.put("license_pic", call.baseUrl + store.putFile(call.files.get("image1")));
            }
            return new JSONObject();
        });
    }

    // ---- orders of the shopping cart's goods, and the trade records (CarActions' ORDER_CREATE and
    // MineActions' MY_ORDER_LIST hand these on here) ----

    /**
     * One order of the cart's goods ([{id, count}]) when each is in the user's shopping cart (the
     * count defaults to the cart's); null when they are not, for the remote-control items.
     */
    static JSONObject cartOrder(Call call, Store store, JSONArray cart) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        List<String> names = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < cart.size(); i++) {
            String goodsId = cart.getJSONObject(i).getString("id");
            JSONObject line = null;
            for (JSONObject row : store.find("carts", "user_id", userId)) {
                line = goodsId != null && goodsId.equals(row.getString("goods_id")) && row.getIntValue("count") > 0 ? row : line;
            }
            JSONObject goods = line == null ? null : goodsRow(store, goodsId);
            if (goods == null) {
                return null;
            }
            int count = cart.getJSONObject(i).getIntValue("count") > 0 ? cart.getJSONObject(i).getIntValue("count") : line.getIntValue("count");
            names.add(goods.getString("name"));
            amount = amount.add(new BigDecimal(goods.getString("price")).multiply(BigDecimal.valueOf(count)));
        }
        if (names.isEmpty()) {
            return null;
        }
        JSONObject order = newOrder(call, store, String.join("、", names), amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        order.put("goods_id", cart.getJSONObject(0).getString("id"));
        order.put("img", MiscActions.text(goodsRow(store, order.getString("goods_id")).getString("img")));
        return detail(store, order);
    }

    /** The trade records: the data file's (may be null), then the user's orders of this run as made. */
    static JSONArray tradeRecords(Call call, Store store, JSONArray given) throws Fail {
        JSONArray all = given == null ? new JSONArray() : (JSONArray) given.clone();
        for (JSONObject order : store.find(ORDERS, "user_id", MineActions.user(call, store).getString("user_id"))) {
            JSONObject row = new JSONObject(true);
            row.put("id", order.getString("id"));
            row.put("title", order.getString("title"));
            row.put("img", MiscActions.text(order.getString("img")));
            row.put("amount", order.getString("amount"));
            row.put("created", order.getString("created"));
            all.add(row);
        }
        return all;
    }

    // ---- helpers ----

    /** The goods of the data file with their shop details. */
    static List<JSONObject> allGoods(Store store) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray goods = store.data().getJSONArray("goods");
        JSONObject more = store.data().getJSONObject("shop_goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = (JSONObject) goods.getJSONObject(i).clone();
            if (more.getJSONObject(g.getString("goods_id")) != null) {
                g.putAll(more.getJSONObject(g.getString("goods_id")));
                list.add(g);
            }
        }
        return list;
    }

    private static JSONObject goods(Store store, String id) throws Fail {
        for (JSONObject g : allGoods(store)) {
            if (g.getString("goods_id").equals(id)) {
                return g;
            }
        }
        throw new Fail(1, "商品不存在");
    }

    /** Goods rows of a kind (0 all) whose category (or its parent) is category (empty, 0 or -1 all). */
    private static JSONArray rows(Call call, Store store, int kind, String category) {
        boolean all = CarActions.empty(category) || "0".equals(category) || "-1".equals(category);
        JSONArray rows = new JSONArray();
        for (JSONObject g : allGoods(store)) {
            String item = g.getIntValue("kind") == 100 ? g.getString("goods_type") : g.getString("item_id");
            if ((kind != 0 && g.getIntValue("kind") != kind) || !(all || category.equals(item) || category.equals(parent(store, item)))) {
                continue;
            }
            JSONObject shop = shopOf(store, g.getString("shop_id"));
            JSONObject row = new JSONObject(true);
            row.put("goods_id", g.getString("goods_id"));
            row.put("goods_name", g.getString("name"));
            row.put("discounts", g.getString("price"));
            row.put("original_price", g.getString("market_price"));
            row.put("shop_id", shop.getString("public_id"));
            row.put("shop_name", shop.getString("pub_name"));
            row.put("address", shop.getString("address"));
            row.put("lon", shop.getString("longitude"));
            row.put("lat", shop.getString("latitude"));
            row.put("face", MiscActions.text(shop.getString("company_face")));
            row.put("face_h", MiscActions.text(shop.getString("company_face")));
            row.put("distance", call.param("lon") == null ? "" : String.format(Locale.US, "%.1f",
                    distance(shop, call.param("lon"), call.param("lat"))));
            row.put("type", g.getString("type"));
            row.put("sub_type", item);
            row.put("item_id", item);
            for (String k : new String[]{"level", "saled_count", "surplus", "is_golo_goods", "rebate", "brokerage", "rebate_limit", "need_pay"}) {
                row.put(k, MiscActions.text(g.getString(k)));
            }
            rows.add(row);
        }
        return rows;
    }

    private static String parent(Store store, String item) {
        JSONArray categories = store.data().getJSONArray("service_categories");
        for (int i = 0; i < categories.size(); i++) {
            JSONArray child = categories.getJSONObject(i).getJSONArray("child");
            for (int j = 0; child != null && j < child.size(); j++) {
                if (child.getJSONObject(j).getString("id").equals(item)) {
                    return categories.getJSONObject(i).getString("id");
                }
            }
        }
        return null;
    }

    /** One page (1-based; 0 is the first too) of size rows. */
    private static JSONArray page(JSONArray rows, String page, String size) {
        int n = number(size, rows.size());
        int from = Math.max(0, number(page, 1) - 1) * n;
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + n, rows.size())));
    }

    private static JSONArray shopInfo(Call call, Store store, JSONObject goods) {
        JSONArray list = new JSONArray();
        for (Object id : goods.getJSONArray("shops")) {
            JSONObject shop = shopOf(store, (String) id);
            JSONObject row = new JSONObject(true);
            row.put("public_id", shop.getString("public_id"));
            row.put("name", shop.getString("pub_name"));
            row.put("address", shop.getString("address"));
            row.put("lon", shop.getString("longitude"));
            row.put("lat", shop.getString("latitude"));
            row.put("distance", call.param("lon") == null ? "" : String.format(Locale.US, "%.1f",
                    distance(shop, call.param("lon"), call.param("lat"))));
            list.add(row);
        }
        return list;
    }

    private static List<JSONObject> shops(Store store) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray shops = store.data().getJSONArray("shops");
        for (int i = 0; i < shops.size(); i++) {
            list.add(shops.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject shopOf(Store store, String id) {
        for (JSONObject shop : shops(store)) {
            if (shop.getString("id").equals(id) || shop.getString("public_id").equals(id)) {
                return shop;
            }
        }
        return null;
    }

    /** {id, name} of the city whose name the shop's address holds, or null. */
    private static JSONObject cityOf(Store store, JSONObject shop) {
        JSONObject cities = store.data().getJSONObject("areas").getJSONObject("cities");
        for (String province : cities.keySet()) {
            JSONArray list = cities.getJSONArray(province);
            for (int i = 0; i < list.size(); i++) {
                if (shop.getString("address").contains(list.getJSONObject(i).getString("display"))) {
                    JSONObject city = new JSONObject(true);
                    city.put("id", list.getJSONObject(i).getString("ccode"));
                    city.put("name", list.getJSONObject(i).getString("display"));
                    return city;
                }
            }
        }
        return null;
    }

    private static String areaName(Store store, String[] level, JSONObject row, String code) {
        JSONObject areas = store.data().getJSONObject("areas");
        JSONArray list = level[1] == null ? areas.getJSONArray(level[0])
                : areas.getJSONObject(level[0]).getJSONArray(row.getString(level[1]));
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString(level[2]).equals(code)) {
                return list.getJSONObject(i).getString("display");
            }
        }
        return "";
    }

    /** Km between a shop and lon/lat (far away when they are missing). */
    private static double distance(JSONObject shop, String lon, String lat) {
        if (CarActions.empty(lon) || CarActions.empty(lat)) {
            return Double.MAX_VALUE;
        }
        return MapActions.distanceKm(Double.parseDouble(lat), Double.parseDouble(lon),
                shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"));
    }

    private static List<JSONObject> appraisals(Call call, Store store) throws Fail {
        String holder = call.require("holder_id");
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = store.data().getJSONArray("appraisals");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject a = all.getJSONObject(i);
            if (holder.equals(a.getString("holder_id")) && (CarActions.empty(call.param("type")) || call.param("type").equals(a.getString("type")))) {
                // the pictures are served by the stand-in itself, at its own address
                a = JSON.parseObject(a.toJSONString());
                if (a.get("img") instanceof JSONObject) {
                    a.getJSONObject("img").put("url_prefix", call.baseUrl + a.getJSONObject("img").getString("url_prefix"));
                }
                list.add(a);
            }
        }
        return list;
    }

    /** A public account of the data file, else the shop of that id as one, or code 1. */
    private static JSONObject publicAccount(Store store, String pubId) throws Fail {
        JSONArray accounts = store.data().getJSONArray("public_accounts");
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.getJSONObject(i).getString("pub_id").equals(pubId)) {
                return accounts.getJSONObject(i);
            }
        }
        JSONObject shop = shopOf(store, pubId);
        if (shop != null) {
            return shop;
        }
        throw new Fail(1, "公众号不存在");
    }

    private static JSONObject account(JSONObject account) {
        JSONObject row = new JSONObject(true);
        row.put("pub_id", account.getString("pub_id"));
        row.put("pub_name", account.getString("pub_name"));
        row.put("face", MiscActions.text(account.getString("face")));
        row.put("signature", MiscActions.text(account.getString("signature")));
        row.put("roles", MiscActions.text(account.getString("type")));
        row.put("contact_phone", MiscActions.text(account.getString("contact_phone")));
        return row;
    }

    private static JSONObject follow(Store store, String userId, String pubId) {
        for (JSONObject row : store.find(FOLLOWS, "user_id", userId)) {
            if (row.getString("pub_id").equals(pubId)) {
                return row;
            }
        }
        return null;
    }

    /** A shop (by id or public_id), or code 1. */
    private static JSONObject shop(Store store, String id) throws Fail {
        JSONObject shop = shopOf(store, id);
        if (shop == null) {
            throw new Fail(1, "商家不存在");
        }
        return shop;
    }

    /** Shops as SHOP_SEARCH and SHOP_RECOMMEND give them, nearest first when lon/lat are sent. */
    private static JSONArray shopRows(Call call, Store store, List<JSONObject> shops) {
        List<JSONObject> sorted = new ArrayList<>(shops);
        sorted.sort((a, b) -> Double.compare(distance(a, call.param("lon"), call.param("lat")), distance(b, call.param("lon"), call.param("lat"))));
        JSONArray rows = new JSONArray();
        for (JSONObject shop : sorted) {
            JSONObject row = new JSONObject(true);
            row.put("public_id", shop.getString("public_id"));
            row.put("company_name", shop.getString("company_name"));
            row.put("company_face", MiscActions.text(shop.getString("company_face")));
            row.put("company_address", shop.getString("address"));
            row.put("signature", MiscActions.text(shop.getString("signature")));
            row.put("contact_phone", MiscActions.text(shop.getString("contact_phone")));
            row.put("rating", MiscActions.text(shop.getString("credit_level")));
            row.put("dis", call.param("lon") == null ? "" : String.format(Locale.US, "%.1f", distance(shop, call.param("lon"), call.param("lat"))));
            row.put("is_cooperation", cooperates(store, shop) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** Whether a shop cooperates: it sells goods of the data file. */
    static boolean cooperates(Store store, JSONObject shop) {
        boolean sells = false;
        for (JSONObject goods : allGoods(store)) {
            sells |= goods.getJSONArray("shops").contains(shop.getString("id"));
        }
        return sells;
    }

    private static String categoryName(JSONArray categories, String id) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(id)) {
                return categories.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    /** A goods row of the data file's "goods", or null. */
    private static JSONObject goodsRow(Store store, String goodsId) {
        JSONArray goods = store.data().getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            if (goods.getJSONObject(i).getString("goods_id").equals(goodsId)) {
                return goods.getJSONObject(i);
            }
        }
        return null;
    }

    /** A parameter the app sent with a value (it sends a missing one as "null"), or null. */
    private static String given(Call call, String name) {
        String value = call.param(name);
        return CarActions.empty(value) || "null".equals(value) ? null : value;
    }

    /** A maintenance set as PUBLIC_MAINT_DETAIL and PUBLIC_MAINT_SET give it. */
    private static JSONObject maintenanceSet(JSONObject goods) {
        JSONObject d = new JSONObject(true);
        d.put("id", goods.getString("goods_id"));
        d.put("name", goods.getString("name"));
        d.put("goods_img", MiscActions.text(goods.getString("img")));
        d.put("price", goods.getString("price"));
        d.put("currency", "¥");
        for (String k : new String[]{"brand", "oil_capacity", "oil_filter", "attr", "rebate_limit", "rebate"}) {
            d.put(k, MiscActions.text(goods.getString(k)));
        }
        d.put("desc", MiscActions.text(goods.getString("description")));
        d.put("appointment", goods.getString("need_subscribe"));
        return d;
    }

    /** The id of the service category of that name, or null. */
    private static String categoryId(Store store, String name) {
        JSONArray categories = store.data().getJSONArray("service_categories");
        for (int i = 0; i < categories.size(); i++) {
            if (name.equals(categories.getJSONObject(i).getString("name"))) {
                return categories.getJSONObject(i).getString("id");
            }
        }
        return null;
    }

    private static Call.Upload goodsPage(JSONObject goods) {
        return html(goods.getString("name"), "<p>￥" + escape(goods.getString("price")) + "</p><p>"
                + escape(MiscActions.text(goods.getString("description"))) + "</p>");
    }

    /** A web page with a title and a body (already escaped). */
    private static Call.Upload html(String title, String body) {
        return new Call.Upload(title + ".html", "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return MiscActions.text(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The caller's order, or code 1. */
    private static JSONObject own(Call call, Store store, String id) throws Fail {
        JSONObject order = store.first(ORDERS, "id", id);
        if (order == null || !MineActions.user(call, store).getString("user_id").equals(order.getString("user_id"))) {
            throw new Fail(1, "订单不存在");
        }
        return order;
    }

    private static JSONObject newOrder(Call call, Store store, String title, String amount) throws Fail {
        JSONObject order = new JSONObject(true);
        order.put("id", String.valueOf(store.nextId()));
        order.put("user_id", MineActions.user(call, store).getString("user_id"));
        order.put("title", title);
        order.put("amount", amount);
        order.put("created", now());
        order.put("paid", false);
        return store.insert(ORDERS, order);
    }

    private static String status(JSONObject order) {
        return order.getBooleanValue("paid") ? "1" : "0";
    }

    /** A paid order's voucher code, made when first asked for. */
    private static String code(JSONObject order) {
        if (order.getBooleanValue("paid") && order.getString("code") == null) {
            order.put("code", String.valueOf(10000000 + RANDOM.nextInt(90000000)));
        }
        return MiscActions.text(order.getString("code"));
    }

    private static JSONObject voucher(Store store, String code) throws Fail {
        for (JSONObject order : store.find(ORDERS, null, null)) {
            if (code.equals(code(order))) {
                return order;
            }
        }
        throw new Fail(1, "辅助券无效");
    }

    private static JSONObject detail(Store store, JSONObject order) {
        JSONObject d = new JSONObject(true);
        d.put("order_id", order.getString("id"));
        d.put("product_id", MiscActions.text(order.getString("goods_id")));
        d.put("product_name", order.getString("title"));
        d.put("total_fee", order.getString("amount"));
        d.put("amount", order.getString("amount"));
        d.put("count", "1");
        d.put("status", status(order));
        d.put("need_pay", order.getBooleanValue("paid") ? "0" : "1");
        d.put("create_date", order.getString("created"));
        d.put("code", code(order));
        JSONObject device = new JSONObject(true);
        device.put("serial_no", MiscActions.text(order.getString("serial_no")));
        d.put("device", device);
        JSONObject pay = new JSONObject(true);
        pay.put("pay_status", status(order));
        d.put("pay_info", pay);
        if (order.getJSONObject("contact") != null) {
            d.put("contact", order.getJSONObject("contact"));
        }
        if (order.getJSONObject("subscribe") != null) {
            d.put("subscribe", order.getJSONObject("subscribe"));
        }
        return d;
    }

    private JSONObject sellerGoods(Call call, Store store, String goodsId) throws Fail {
        String userId = MineActions.user(call, store).getString("user_id");
        for (JSONObject row : store.find("seller_goods", "user_id", userId)) {
            if (goodsId.equals(row.getString("goods_id"))) {
                return row;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("user_id", userId);
        row.put("goods_id", goodsId);
        row.put("status", "0");
        return store.insert("seller_goods", row);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
