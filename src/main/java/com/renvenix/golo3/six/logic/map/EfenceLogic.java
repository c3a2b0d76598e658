/*
 * Handles the server calls for fences, which are rectangles given by minimum and maximum latitude
 * and longitude: listing one device's fences, adding, deleting, renaming and moving a fence. Each
 * method puts string form parameters in a map, passes them to goloInterface with an anonymous
 * callback, and returns at once. The result arrives later through fireEvent, with one of the
 * EFENCE_ codes and the status code as a string. Only the list and move calls attach a payload (an
 * EFence list or a single rebuilt EFence), and both pass null when the status is not 0.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子围栏逻辑
 */
public class EfenceLogic extends BaseLogic {

    /**
     * Event codes passed as the first argument of fireEvent, one per kind of request, so listeners
     * can tell which call finished.
     */
    public static final int EFENCE_LIST = 1;

    public static final int EFENCE_ADD = 2;

    public static final int EFENCE_DELETE = 3;

    public static final int EFENCE_EDIT_NAME = 4;

    public static final int EFENCE_MODIFY = 5;

    public static final int GET_CAR_LOCATION = 6;

    public EfenceLogic(Context context) {
        super(context);
    }

    /**
     * Requests every fence for device serial sn and fires EFENCE_LIST. The list is attached only
     * when the status is 0, the array is non-empty and every entry parses. An empty array, a
     * non-zero status and a JSONException all give null, so listeners cannot tell them apart by
     * the payload alone.
     */
    public void getEfenceList(final String sn) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", sn);
        params.put("is_wgs", "1");
        goloInterface.getServerJsonArray(InterfaceConfig.GET_EFNCE_INFO, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int statusCode, String error,
                                           JSONArray response) {
                        // A non-zero status skips parsing entirely and reports null with that
                        // status.
                        if (statusCode == 0) {
                            List<EFence> list = new ArrayList<EFence>();
                            try {
                                if (response != null && response.length() > 0) {
                                    for (int i = 0; i < response.length(); i++) {
                                        // Each element is read as an object that holds the fields
                                        // below.
                                        JSONObject efence = (JSONObject) response
                                                .opt(i);
                                        EFence values = new EFence();
                                        // bounds_id, name and desc are required: getString throws
                                        // JSONException when one is missing, and that abandons the
                                        // whole list.
                                        values.setBounds_id(efence
                                                .getString("bounds_id"));
                                        values.setName(efence.getString("name"));
                                        values.setDescribe(efence
                                                .getString("desc"));
                                        // if_on is optional; when the key is absent, the EFence
                                        // keeps its default value.
                                        if (efence.has("if_on")) {
                                            values.setIf_on(efence
                                                    .getInt("if_on"));
                                        }
                                        // serial_no and group_id are copied only when present and
                                        // non-empty, so a fence with no device or group leaves
                                        // those fields unset.
                                        if (efence.has("serial_no")) {
                                            if (!StringUtils.isEmpty(efence
                                                    .getString("serial_no"))) {
                                                values.setSerial_no(efence
                                                        .getString("serial_no"));
                                            }
                                        }
                                        if (efence.has("group_id")) {
                                            if (!StringUtils.isEmpty(efence
                                                    .getString("group_id"))) {
                                                values.setGroup_id(efence
                                                        .getString("group_id"));
                                            }

                                        }
                                        // The box and the centre are parsed from strings;
                                        // getString also turns a numeric JSON value into text, so
                                        // "22.5" and 22.5 both give 22.5.
                                        values.setMin_latitude(Double
                                                .parseDouble(efence
                                                        .getString("min_latitude")));
                                        values.setMin_longitude(Double
                                                .parseDouble(efence
                                                        .getString("min_longitude")));
                                        values.setMax_latitude(Double
                                                .parseDouble(efence
                                                        .getString("max_latitude")));
                                        values.setMax_longitude(Double
                                                .parseDouble(efence
                                                        .getString("max_longitude")));
                                        values.setCenter_latitude(Double
                                                .parseDouble(efence
                                                        .getString("center_latitude")));
                                        values.setCenter_longitude(Double
                                                .parseDouble(efence
                                                        .getString("center_longitude")));
                                        // optString returns an empty string for a missing key
                                        // instead of throwing, so if_sms never aborts parsing.
                                        values.setIf_sms(efence
                                                .optString("if_sms"));
                                        list.add(values);

                                    }
                                    fireEvent(EFENCE_LIST, String
                                            .valueOf(statusCode), list);
                                } else {
                                    fireEvent(EFENCE_LIST, String
                                            .valueOf(statusCode), null);
                                }

                            } catch (JSONException e) {
                                // Here the status is always 0, so listeners receive "0" with a
                                // null list, and any entries parsed before the failure are
                                // dropped.
                                fireEvent(EFENCE_LIST,
                                        String.valueOf(statusCode), null);
                                e.printStackTrace();
                            }

                        } else {
                            fireEvent(EFENCE_LIST, String.valueOf(statusCode),
                                    null);
                        }
                    }

                });

    }

    /**
     * Saves a new fence for device_id with the given box. isOpen goes unchanged into if_on, and
     * if_sms is always "0". Only the status is fired as EFENCE_ADD, so a caller that needs the new
     * fence's bounds_id has to request the list again.
     */
    public void addEfence(String isOpen, String name, String device_id,
                          double min_latitude, double min_longitude, double max_latitude,
                          double max_longitude) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("serial_no", device_id);
        // String concatenation uses Double.toString, so 22.5 becomes "22.5" and a value such as
        // 0.0001 becomes "1.0E-4".
        params.put("min_latitude", min_latitude + "");
        params.put("max_latitude", max_latitude + "");
        params.put("min_longitude", min_longitude + "");
        params.put("max_longitude", max_longitude + "");
        params.put("is_wgs", "1");
        params.put("if_sms", "0");
        params.put("if_on", isOpen);
        goloInterface.postServerJson(InterfaceConfig.SAVE_EFENCE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int statusCode, String error,
                                           JSONObject response) {
                        // The response body and the error text are ignored; listeners get only the
                        // status.
                        fireEvent(EFENCE_ADD, String.valueOf(statusCode));

                    }

                });
    }

    /**
     * Deletes fence bounds_id of device sn. The fence id is sent under the key id, the same key
     * that the edit calls use.
     */
    public void deleteEFence(final String sn, String bounds_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", sn);
        params.put("id", bounds_id);
        goloInterface.postServerJson(InterfaceConfig.DELETE_EFENCE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int statusCode, String error,
                                           JSONObject response) {
                        fireEvent(EFENCE_DELETE, String.valueOf(statusCode));
                    }

                });
    }

    /**
     * Moves efence to a new box, sending its id, name and if_on along with it. On status 0 it
     * fires EFENCE_MODIFY with a new EFence that copies efence but carries the new box. On any
     * other status the payload is null. The efence passed in is not modified.
     */
    public void setEfenceLat(final EFence efence, final double min_latitude,
                             final double min_longitude, final double max_latitude,
                             final double max_longitude) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("min_latitude", min_latitude + "");
        params.put("max_latitude", max_latitude + "");
        params.put("min_longitude", min_longitude + "");
        params.put("max_longitude", max_longitude + "");
        // serial_no is sent only when set, so a fence without a device is identified by id alone.
        if (!StringUtils.isEmpty(efence.getSerial_no())) {
            params.put("serial_no", efence.getSerial_no());
        }
        params.put("id", efence.getBounds_id());
        params.put("name", efence.getName());
        // if_on is an int turned into text, for example 1 gives "1".
        params.put("if_on", efence.getIf_on() + "");
        params.put("is_wgs", "1");

        goloInterface.postServerJson(InterfaceConfig.EDITE_EFENCE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int statusCode, String error,
                                           JSONObject response) {
                        EFence value = null;
                        if (statusCode == 0) {
                            value = new EFence();
                            value.setBounds_id(efence.getBounds_id());
                            // The centre is computed locally as the midpoint of the new box, not
                            // taken from the response: latitudes 22.0 and 23.0 give 22.5.
                            value
                                    .setCenter_latitude((min_latitude + max_latitude) / 2);
                            value
                                    .setCenter_longitude((min_longitude + max_longitude) / 2);
                            value.setCheck(efence.isCheck);
                            value.setDescribe(efence.getDescribe());
                            value.setIf_on(efence.getIf_on());
                            value.setIf_sms(efence.getIf_sms());
                            value.setGroup_id(efence.getGroup_id());
                            value.setName(efence.getName());
                            value.setSerial_no(efence.getSerial_no());
                            value.setMin_latitude(min_latitude);
                            value.setMin_longitude(min_longitude);
                            value.setMax_latitude(max_latitude);
                            value.setMax_longitude(max_longitude);
                        }
                        fireEvent(EFENCE_MODIFY, String.valueOf(statusCode),
                                value);
                    }

                });

    }

    /**
     * Renames a fence through the same edit endpoint as setEfenceLat, but sends only name,
     * serial_no and id. It fires EFENCE_EDIT_NAME with the status alone and no payload.
     */
    public void modifyName(final String name, final String sn,
                           final String bounds_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("serial_no", sn);
        params.put("id", bounds_id);
        goloInterface.postServerJson(InterfaceConfig.EDITE_EFENCE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int statusCode, String error,
                                           JSONObject response) {
                        fireEvent(EFENCE_EDIT_NAME, String.valueOf(statusCode));

                    }

                });
    }
}
