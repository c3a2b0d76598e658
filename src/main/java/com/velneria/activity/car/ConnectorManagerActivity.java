/*
 * Shows the current car's connector details and lets the user delete or replace the connector.
 * onCreate takes the current CarCord from the shared VehicleLogic, builds a serial row and an
 * activation-date row, and requests connector info. VehicleLogic answers through onMessageReceive:
 * a successful event 52 stores the ConnectorVersion, fills the date row through refreshUI and, for
 * serials that are not golo1/golo1s, chains an apk info request answered as event 54. The delete
 * and replace buttons open a confirmation dialog first, and their replies (38 and 53) set result
 * 200 with the refreshed car and close the screen. The listener added in onCreate is removed in
 * onDestroy.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixConnectorLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectorManagerActivity extends BaseActivity {

    /**
     * Current car, read once in onCreate; every request on this screen uses its serial or
     * mine_car_id.
     */
    private CarCord carCord;
    private String serial_no;

    /**
     * Row order matters: index 0 is the serial row and index 1 is the activation-date row that
     * refreshUI fills.
     */
    private List<BaseView> baseViews;

    /**
     * Holds the string payload of a successful event 54 and is reset to "" when that reply fails.
     */
    private String apkData = "";

    SixConnectorLayoutBinding connectorLayoutBinding;
    private VehicleLogic vehicleLogic;
    /**
     * Stays null until event 52 succeeds with a payload, and refreshUI does nothing while it is
     * null.
     */
    private ConnectorVersion connectorVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to the four event IDs handled in onMessageReceive; this happens before the
        // null check, so onDestroy's removeListener also covers the early-finish path.
        vehicleLogic.addListener(this, new int[]{54, 52, 38, 53});
        carCord = vehicleLogic.getCurrentCarCord();
        // With no current car there is no serial to show or query, so the screen shows a toast and
        // closes without building its layout.
        if (carCord == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
            return;
        }
        serial_no = carCord.getSerial_no();
        connectorLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_connector_layout, null, false);
        initView(R.drawable.six_back, R.string.connector_info, connectorLayoutBinding.getRoot());
        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).title(R.string.serial_no).goneGuide().content(carCord.getSerial_no()));
        // The activation-date row starts with no content and is filled once the connector info
        // arrives.
        baseViews.add(new BaseView(this).title(R.string.activate_date).goneGuide());
        // A null click handler leaves both info rows without a tap action.
        BaseViewUtils.addItems(this, baseViews, connectorLayoutBinding.items, null);
        connectorLayoutBinding.deleteConnector.setOnClickListener(this);
        connectorLayoutBinding.changeConnector.setOnClickListener(this);
        // serials starting with 97629 cannot be deleted or replaced here
        if (StringUtils.isEmpty(serial_no) == false && serial_no.substring(0, 5).equals("97629")) {
            connectorLayoutBinding.deleteConnector.setVisibility(View.GONE);
            connectorLayoutBinding.changeConnector.setVisibility(View.GONE);
        } else {
            // An empty serial also lands here, so both buttons are shown for it.
            connectorLayoutBinding.deleteConnector.setVisibility(View.VISIBLE);
            connectorLayoutBinding.changeConnector.setVisibility(View.VISIBLE);
        }

        // The request carries the user id as "cc" and the serial as "serialNo"; its reply is event
        // 52, which dismisses this loading dialog.
        final Map<String, String> signMap = new HashMap<>();
        signMap.put("cc", ApplicationConfig.getUserId());
        signMap.put("serialNo", carCord.getSerial_no());
        vehicleLogic.getConnectorInfo(signMap);
        GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops VehicleLogic from delivering events to this activity after it is gone.
        vehicleLogic.removeListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.delete_connector:
                // unregister golobox and delete connector
                showNoticeDialog(2);
                break;
            case R.id.change_connector:
                // use other golobox
                showNoticeDialog(1);
                break;
        }
    }

    /**
     * type 1 means replace and type 2 means delete. The value picks the dialog texts and, on
     * confirm, the request to send, whose reply comes back as event 53 or 38.
     */
    private void showNoticeDialog(final int type) {
        int title = 0;
        int content = 0;
        if (type == 1) {
            title = R.string.change_connector_confirm;
            content = R.string.replace_connector_remind;
        } else if (type == 2) {
            title = R.string.delete_connector_confirm;
            content = R.string.unregister_golobox_remind;
        }
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Map<String, String> params = new HashMap<>();
                        if (type == 1) {
                            // Replacing is keyed by both the car id and the connector's current
                            // serial.
                            params.put("mine_car_id", carCord.getMine_car_id());
                            params.put("serial_no", carCord.getSerial_no());
                            vehicleLogic.replaceConnector(params);
                        } else if (type == 2) {
                            params.put("mine_car_id", carCord.getMine_car_id());
                            // Deleting sends only the car id with is_delete set to "1"; no serial
                            // is included.
                            params.put("is_delete", "1");
                            vehicleLogic.deleteCarArchive(params);
                        }
                        GoloProgressDialog.showProgressDialog(context, R.string.string_sending);
                    }
                }).show();
    }

    /**
     * Each request shows a loading dialog, so any incoming message dismisses it first. Only
     * VehicleLogic senders are handled, and args[0] is a numeric string code where 0 means
     * success.
     */
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        GoloProgressDialog.dismissProgressDialog(context);
        if (sender instanceof VehicleLogic) {
            GoloProgressDialog.dismissProgressDialog(context);
            int code = Integer.parseInt((String) args[0]);
            switch (eventID) {
                case 52:
                    // A success without a payload skips the refresh but still goes on to the apk
                    // request below.
                    if (code == 0) {
                        if (args[1] != null) {
                            connectorVersion = (ConnectorVersion) args[1];
                            refreshUI();
                        }
                        // apk info is only requested for connectors other than golo1 / golo1s
                        if (vehicleLogic.isGolo1OrGolo1s(carCord.getSerial_no()) == false) {
                            Map<String, String> params = new HashMap<>();
                            params.put("serial_no", carCord.getSerial_no());
                            vehicleLogic.getConnectorApkInfo(params);
                            // A new loading dialog is needed because the first one was dismissed
                            // at the top of this method; event 54 dismisses this one.
                            GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
                        }
                    } else {
                        showToast(R.string.load_data_failed);
                    }
                    break;
                case 54:
                    if (code == 0) {
                        if (args[1] != null) {
                            apkData = (String) args[1];
                        }
                    } else {
                        apkData = "";
                    }
                    // Runs on every event 54 reply, whatever its code.
                    refreshUI();
                    break;
                case 38:
                    if (code == 0) {
                        showToast(R.string.unregister_golo_suc);
                        Intent intent = new Intent();
                        intent.putExtra("car", vehicleLogic.getCurrentCarCord());
                        // Result code 200 with the latest car record lets the caller pick up the
                        // changed car.
                        setResult(200, intent);
                        finishActivity();
                    } else {
                        showToast(R.string.unregister_golo_fail);
                    }
                    break;
                case 53:
                    if (code == 0) {
                        showToast(R.string.replace_connector_success);
                        // After a successful replace, ConnectorActivateActivity opens before this
                        // screen finishes with the same 200 result as a delete.
                        showActivity(ConnectorActivateActivity.class);
                        setResult(200, new Intent().putExtra("car", vehicleLogic.getCurrentCarCord()));
                        finishActivity();
                    } else {
                        // On failure, args[1] is a message string that is shown as is.
                        String msg = (String) args[1];
                        showToast(msg);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the registration time into row index 1, the activation-date row; it does nothing
     * until connectorVersion has been set by event 52.
     */
    private void refreshUI() {
        if (connectorVersion != null) {
            baseViews.get(1).content(connectorVersion.getRegTime());
        }
    }
}
