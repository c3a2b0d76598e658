package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.interfaces.car.archives.model.ExpenseReportEntity;
import com.renvenix.golo3.interfaces.car.archives.model.ShopItemsEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆档案业务处理接口
 *
 */
public class CarArchivesInterface extends BaseInterface {


    /**
     * 获取所有可绑定的升级项目
     *
     * @param serial_no 车辆序列号
     * @param pub_id    可选，为空时不传
     */
    public void getShopBindItems(final String serial_no, final String pub_id, final HttpResponseEntityCallBack<List<ShopItemsEntity>> callBack) {
        // The endpoint address for this key is resolved first, and the request is built only
        // inside searchActionSuccess. A failed lookup reports 3 with code -1 and no data.
        searchAction(InterfaceConfig.SHOP_BIND_SHOP_ITEMS, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                // pub_id is optional. Leaving it out of the map, rather than sending an empty
                // value, is what "为空时不传" asks for.
                if (!CommonUtils.isEmpty(pub_id)) {
                    params.put("pub_id", pub_id);
                }

                // POST calls pass 1 here and also send the same map as the body below. The GET
                // calls in this class pass 0 and send the map only in the URL.
                String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
                RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
                //开始请求
                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, reqParams, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // This stays -1 when the body is not valid JSON, so callers see -1 both
                        // here and on a transport failure.
                        int responseCode = -1;
                        String responseMsg = null;
                        List<ShopItemsEntity> shoplist = null;
                        // 5 means the body could not be fully parsed as JSON. It is overwritten
                        // with 4 only as the last step of the try block.
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            JSONArray jsonarray = jsonMsg.getJsonArray();
                            // With no array in the reply, the list stays null. An empty array
                            // gives an empty list, so null and empty reach the callback as
                            // different results.
                            if (jsonarray != null) {
                                shoplist = new ArrayList<ShopItemsEntity>();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    ShopItemsEntity shopitems = new ShopItemsEntity();
                                    JSONObject object = jsonarray.getJSONObject(i);
                                    if (object.has("typeName") && !CommonUtils.isEmpty(object.getString("typeName"))) {
                                        shopitems.setTypeName(object.getString("typeName"));
                                    }
                                    // This only checks that the key exists and has non-empty text.
                                    // getJSONArray below still throws JSONException if the value
                                    // is not an array, which ends the whole parse with resultCode
                                    // 5.
                                    if (object.has("items") && !CommonUtils.isEmpty(object.getString("items"))) {
                                        JSONArray itemsarray = object.getJSONArray("items");
                                        List<CarNoticEntity> carnotlist = new ArrayList<CarNoticEntity>();
                                        for (int j = 0; j < itemsarray.length(); j++) {
                                            JSONObject carobject = itemsarray.getJSONObject(j);
                                            CarNoticEntity carnot = new CarNoticEntity();
                                            if (carobject.has("item_id") && !CommonUtils.isEmpty(carobject.getString("item_id"))) {
                                                carnot.setItemId(carobject.getString("item_id"));
                                            }
                                            if (carobject.has("remark") && !CommonUtils.isEmpty(carobject.getString("remark"))) {
                                                carnot.setItemName(carobject.getString("remark"));
                                            }
                                            if (carobject.has("value") && !CommonUtils.isEmpty(carobject.getString("value"))) {
                                                // value arrives as text and is converted, so "3"
                                                // becomes 3. An absent or empty value leaves the
                                                // entity's default.
                                                carnot.setValue(Integer.parseInt(carobject.getString("value")));
                                            }
                                            // Every item is added even when none of its fields
                                            // were present, so positions match the items array in
                                            // the reply.
                                            carnotlist.add(carnot);
                                        }
                                        shopitems.setItems(carnotlist);
                                    }
                                    // Every group is added even without typeName or items, keeping
                                    // list positions aligned with the reply array.
                                    shoplist.add(shopitems);
                                }
                            }
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();

                        } finally {
                            // This call runs exactly once per response, whether parsing finished
                            // or threw. resultCode stays 5 on a JSONException and becomes 4 only
                            // after the whole body has been read. After a JSONException inside the
                            // loop, the list may already hold the groups parsed before the error,
                            // so callers should not use it when the code is 5.
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg, shoplist);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //请求错误
                        callBack.onResponse(3, 0, -1, null, null);

                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // These are the same arguments as an HTTP failure, so the callback cannot tell a
                // failed address lookup from a failed request.
                callBack.onResponse(3, 0, -1, null, null);

            }
        });
    }

    /**
     * 购买升级项目
     *
     * @param serial_no 车辆序列号
     * @param pub_id    可选，为空时不传
     * @param item_ids  要升级的项目id
     * @param callBack  回调
     */
    public void ShopBind(final String serial_no, final String pub_id, final String item_ids, final HttpResponseCallBack callBack) {
        // The address is resolved first, as in the other calls; a failed lookup reports 3 with
        // code -1 and no message.
        searchAction(InterfaceConfig.SHOP_BIND_SHOP, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                if (!CommonUtils.isEmpty(pub_id)) {
                    params.put("pub_id", pub_id);
                }
                // item_ids is always sent, even when null or empty, and so is serial_no; only
                // pub_id is dropped when empty.
                params.put("item_ids", item_ids);

                String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
                RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
                //开始请求
                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, reqParams, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // This fires once: 4 with the decoded code and message, or 5 with -1
                            // and null if the body is not JSON.
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport error never reaches the parse, so it always reports 3 with
                        // code -1.
                        callBack.onResponse(3, 0, -1, null);

                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null);

            }
        });

    }

    /**
     * 删除保险
     *
     * @param id           保险记录的ID
     * @param mine_car_id  车辆档案的ID
     * @param callBack     回调
     */
    public void DeleteInsurance(final String id, final String mine_car_id,  final HttpResponseCallBack callBack) {
        // Both ids are always sent, with no emptiness check, unlike the optional fields elsewhere
        // in this class.
        searchAction(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_INSURANCE, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("mine_car_id", mine_car_id);

                // This is a GET, so the parameters travel only in the URL and no body is built.
                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null);

                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null);

            }
        });
    }

    /**
     * 删除年检记录
     *
     * @param id           年检记录的ID
     * @param mine_car_id  车辆档案的ID
     * @param callBack     回调
     */
    public void DeleteYearCheckRecord(final String id, final String mine_car_id,  final HttpResponseCallBack callBack) {
        // This uses the same request and result contract as DeleteInsurance; only the endpoint key
        // differs.
        searchAction(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_YEAR_CHECK_RECORD, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("mine_car_id", mine_car_id);

                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The result is 4 once the body decodes and 5 if it does not; the
                            // server's own code is passed on separately.
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null);

                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null);

            }
        });
    }

    /**
     * 获取费用报表
     *
     * @param id           费用报表表ID
     * @param mine_car_id  车辆档案ID
     * @param userId       用户ID
     * @param report_year  年份
     * @param report_month 月份
     * @param callBack     回调
     */
    public void GetExpenseReport(final String userId, final String id, final String mine_car_id, final String report_year,
                                 final String report_month, final HttpResponseEntityCallBack<List<ExpenseReportEntity>> callBack) {
        // userId is the first argument in the signature, ahead of id, so callers must pass them in
        // that order.
        searchAction(InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_REPORT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                if (!CommonUtils.isEmpty(id)) {
                    params.put("id", id);
                }
                if (!CommonUtils.isEmpty(mine_car_id)) {
                    params.put("mine_car_id", mine_car_id);
                }
                // user_id is always sent. The other filters are dropped when empty, so passing
                // empty strings sends no value for them.
                params.put("user_id", userId);
                if (!CommonUtils.isEmpty(report_year)) {
                    params.put("report_year", report_year);
                }
                if (!CommonUtils.isEmpty(report_month)) {
                    params.put("report_month", report_month);
                }

                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        List<ExpenseReportEntity> enpense = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            JSONArray jsonarray = jsonMsg.getJsonArray();
                            // A null list here still ends with resultCode 4. The conversion
                            // catches its own JSONException and returns null, so a malformed entry
                            // does not show up as 5.
                            enpense = getExpenseReportList(jsonarray);
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg, enpense);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //请求错误
                        callBack.onResponse(3, 0, -1, null, null);

                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);

            }
        });
    }

    /**
     * This converts the reply array into entities. It returns null when the array is null or any
     * entry fails to read, and never returns a partial list. An empty array gives an empty list.
     */
    private List<ExpenseReportEntity> getExpenseReportList(JSONArray jsonarray) {
        List<ExpenseReportEntity> enpense = null;
        if (jsonarray != null) {
            try {
                enpense = new ArrayList<ExpenseReportEntity>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject object = jsonarray.getJSONObject(i);
                    ExpenseReportEntity expenseentity = new ExpenseReportEntity();
                    if (object != null) {
                        // Each field is copied only when present and non-empty; otherwise the
                        // entity keeps its default. All values stay strings, so no number parsing
                        // can fail here.
                        if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
                            expenseentity.setId(object.getString("id"));
                        }
                        if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
                            expenseentity.setUser_id(object.getString("user_id"));
                        }
                        if (object.has("report_year") && !CommonUtils.isEmpty(object.getString("report_year"))) {
                            expenseentity.setReport_year(object.getString("report_year"));
                        }
                        if (object.has("report_month") && !CommonUtils.isEmpty(object.getString("report_month"))) {
                            expenseentity.setReport_month(object.getString("report_month"));
                        }
                        if (object.has("oil") && !CommonUtils.isEmpty(object.getString("oil"))) {
                            expenseentity.setOil(object.getString("oil"));
                        }
                        if (object.has("road_bridge") && !CommonUtils.isEmpty(object.getString("road_bridge"))) {
                            expenseentity.setRoad_bridge(object.getString("road_bridge"));
                        }
                        if (object.has("stop_car") && !CommonUtils.isEmpty(object.getString("stop_car"))) {
                            expenseentity.setStop_car(object.getString("stop_car"));
                        }
                        if (object.has("maintenance") && !CommonUtils.isEmpty(object.getString("maintenance"))) {
                            expenseentity.setMaintenance(object.getString("maintenance"));
                        }
                        if (object.has("year_check") && !CommonUtils.isEmpty(object.getString("year_check"))) {
                            expenseentity.setYear_check(object.getString("year_check"));
                        }
                        if (object.has("insurance") && !CommonUtils.isEmpty(object.getString("insurance"))) {
                            expenseentity.setInsurance(object.getString("insurance"));
                        }
                        if (object.has("rate") && !CommonUtils.isEmpty(object.getString("rate"))) {
                            expenseentity.setRate(object.getString("rate"));
                        }
                        if (object.has("cost_count") && !CommonUtils.isEmpty(object.getString("cost_count"))) {
                            expenseentity.setCost_count(object.getString("cost_count"));
                        }
                        if (object.has("traffic_violation_cost") && !CommonUtils.isEmpty(object.getString("traffic_violation_cost"))) {
                            expenseentity.setTraffic_violation_cost(object.getString("traffic_violation_cost"));
                        }
                        if (object.has("repare_money") && !CommonUtils.isEmpty(object.getString("repare_money"))) {
                            expenseentity.setRepare_money(object.getString("repare_money"));
                        }
                    }
                    // The entity is added even when no field was set, keeping positions aligned
                    // with the reply array.
                    enpense.add(expenseentity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // This discards the entries already converted, so callers get null rather than a
                // partial list.
                return null;
            }
        }
        return enpense;
    }

    /**
     * 保存违章记录
     *
     * @param id                要更新的违章记录ID,为空时不传
     * @param mine_car_id       车辆档案的ID
     * @param city              所在城市
     * @param violation_date    违章日期
     * @param violation_area    违章地点
     * @param violation_number  违章行为
     * @param violation_code    违章条例编码
     * @param violation_action  违章行为编码
     * @param violation_money   违章罚款
     * @param violation_score   违章记分
     * @param violation_handle  是否已经被处理
     * @param violation_agency  违章发生机构
     * @param car_num_city      车牌的城市
     * @param car_num           车牌号
     * @param vin               车架号
     * @param engine_no         引擎号
     * @param callBack          回调
     */
    public void SaveIllegalRecord(final String id, final String mine_car_id, final String city, final String violation_date,
                                  final String violation_area, final String violation_number, final String violation_code, final String violation_action,
                                  final String violation_money, final String violation_score, final String violation_handle, final String violation_agency,
                                  final String car_num_city, final String car_num, final String vin, final String engine_no, final HttpResponseCallBack callBack) {
        // Although this saves a record, it is sent as GET with every non-empty field in the URL
        // query.
        searchAction(InterfaceConfig.MINE_CAR_SAVE_ILLEAGE_RECORD, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                // As the doc says, id is sent only when it is not empty, so an empty id leaves it
                // out of the request.
                if (!CommonUtils.isEmpty(id)) {
                    params.put("id", id);
                }
                // mine_car_id is always sent, even when empty.
                params.put("mine_car_id", mine_car_id);
                // user_id comes from the stored config, not from a parameter, so the caller cannot
                // choose it.
                params.put("user_id", ApplicationConfig.getUserId());
                // Each optional field below is omitted when empty, not sent as an empty value.
                if (!CommonUtils.isEmpty(city)) {
                    params.put("city", city);
                }
                if (!CommonUtils.isEmpty(violation_date)) {
                    params.put("violation_date", violation_date);
                }
                if (!CommonUtils.isEmpty(violation_area)) {
                    params.put("violation_area", violation_area);
                }
                if (!CommonUtils.isEmpty(violation_number)) {
                    params.put("violation_number", violation_number);
                }
                if (!CommonUtils.isEmpty(violation_code)) {
                    params.put("violation_code", violation_code);
                }
                if (!CommonUtils.isEmpty(violation_action)) {
                    params.put("violation_action", violation_action);
                }
                if (!CommonUtils.isEmpty(violation_money)) {
                    params.put("violation_money", violation_money);
                }
                if (!CommonUtils.isEmpty(violation_score)) {
                    params.put("violation_score", violation_score);
                }
                if (!CommonUtils.isEmpty(violation_handle)) {
                    params.put("violation_handle", violation_handle);
                }
                if (!CommonUtils.isEmpty(violation_agency)) {
                    params.put("violation_agency", violation_agency);
                }
                if (!CommonUtils.isEmpty(car_num_city)) {
                    params.put("car_num_city", car_num_city);
                }
                if (!CommonUtils.isEmpty(car_num)) {
                    params.put("car_num", car_num);
                }
                if (!CommonUtils.isEmpty(vin)) {
                    params.put("vin", vin);
                }
                if (!CommonUtils.isEmpty(engine_no)) {
                    params.put("engine_no", engine_no);
                }


                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // This fires once, with the same contract as the other single-result
                            // calls: 4 after the body decodes, 5 if it is not JSON.
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure reports 3 with code -1 and no message; nothing is
                        // parsed.
                        callBack.onResponse(3, 0, -1, null);

                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null);

            }
        });
    }

}
