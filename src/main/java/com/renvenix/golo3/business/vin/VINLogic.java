/*
 * Wraps the VIN lookups on VINInterface and turns each asynchronous reply into an event for
 * listeners. Each query builds a string map of parameters and sends it. Its callback then fires a
 * success event carrying the result list, or a failure event carrying the reply message.
 */
package com.renvenix.golo3.business.vin;

import android.content.Context;

import com.renvenix.golo3.interfaces.vin.VINInterface;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VINLogic extends PropertyObservable {

	public static final int QUERY_DETAIL_SUCCESS = 3;

	public static final int QUERY_MAINTENANCE_SUCCESS = 4;

	public static final int CHOICE_VIN_ITEM = 5;
    
    public static final int QUERY_DETAIL_FAIL = 6;
    
    public static final int QUERY_MAINTENANCE_FAIL = 7;
    
    public static final int CHOICE_MIANTENANCE_ITEM = 8;

    private VINInterface vinInterface;

    /**
     * Creates the interface once, and both queries reuse it.
     */
    public VINLogic(Context context) {
        vinInterface = new VINInterface(context);
    }

    public void queryVINDetail(String vin) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vin", vin);
        vinInterface.queryVIN(params, new HttpResponseEntityCallBack<List<VINInfo>>() {

            @Override
			public void onResponse(int stateCode, int cmdCode, int code, String msg,
					List<VINInfo> t) {
                // state code 4 means the request succeeded
                if (stateCode == 4 && t != null) {
                    // An empty list still counts as success. Only a null list or another state
                    // code leads to the failure event.
                    fireEvent(QUERY_DETAIL_SUCCESS, new Object[] {t});
                }else {
                    fireEvent(QUERY_DETAIL_FAIL, new Object[] {msg});
                }
            }
            
        });
    }
    
    public void queryMaintenance(String vin, String gls) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vin", vin);
        // gls is sent unchanged next to the vin; neither value is checked for null or emptiness
        // here.
        params.put("gls", gls);
        vinInterface.queryMaintenance(params, new HttpResponseEntityCallBack<List<VINPTInfo>>() {

            @Override
			public void onResponse(int stateCode, int cmdCode, int code, String msg,
					List<VINPTInfo> t) {
                // Same rule as queryVINDetail: state code 4 with a non-null list, even an empty
                // one, is success.
                if (stateCode == 4 && t != null) {
                    fireEvent(QUERY_MAINTENANCE_SUCCESS, new Object[] {t});
                }else {
                    fireEvent(QUERY_MAINTENANCE_FAIL, new Object[] {msg});
                }
            }
            
        });
    }

}
