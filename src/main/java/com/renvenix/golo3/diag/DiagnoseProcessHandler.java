/*
 * Sends vehicle-configuration requests through one shared VehicleConfigInterface and turns each
 * asynchronous reply into an Event passed to postEvent. Each event carries one of the command
 * constants so subscribers can tell the replies apart. Every callback starts with status -1 and
 * sets it to 0 only on success. On failure the result falls back to a default: -1, a bean without
 * parsed fields, 0, or the map as received. The interface is built from ApplicationConfig.context
 * in the constructor, so that context must be set before the handler is created, and cancel()
 * destroys the interface.
 */
package com.renvenix.golo3.diag;

import com.renvenix.golo3.business.BaseBusiness;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.CarSeriesConfigResult;
import com.renvenix.golo3.interfaces.car.config.model.ConfigedINIFileInfoResult;
import com.renvenix.golo3.interfaces.car.config.model.VehicleStatusData;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.GoloLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DiagnoseProcessHandler extends BaseBusiness {

    /**
     * Command IDs used as the event type; each request method posts exactly one event per reply,
     * tagged with its own ID.
     */
    public static final int QUERY_CAR_SERIES_CONFIG_ID_CMD = 100;

    public static final int QUERY_CAR_STATUS_CMD = 101;

    public static final int QUERY_CONFIG_INI_CMD = 102;
    
    public static final int SUBMIT_REMOTE_REQUEST = 103;
    
    public static final int GOLO_HONGBAO_TYPE = 104;

    /**
     * Created once in the constructor, shared by every request method and released by cancel().
     */
    private VehicleConfigInterface vehicleConfigInterface;

    public DiagnoseProcessHandler() {
        vehicleConfigInterface = new VehicleConfigInterface(ApplicationConfig.context);
    }

    /**
     * 获取车系配置ID
     *
     * @param carSeriesID
     */
    public void getCarSeriesConfigId(String carSeriesID) {
        // Posts QUERY_CAR_SERIES_CONFIG_ID_CMD with the server's config ID as the result, or -1
        // with status -1 when the state is not 4 or the code is not 0.
        vehicleConfigInterface.getCarSeriesConfig(carSeriesID, new HttpResponseEntityCallBack<CarSeriesConfigResult>() {

            @Override
            public void onResponse(int state, int requestID, int code, String msg, CarSeriesConfigResult result) {
                int id = -1;
                int errorCode = -1;

                // The result object is read only inside this branch, so both conditions must hold
                // before it is dereferenced.
                if (state == 4 && code == 0) {
                    errorCode = 0;
                    id = result.getData();
                } else {
                    GoloLog.d("golo", "get car series config id fail. " + msg);
                }

                Event<Integer> event = new Event<Integer>("", QUERY_CAR_SERIES_CONFIG_ID_CMD);
                event.setStatusCode(errorCode);
                event.setResult(id);
                postEvent(event);
            }
        });
    }

    public void getConfigedINIInfo(String serial_no) {
        // The default locale's language code (for example "zh") is sent along with the serial
        // number.
        String lan = Locale.getDefault().getLanguage();
        vehicleConfigInterface.getConfigedSuccessINIInfo(serial_no, lan, new HttpResponseEntityCallBack<ConfigedINIFileInfoResult>() {

            @Override
            public void onResponse(int state, int requestID, int code, String msg, ConfigedINIFileInfoResult result) {

                int errorCode = -1;
                // Without a successful reply and non-null data, this bean is posted with only its
                // code set, so subscribers always get a bean and must check the status.
                ConfigINIBean bean = new ConfigINIBean();

                if (state == 4) {

                    if (code == 0) {
                        errorCode = 0;

                        String data = result.getData();

                        if (data != null) {
                            bean = new ConfigINIBean();
                            // The data is read as KEY=VALUE lines, e.g.
                            // "VERSION=V10.2\nCAR_NAME=CAR_A" gives version ["VERSION","V10.2"]
                            // and car_name ["CAR_NAME","CAR_A"]; search_id keeps its initial
                            // two-element array of nulls.
                            String[] splits = data.split("\n");

                            String[] version = new String[2];
                            String[] car_name = new String[2];
                            String[] search_id = new String[2];

                            // Matching uses contains, so a key anywhere in a line counts; keys are
                            // tested in the order VERSION, CAR_NAME, SEARCH_ID, so a line holding
                            // two keys goes to the first, and a later matching line replaces an
                            // earlier one.
                            for (int i = 0; i < splits.length; i++) {
                                if (splits[i].contains("VERSION")) {
                                    version = splits[i].split("=");
                                } else if (splits[i].contains("CAR_NAME")) {
                                    car_name = splits[i].split("=");
                                } else if (splits[i].contains("SEARCH_ID")) {
                                    search_id = splits[i].split("=");
                                }
                            }

                            // Only the text between the first and second '=' is kept:
                            // "VERSION=a=b" gives "a", and a matching line with no '=' splits into
                            // one element and yields null.
                            bean.setVersion(version.length > 1 ? version[1] : null);
                            bean.setCar_name(car_name.length > 1 ? car_name[1] : null);
                            bean.setSearch_id(search_id.length > 1 ? search_id[1] : null);
                        }
                    }
                } else {
                    GoloLog.d("golo", "get Configed INI Info fail. errorcode: " + code + "msg:" + msg);
                }

                // The server code is stored even on failure, so subscribers can inspect it when
                // the status is -1.
                bean.setCode(code);
                Event<ConfigINIBean> event = new Event<ConfigINIBean>("", QUERY_CONFIG_INI_CMD);
                event.setStatusCode(errorCode);
                event.setResult(bean);
                postEvent(event);
            }
        });
    }

    public void getVehicleStatus(String serial_no) {
        // Posts QUERY_CAR_STATUS_CMD with the car status, or -1 with status -1 on failure.
        vehicleConfigInterface.getVehicleStatus(serial_no, new HttpResponseEntityCallBack<VehicleStatusData>() {

            @Override
            public void onResponse(int state, int requestId, int code, String msg, VehicleStatusData result) {
                int car_status = -1;
                int errorCode = -1;

                if (state == 4 && code == 0) {
                    errorCode = 0;
                    car_status = result.getCar_status();
                } else {
                    GoloLog.d("golo", "get car series config id fail. " + msg);
                }

                Event<Integer> event = new Event<Integer>("", QUERY_CAR_STATUS_CMD);
                event.setStatusCode(errorCode);
                event.setResult(car_status);
                postEvent(event);
            }
        });
    }

    public void submitRemoteRequest(String user_id, String tech_id, String serial_no) {
        vehicleConfigInterface.submitRemoteRequest(user_id, tech_id, serial_no, new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int state, int requestID, int code, String msg, String result) {
                int errorCode = -1;

                // Server code 2 is accepted as success alongside 0; the result is always 0, so
                // only the status carries the outcome.
                if (state == 4 && (code == 0 || code == 2)) {
                    errorCode = 0;
                } else {
                    GoloLog.d("golo", "submit remote request fail... " + msg);
                }

                Event<Integer> event = new Event<Integer>("", SUBMIT_REMOTE_REQUEST);
                event.setStatusCode(errorCode);
                event.setResult(0);
                postEvent(event);
            }
        });
    }
    
    public void getGoloHongbaoType(String ids) {
        vehicleConfigInterface.getGoloHongbaoType(ids, new HttpResponseEntityCallBack<HashMap<String, String>>() {

            @Override
            public void onResponse(int state, int requestID, int code, String msg, HashMap<String, String> maps) {
                int errorCode = -1;

                // No log on failure; the received map is posted in both cases and only the status
                // tells success apart.
                if (state == 4 && code == 0) {
                    errorCode = 0;
                } 

                Event<Map<String, String>> event = new Event<Map<String, String>>("", GOLO_HONGBAO_TYPE);
                event.setStatusCode(errorCode);
                event.setResult(maps);
                postEvent(event);
            }
        });
    }

    /**
     * Destroys the shared interface used by all request methods of this handler.
     */
    public void cancel() {
        if (vehicleConfigInterface != null) {
            vehicleConfigInterface.destroy();
        }
    }
}
