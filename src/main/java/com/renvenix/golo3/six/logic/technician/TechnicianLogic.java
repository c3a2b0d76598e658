/*
 * Fetches technician lists near the device's position, plus single technician details, and reports
 * them through GET_DATA and GET_DETAIL events. If the parameters already hold lon and lat, a list
 * request goes straight to requestData. Otherwise a location fix is started, and onMessageReceive
 * writes the coordinates into the shared params map before making the request. isIndex, set before
 * each request, decides when the response arrives whether datas is replaced or extended. setIndex
 * derives the next page from the size of datas.
 */
package com.renvenix.golo3.six.logic.technician;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TechnicianLogic extends BaseLogic implements PropertyListener {
    public final static int GET_DATA = 1;// 获取列表
    public final static int GET_DETAIL = 2;// 获取详情
    public static final int PAGE_SIZE = 18;
    /**
     * Registered in the constructor for message types 1 and 2, which onMessageReceive handles as
     * location success and failure.
     */
    private TrackClient trackClient;// 定位类

    /**
     * Read only when a list response arrives, so it reflects whichever call set it most recently
     * before that response.
     */
    private boolean isIndex;
    private List<Technician> datas;// 技师列表数据
    /**
     * Shared by the page call, the location callback and requestData. The location callback adds
     * lon and lat into whatever map is stored here.
     */
    private Map<String, String> params;// 请求数据

    public TechnicianLogic(Context context) {
        super(context);
        trackClient = new TrackClient(ApplicationConfig.context);
        trackClient.addListener1(this, 1, 2);
    }

    @Override
    public void onMessageReceive(Object o, int type, Object... data) {
        if (o instanceof TrackClient) {
            switch (type) {
                case 1:// 定位成功
                    trackClient.stopTrack();
                    Object object = data[0];
                    if (object == null) {
                        fireEvent(GET_DATA, String.valueOf(1026), "location fail");
                        return;
                    }
                    BDLocation localLocation = (BDLocation) object;
                    if (localLocation == null) {
                        fireEvent(GET_DATA, String.valueOf(1026), "location fail");
                        return;
                    }
                    // getIndexTechnician never sets params. The index path therefore reuses the
                    // map left by an earlier page call, with its offset and length, or starts an
                    // empty one.
                    if (params == null) {
                        params = new HashMap<String, String>();
                    }
                    params.put("lon", String.valueOf(localLocation.getLongitude()));
                    params.put("lat", String.valueOf(localLocation.getLatitude()));
                    requestData();
                    break;
                case 2:// 定位失败
                    fireEvent(GET_DATA, String.valueOf(1026), "location fail");
                    break;
            }
        }
    }

    /**
     * 获取推荐技师列表
     */
    public void getIndexTechnician() {
        isIndex = true;
        // 发起定位
        trackClient.StartTrack(true);
    }

    /**
     * 获取技师列表
     *
     * @param params     技师列表请求参数
     * @param isPullDown 是否是下拉头
     */
    public void getPageTechnician(Map<String, String> params, boolean isPullDown) {
        // This must be set here, because a paged request after an index request would otherwise
        // replace the list instead of appending. A pull-down refresh replaces the list.
        isIndex = isPullDown;
        // A new map created here becomes the field. A map passed in by the caller is written into
        // directly and kept.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // 设置分页
        if (!params.containsKey("offset")) {
            params.put("offset", String.valueOf(setIndex(isPullDown)));
        }
        if (!params.containsKey("length")) {
            params.put("length", String.valueOf(PAGE_SIZE));
        }
        // Both coordinates must be present to skip location. With only one, a fix is taken and
        // both are overwritten.
        if (params.containsKey("lon") && params.containsKey("lat")) {
            this.params = params;
            requestData();
        } else {
            this.params = params;
            // 发起定位
            trackClient.StartTrack(true);
        }
    }

    /**
     * 请求技师列表
     */
    void requestData() {
        goloInterface.postServerJsonArray(InterfaceConfig.RECOMMEND_TECHNICIAN, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String result, JSONArray response) {
                // A non-zero code or a null array leaves datas untouched, and the code is still
                // fired below.
                if (code == 0 && response != null) {
                    int length = response.length();
                    // An empty array fires -9996 and returns before the final event. It does not
                    // clear datas, even on a refresh.
                    if (length == 0) {
                        fireEvent(GET_DATA, String.valueOf(-9996), "no data");
                        return;
                    }
                    List<Technician> tempData = FastJsonTools.parseArray(response.toString(), Technician.class);
                    // An index request or pull-down refresh replaces the list. A paged request appends
                    // to it, or starts it when nothing is stored yet.
                    if (isIndex) {
                        datas = tempData;
                    } else {
                        if (datas == null) {
                            datas = tempData;
                        } else {
                            datas.addAll(tempData);
                        }
                    }
                }
                fireEvent(GET_DATA, String.valueOf(code), result);
            }
        });
    }

    public List<Technician> getDatas() {
        return datas;
    }

    /**
     * 获取技师详情
     *
     * @param map            参数
     * @param tempTechnician 需要补全详情的技师，为空时解析新对象
     */
    public void getDetail(Map<String, String> map, final Technician tempTechnician) {
        goloInterface.getServerJson(InterfaceConfig.TECH_DETAIL, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String result, JSONObject response) {
                // Stays null unless the code is 0 and a body arrived, so listeners can receive a
                // null technician.
                Technician temp = null;
                if (code == 0 && response != null) {
                    // Only city, car_name and is_auth are copied onto the supplied object. Its
                    // other fields are left as they were, and the same object is sent on.
                    if (tempTechnician != null) {
                        tempTechnician.city = response.optString("city");
                        tempTechnician.car_name = response.optString("car_name");
                        tempTechnician.is_auth = response.optInt("is_auth");
                        temp = tempTechnician;
                    } else {
                        temp = FastJsonTools.parseObject(response.toString(), Technician.class);
                    }
                }
                fireEvent(GET_DETAIL, String.valueOf(code), result, temp);
            }
        });
    }

    /**
     * 设置分页
     *
     * @param isPullDown 是否为下拉刷新
     * @return 返回起始页
     */
    private int setIndex(boolean isPullDown) {
        // Offset counts pages from 1. A pull-down or an empty list always yields 1.
        int offset = 1;
        if (!isPullDown && datas != null && !datas.isEmpty()) {
            int size = datas.size();
            // With 36 stored items the result is 36 / 18 + 1 = 3. With 20 items, 20 / 18 = 1 plus
            // 2 also gives 3.
            if (size % PAGE_SIZE == 0) {
                offset = (size / PAGE_SIZE) + 1;
            } else {
                offset = (size / PAGE_SIZE) + 2;
            }
        }
        return offset;
    }
}
