/*
 * Gates vehicle-dependent actions on the state held by the VehicleLogic instance from Singlton.
 * Each entry point checks a precondition and then either runs the caller's Runnable synchronously
 * or sends the user elsewhere. hasCar and hasSerial show a dialog whose positive button opens the
 * add-vehicle or connector-activation screen. isActionSerial skips the dialog and starts
 * activation for a result. The Runnable is not run on the redirected path, so callers must run the
 * check again after the user comes back.
 */
package com.velneria.utils;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;

/**
 * 车辆工具类
 */

public final class VehicleUtils {
    /**
     * 是否有车辆，没车 进入提示页
     */
    public static void hasCar(final BaseActivity baseActivity,
                              final Runnable callBack) {
        // VehicleLogic is fetched on every call rather than held, so the answer reflects its state
        // at the moment of the call.
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        if (!vehicleLogic.isHasCar()) {
            new MaterialDialog.Builder(baseActivity)
                    .title(R.string.diag_alert_title_info)
                    .content(R.string.index_add_car_tishi)
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.vehicle_immediately_add)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the positive button navigates, and the dialog is dismissed
                            // explicitly once the add-vehicle screen has been requested.
                            baseActivity.showActivity(VehicleAddActivity.class);
                            dialog.dismiss();
                        }}).show();
        } else {
            // callBack is required here; it runs on the calling thread only when a car exists.
            callBack.run();
        }
    }

    /**
     * 是否有车辆范序列号，没车 进入提示页
     */
    public static void hasSerial(final BaseActivity baseActivity,
                                 final Runnable callBack) {
        final VehicleLogic vehicleLogic = Singlton
                .getInstance(VehicleLogic.class);
        // The no-car case is checked first, so the serial check below only runs when there is a
        // car list to read from.
        if (!vehicleLogic.isHasCar()) {

            new MaterialDialog.Builder(baseActivity)
                    .title(R.string.diag_alert_title_info)
                    .content(R.string.index_add_car_tishi)
                    .negativeText(R.string.Cancel)
                    .positiveText(R.string.vehicle_immediately_add)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            baseActivity.showActivity(VehicleAddActivity.class);
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // 当前车辆
            final CarCord curCarCor = vehicleLogic.getCurrentCarCord();
            // A missing current car and a car with an empty serial number both lead to the
            // activation prompt.
            if (curCarCor == null
                    || StringUtils.isEmpty(curCarCor.getSerial_no())) {
                new MaterialDialog.Builder(baseActivity)
                        .title(R.string.diag_alert_title_info)
                        .content(R.string.index_add_car_tishi)
                        .negativeText(R.string.Cancel)
                        .positiveText(R.string.connector_immediately_activation)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(
                                        baseActivity,
                                        ConnectorActivateActivity.class);
                                // The car goes under the key car_cord, the same key isActionSerial
                                // uses, so ConnectorActivateActivity reads one extra for both
                                // entry points.
                                intent.putExtra("car_cord", curCarCor);
                                baseActivity.showActivity(intent);
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                // Here callBack may be null, in which case passing both checks does nothing
                // further.
                if (callBack != null) {
                    callBack.run();
                }
            }
        }
    }

    /**
     * Convenience overload that checks the current car taken from VehicleLogic.
     */
    public static void isActionSerial(BaseActivity baseActivity, Runnable callBack){
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        CarCord mCarCord = vehicleLogic.getCurrentCarCord();
        isActionSerial(baseActivity,mCarCord,callBack);

    }


    /**
     * Unlike hasSerial there is no dialog: an empty serial number starts activation directly with
     * request code 1000, which the calling activity's onActivityResult must match in order to
     * resume, and the callback is not run on that path. mCarCord must be non-null.
     */
    public static void isActionSerial(BaseActivity baseActivity, CarCord mCarCord, Runnable callBack){
        // 如果没有序列号（没有激活）,跳转到设备激活,再激活
        if (StringUtils.isEmpty(mCarCord.getSerial_no())) {
            Intent intent = new Intent(baseActivity, ConnectorActivateActivity.class);
            intent.putExtra("car_cord", mCarCord);
            baseActivity.startActivityForResult(intent, 1000);
        } else {

            callBack.run();

        }

    }


}
