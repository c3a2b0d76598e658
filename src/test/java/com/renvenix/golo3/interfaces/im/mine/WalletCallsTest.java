/*
 * Checks the red-envelope and cash wallet calls against the seeded wallet of user 13800138001, who
 * is logged in by setUp for each test. billListsAndSubtotals only reads: the balance, bills, lists
 * by status, subtotals, cash balance and bill, and the rebate goods. transfersAndRecharge changes
 * balances in sequence, so each expected amount depends on the steps before it. It covers a
 * red-envelope transfer, cash transfers, account transfers and a recharge order that is then found
 * in the server store.
 */
package com.renvenix.golo3.interfaces.im.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.CashRechangeCZEntiy;
import com.renvenix.golo3.interfaces.im.mine.model.RedEnvelopesEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeForRechangEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * The red-envelope wallet calls of RedEnvelopesInterfaces (no screen of the tree makes
 * them): the bill, the lists by status, the subtotals, the goods giving red envelopes back, transfers,
 * today's red envelopes and a cash recharge, after logging in.
 * The user's wallet before this run comes from stubs/server/data.json (by mobile).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCallsTest {

    private CloudServer server;
    private RedEnvelopesInterfaces wallet;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // logged out, whatever an earlier test left
        UserInfoManager.getInstance().cleanToken();
        TestApp.addUser(server, "13800138001", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800138001", "secret1");
        wallet = new RedEnvelopesInterfaces(main.get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void billListsAndSubtotals() throws Exception {
        Answer<RedEnvelopesEntity> sum = new Answer<RedEnvelopesEntity>();
        wallet.getAccount(sum);
        assertEquals("30.00", sum.get().result.getAmount());

        Answer<AccountData> bill = new Answer<AccountData>();
        // Page 1 with 10 rows and an empty third argument; the same paging is used by the lists
        // below.
        wallet.getBill("1", "10", "", bill);
        assertEquals(2, bill.get().result.getDataList().size());
        assertEquals("3", bill.result.getDataList().get(0).getChannel());
        Answer<AccountData> waiting = new Answer<AccountData>();
        wallet.getWaitGetList("1", "10", waiting);
        assertEquals(1, waiting.get().result.getDataList().size());
        Answer<AccountData> expired = new Answer<AccountData>();
        wallet.getExpiredList("1", "10", expired);
        assertEquals(1, expired.get().result.getDataList().size());
        assertEquals("4", expired.result.getDataList().get(0).getChannel());

        Answer<RedEnvelopesEntity> stat = new Answer<RedEnvelopesEntity>();
        // Every subtotal comes back as a string with two decimals.
        wallet.getSubtotalAccount(stat);
        assertEquals("15.00", stat.get().result.getConsume());
        assertEquals("20.00", stat.result.getReceive());
        assertEquals("8.00", stat.result.getExpired());
        assertEquals("5.00", stat.result.getWait_receive());

        Answer<RedEnvelopesEntity> cash = new Answer<RedEnvelopesEntity>();
        wallet.getCashAccount(cash);
        assertEquals("200.00", cash.get().result.getAmount());
        Answer<AccountData> cashBill = new Answer<AccountData>();
        wallet.getCashBill("1", "10", "", cashBill);
        assertEquals(1, cashBill.get().result.getDataList().size());

        Answer<List<RedRechargeForRechangEntity>> goods = new Answer<List<RedRechargeForRechangEntity>>();
        wallet.getRedChangePackage(goods);
        assertEquals(2, goods.get().result.size());
        assertEquals("10", goods.result.get(0).getRebate());
    }

    @Test
    public void transfersAndRecharge() throws Exception {
        JSONObject friend = TestApp.addUser(server, "13800138002", "secret2");
        Answer<Void> pwd = new Answer<Void>();
        // The pay password is set first, because every transfer below sends it through trans().
        wallet.setPayPassword("135790", pwd);
        assertEquals(0, pwd.get().code);

        // a wrong pay password moves nothing
        Answer<TransRed> sent = new Answer<TransRed>();
        // 000000 differs from the password set above, so the state code is non-zero and nothing
        // moves. The good transfer of 10 then takes the balance from 30.00 to 20.00.
        wallet.hongbaoTransfer(trans(friend, "10", "000000"), sent);
        assertNotEquals(0, sent.get().result.getStateCode());
        sent = new Answer<TransRed>();
        wallet.hongbaoTransfer(trans(friend, "10", "135790"), sent);
        assertEquals(0, sent.get().result.getStateCode());
        Answer<RedEnvelopesEntity> sum = new Answer<RedEnvelopesEntity>();
        wallet.getAccount(sum);
        assertEquals("20.00", sum.get().result.getAmount());
        // today's red envelopes: one that came in today (from the data file), not the one sent
        JSONObject got = new JSONObject();
        got.put("amount", "6.00");
        // The pattern's 00:00:01 is literal text, so created is today's date at one second past
        // midnight and counts as today. The 10 sent earlier does not count.
        got.put("created", new SimpleDateFormat("yyyy-MM-dd 00:00:01", Locale.US).format(new Date()));
        got.put("status", "received");
        // Appended straight to the logged-in user's hongbao list in the store's wallets data,
        // which is keyed by mobile.
        server.store().data().getJSONObject("wallets").getJSONObject("13800138001").getJSONArray("hongbao").add(got);
        Answer<String> today = new Answer<String>();
        wallet.todayGetRedPacket(today);
        assertEquals("6.00", today.get().result);

        Answer<TransRed> cash = new Answer<TransRed>();
        // Cash starts at 200.00: sending 50 leaves 150.00, and 500 is more than that, so it is
        // refused with the server's message and the balance stays 150.00.
        wallet.cashTransfer(trans(friend, "50", "135790"), cash);
        assertEquals(0, cash.get().code);
        cash = new Answer<TransRed>();
        wallet.cashTransfer(trans(friend, "500", "135790"), cash);
        assertEquals("余额不足", cash.get().msg);
        Answer<RedEnvelopesEntity> account = new Answer<RedEnvelopesEntity>();
        wallet.getCashAccount(account);
        assertEquals("150.00", account.get().result.getAmount());
        Answer<List<RedTransListItemEntity>> transfers = new Answer<List<RedTransListItemEntity>>();
        // Type 2 lists cash transfers. The 50 sent shows as -50.00, and the refused 500 is not
        // listed.
        wallet.getTransferList("1", "10", "2", transfers);
        assertEquals(1, transfers.get().result.size());
        assertEquals("-50.00", transfers.result.get(0).getRed_price());
        // an account transfer takes from the same cash: more than is left is refused
        Answer<TransRed> paid = new Answer<TransRed>();
        // crashTrans draws on the same 150.00, so 200 is refused with state code 1 and then 150
        // goes through.
        wallet.crashTrans(trans(friend, "200", "135790"), paid);
        assertEquals(1, paid.get().result.getStateCode());
        paid = new Answer<TransRed>();
        wallet.crashTrans(trans(friend, "150", "135790"), paid);
        assertEquals(0, paid.get().result.getStateCode());

        Answer<CashRechangeCZEntiy> order = new Answer<CashRechangeCZEntiy>();
        // A recharge of 100 creates an unpaid order, and the answered order_id must match the
        // first unpaid entry in recharge_orders.
        wallet.cashTransferCZ("100", order);
        assertEquals(0, order.get().code);
        assertEquals(order.result.getOrder_id(), server.store().find("recharge_orders", "status", "unpaid").get(0).getString("order_id"));
    }

    /**
     * Builds a transfer to the target user with a fixed comment. The password goes out both as
     * typed and as its MD5 from MD5Util, so one helper serves every transfer call.
     */
    private static TransRed trans(JSONObject target, String amount, String password) {
        TransRed trans = new TransRed();
        trans.setTargetId(target.getString("user_id"));
        trans.setAmount(amount);
        trans.setPaypwd(password);
        trans.setPaypwd2(com.renvenix.golo3.http.MD5Util.MD5(password));
        trans.setComment("还你油钱");
        return trans;
    }
}
