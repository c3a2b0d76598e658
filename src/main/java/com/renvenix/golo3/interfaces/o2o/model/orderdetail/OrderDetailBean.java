/*
 * Serializable order detail that aggregates order id and code, dates and times, product and price
 * strings, flag strings such as need_pay and need_subscribe, contact fields, lists of ShopInfo and
 * Subitem, a Subscribe, a ShoppingCart, int goods type and channel, an int array of pay channels,
 * an EmergencyOrder and a Goods. It holds no logic: each getter returns the field and each setter
 * overwrites it, with no copy and no check. Writing it serializes every non-null nested object,
 * and the cart goes through ShoppingCart's own writeObject and readObject, so the cart's
 * SparseArray values must be Serializable too.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import com.renvenix.golo3.interfaces.o2o.model.EmergencyOrder;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * score is text; averaging or ranking needs parsing, and null is possible.
	 */
	private String score;
	private String order_id;
	private String code;
	/**
	 * create_date, end_time and start_time are strings, so ordering them as text only matches time
	 * order when all share one fixed-width format.
	 */
	private String create_date;
	private String end_time;
	private String img;
	/**
	 * market_price and price are strings; as text "9.9" sorts after "10.0", so parse before
	 * comparing or subtracting.
	 */
	private String market_price;
	private String price;
	private String product_id;
	private String product_name;
	private String rules;
	private String start_time;
	private String status;
	/**
	 * need_pay and need_subscribe are flag strings compared as text; any value is accepted.
	 */
	private String need_pay;
	private String need_subscribe;
	private String description;
	private String flowDesc;
	private String adapt_auto;
	private String phone;
	private String is_golo_goods;
	private String shop_count;
	/**
	 * buyCount and paiedSum are strings, so a total such as 2 items at 15 giving 30 requires
	 * parsing both values first.
	 */
	private String buyCount;
	private String paiedSum;
	private String goodsOpt;
	private String award;
	private String term;
	private String hongbaoLimit;
	/**
	 * Contact name, address and phone are stored as given, with no format checks.
	 */
	private String contactName;
	private String contactAddress;
	private String contactPhone;
	private String comment;
	/**
	 * ArrayList is Serializable, but each ShopInfo element must be as well or writing throws
	 * NotSerializableException.
	 */
	private ArrayList<ShopInfo> shopInfoList;
	/**
	 * The Subitem list uses the same element type as ProductDetailInfo's combo_item.
	 */
	private ArrayList<Subitem> subitemList;
	private Subscribe subscribe;
	private String deviceSer;
	/**
	 * Serializing this bean runs ShoppingCart's custom methods, which write the cart's SparseArray
	 * as a size and key-value pairs.
	 */
	private ShoppingCart shopCart;
	/**
	 * goodsType starts at 0 when never set, so 0 cannot be told from unset; OrderServerRecordBean
	 * keeps an int of the same name.
	 */
	private int goodsType;
	/**
	 * Arrays are Serializable; the getter returns the same array, so writing into it changes this
	 * bean, and null means none was set.
	 */
	private int[] payChannel;
	/**
	 * EmergencyOrder comes from the o2o.model package and is written with this bean when non-null.
	 */
	private EmergencyOrder emerOrder;
	private String useHongbaoSum;
	/**
	 * channel is a single int separate from the payChannel array; nothing here keeps the two
	 * consistent.
	 */
	private int channel;
	/**
	 * payStatus and payTime are free text; callers compare or parse them as needed.
	 */
	private String payStatus;
	private String payTime;
	private String card_code;
	/**
	 * emergency_id is a string separate from emerOrder; nothing here keeps the two in step.
	 */
	private String emergency_id;
	private String serviceTime;
	/**
	 * The Goods is serialized with this bean and must be Serializable when non-null.
	 */
	private Goods goods;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getRules() {
		return rules;
	}

	public void setRules(String rules) {
		this.rules = rules;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNeed_pay() {
		return need_pay;
	}

	public void setNeed_pay(String need_pay) {
		this.need_pay = need_pay;
	}

	public String getNeed_subscribe() {
		return need_subscribe;
	}

	public void setNeed_subscribe(String need_subscribe) {
		this.need_subscribe = need_subscribe;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFlowDesc() {
		return flowDesc;
	}

	public void setFlowDesc(String flowDesc) {
		this.flowDesc = flowDesc;
	}

	public String getAdapt_auto() {
		return adapt_auto;
	}

	public void setAdapt_auto(String adapt_auto) {
		this.adapt_auto = adapt_auto;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIs_golo_goods() {
		return is_golo_goods;
	}

	public void setIs_golo_goods(String is_golo_goods) {
		this.is_golo_goods = is_golo_goods;
	}

	public String getShop_count() {
		return shop_count;
	}

	public void setShop_count(String shop_count) {
		this.shop_count = shop_count;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getPaiedSum() {
		return paiedSum;
	}

	public void setPaiedSum(String paiedSum) {
		this.paiedSum = paiedSum;
	}

	public String getGoodsOpt() {
		return goodsOpt;
	}

	public void setGoodsOpt(String goodsOpt) {
		this.goodsOpt = goodsOpt;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getHongbaoLimit() {
		return hongbaoLimit;
	}

	public void setHongbaoLimit(String hongbaoLimit) {
		this.hongbaoLimit = hongbaoLimit;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public ArrayList<ShopInfo> getShopInfoList() {
		return shopInfoList;
	}

	public void setShopInfoList(ArrayList<ShopInfo> shopInfoList) {
		this.shopInfoList = shopInfoList;
	}

	public ArrayList<Subitem> getSubitemList() {
		return subitemList;
	}

	public void setSubitemList(ArrayList<Subitem> subitemList) {
		this.subitemList = subitemList;
	}

	public Subscribe getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(Subscribe subscribe) {
		this.subscribe = subscribe;
	}

	public String getDeviceSer() {
		return deviceSer;
	}

	public void setDeviceSer(String deviceSer) {
		this.deviceSer = deviceSer;
	}

	public ShoppingCart getShopCart() {
		return shopCart;
	}

	public void setShopCart(ShoppingCart shopCart) {
		this.shopCart = shopCart;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public int[] getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(int[] payChannel) {
		this.payChannel = payChannel;
	}

	public EmergencyOrder getEmerOrder() {
		return emerOrder;
	}

	public void setEmerOrder(EmergencyOrder emerOrder) {
		this.emerOrder = emerOrder;
	}

	public String getUseHongbaoSum() {
		return useHongbaoSum;
	}

	public void setUseHongbaoSum(String useHongbaoSum) {
		this.useHongbaoSum = useHongbaoSum;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getCard_code() {
		return card_code;
	}

	public void setCard_code(String card_code) {
		this.card_code = card_code;
	}

	public String getEmergency_id() {
		return emergency_id;
	}

	public void setEmergency_id(String emergency_id) {
		this.emergency_id = emergency_id;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}
}
