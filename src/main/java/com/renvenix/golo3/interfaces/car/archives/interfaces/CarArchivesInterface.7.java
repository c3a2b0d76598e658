package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CostRecordEntity;
import com.renvenix.golo3.interfaces.car.archives.model.OilHistoryInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.DateUtil;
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
 * Wraps the car archive endpoints for fuel and cost records. Every call first resolves its
 * endpoint URL through searchAction and only then sends the request. Each path ends in a single
 * onResponse call: state 3 with code -1 when lookup or transport fails, 4 after a full decode, and
 * 5 when the body is not valid JSON.
 */
public class CarArchivesInterface extends BaseInterface{

  /**
   * 获取加油记录
   * @param page 页
   * @param length 一页长度
   * @param mine_car_id 车辆ID
   * @param date 查询时间
   * @param callBack
   */
  public void GetAddOil(final int page, final int length, final String mine_car_id, final String date,
                        final HttpResponseEntityCallBack<List<OilHistoryInfo>> callBack) {
    // If the endpoint lookup fails, no request is sent and the callback gets state 3 with a null
    // list.
    searchAction(InterfaceConfig.GOLO_CAR_NEW_GET_OLI_LIST, new ConfigLogic.SearchCallBack() {

      @Override
      public void searchActionSuccess(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("length", length + "");
        params.put("mine_car_id", mine_car_id);
        // date is optional. When it is null the key is left out of the query.
        if (date != null) {
          params.put("date", date);
        }
        url = HttpParamsUtils.getRequestUrl(0, url, params);
        http.send(context, HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();
                    List<OilHistoryInfo> oilHistoryList = null;

                    // iState stays 5 and code stays -1 unless every step in the try block
                    // completes. The callback runs in finally, so a malformed body still gets
                    // exactly one response, with a null message and a null list.
                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      JSONArray jsonArray = jsonMsg.getJsonArray();
                      // getOilHistoryList catches its own JSONException and returns null. A bad
                      // entry therefore still reaches the callback with state 4, the server code
                      // and a null list, not state 5.
                      oilHistoryList = getOilHistoryList(jsonArray);
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg, oilHistoryList);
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

  /**
   * Returns null when the array is null or when any entry fails to parse, so the whole list is
   * dropped rather than returned in part. An empty array gives an empty list. A field is copied
   * only when it is present and non-empty; otherwise the entity keeps its default.
   */
  private List<OilHistoryInfo> getOilHistoryList(JSONArray jsonArray) {

    List<OilHistoryInfo> infoList = null;

    if (jsonArray != null) {
      try {
        infoList = new ArrayList<OilHistoryInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
          OilHistoryInfo info = new OilHistoryInfo();
          JSONObject object = jsonArray.getJSONObject(i);

          if (object != null) {
            if (object.has("add_date") && !CommonUtils.isEmpty(object.getString("add_date"))) {
              info.setAdd_date(object.getString("add_date"));
            }
            if (object.has("oil_price") && !CommonUtils.isEmpty(object.getString("oil_price"))) {
              info.setOil_price(object.getString("oil_price"));
            }
            if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
              info.setId(object.getString("id"));
            }
            if (object.has("oil_number") && !CommonUtils.isEmpty(object.getString("oil_number"))) {
              info.setOil_number(object.getString("oil_number"));
            }
            if (object.has("total_price") && !CommonUtils.isEmpty(object.getString("total_price"))) {
              info.setTotal_price(object.getString("total_price"));
            }
            if (object.has("remark") && !CommonUtils.isEmpty(object.getString("remark"))) {
              info.setRemark(object.getString("remark"));
            }
            // add_time is checked as a string but read as a long. A non-numeric value throws here,
            // which discards the whole list.
            if (object.has("add_time") && !CommonUtils.isEmpty(object.getString("add_time"))) {
              info.setTime(object.getLong("add_time"));
            }

            infoList.add(info);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        return null;
      }
    }

    return infoList;
  }

  /**
   * 删除加油记录
   * @param mine_car_id
   * @param oil_id
   */
  public void DeleteOil(final String mine_car_id, final String oil_id,
                        final HttpResponseCallBack callBack) {
    // Deletes one fuel record by oil_id. The response body is decoded only for code and message.
    searchAction(InterfaceConfig.GOLO_CAR_NEW_REMOVE_OIL_RECORD, new ConfigLogic.SearchCallBack() {

      @Override
      public void searchActionSuccess(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mine_car_id);
        params.put("oil_id", oil_id);
        // The same map feeds both the URL builder (with 1, as in every POST here) and the request
        // body parameters.
        url = HttpParamsUtils.getRequestUrl(1, url, params);
        RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
        http.send(context, HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();

                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg);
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
   * 保存加油记录
   * @param id 加油记录ID
   * @param mine_car_id 车辆档案ID
   * @param price 加油单价
   * @param date 加油时间
   * @param oil_number 加油升数
   * @param total_price 加油总价
   * @param remark 备注
   * @param callBack
   */
  public void SetOil(final String id, final String mine_car_id, final String price, final String date, final String oil_number,
                     final String total_price, final String remark, final HttpResponseCallBack callBack) {
    // Saves a fuel record. The result reports only state, code and message, with no record id.
    searchAction(InterfaceConfig.GOLO_CAR_NEW_ADD_OLI_LIST, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();

        // id is added only when non-empty. An empty or null id leaves the key out entirely instead
        // of sending an empty value.
        if (!CommonUtils.isEmpty(id)) {
          params.put("id", id);
        }
        params.put("mine_car_id", mine_car_id);
        params.put("price", price);

        // A date without "-" is a timestamp in milliseconds
        if (date.contains("-")) {
            params.put("date", date);
        } else {
            // date must not be null, since contains is called on it. A value containing "-" is
            // sent unchanged with no add_time. Any other value must parse as a long, and is sent
            // twice: formatted into date and raw as add_time.
            params.put("date", DateUtil.formatInternailYMD(Long.parseLong(date), false));
            params.put("add_time", date);
        }

        params.put("oil_number", oil_number);
        params.put("total_price", total_price);

        // remark is always present in the request and becomes "" when null or empty. Other
        // optional fields are left out instead.
        if (!CommonUtils.isEmpty(remark)) {
          params.put("remark", remark);
        } else {
          params.put("remark", "");
        }

        url = HttpParamsUtils.getRequestUrl(1, url, params);
        RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
        http.send(context, HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();

                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg);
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
   * 保存车辆费用信息
   * @param id 费用记录ID
   * @param mine_car_id 车辆档案ID
   * @param date_time 车辆费用时间
   * @param car_stop_fee 停车费
   * @param car_cross_fee 过路费
   * @param car_bridge_fee 桥闸费
   * @param car_repare_fee 维修费
   * @param remark 备注
   */
  public void SetCostRecord(final String id, final String mine_car_id, final String date_time, final String car_stop_fee,
                            final String car_cross_fee, final String car_bridge_fee, final String car_repare_fee, final String remark, final HttpResponseEntityCallBack<String> callBack) {
    // Saves a cost record. The new or existing record id is passed to the callback as its last
    // argument.
    searchAction(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_FEE, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();
        if (!CommonUtils.isEmpty(id)) {
          params.put("id", id);
        }
        params.put("mine_car_id", mine_car_id);
        params.put("date_time", date_time);
        // user_id comes from the application config at send time, not from the method arguments.
        params.put("user_id", ApplicationConfig.getUserId());
        // Each fee is sent only when non-empty, so the server receives just the fees the caller
        // supplied.
        if (!CommonUtils.isEmpty(car_stop_fee)) {
          params.put("car_stop_fee", car_stop_fee);
        }
        if (!CommonUtils.isEmpty(car_cross_fee)) {
          params.put("car_cross_fee", car_cross_fee);
        }
        if (!CommonUtils.isEmpty(car_bridge_fee)) {
          params.put("car_bridge_fee", car_bridge_fee);
        }
        if (!CommonUtils.isEmpty(car_repare_fee)) {
          params.put("car_repare_fee", car_repare_fee);
        }
        if (!CommonUtils.isEmpty(remark)) {
          params.put("remark", remark);
        } else {
          params.put("remark", "");
        }

        url = HttpParamsUtils.getRequestUrl(1, url, params);
        RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
        http.send(context, HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();

                    int iState = 5;
                    int code = -1;
                    // On a decoded response without mine_car_fee_id, the id passed on is "". On
                    // lookup or transport failure it is null. Callers must handle both.
                    String mine_car_fee_id = "";
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      // code and msg are read before the fee id. If reading the id throws, the
                      // callback still carries the server code and message, but with state 5.
                      JSONObject jsonObject = jsonMsg.getJsonObject();
                      if(jsonObject!=null && jsonObject.has("mine_car_fee_id")){
                        mine_car_fee_id = jsonObject.getString("mine_car_fee_id");
                      }
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg,mine_car_fee_id);
                    }
                  }

                  @Override
                  public void onFailure(HttpException error, String msg) {
                    callBack.onResponse(3, 0, -1, null,null);
                  }
                });

      }

      @Override
      public void searchActionFaile() {
        callBack.onResponse(3, 0, -1, null,null);
      }
    });
  }

  /**
   * 获取车辆费用记录
   * @param id 费用记录ID
   * @param mine_car_id 车辆档案ID
   * @param callBack
   */
  public void GetCostRecord(final String id, final String mine_car_id, final HttpResponseEntityCallBack<List<CostRecordEntity>> callBack) {
    // Lists cost records for one car. id narrows the query only when non-empty.
    searchAction(InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();
        if (!CommonUtils.isEmpty(id)) {
          params.put("id", id);
        }
        params.put("mine_car_id", mine_car_id);
        params.put("user_id", ApplicationConfig.getUserId());

        url = HttpParamsUtils.getRequestUrl(0, url, params);

        http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();
                    List<CostRecordEntity> costRecordList = null;

                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      JSONArray jsonArray = jsonMsg.getJsonArray();
                      costRecordList = getCostRecordList(jsonArray);
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg, costRecordList);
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

  /**
   * Same rules as getOilHistoryList: null in gives null out, an empty array gives an empty list,
   * and one bad entry drops the whole result.
   */
  private List<CostRecordEntity> getCostRecordList(JSONArray jsonArray) {

    List<CostRecordEntity> infoList = null;

    if (jsonArray != null) {
      try {
        infoList = new ArrayList<CostRecordEntity>();
        for (int i = 0; i < jsonArray.length(); i++) {
          CostRecordEntity info = new CostRecordEntity();
          JSONObject object = jsonArray.getJSONObject(i);

          if (object != null) {
            if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
              info.setId(object.getString("id"));
            }
            if (object.has("car_stop_fee") && !CommonUtils.isEmpty(object.getString("car_stop_fee"))) {
              info.setCar_stop_fee(object.getString("car_stop_fee"));
            }
            if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
              info.setUser_id(object.getString("user_id"));
            }
            if (object.has("mine_car_id") && !CommonUtils.isEmpty(object.getString("mine_car_id"))) {
              info.setMine_car_id(object.getString("mine_car_id"));
            }
            if (object.has("car_cross_fee") && !CommonUtils.isEmpty(object.getString("car_cross_fee"))) {
              info.setCar_cross_fee(object.getString("car_cross_fee"));
            }
            if (object.has("date_time") && !CommonUtils.isEmpty(object.getString("date_time"))) {
              info.setDate_time(object.getString("date_time"));
            }
            if (object.has("car_bridge_fee") && !CommonUtils.isEmpty(object.getString("car_bridge_fee"))) {
              info.setCar_bridge_fee(object.getString("car_bridge_fee"));
            }
            if (object.has("car_repare_fee") && !CommonUtils.isEmpty(object.getString("car_repare_fee"))) {
              info.setCar_repare_fee(object.getString("car_repare_fee"));
            }
            if (object.has("remark") && !CommonUtils.isEmpty(object.getString("remark"))) {
              info.setRemark(object.getString("remark"));
            }

            infoList.add(info);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        return null;
      }
    }

    return infoList;
  }

  /**
   * 删除费用记录
   * @param id 费用记录ID
   * @param mine_car_id 车辆档案ID
   * @param callBack
   */
  public void DeleteCostRecord(final String id, final String mine_car_id, final HttpResponseCallBack callBack) {
    // Deletes one cost record. The response body is decoded only for code and message.
    searchAction(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_FEE, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("mine_car_id", mine_car_id);

        // This delete goes out as a GET with its parameters in the URL, built with 0 like the
        // other GET calls. id is put unconditionally here, unlike in SetCostRecord.
        url = HttpParamsUtils.getRequestUrl(0, url, params);

        http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

          @Override
          public void onSuccess(ResponseInfo<String> responseInfo) {
            JSONMsg jsonMsg = new JSONMsg();

            int iState = 5;
            int code = -1;
            String msg = null;
            try {
              jsonMsg.decode(new JSONObject(responseInfo.result));
              code = jsonMsg.getCode();
              msg = jsonMsg.getMsg();
              iState = 4;
            } catch (JSONException e) {
              e.printStackTrace();
            } finally {
              callBack.onResponse(iState, 0, code, msg);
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
}
