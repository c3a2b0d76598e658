/*
 * Wraps three shop requests on the shared goloInterface: the nearby list and the shop detail by
 * GET, and the unbinding by POST. Each reply becomes a single fireEvent call carrying an event
 * constant, the response code as a string, and either the data or the message. Listeners recognise
 * success by the code "0". The detail request also reports an empty body as a failure.
 */
package com.renvenix.golo3.six.logic.business;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 维修商家：附近商家、商家详情、解绑商家。结果以 fireEvent 通知，参数为 {状态码字符串, 数据或消息}
 */
public class BusinessLogic extends BaseLogic {

    public static final int GET_SHOP_INFO = 2;     //商家详情
    public static final int GET_NEARBY_SHOPS = 3;  //附近商家列表
    public static final int UNBIND_SHOP = 4;       //解绑商家

    public BusinessLogic(Context context) {
        super(context);
    }

    /**
     * 获取附近商家列表
     */
    public void getNearbyShopList(Map<String, String> params) {
        // The caller builds params; they are sent as given.
        goloInterface.getServer(InterfaceConfig.LBS_GET_NEARBY_PUBLIC, params, new BaseInterface.HttpResponseEntityCallBack<List<BusinessInfo>>() {
            @Override
            public void onResponse(int code, String msg, List<BusinessInfo> businessInfos) {
                if (code == 0) {
                    // A successful reply without a list is passed on as an empty list, so
                    // listeners seeing "0" can iterate without a null check.
                    fireEvent(GET_NEARBY_SHOPS, String.valueOf(code), businessInfos == null ? new java.util.ArrayList<BusinessInfo>() : businessInfos);
                } else {
                    fireEvent(GET_NEARBY_SHOPS, String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * 获取商家详情
     */
    public void getShopInformation(String shopId) {
        Map<String, String> params = new HashMap<>();
        params.put("pub_id", shopId);
        goloInterface.getServer(InterfaceConfig.SHOP_INFO, params, new BaseInterface.HttpResponseEntityCallBack<BusinessInfo>() {
            @Override
            public void onResponse(int code, String msg, BusinessInfo businessInfo) {
                if (code == 0 && businessInfo != null) {
                    fireEvent(GET_SHOP_INFO, String.valueOf(code), businessInfo);
                } else {
                    // A code of 0 with no body is reported as "-1", so "0" always comes with a
                    // BusinessInfo; for example code 0 with null gives fireEvent(GET_SHOP_INFO,
                    // "-1", msg).
                    fireEvent(GET_SHOP_INFO, String.valueOf(code == 0 ? -1 : code), msg);
                }
            }
        });
    }

    /**
     * 解绑车辆绑定的商家
     */
    public void unBindShop(String serial_no) {
        Map<String, String> params = new HashMap<>();
        params.put("serial_no", serial_no);
        goloInterface.postServer(InterfaceConfig.PRODUCT_PUB_UNBIND_PUB, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                // Success and failure have the same shape, the code plus a message, with a null
                // message replaced by "". The JSONObject body is not used.
                fireEvent(UNBIND_SHOP, String.valueOf(code), msg == null ? "" : msg);
            }
        });
    }
}
