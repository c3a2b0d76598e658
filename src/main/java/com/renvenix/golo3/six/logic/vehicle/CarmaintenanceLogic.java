/*
 * Sends a car's maintenance, mileage, insurance, annual-inspection and fee/fuel requests through
 * the inherited goloInterface and reports each asynchronous response by calling fireEvent with one
 * of the integer codes declared below and an Object array. Every payload begins with the status as
 * a string. What follows is a parsed list, the server message and a mileage, or a value the caller
 * passed in (an id, a cycle or a list position) handed back unchanged. Each method builds a fresh
 * parameter map and keeps no state between calls, so requests can be made in any order, and
 * results arrive only through events, never as return values. List results are empty rather than
 * null when the response is null or empty, and fee and oil entries are flattened into one list by
 * a private helper.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆保养List
 */
public class CarmaintenanceLogic extends BaseLogic {

    /**
     * Codes 1 to 7 are written with shifts and ORs but each is a plain distinct integer: 1, 1<<1 =
     * 2, 1<<1|1 = 3, 1<<2 = 4, 1<<2|1 = 5, 1<<1|1<<2 = 6 and 1<<2|1<<1|1 = 7. The codes 8 to 13
     * continue the sequence as literals, so no two constants share a value.
     */
    public static final int GET_MAINTEN_RECORD_LIST = 1;
    public static final int GET_MAINTEN_RECORD_ITEM = 1 << 1;
    public static final int GET_TOTAL_MILEAGE = 1 << 1 | 1;
    public static final int GET_MAINTEN_CYLE = 1 << 2;
    public static final int SET_MAINTEN_CYLE = 1 << 2 | 1;
    public static final int SET_MAINTEN_ADD = 1 << 1 | 1 << 2;
    public static final int SET_MAINTEN_DELETE = 1 << 2 | 1 << 1 | 1;
    /**
     * ADD_INSURANCE is fired not only by addInsuranceList but also by addInspection and addCost,
     * so a listener that receives 9 cannot tell from the code alone which kind of record was
     * saved.
     */
    public static final int ADD_INSURANCE = 9;
    public static final int GET_INSURANCE_LIST = 8;
    /**
     * DELETE_INSURANCE_RECOED is fired by the insurance, inspection, fee and oil delete methods
     * alike, each time with the caller's list position as the second payload element.
     */
    public static final int DELETE_INSURANCE_RECOED = 10;
    public static final int GET_INSURANCE_COMPANY = 11;
    public static final int GET_INSPECTION_LIST = 12;
    public static final int GET_COST_LIST = 13;

    /**
     * Only forwards the context to BaseLogic; goloInterface and fireEvent used below come from
     * that base class.
     */
    public CarmaintenanceLogic(Context context) {
        super(context);
    }

    /**
     * Description:获取车辆保养列表
     *
     * @param mineCarId 车辆id
     * @param lanId     语言
     * @param length    每页条数
     * @param page      页码
     */
    public void getCarMaintenRecordList(final String mineCarId, final String lanId, final String length, final String page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mineCarId);
        params.put("lan_id_or_name", lanId);
        params.put("length", length);
        params.put("page", page);
        // The request runs asynchronously: this method returns at once, and the result reaches
        // callers only through the GET_MAINTEN_RECORD_LIST event fired in the callback.
        goloInterface.getServerJsonArray(
                InterfaceConfig.GOLO_CAR_GET_MAINTAIN_RECORD_BY_TIME, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

            @Override
            public void onResponse(int status, String message,
                                   JSONArray jsonObject) {

                // The response is nested three deep (years, then dates within a year, then records
                // on a date) and is flattened here into one list in response order.
                List<CarMaintenance> item = new ArrayList<CarMaintenance>();
                if (jsonObject != null && jsonObject.length() > 0) {
                    for (int i = 0; i < jsonObject.length(); i++) {
                        JSONObject json = jsonObject.optJSONObject(i);
                        // year is read before json is reassigned in the inner loops, so it stays
                        // available for every record under this year.
                        String year = json.optString("year");
                        JSONArray jsonArray = json.optJSONArray("sublist");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // json is reused for the date-level object; the year-level object is
                            // no longer referenced after this point.
                            json = jsonArray.optJSONObject(j);
                            String date = json.optString("maintenance_date");
                            JSONArray jsonArray2 = json.optJSONArray("sublist");
                            for (int k = 0; k < jsonArray2.length(); k++) {
                                CarMaintenance record = new CarMaintenance();
                                // The date joins the year with the date-level string, e.g. year
                                // "2016" and maintenance_date "05-20" give "2016-05-20"; every
                                // record under one date gets this same value.
                                record.setDate(year + "-" + date);
                                json = jsonArray2.optJSONObject(k);
                                // optString yields an empty string for a missing key, so absent
                                // fields become "" rather than null.
                                record.setId(json.optString("id"));
                                record.setMileage(json.optString("mileage"));
                                record.setItems(json.optString("items"));
                                record.setItemids(json.optString("itemids"));
                                record.setPrice(json.optString("price"));
                                item.add(record);
                            }
                        }
                    }
                }
                // Fired for every response, failures included. The status becomes a string through
                // status + "", and the list is empty rather than null when the array is null or
                // empty.
                fireEvent(GET_MAINTEN_RECORD_LIST,
                        new Object[]{status + "", item});
            }
        });
    }

    /**
     * Description:保养记录详情
     */
    public void getMaintenRecordListItem(final String id) {

        HashMap<String, String> params = new HashMap<String, String>();
        // The record id is sent under the key serial_no.
        params.put("serial_no", id);
        goloInterface.getServerJsonArray(
                InterfaceConfig.SELLER_SHOP_MIANTIAN_LIST, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONArray jsonObject) {

                        List<CarMaintenanceItem> item = new ArrayList<CarMaintenanceItem>();
                        // Each array element maps to one CarMaintenanceItem holding its name, last
                        // mileage, interval and next mileage, all as strings ("" when a key is
                        // missing).
                        if (jsonObject != null && jsonObject.length() > 0) {
                            for (int i = 0; i < jsonObject.length(); i++) {
                                JSONObject json = jsonObject.optJSONObject(i);
                                CarMaintenanceItem maintenItem = new CarMaintenanceItem();
                                maintenItem.setMaintenanName(json.optString("maintenan_name"));
                                maintenItem.setLastMaintenanMileage(json.optString("last_maintenan_mileage"));
                                maintenItem.setMaintenanIntval(json.optString("maintenan_intval"));
                                maintenItem.setNextMaintenanMileage(json.optString("next_maintenan_mileage"));
                                item.add(maintenItem);
                            }
                        }
                        // Same payload shape as the record list: the status string, then a list
                        // that is never null.
                        fireEvent(GET_MAINTEN_RECORD_ITEM,
                                new Object[]{status + "", item});
                    }
                });
    }

    /**
     * Description:获取行驶里程
     */
    public void getTotalMileage(final String id, final String cost) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", id);
        // cost is sent as mileage only when it is non-null; with a null cost the request carries
        // serial_no alone.
        if (cost != null) {
            params.put("mileage", cost);
        }
        // Unlike the list calls, this request expects a single JSON object back.
        goloInterface.getServerJson(InterfaceConfig.SELLER_SHOP_GET_MILEAGE,
                params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String message,
                                   JSONObject jsonObject) {

                // Stays null when the response is null or lacks total_mileage, so listeners must
                // handle a null third element.
                String total_mileage = null;
                if (jsonObject != null && jsonObject.has("total_mileage")) {
                    total_mileage = jsonObject.optString("total_mileage");
                }
                // Unlike the list events, this payload carries the server message between the
                // status and the mileage value.
                fireEvent(GET_TOTAL_MILEAGE, new Object[]{status + "",
                        message, total_mileage});
            }
        });

    }

    /**
     * Description: 保养周期
     */
    public void getMaintenCycle(final String id, final String lanId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lan_id_or_name", lanId);
        params.put("mine_car_id", id);
        goloInterface.getServerJsonArray(
                InterfaceConfig.GOLO_CAR_GET_MAINTAIN_LIST, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

            @Override
            public void onResponse(int status, String message,
                                   JSONArray jsonObject) {

                // Starts as an empty list so that a null or empty response still fires a usable
                // list; otherwise FastJsonTools replaces it with one parsed from the array's JSON
                // text.
                List<MaintenanceCyle> item = new ArrayList<MaintenanceCyle>();
                if (jsonObject != null && jsonObject.length() > 0) {
                    item = FastJsonTools.parseArray(jsonObject.toString(),
                            MaintenanceCyle.class);
                }
                fireEvent(GET_MAINTEN_CYLE, new Object[]{status + "", item});
            }
        });
    }

    /**
     * Description: 设置保养周期
     */
    public void setMaintenCycle(final String id, final String cyle,
                                final String mineCarId) {
        // Keys are filled as follows: cyle as mileage, the first argument id as mine_car_id, and
        // the third argument mineCarId as item_id. Callers must pass their values in this order.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mileage", cyle);
        params.put("mine_car_id", id);
        params.put("item_id", mineCarId);
        goloInterface.postServerJson(
                InterfaceConfig.GOLO_CAR_SAVE_MAINTAIN_SETTING, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject jsonObject) {
                        // The response body is not read; the cycle value that was sent is handed
                        // back as the second payload element, whatever the status.
                        fireEvent(SET_MAINTEN_CYLE, new Object[]{status + "",
                                cyle});
                    }
                });
    }

    /**
     * Description:添加保养记录
     */
    public void addAndSetMainen(final String item, final String mineCarId,
                                final String seviceNo, final String date, final String currentMileage,
                                final String price) {
        HashMap<String, String> params = new HashMap<String, String>();
        // When seviceNo is non-null it is sent as record_id; a null seviceNo leaves that key out
        // of the request entirely.
        if (seviceNo != null) {
            params.put("record_id", seviceNo);
        }
        params.put("mine_car_id", mineCarId);
        // The same currentMileage value is sent under both current_mileage and mileage.
        params.put("current_mileage", currentMileage);
        params.put("mileage", currentMileage);
        params.put("date", date);
        params.put("price", price);
        // item goes out as item_ids, as the single string the caller built.
        params.put("item_ids", item);
        goloInterface.postServerJson(
                InterfaceConfig.GOLO_CAR_SAVE_MAINTAIN_RECORD, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject jsonObject) {
                        // Hands back seviceNo, which is null when no record_id was sent, so a
                        // listener can tell the two cases apart by the second element.
                        fireEvent(SET_MAINTEN_ADD, new Object[]{status + "",
                                seviceNo});
                    }
                });

    }

    /**
     * Description:删除保养记录
     */
    public void deleteMainen(final String mineCarId, final String recordId,
                             final int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        // position is not sent to the server. The callback holds it and returns it as the second
        // event element, identifying which list entry the request was for.
        params.put("record_id", recordId);
        params.put("mine_car_id", mineCarId);
        goloInterface.postServerJson(
                InterfaceConfig.GOLO_CAR_REMOVE_MAINTAIN_RECOED, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject jsonObject) {
                        fireEvent(SET_MAINTEN_DELETE, new Object[]{status + "",
                                position});
                    }
                });

    }

    /**
     * 保险记录列表
     *
     * @param mineCarId
     */
    public void getInsuranceList(String mineCarId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mineCarId);
        // The service is named by a literal string here; otherwise the call follows the same list
        // pattern as the maintenance calls.
        goloInterface.getServerJsonArray(
                "mine_car.query_mine_car_insurance", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONArray jsonObject) {

                        // Same empty-list fallback; a non-empty array is parsed by FastJsonTools
                        // into InsuranceRecord objects.
                        List<InsuranceRecord> item = new ArrayList<InsuranceRecord>();
                        if (jsonObject != null && jsonObject.length() > 0) {
                            item = FastJsonTools.parseArray(jsonObject.toString(),
                                    InsuranceRecord.class);
                        }
                        fireEvent(GET_INSURANCE_LIST,
                                new Object[]{status + "", item});
                    }
                });
    }

    /**
     * 添加保险记录
     *
     * @param insuranceRecord
     */
    public void addInsuranceList(final InsuranceRecord insuranceRecord) {
        Map<String, String> params = new HashMap<String, String>();
        // Without an id the map has no id key at all, instead of an empty value.
        if (!CommonUtils.isEmpty(insuranceRecord.getId())) {//为空添加，非空为修改
            params.put("id", insuranceRecord.getId());
        }
        params.put("mine_car_id", insuranceRecord.getMine_car_id());
        params.put("insurance_company_id", insuranceRecord.getInsurance_company_id());
        params.put("insurance_company", insuranceRecord.getInsurance_company());
        params.put("insurance_date", insuranceRecord.getInsurance_date());
        params.put("insurance_money", insuranceRecord.getInsurance_money());
        // insurance_no is always sent empty and insurance_type always as the fixed value "2",
        // whatever the record holds.
        params.put("insurance_no", "");
        params.put("insurance_type", "2");
        // user_id comes from ApplicationConfig, not from the record.
        params.put("user_id", ApplicationConfig.getUserId());

        goloInterface.postServerJson("mine_car.save_mine_car_insurance", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject jsonObject) {
                        // The payload carries the record's id as it was before the request, so it
                        // is empty or null for a new record and set for an edit.
                        fireEvent(ADD_INSURANCE, new Object[]{status + "",
                                insuranceRecord.getId()});
                    }
                });
    }

    /**
     * 删除保险记录
     *
     * @param mineCarId
     * @param recordId
     * @param position
     */
    public void deleteInsurance(String mineCarId, String recordId,
                                final int position) {
        Map<String, String> params = new HashMap<String, String>();
        // Deletion goes through getServerJson, not postServerJson, and includes the current user
        // id from ApplicationConfig.
        params.put("id", recordId);
        params.put("mine_car_id", mineCarId);
        params.put("user_id", ApplicationConfig.getUserId());
        goloInterface.getServerJson(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_INSURANCE,
                params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, String msg,
                                           JSONObject jsonObject) {
                        // The response body is not read; only the status and the caller's position
                        // are reported.
                        fireEvent(DELETE_INSURANCE_RECOED,
                                new Object[]{status + "", position});
                    }
                });
    }

    /**
     * 保险公司列表
     */
    public void getInsuranceCompanyInfo() {
        // The request takes no filters, so an empty parameter map is passed.
        goloInterface.getServerJsonArray(InterfaceConfig.MINE_CAR_QUERY_INSURANCE_COMPANY_LIST,
                new HashMap<String, String>(),
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int status, String msg, JSONArray response) {
                        // Same empty-list fallback as the other list calls, parsed into
                        // InsuranceCompany objects.
                        List<InsuranceCompany> item = new ArrayList<InsuranceCompany>();
                        if (response != null && response.length() > 0) {
                            item = FastJsonTools.parseArray(response.toString(),
                                    InsuranceCompany.class);
                        }
                        fireEvent(GET_INSURANCE_COMPANY,
                                new Object[]{status + "", item});
                    }
                });
    }

    /**
     * 年检list
     *
     * @param mineCarId
     */
    public void getInspectionList(String mineCarId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mineCarId);
        goloInterface.getServerJsonArray(
                "mine_car.query_mine_car_year_check_record", params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONArray jsonObject) {
                        // Same empty-list fallback, parsed into InspectionEnty objects.
                        List<InspectionEnty> item = new ArrayList<InspectionEnty>();
                        if (jsonObject != null && jsonObject.length() > 0) {
                            item = FastJsonTools.parseArray(jsonObject.toString(),
                                    InspectionEnty.class);
                        }
                        fireEvent(GET_INSPECTION_LIST,
                                new Object[]{status + "", item});
                    }
                });
    }

    /**
     * 添加年检
     *
     * @param record
     */
    public void addInspection(final InspectionEnty record) {
        Map<String, String> params = new HashMap<String, String>();
        // The id is sent only when it is neither null nor "", so a record without an id goes out
        // without the id key.
        if (record.getId() != null && !record.getId().equals("")) {
            params.put("id", record.getId());
        }
        params.put("mine_car_id", record.getMine_car_id());
        params.put("current_check_date", record.getCurrent_check_date());
        params.put("next_check_date", record.getNext_check_date());
        params.put("check_unit", record.getCheck_unit());
        params.put("check_money", record.getCheck_money());
        // user_id here comes from the record itself, while the insurance and fee saves read
        // ApplicationConfig.getUserId().
        params.put("user_id", record.getUser_id());
        // remark is always sent as an empty string.
        params.put("remark", "");

        goloInterface.postServerJson("mine_car.save_mine_car_year_check",
                params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject jsonObject) {
                        // Reuses the ADD_INSURANCE code, so listeners see the same code as for an
                        // insurance or fee save, with the pre-request id as the second element.
                        fireEvent(ADD_INSURANCE,
                                new Object[]{status + "", record.getId()});
                    }
                });
    }

    /**
     * 删除年检
     *
     * @param mineCarId
     * @param recordId
     * @param position
     */
    public void deleteInspection(String mineCarId, String recordId,
                                 final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", recordId);
        params.put("mine_car_id", mineCarId);
        // A GET request with id and mine_car_id only; unlike deleteInsurance, no user id is added.
        goloInterface.getServerJson(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_YEAR_CHECK_RECORD,
                params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, String msg,
                                           JSONObject jsonObject) {
                        // Reuses DELETE_INSURANCE_RECOED with the caller's position.
                        fireEvent(DELETE_INSURANCE_RECOED,
                                new Object[]{status + "", position});
                    }
                });
    }


    /**
     * 费用record
     */

    public void getCostList(String mineCarId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mineCarId);
        goloInterface.getServerJsonArray(
                InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_OIL, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONArray jsonObject) {
                        // Parsing is handed to getCostAndOilRecordList, which returns an empty
                        // list on null or empty input, so the event always carries a list.
                        ArrayList<CostRecordEntity> item = getCostAndOilRecordList(jsonObject);
                        fireEvent(GET_COST_LIST,
                                new Object[]{status + "", item});
                    }
                });
    }

    /**
     * Each array element may hold a "fee" object, an "oil" object, both or neither. Each present
     * object becomes its own CostRecordEntity, fee before oil, so one element adds zero, one or
     * two entries; an element with both adds a fee record followed by an oil record.
     */
    private ArrayList<CostRecordEntity> getCostAndOilRecordList(JSONArray jsonObject) {
        ArrayList<CostRecordEntity> costRecordList = new ArrayList<CostRecordEntity>();
        // Returns an empty, non-null list rather than null, so callers can iterate without a
        // check.
        if (jsonObject == null || jsonObject.length() == 0) {
            return costRecordList;
        }
        // The try covers the whole loop, so a JSONException on any element stops parsing, and the
        // records collected up to that point are still returned.
        try {
            for (int j = 0; j < jsonObject.length(); j++) {
                JSONObject mainObj = jsonObject.getJSONObject(j);
                // optJSONObject returns null when "fee" is missing or not an object, so such
                // values are skipped instead of letting getJSONObject throw.
                if (mainObj.has("fee") && mainObj.optJSONObject("fee") != null) {
                    CostRecordEntity record = new CostRecordEntity();
                    JSONObject object = mainObj.getJSONObject("fee");

                    // Each field is copied only when the key exists and its string is not empty
                    // per CommonUtils.isEmpty; otherwise the entity keeps its default for that
                    // field.
                    if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
                        record.setId(object.getString("id"));
                    }
                    if (object.has("car_stop_fee") && !CommonUtils.isEmpty(object.getString("car_stop_fee"))) {
                        record.setCar_stop_fee(object.getString("car_stop_fee"));
                    }
                    if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
                        record.setUser_id(object.getString("user_id"));
                    }
                    if (object.has("mine_car_id") && !CommonUtils.isEmpty(object.getString("mine_car_id"))) {
                        record.setMine_car_id(object.getString("mine_car_id"));
                    }
                    if (object.has("car_cross_fee") && !CommonUtils.isEmpty(object.getString("car_cross_fee"))) {
                        record.setCar_cross_fee(object.getString("car_cross_fee"));
                    }
                    if (object.has("date_time") && !CommonUtils.isEmpty(object.getString("date_time"))) {
                        // Keeps only the part before the first space, e.g. "2017-03-08 10:20:00"
                        // becomes "2017-03-08"; a value with no space is stored whole.
                        String time = object.getString("date_time");
                        String[] mtime = time.split(" ");
                        if (mtime.length > 1) {
                            record.setDate_time(mtime[0]);
                        } else {
                            record.setDate_time(object.getString("date_time"));
                        }
                    }
                    if (object.has("car_bridge_fee") && !CommonUtils.isEmpty(object.getString("car_bridge_fee"))) {
                        record.setCar_bridge_fee(object.getString("car_bridge_fee"));
                    }
                    if (object.has("car_repare_fee") && !CommonUtils.isEmpty(object.getString("car_repare_fee"))) {
                        record.setCar_repare_fee(object.getString("car_repare_fee"));
                    }
                    // The fee entity is added even if none of its fields were set.
                    costRecordList.add(record);
                }

                if (mainObj.has("oil") && mainObj.optJSONObject("oil") != null) {
                    CostRecordEntity record = new CostRecordEntity();
                    // An oil entry gets its own entity, separate from any fee entity built from
                    // the same element.
                    JSONObject object = mainObj.getJSONObject("oil");
                    if (object.has("oil_price") && !CommonUtils.isEmpty(object.getString("oil_price"))) {
                        record.setOil_price(object.getString("oil_price"));
                    }
                    if (object.has("oil_number") && !CommonUtils.isEmpty(object.getString("oil_number"))) {
                        record.setOil_number(object.getString("oil_number"));
                    }
                    if (object.has("total_price") && !CommonUtils.isEmpty(object.getString("total_price"))) {
                        record.setTotal_price(object.getString("total_price"));
                    }
                    // The oil date comes from add_date but goes into the same date_time field as
                    // fee records, without the space split applied to fees.
                    if (object.has("add_date") && !CommonUtils.isEmpty(object.getString("add_date"))) {
                        record.setDate_time(object.getString("add_date"));
                    }
                    // The oil object's id goes into oil_id, not id, so fee records carry id and
                    // oil records carry oil_id; addCostOil reads oil_id while addCost reads id.
                    if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
                        record.setOil_id(object.getString("id"));
                    }
                    if (object.has("mine_car_id") && !CommonUtils.isEmpty(object.getString("mine_car_id"))) {
                        record.setMine_car_id(object.getString("mine_car_id"));
                    }
                    costRecordList.add(record);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed; callers get the partial list with no error signal.
            e.printStackTrace();
        }
        return costRecordList;
    }

    /**
     * 添加费用
     */
    public void addCost(final CostRecordEntity record) {
        Map<String, String> params = new HashMap<String, String>();
        // Same id rule as addInspection: the id is sent only when it is non-null and non-empty.
        if (record.getId() != null && !record.getId().equals("")) {
            params.put("id", record.getId());
        }
        params.put("mine_car_id", record.getMine_car_id());
        // date_time is sent as stored, which for fee records from getCostAndOilRecordList is the
        // date part only.
        params.put("date_time", record.getDate_time());
        params.put("user_id", ApplicationConfig.getUserId());
        // Each fee amount is sent only when it is not empty, so unset fees are left out of the
        // request rather than sent as blank strings.
        if (!CommonUtils.isEmpty(record.getCar_stop_fee())) {
            params.put("car_stop_fee", record.getCar_stop_fee());
        }
        if (!CommonUtils.isEmpty(record.getCar_cross_fee())) {
            params.put("car_cross_fee", record.getCar_cross_fee());
        }
        if (!CommonUtils.isEmpty(record.getCar_bridge_fee())) {
            params.put("car_bridge_fee", record.getCar_bridge_fee());
        }
        if (!CommonUtils.isEmpty(record.getCar_repare_fee())) {
            params.put("car_repare_fee", record.getCar_repare_fee());
        }
        // remark is always sent as an empty string.
        params.put("remark", "");

        goloInterface.postServerJson(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_FEE,
                params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject jsonObject) {
                        // Reuses ADD_INSURANCE; the second element is the id before the request,
                        // empty or null for a new fee record.
                        fireEvent(ADD_INSURANCE,
                                new Object[]{status + "", record.getId()});
                    }
                });
    }

    /**
     * 添加油费
     */
    public void addCostOil(final CostRecordEntity record) {
        Map<String, String> params = new HashMap<String, String>();
        // Uses oil_id, not id, to decide whether an id key is sent.
        if (record.getOil_id() != null && !record.getOil_id().equals("")) {
            params.put("id", record.getOil_id());
        }
        params.put("mine_car_id", record.getMine_car_id());
        // Entity fields and request keys differ here: oil_price goes out as price and date_time as
        // date.
        params.put("price", record.getOil_price());
        params.put("date", record.getDate_time());
        params.put("oil_number", record.getOil_number());
        params.put("total_price", record.getTotal_price());
        params.put("remark", "");
        goloInterface.postServerJson(InterfaceConfig.GOLO_CAR_NEW_ADD_OLI_LIST,
                params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject jsonObject) {
                        // Fires SET_MAINTEN_ADD, the same code addAndSetMainen uses, with oil_id
                        // as the second element.
                        fireEvent(SET_MAINTEN_ADD,
                                new Object[]{status + "", record.getOil_id()});
                    }
                });
    }

    /**
     * 删除费用
     *
     * @param mineCarId
     * @param recordId
     * @param position
     */
    public void deleteCost(String mineCarId, String recordId,
                           final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", recordId);
        params.put("mine_car_id", mineCarId);
        // Fee deletion is a GET request with the record id under the key id.
        goloInterface.getServerJson(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_FEE,
                params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, String msg,
                                           JSONObject jsonObject) {
                        fireEvent(DELETE_INSURANCE_RECOED,
                                new Object[]{status + "", position});
                    }
                });
    }

    /**
     * 删除油费
     *
     * @param mineCarId
     * @param recordId
     * @param position
     */
    public void deleteCostOil(String mineCarId, String recordId,
                              final int position) {
        Map<String, String> params = new HashMap<String, String>();
        // The record id goes under oil_id here, whereas deleteCost sends it as id, and this delete
        // uses postServerJson rather than getServerJson.
        params.put("oil_id", recordId);
        params.put("mine_car_id", mineCarId);
        goloInterface.postServerJson(InterfaceConfig.GOLO_CAR_NEW_REMOVE_OIL_RECORD,
                params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, String msg,
                                           JSONObject jsonObject) {
                        // Reports the same DELETE_INSURANCE_RECOED code as the other deletes, with
                        // the caller's position.
                        fireEvent(DELETE_INSURANCE_RECOED,
                                new Object[]{status + "", position});
                    }
                });
    }

}
