/*
 * Keeps the branch-shop list for the logged-in seller and a state object chosen by account role.
 * Branch lists are looked up in three layers: the in-memory list, then a JSON string saved in
 * preferences, then a network request. Results reach listeners as LOAD_DATA_SUCC with the list, or
 * as LOAD_DATA_FAILE with the status code as text. Every lookup shares the in-memory list and the
 * preference entry, and clearCache empties both.
 */
package com.renvenix.golo3.business.shops.logic;

import com.renvenix.golo3.business.im.mine.logic.UserInfoManager;
import com.renvenix.golo3.business.shops.ShopInterfaces;
import com.renvenix.golo3.business.shops.model.SellerShop;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerShopsManager extends PropertyObservable {

	public static final String CACHE_PERFORMENCE_FILE = "flagship_branch_cache_file";

	public static final String CACHE_PER_KEY = "data";

	private ShopStateInterface state;

	private ShopInterfaces interfaces;

	private ArrayList<SellerShop> sellerShops = null;

	public static final int LOAD_DATA_SUCC = 1;

	public static final int LOAD_DATA_FAILE = 2;

	public static final int SHOP_ID_EXCHANGE = 3;

	/**
	 * Picks the state from the current account: flagship accounts get ShopsFlagshipState, all
	 * others ShopsSubbranchState.
	 */
	public SellerShopsManager() {
		UserInfoManager userInfoManager = Singlton
				.getInstance(UserInfoManager.class);
		if (userInfoManager.isFlagShip()) {
			setShopState(new ShopsFlagshipState());
		} else {
			setShopState(new ShopsSubbranchState());
		}
	}

	/**
	 * Re-reads the account role and replaces the state, making the same choice as the constructor.
	 */
	public void setState() {
		UserInfoManager userInfoManager = Singlton
				.getInstance(UserInfoManager.class);
		if (userInfoManager.isFlagShip()) {
			setShopState(new ShopsFlagshipState());
		} else {
			setShopState(new ShopsSubbranchState());
		}
		
	}

	public void setShopState(ShopStateInterface state) {
		this.state = state;
	}

	public ShopStateInterface getShopState() {
		return state;
	}

	/**
	 * 是否进行限制访问
	 */
	public boolean isSellerLimitUpdate() {
		// Delegates to whichever state the role check or setShopState last installed.
		return state.isSellerLimitUpdate();
	}

	private void loadBranch() {
		interfaces = new ShopInterfaces(ApplicationConfig.context);
		interfaces
				.getSellerBranchShops(new HttpResponseEntityCallBack<ArrayList<SellerShop>>() {

					@Override
					public void onResponse(int stateCode, int cmdCode,
							int code, String msg,
							ArrayList<SellerShop> sellerShops) {
						// Only a non-empty result is cached. The callback's msg string is stored
						// as the cache text, which parserBranchShops later reads as a JSON array
						// of shops. A null or empty list fires LOAD_DATA_FAILE with stateCode as a
						// string, for example "500".
						if (sellerShops != null && sellerShops.size() > 0) {
							PreferenceHelper.write(
									ApplicationConfig.context,
									CACHE_PERFORMENCE_FILE, CACHE_PER_KEY, msg);
							// Replaces the whole in-memory list with the fresh one rather than
							// merging the two.
							SellerShopsManager.this.sellerShops = sellerShops;
							SellerShopsManager.this.fireEvent(LOAD_DATA_SUCC,
									new Object[] { sellerShops });
						} else {
							SellerShopsManager.this.fireEvent(LOAD_DATA_FAILE,
									new Object[] { String.valueOf(stateCode) });
						}
					}

				});
	}

	/**
	 * 获取所有分店列表
	 */
	public void getBranchList() {
		// Memory comes first: a non-empty list is reported at once, without reading storage or
		// calling the network.
		if (sellerShops != null && sellerShops.size() > 0) {
			fireEvent(LOAD_DATA_SUCC, new Object[] { sellerShops });
		} else {
			String data = PreferenceHelper.readString(
					ApplicationConfig.context, CACHE_PERFORMENCE_FILE,
					CACHE_PER_KEY);
			if (StringUtils.isEmpty(data)) {
				loadBranch();
			} else {
				// This branch fills sellerShops from the cache and falls back to the network if it
				// holds no shops.
				parserBranchShops(data);
				if (sellerShops != null && sellerShops.size() > 0) {
					fireEvent(LOAD_DATA_SUCC, new Object[] { sellerShops });
				} else {
					loadBranch();
				}
			}
		}
	}

	/**
	 * 获取分店列表缓存
	 */
	public ArrayList<SellerShop> getCacheBranchList() {
		// Unlike getBranchList, this never goes to the network and fires no event. It returns null
		// when storage is empty, and can return an empty list when the stored text yields no
		// shops.
		if (sellerShops == null || sellerShops.size() <= 0) {
			String data = PreferenceHelper.readString(
					ApplicationConfig.context, CACHE_PERFORMENCE_FILE,
					CACHE_PER_KEY);
			if (StringUtils.isEmpty(data)) {
				return null;
			} else {
				parserBranchShops(data);
			}
		}
		return sellerShops;

	}

	/**
	 * 初次获取分店列表
	 */
	public void getInitBranchList() {
		ArrayList<SellerShop> shopList = getCacheBranchList();
		// Falls through to getBranchList only when nothing usable is cached, which then ends in a
		// network request. With cached data no event is fired, and callers use the returned list
		// instead.
		if (shopList == null || shopList.size() <= 0) {
			getBranchList();
		} 
	}

	/**
	 * Empties both layers, so the next getBranchList has to go to the network.
	 */
	public void clearCache() {
		if (sellerShops != null) {
			sellerShops.clear();
		}
		PreferenceHelper.clean(ApplicationConfig.context,
				CACHE_PERFORMENCE_FILE);
	}

	private void parserBranchShops(String data) {
		if (!StringUtils.isEmpty(data)) {
			try {
				JSONArray jsonArray = new JSONArray(data);
				if (jsonArray != null) {
					int len = jsonArray.length();
					if (len > 0) {
						// Appends to the existing list. Both callers parse only when the list is
						// null or empty, so entries are not doubled.
						if (sellerShops == null) {
							sellerShops = new ArrayList<SellerShop>();
						}
						for (int i = 0; i < len; i++) {
							SellerShop shop = new SellerShop();
							JSONObject jobj = jsonArray.getJSONObject(i);
							shop.setShopId(decodeJsonString(jobj, "id"));
							shop.setShopName(decodeJsonString(jobj, "pub_name"));
							sellerShops.add(shop);
						}
					}
				}
			} catch (Exception e) {
				// If an element fails to parse, the shops added before it stay in the list.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the value as text. It returns an empty string when the object is null, the key is
	 * absent, the text reads "null", or getString throws, so it never returns null.
	 */
	protected String decodeJsonString(JSONObject jsonobj, String keyName) {
		String string = "";
		try {
			if (jsonobj != null && jsonobj.has(keyName)) {
				string += jsonobj.getString(keyName);
			}
			if (string.equals("null")) {
				string = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return string;
	}
	
	/**
	 * 当前登录的账号是否是旗舰店
	 */
	public boolean isFlagShop() {
		UserInfoManager manager = Singlton.getInstance(UserInfoManager.class);
		return manager.isFlagShip();
	}
}
