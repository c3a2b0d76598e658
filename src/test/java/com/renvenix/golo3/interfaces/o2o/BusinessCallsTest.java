/*
 * Drives the shop, cart, address and order calls of BusinessInterface, OrderInterfaces and
 * ShopInterfaces against a local CloudServer started for each test, with one user added and logged
 * in first. buy() submits a one-goods cart bound to SN and returns the order id; detail() reads an
 * order back, and read() fetches the page behind a returned link. Where the calls cannot reach a
 * state, such as a paid order or a user owning shop 9001, the test writes it straight into the
 * server's store and carries on. Answers are read after get().
 */
package com.renvenix.golo3.interfaces.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.business.shops.ShopInterfaces;
import com.renvenix.golo3.business.shops.model.SellerShop;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.BusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.o2o.model.FlowOrderBean;
import com.renvenix.golo3.interfaces.o2o.model.FlowPackageInfo;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.GoodsGoup;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.interfaces.o2o.model.PayPackageInfo;
import com.renvenix.golo3.interfaces.o2o.model.ProductDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.VaildEnty;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.TestApp;
import com.velneria.TestApp.Answer;
import com.velneria.activity.main.GoloMainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CloudServer;

/**
 * Shops and orders (BusinessInterface, OrderInterfaces; no screen of the tree makes these
 * calls): the shops' goods and appraisals, maintenance sets and a goods' page, delivery addresses,
 * the cart and a seller's branch shops, the user's orders from creation to deletion (payment is
 * refused or unpaid), the SIM charge and a paid order's voucher and gift page.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCallsTest {

    /**
     * The connector that buy() puts in each order's ext field.
     */
    static final String SN = "967790001234";

    private CloudServer server;
    private OrderInterfaces orders;
    private BusinessInterface business;
    /**
     * Seller branch shops are reached through ShopInterfaces, from the business.shops package
     * rather than the o2o interfaces.
     */
    private ShopInterfaces branches;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        UserInfoManager.getInstance().cleanToken();
        TestApp.addUser(server, "13800000161", "secret1");
        ActivityController<GoloMainActivity> main = TestApp.startMain();
        TestApp.login(main, "13800000161", "secret1");
        orders = new OrderInterfaces(main.get());
        business = new BusinessInterface(main.get());
        branches = new ShopInterfaces(main.get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String buy(String goodsId) throws Exception {
        // The cart is JSON text listing goods ids, and ext is JSON text carrying the connector;
        // both go as strings in the request map.
        HashMap<String, String> sign = new HashMap<String, String>();
        sign.put("cart", "[{\"id\":\"" + goodsId + "\"}]");
        sign.put("ext", "{\"sn\":\"" + SN + "\"}");
        Answer<OrderDetailBean> made = new Answer<OrderDetailBean>();
        orders.submitOrder(sign, made);
        // The state is checked inside the helper, so a failed submit stops the calling test here
        // rather than at a later null id.
        assertEquals(4, made.get().state);
        return made.result.getOrder_id();
    }

    private static String read(String url) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body makes next() throw.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private OrderDetailBean detail(String id) throws Exception {
        Answer<OrderDetailBean> detail = new Answer<OrderDetailBean>();
        // Both extra arguments are left empty.
        orders.queryOrderDetail(id, "", "", detail);
        return detail.get().result;
    }

    @Test
    public void goodsShopsAndAppraisals() throws Exception {
        // services of the category 保养 (id 1) near 福田, then mall goods of the category 滤清器
        HashMap<String, String> ask = new HashMap<String, String>();
        // The same map serves both searches; only the two type keys change before the second one.
        ask.put("busiType", "1");
        ask.put("sub_type", "1");
        ask.put("comm_page", "1");
        ask.put("lon", "114.0579");
        ask.put("lat", "22.5431");
        Answer<ArrayList<BusinessBean>> list = new Answer<ArrayList<BusinessBean>>();
        business.getBusiData(ask, list);
        assertEquals(1, list.get().result.size());
        assertEquals("车博士汽修（福田店）", list.result.get(0).facName);
        // Distance is text, and "0.0" means the shop lies at the point searched.
        assertEquals("0.0", list.result.get(0).distance);
        ask.put("busiType", "100");
        ask.put("sub_type", "102");
        list = new Answer<ArrayList<BusinessBean>>();
        business.getBusiData(ask, list);
        assertEquals("9001", list.get().result.get(0).facId);

        Answer<ProductDetailInfo> product = new Answer<ProductDetailInfo>();
        // Service 7001, seen from 113.953, 22.5405, lists two shops, the second at distance 0.0.
        business.getServicesOrPackagesDetail("7001", null, "113.953", "22.5405", product);
        assertEquals("机油保养套餐", product.get().result.getProduct_name());
        assertEquals(2, product.result.getShop_info().size());
        assertEquals("0.0", product.result.getShop_info().get(1).distance);

        Answer<BusinessEvaluateInfo> rating = new Answer<BusinessEvaluateInfo>();
        // Shop 9001 has two ratings with a total of "4.0". The serve map holds text values, with
        // "1" under key "2".
        business.getCustomerEvaluate("9001", "1", "", "", "", rating);
        assertEquals("2", rating.get().result.getCount());
        assertEquals("4.0", rating.result.getTotal());
        assertEquals("1", rating.result.getServe().get("2"));
        Answer<BusinessEvaluateInfo> page = new Answer<BusinessEvaluateInfo>();
        // Page 1 of size 10 has one content entry. Its images are nested lists, and entry [1][1]
        // is a thumbnail URL under the server's base URL.
        business.getAppraiseList("9001", "1", "", "", "", "1", "10", page);
        assertEquals(1, page.get().result.getContent().size());
        assertEquals(server.baseUrl() + "/img/a2.png.thumb", page.result.getContent().get(0).getImage().get(1).get(1));

        Answer<String[]> city = new Answer<String[]>();
        // Longitude comes before latitude, and the city name is the array's second element.
        business.getCoordToCity("113.95", "22.54", city);
        assertEquals("深圳", city.get().result[1]);

        // the maintenance sets, and the page a goods' link opens
        Answer<ArrayList<BusinessBean>> sets = new Answer<ArrayList<BusinessBean>>();
        business.getMaintsetList(sets);
        assertEquals(1, sets.get().result.size());
        Answer<String> link = new Answer<String>();
        // The link for goods 7002 is fetched over HTTP, and its page must name the goods.
        business.getShareDetailUrl("7002", link);
        assertTrue(read(link.get().result).contains("空调滤清器"));
    }

    @Test
    public void addressesAndCart() throws Exception {
        Answer<Subscribe> added = new Answer<Subscribe>();
        // The arguments are name, mobile, the codes 86, 44 and 4403, two nulls, and the street.
        // The five-digit mobile is refused and nothing is stored, since the list later holds only
        // two addresses.
        business.AddGoodsAddress("王五", "12345", "86", "44", "4403", null, null, "莲花路1号", added);
        assertEquals("请输入正确的手机号", added.get().msg);
        for (String street : new String[]{"莲花路1号", "科技园8号"}) {
            added = new Answer<Subscribe>();
            business.AddGoodsAddress("王五", "13800000161", "86", "44", "4403", null, null, street, added);
            assertEquals(4, added.get().state);
        }
        Answer<ArrayList<Goods>> mine = new Answer<ArrayList<Goods>>();
        business.getGoodsAddress(mine);
        assertEquals(2, mine.get().result.size());
        // The address text joins the region names for the three codes with the street. The first
        // address is the checked one.
        assertEquals("中国广东深圳莲花路1号", mine.result.get(0).getAddress());
        assertEquals(1, mine.result.get(0).getIsCheck());

        Answer<String> gone = new Answer<String>();
        // Deleting the checked address twice gives the no-such-address message the second time.
        // The address that is left then becomes the checked one.
        business.deleteGoodsAddress(mine.result.get(0).getId(), gone);
        assertEquals(4, gone.get().state);
        gone = new Answer<String>();
        business.deleteGoodsAddress(mine.result.get(0).getId(), gone);
        assertEquals("地址不存在", gone.get().msg);
        mine = new Answer<ArrayList<Goods>>();
        business.getGoodsAddress(mine);
        assertEquals(1, mine.get().result.get(0).getIsCheck());

        // a seller's branch shop, added then renamed
        HashMap<String, String> branch = new HashMap<String, String>();
        branch.put("pub_name", "福田二店");
        Answer<String> savedBranch = new Answer<String>();
        // Without branch_id the call adds a branch; the null second argument is passed as it
        // stands.
        branches.updateOrAddBranchShop(branch, null, savedBranch);
        assertEquals(4, savedBranch.get().state);
        Answer<ArrayList<SellerShop>> mineBranches = new Answer<ArrayList<SellerShop>>();
        branches.getSellerBranchShops(mineBranches);
        // The branch list comes back as raw JSON in msg, not in result. Its id is parsed from
        // there and put back as branch_id, so the next call renames rather than adds.
        branch.put("branch_id", JSONArray.parseArray(mineBranches.get().msg).getJSONObject(0).getString("id"));
        branch.put("pub_name", "福田三店");
        savedBranch = new Answer<String>();
        branches.updateOrAddBranchShop(branch, null, savedBranch);
        assertEquals(4, savedBranch.get().state);
        mineBranches = new Answer<ArrayList<SellerShop>>();
        branches.getSellerBranchShops(mineBranches);
        assertEquals("福田三店", JSONArray.parseArray(mineBranches.get().msg).getJSONObject(0).getString("pub_name"));
        Answer<ArrayList<SellerShop>> all = new Answer<ArrayList<SellerShop>>();
        // All branches with no filter still number one, so the rename did not add a second branch.
        branches.getBrachShopsList(new HashMap<String, String>(), all);
        assertEquals(1, all.get().result.size());

        HashMap<String, Integer> goods = new HashMap<String, Integer>();
        // Maps goods id to quantity: 7001 twice and 7003 once, giving 686.0 in two groups.
        goods.put("7001", 2);
        goods.put("7003", 1);
        Answer<String> saved = new Answer<String>();
        orders.updateOrSaveShoppingcart(goods, saved);
        assertEquals(4, saved.get().state);
        Answer<ShoppingCart> cart = new Answer<ShoppingCart>();
        orders.getShoppingCart(cart);
        assertEquals(2, cart.get().result.getGroupArray().size());
        assertEquals(686.0f, Float.parseFloat(cart.result.getTotalFee()), 0.01f);
        // the cart passes between screens as a serializable extra
        ShoppingCart sent = cart.result;
        // The cart goes through a Java serialization round trip, as a screen extra would; the
        // total and the groups must come out unchanged.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(sent);
        out.close();
        ShoppingCart got = (ShoppingCart) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(sent.getTotalFee(), got.getTotalFee());
        assertEquals(2, got.getGroupArray().size());
        GoodsGoup group = (GoodsGoup) got.getGroupArray().valueAt(0);
        assertEquals(((GoodsGoup) sent.getGroupArray().valueAt(0)).getGoodsList().size(), group.getGoodsList().size());
    }

    @Test
    public void ordersFromCreationToDeletion() throws Exception {
        // g13 is bought first and g1 second. The list puts the 车门 order at index 0, and g13's
        // order needs to pay 1.
        String find = buy("g13");
        String doors = buy("g1");
        Answer<ArrayList<OrderBean>> list = new Answer<ArrayList<OrderBean>>();
        orders.queryOrderList("1", "10", "", 0, list);
        assertEquals(2, list.get().result.size());
        assertEquals("车门", list.result.get(0).getTitle());
        assertEquals("1", detail(find).getNeed_pay());

        // paying: WeChat is prepared but stays unpaid, the balance pay is refused
        Answer<String> prepared = new Answer<String>();
        // "1" is passed as it stands. The answer is JSON text whose pay_param.prepayid is used to
        // ask for the payment status, which stays "0".
        orders.preparePay(find, "1", prepared);
        String prepay = JSONObject.parseObject(prepared.get().result).getJSONObject("pay_param").getString("prepayid");
        Answer<OrderDetailBean> status = new Answer<OrderDetailBean>();
        orders.getWxPayStatus(prepay, status);
        assertEquals("0", status.get().result.getPayStatus());
        Answer<Integer> pay = new Answer<Integer>();
        // The balance payment with password 123456 answers 1.
        orders.accountPay(find, "123456", pay);
        assertEquals(Integer.valueOf(1), pay.get().result);

        HashMap<String, String> edit = new HashMap<String, String>();
        // Only the id and the field to change are sent. The contact name is then read back through
        // detail().
        edit.put("id", find);
        edit.put("contact_name", "王五");
        Answer<String> edited = new Answer<String>();
        orders.updateOrder(edit, edited);
        assertEquals(4, edited.get().state);
        assertEquals("王五", detail(find).getContactName());

        Answer<String> deleted = new Answer<String>();
        // Deleting answers state 0. The same id a second time is refused, and the list drops to
        // one order.
        orders.deleteOrder(doors, deleted);
        assertEquals(0, deleted.get().state);
        deleted = new Answer<String>();
        orders.deleteOrder(doors, deleted);
        assertEquals("订单不存在", deleted.get().msg);
        list = new Answer<ArrayList<OrderBean>>();
        orders.queryOrderList("1", "10", "", 0, list);
        assertEquals(1, list.get().result.size());

        // an in-door diagnosis booked at shop 9001 reaches its seller (the user, whose shop it is)
        server.store().first("users", "mobile", "13800000161").put("pub_id", "9001");
        HashMap<String, String> booking = new HashMap<String, String>();
        booking.put("pub_id", "9001");
        booking.put("time", "2026-12-20 10:00");
        Answer<OrderDetailBean> booked = new Answer<OrderDetailBean>();
        orders.submitDiagInDoor(booking, booked);
        assertEquals(4, booked.get().state);
        Answer<String> count = new Answer<String>();
        // The callback sits between the two statuses. The answer joins their counts in order as
        // "1,0", with the new booking unconfirmed.
        orders.getAppointmentCount("unconfirmed", count, "unserviced");
        assertEquals("1,0", count.get().result);
    }

    @Test
    public void simChargeAndVoucher() throws Exception {
        Answer<List<PayPackageInfo>> series = new Answer<List<PayPackageInfo>>();
        orders.getChargeSeries(series);
        assertEquals(2, series.get().result.size());
        Answer<List<FlowPackageInfo>> flows = new Answer<List<FlowPackageInfo>>();
        // The arguments are passed as they stand, and two flow packages come back.
        orders.getFlowPackage(1024, 1, 0, 10, flows);
        assertEquals(2, flows.get().result.size());

        Answer<FlowOrderBean> charge = new Answer<FlowOrderBean>();
        // The charge order's id is read from the answer, and detail() reports a paid sum of "100"
        // for it.
        orders.createChargeOrder("2", "2", SN, charge);
        String id = charge.get().result.getOrderId();
        assertEquals("100", detail(id).getPaiedSum());
        Answer<Object> verify = new Answer<Object>();
        // An empty JSON verify leaves the payment incomplete.
        orders.doAlipayVerify("{}", id, verify);
        assertEquals("支付未完成", verify.get().msg);

        // paid outside this app (the payment service is not here): its voucher is used once at a shop
        server.store().first("orders", "id", id).put("paid", true);
        String code = detail(id).getCode();
        Answer<VaildEnty> check = new Answer<VaildEnty>();
        // Checking the voucher shows one use left, and after one use it shows "0".
        orders.consumeVaild(code, "", check);
        assertEquals("1", check.get().result.getService_item().get(0).getRemain());
        Answer<String> used = new Answer<String>();
        orders.useConsumeVaild("", code, used);
        assertEquals(4, used.get().state);
        check = new Answer<VaildEnty>();
        orders.consumeVaild(code, "", check);
        assertEquals("0", check.get().result.getService_item().get(0).getRemain());
        Answer<ArrayList<OrderServerRecordBean>> records = new Answer<ArrayList<OrderServerRecordBean>>();
        orders.queryOrderServerRecord(id, records);
        assertEquals("1G季包", records.get().result.get(0).getGoods_name());
        Answer<String> gift = new Answer<String>();
        // The gift page of the voucher after its use reads 已使用.
        orders.queryGiftUrl(id, code, gift);
        assertTrue(read(gift.get().result).contains("已使用"));
    }

    @Test
    public void emptyAnswersAndServerErrors() throws Exception {
        // an empty cart, no orders, a shop nobody rated: the "no data" state 7
        Answer<ShoppingCart> cart = new Answer<ShoppingCart>();
        orders.getShoppingCart(cart);
        assertEquals(7, cart.get().state);
        Answer<ArrayList<OrderBean>> list = new Answer<ArrayList<OrderBean>>();
        orders.queryOrderList("1", "10", "", 0, list);
        assertEquals(7, list.get().state);
        Answer<BusinessEvaluateInfo> rating = new Answer<BusinessEvaluateInfo>();
        // Shop 9003 has no ratings, so it gives state 7 like the empty cart and order list.
        business.getCustomerEvaluate("9003", "1", "", "", "", rating);
        assertEquals(7, rating.get().state);
        // server errors: a far place has no city, a wrong voucher, another user's order
        Answer<String[]> city = new Answer<String[]>();
        // A point outside the served cities gives state 7 with the not-served message, not an
        // empty array.
        business.getCoordToCity("2.35", "48.85", city);
        assertEquals(7, city.get().state);
        assertEquals("当前城市未开通服务", city.msg);
        Answer<VaildEnty> check = new Answer<VaildEnty>();
        // An unknown voucher gives state 1 with its message, while another user's order gives code
        // 1 and a null result.
        orders.consumeVaild("99999999", "", check);
        assertEquals(1, check.get().state);
        assertEquals("辅助券无效", check.msg);
        Answer<OrderDetailBean> other = new Answer<OrderDetailBean>();
        orders.queryOrderDetail("424242", "", "", other);
        assertEquals(1, other.get().code);
        assertNull(other.result);
    }
}
