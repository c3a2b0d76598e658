// Stand-in for the app's cloud (see CloudServer): the wallet (RedEnvelopesInterfaces): the red-envelope
// account and the cash account, their bills, red envelopes by status, subtotals, the pay password,
// transfers between users and cash recharge orders.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * From the data file: "wallets" {user_id or mobile: {hongbao_balance and cash (the balances
 * before this run; without hongbao_balance the red-envelope balance is "red_packets" {user_id or
 * mobile: amount}), hongbao [{id, channel, amount, trade_title, created, target, status
 * (received, consumed, wait, expired), ext {...}}] (the red envelopes the user got or used),
 * cash_bill [{channel, amount, trade_title, created, target, ext}]}}.
 * Kept from what the app sends: "wallet_ledger" ({user_id, account hongbao|cash, channel,
 * amount (signed), trade_title, target, created, trade_no, ext}: transfers of this run),
 * "recharge_orders" ({order_id, user_id, amount, status unpaid}: a recharge is paid outside the
 * app, which here never happens) and the pay password (MD5 hex) in the user's "users" row.
 * Balances: the data file's amount plus this run's ledger. MY_RED_PACKET_SUM is answered here, so
 * that the balance shown follows the transfers. The account transfer (BANK_ACCOUNT_TRANS) moves
 * cash as MY_CASH_BANK_TRANSFER does; the goods that give red envelopes back are BusinessActions'.
 */
public class WalletActions implements Actions {

    static final String LEDGER = "wallet_ledger";
    static final String RECHARGES = "recharge_orders";
    /** Channel of a transfer between users (red envelopes 9, cash 2). */
    static final String CHANNEL_HONGBAO_TRANSFER = "9";
    static final String CHANNEL_CASH_TRANSFER = "2";

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(CloudServer server) {
        server.on(ConfigActions.key("MY_RED_PACKET_SUM"), (call, store) -> amount(balance(call, store, "hongbao")));
        server.on(ConfigActions.key("MY_CASH_BANK_ACCOUNT"), (call, store) -> amount(balance(call, store, "cash")));

        server.on(ConfigActions.key("MY_RED_PACKET_BILL"), (call, store) -> {
            String channel = call.param("channel");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : entries(call, store, "hongbao")) {
                String status = row.getString("status");
                boolean spentOrGot = status == null || "received".equals(status) || "consumed".equals(status);
                if (spentOrGot && (CarActions.empty(channel) || channel.equals(row.getString("channel")))) {
                    rows.add(row);
                }
            }
            return page(call, rows);
        });
        server.on(ConfigActions.key("MY_RED_WAIT_GET_LIST"), (call, store) -> page(call, byStatus(call, store, "wait")));
        server.on(ConfigActions.key("MY_RED_EXPIRED_LIST"), (call, store) -> page(call, byStatus(call, store, "expired")));
        server.on(ConfigActions.key("HONGBAO_UNDRAW_LIST"), (call, store) -> {
            String type = call.param("hongbao_type");
            JSONArray list = new JSONArray();
            for (JSONObject row : byStatus(call, store, "wait")) {
                if (CarActions.empty(type) || type.equals(row.getString("channel"))) {
                    list.add(row);
                }
            }
            return list;
        });

        server.on(ConfigActions.key("ACCOUNT_STAT"), (call, store) -> {
            BigDecimal consume = BigDecimal.ZERO;
            BigDecimal receive = BigDecimal.ZERO;
            BigDecimal expired = BigDecimal.ZERO;
            BigDecimal wait = BigDecimal.ZERO;
            for (JSONObject row : entries(call, store, "hongbao")) {
                BigDecimal amount = new BigDecimal(row.getString("amount"));
                String status = row.getString("status");
                if ("wait".equals(status)) {
                    wait = wait.add(amount.abs());
                } else if ("expired".equals(status)) {
                    expired = expired.add(amount.abs());
                } else if ("consumed".equals(status) || amount.signum() < 0) {
                    consume = consume.add(amount.abs());
                } else {
                    receive = receive.add(amount);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("consume", money(consume));
            data.put("receive", money(receive));
            data.put("expired", money(expired));
            data.put("stay_receive", money(wait));
            return data;
        });

        // no new_pwd: is a pay password set; new_pwd: set it (changing one needs the old one or an SMS code)
        server.on(ConfigActions.key("MY_RED_PACKET_PWD"), (call, store) -> {
            JSONObject user = MineActions.user(call, store);
            String stored = user.getString("pay_password");
            String newPwd = call.param("new_pwd");
            if (CarActions.empty(newPwd)) {
                if (CarActions.empty(stored)) {
                    throw new Fail(1, "未设置支付密码");
                }
                return new JSONObject();
            }
            if (!CarActions.empty(stored)) {
                String old = call.param("old_pwd");
                String code = call.param("verify_code");
                if (!CarActions.empty(old)) {
                    if (!stored.equalsIgnoreCase(old)) {
                        throw new Fail(1, "原支付密码错误");
                    }
                } else if (CarActions.empty(code) || !codeSent(store, user.getString("mobile"), code)) {
                    throw new Fail(1, "验证码错误");
                }
            }
            user.put("pay_password", newPwd);
            return new JSONObject();
        });

        server.on(ConfigActions.key("MY_RED_PACKET_RESET_PWD"), (call, store) -> {
            String mobile = MineActions.user(call, store).getString("mobile");
            if (CarActions.empty(mobile)) {
                throw new Fail(1, "未绑定手机号");
            }
            JSONObject row = new JSONObject(true);
            row.put("mobile", mobile);
            row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            store.insert("codes", row);
            return new JSONObject();
        });

        server.on("hongbao.transfer", (call, store) -> transfer(call, store, "hongbao", CHANNEL_HONGBAO_TRANSFER));
        server.on(ConfigActions.key("MY_CASH_BANK_TRANSFER"), (call, store) -> transfer(call, store, "cash", CHANNEL_CASH_TRANSFER));
        server.on(ConfigActions.key("BANK_ACCOUNT_TRANS"), (call, store) -> transfer(call, store, "cash", CHANNEL_CASH_TRANSFER));

        // the red envelopes and cash that came in today
        server.on(ConfigActions.key("TADAY_RED_PAKERT"), (call, store) -> {
            JSONObject data = new JSONObject(true);
            data.put("amount", money(today(entries(call, store, "hongbao"))));
            data.put("cash", money(today(entries(call, store, "cash"))));
            return data;
        });
        // the goods (BusinessActions' goods of the data file) whose purchase gives red envelopes back
        server.on(ConfigActions.key("MY_RED_REDCHANGER_GOODS"), (call, store) -> {
            JSONArray list = new JSONArray();
            for (JSONObject goods : BusinessActions.allGoods(store)) {
                if (!CarActions.empty(goods.getString("rebate")) && new BigDecimal(goods.getString("rebate")).signum() > 0) {
                    JSONObject row = new JSONObject(true);
                    row.put("product_id", goods.getString("goods_id"));
                    row.put("product_name", goods.getString("name"));
                    row.put("product_subhead", MiscActions.text(goods.getString("description")));
                    row.put("img_url", MiscActions.text(goods.getString("img")));
                    row.put("price", goods.getString("price"));
                    row.put("market_price", MiscActions.text(goods.getString("market_price")));
                    row.put("currency", "¥");
                    row.put("rebate", goods.getString("rebate"));
                    row.put("rebate_limit", MiscActions.text(goods.getString("rebate_limit")));
                    list.add(row);
                }
            }
            return list;
        });

        server.on(ConfigActions.key("MY_CASH_BANK_BILL"), (call, store) -> page(call, entries(call, store, "cash")));
        server.on(ConfigActions.key("MYACCOUNT_CASH_TRANSFER"), (call, store) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : entries(call, store, "cash")) {
                if (CHANNEL_CASH_TRANSFER.equals(row.getString("channel"))) {
                    rows.add(row);
                }
            }
            return page(call, rows);
        });

        server.on(ConfigActions.key("MY_CASH_ORDER_RECHARGE"), (call, store) -> {
            String userId = MineActions.user(call, store).getString("user_id");
            BigDecimal amount = positive(call.require("amount"));
            JSONObject order = new JSONObject(true);
            order.put("order_id", String.valueOf(System.currentTimeMillis() / 1000) + store.nextId());
            order.put("user_id", userId);
            order.put("amount", money(amount));
            order.put("status", "unpaid");
            store.insert(RECHARGES, order);
            JSONObject data = new JSONObject(true);
            data.put("order_id", order.getString("order_id"));
            data.put("pay_url", call.baseUrl + "/pay?order_id=" + order.getString("order_id"));
            data.put("back_uri", call.baseUrl + "/pay/back?order_id=" + order.getString("order_id"));
            return data;
        });
    }

    // ---- transfers ----

    /**
     * Moves amount from the caller's account to the target user's (by user_id or mobile), after the
     * pay password (sent as MD5 hex, or as typed) matched; answers {created, trade_no}.
     */
    private static JSONObject transfer(Call call, Store store, String account, String channel) throws Fail {
        JSONObject user = MineActions.user(call, store);
        String stored = user.getString("pay_password");
        if (CarActions.empty(stored)) {
            throw new Fail(1, "未设置支付密码");
        }
        String pwd = call.require("pay_pwd");
        if (!stored.equalsIgnoreCase(pwd) && !stored.equalsIgnoreCase(MineActions.md5(pwd))) {
            throw new Fail(1, "支付密码错误");
        }
        String targetKey = call.require("target");
        JSONObject target = store.first("users", "user_id", targetKey);
        if (target == null) {
            target = store.first("users", "mobile", targetKey);
        }
        if (target == null) {
            throw new Fail(1, "对方账号不存在");
        }
        if (target.getString("user_id").equals(user.getString("user_id"))) {
            throw new Fail(1, "不能转给自己");
        }
        BigDecimal amount = positive(call.require("amount"));
        if (balance(call, store, account).compareTo(amount) < 0) {
            throw new Fail(1, "余额不足");
        }
        String created = ArchiveActions.now();
        String tradeNo = String.valueOf(System.currentTimeMillis()) + store.nextId();
        String comment = call.param("comment") == null ? "" : call.param("comment");
        store.insert(LEDGER, ledger(user.getString("user_id"), account, channel, amount.negate(), "转出",
                target, comment, created, tradeNo));
        store.insert(LEDGER, ledger(target.getString("user_id"), account, channel, amount, "转入",
                user, comment, created, tradeNo));
        JSONObject data = new JSONObject(true);
        data.put("created", created);
        data.put("trade_no", tradeNo);
        return data;
    }

    private static JSONObject ledger(String userId, String account, String channel, BigDecimal amount, String title,
                                     JSONObject other, String comment, String created, String tradeNo) {
        JSONObject row = new JSONObject(true);
        row.put("user_id", userId);
        row.put("account", account);
        row.put("channel", channel);
        row.put("amount", money(amount));
        row.put("trade_title", title);
        row.put("target", other.getString("user_id"));
        row.put("created", created);
        row.put("trade_no", tradeNo);
        row.put("status", "received");
        JSONObject ext = new JSONObject(true);
        ext.put("comment", comment);
        ext.put("name", other.getString("uname") == null ? "" : other.getString("uname"));
        ext.put("nick_name", other.getString("name") == null ? "" : other.getString("name"));
        ext.put("img", other.getString("face_url") == null ? "" : other.getString("face_url"));
        row.put("ext", ext);
        return row;
    }

    // ---- accounts ----

    /** The user's part of the data file's "wallets" (by user_id, then mobile), or an empty one. */
    static JSONObject wallet(JSONObject user, Store store) {
        JSONObject wallets = store.data().getJSONObject("wallets");
        JSONObject wallet = wallets == null ? null : wallets.getJSONObject(user.getString("user_id"));
        if (wallet == null && wallets != null && user.getString("mobile") != null) {
            wallet = wallets.getJSONObject(user.getString("mobile"));
        }
        return wallet == null ? new JSONObject() : wallet;
    }

    /** The entries of an account, this run's ledger and the data file's, newest first. */
    private static List<JSONObject> entries(Call call, Store store, String account) throws Fail {
        JSONObject user = MineActions.user(call, store);
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> ledger = store.find(LEDGER, "user_id", user.getString("user_id"));
        for (int i = ledger.size() - 1; i >= 0; i--) {
            if (account.equals(ledger.get(i).getString("account"))) {
                rows.add(ledger.get(i));
            }
        }
        JSONArray given = wallet(user, store).getJSONArray("hongbao".equals(account) ? "hongbao" : "cash_bill");
        for (int i = 0; given != null && i < given.size(); i++) {
            // a red envelope taken in a chat (GET_RED_PACKAGE) counts by its ledger row
            if (!"hongbao".equals(account) || !MessageActions.got(store, user, given.getJSONObject(i).getString("id"))) {
                rows.add(given.getJSONObject(i));
            }
        }
        rows.sort((a, b) -> String.valueOf(b.getString("created")).compareTo(String.valueOf(a.getString("created"))));
        return rows;
    }

    /** The sum of the entries that came in today (received, dated today). */
    private static BigDecimal today(List<JSONObject> entries) {
        String day = ArchiveActions.now().substring(0, 10);
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject row : entries) {
            BigDecimal amount = new BigDecimal(row.getString("amount"));
            String status = row.getString("status");
            if (String.valueOf(row.getString("created")).startsWith(day) && amount.signum() > 0
                    && (status == null || "received".equals(status))) {
                sum = sum.add(amount);
            }
        }
        return sum;
    }

    private static List<JSONObject> byStatus(Call call, Store store, String status) throws Fail {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : entries(call, store, "hongbao")) {
            if (status.equals(row.getString("status"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static BigDecimal balance(Call call, Store store, String account) throws Fail {
        JSONObject user = MineActions.user(call, store);
        String base;
        if ("cash".equals(account)) {
            base = wallet(user, store).getString("cash");
        } else if (wallet(user, store).getString("hongbao_balance") != null) {
            base = wallet(user, store).getString("hongbao_balance");
        } else {
            JSONObject sums = store.data().getJSONObject("red_packets");
            base = sums == null ? null : sums.getString(user.getString("user_id"));
            if (base == null && sums != null && user.getString("mobile") != null) {
                base = sums.getString(user.getString("mobile"));
            }
        }
        BigDecimal balance = base == null ? BigDecimal.ZERO : new BigDecimal(base);
        for (JSONObject row : store.find(LEDGER, "user_id", user.getString("user_id"))) {
            if (account.equals(row.getString("account"))) {
                balance = balance.add(new BigDecimal(row.getString("amount")));
            }
        }
        return balance;
    }

    // ---- helpers ----

    /** {sum: how many in all, list: the page asked for (page from 1, size)}. */
    private static JSONObject page(Call call, List<JSONObject> rows) throws Fail {
        int size = Integer.parseInt(call.require("size"));
        int first = (Integer.parseInt(call.require("page")) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = Math.max(first, 0); i < rows.size() && i < first + size; i++) {
            list.add(rows.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("sum", String.valueOf(rows.size()));
        data.put("list", list);
        return data;
    }

    private static JSONObject amount(BigDecimal value) {
        JSONObject data = new JSONObject(true);
        data.put("amount", money(value));
        return data;
    }

    private static BigDecimal positive(String text) throws Fail {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "请输入正确的金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new Fail(1, "请输入正确的金额");
        }
        return amount;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean codeSent(Store store, String mobile, String code) {
        for (JSONObject row : store.find("codes", "mobile", mobile)) {
            if (code.equals(row.getString("code"))) {
                return true;
            }
        }
        return false;
    }
}
