package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CostRecordEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarArchivesInterface extends BaseInterface {

    /**
     * Checks the mobile binding of a vehicle for remote control.
     */
    public void carControlCheckMoblie(final String serial_no, final String mobile_code, final HttpResponseEntityCallBack<String> callBack) {
        final String metCode = InterfaceConfig.CAR_CONTROL_VALIDATE_MOBILE_BINDING;
        searchAction(metCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<>();
                params.put("serial_no", serial_no);
                params.put("mobile_code", mobile_code);
                url = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            result = 4;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally{
                            callBack.onResponse(result, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getData());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * 车辆远程控制变更绑定的手机-验证修改的手机
     *
     * @param serial_no   车辆唯一标识
     * @param mobile_code 新的手机号
     * @param code        校验码
     */
    public void carControlChangeBindMobile(final String serial_no, final String mobile_code, final String code, final HttpResponseCallBack callBack) {
        String checkActionCode = InterfaceConfig.CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE;
        searchAction(checkActionCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("mobile_code", mobile_code);
                params.put("code", code);
                url = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            result = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally{
                            callBack.onResponse(result, 0, jsonMsg.getCode(), jsonMsg.getMsg());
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
                callBack.onResponse(8, 0, -1, null);
            }
        });
    }

    /**
     * 验证支付密码
     */
    public void carControlCheckPayPwd(final String password, final HttpResponseCallBack callBack) {
        String metCode = InterfaceConfig.PAY_CHECK;
        searchAction(metCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                // 效验好的业务数据
                HashMap<String, String> filkey = new HashMap<String, String>();
                filkey.put("password", MD5Util.MD5(password)); // 支付密码(必须)
                url = HttpParamsUtils.getRequestUrl(1, url, filkey);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(filkey), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            result = 4;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally{
                            callBack.onResponse(result, 0, jsonMsg.getCode(), jsonMsg.getMsg());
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
                callBack.onResponse(8, 0, -1, null);
            }
        });
    }

    /**
     * 获得费用和油耗记录
     */
    public void GetCostAndOilRecord(final String mine_car_id, final HttpResponseEntityCallBack<ArrayList<CostRecordEntity>> callBack) {
        final String metCode = InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_OIL;
        searchAction(metCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                url = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        ArrayList<CostRecordEntity> costAndOilRecord = null;
                        int code = -1;
                        String msg = null;
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            JSONArray array = jsonMsg.getJsonArray();
                            if (null != array && array.length() > 0) {
                                costAndOilRecord = getCostAndOilRecordList(array);
                            }
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            result = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            callBack.onResponse(result, 0, code, msg, costAndOilRecord);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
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

    private ArrayList<CostRecordEntity> getCostAndOilRecordList(JSONArray joArray) {
        ArrayList<CostRecordEntity> result = new ArrayList<CostRecordEntity>();
        try {
            for (int i = 0; i < joArray.length(); i++) {
                JSONObject jo = joArray.getJSONObject(i);
                CostRecordEntity costRecord = new CostRecordEntity();
                if (jo.has("fee") && null != jo.optJSONObject("fee")) {
                    JSONObject j = jo.getJSONObject("fee");
                    if (j.has("id") && !CommonUtils.isEmpty(j.getString("id"))) {
                        costRecord.setId(j.getString("id"));
                    }
                    if (j.has("car_stop_fee") && !CommonUtils.isEmpty(j.getString("car_stop_fee"))) {
                        costRecord.setCar_stop_fee(j.getString("car_stop_fee"));
                    }
                    if (j.has("user_id") && !CommonUtils.isEmpty(j.getString("user_id"))) {
                        costRecord.setUser_id(j.getString("user_id"));
                    }
                    if (j.has("mine_car_id") && !CommonUtils.isEmpty(j.getString("mine_car_id"))) {
                        costRecord.setMine_car_id(j.getString("mine_car_id"));
                    }
                    if (j.has("car_cross_fee") && !CommonUtils.isEmpty(j.getString("car_cross_fee"))) {
                        costRecord.setCar_cross_fee(j.getString("car_cross_fee"));
                    }
                    if (j.has("date_time") && !CommonUtils.isEmpty(j.getString("date_time"))) {
                        costRecord.setDate_time(j.getString("date_time"));
                    }
                    if (j.has("car_bridge_fee") && !CommonUtils.isEmpty(j.getString("car_bridge_fee"))) {
                        costRecord.setCar_bridge_fee(j.getString("car_bridge_fee"));
                    }
                    if (j.has("car_repare_fee") && !CommonUtils.isEmpty(j.getString("car_repare_fee"))) {
                        costRecord.setCar_repare_fee(j.getString("car_repare_fee"));
                    }
                    if (j.has("remark") && !CommonUtils.isEmpty(j.getString("remark"))) {
                        costRecord.setRemark(j.getString("remark"));
                    }
                }
                if (jo.has("oil") && null != jo.optJSONObject("oil")) {
                    JSONObject oj = jo.getJSONObject("oil");
                    if (oj.has("oil_price") && !CommonUtils.isEmpty(oj.getString("oil_price"))) {
                        costRecord.setOil_price(oj.getString("oil_price"));
                    }
                    if (oj.has("oil_number") && !CommonUtils.isEmpty(oj.getString("oil_number"))) {
                        costRecord.setOil_number(oj.getString("oil_number"));
                    }
                    if (oj.has("total_price") && !CommonUtils.isEmpty(oj.getString("total_price"))) {
                        costRecord.setTotal_price(oj.getString("total_price"));
                    }
                    if (oj.has("add_date") && !CommonUtils.isEmpty(oj.getString("add_date"))) {
                        costRecord.setOil_time(oj.getString("add_date"));
                    }
                    if (oj.has("id") && !CommonUtils.isEmpty(oj.getString("id"))) {
                        costRecord.setOil_id(oj.getString("id"));
                    }
                }
                result.add(costRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
