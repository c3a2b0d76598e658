/*
 * Entry screen for one-key clear code: it checks whether the current car's device supports the
 * feature and, after the user confirms the vehicle state, starts the job. onCreate requires a car
 * with a serial, builds the layout, and registers for DeviceLogic events 1 (the support query) and
 * 6 (the clear-code start); getSupport then sends the query behind a loading view. If a successful
 * reply's list contains "2", the loading view is removed; otherwise a no-support layout replaces
 * it, and a failed query offers a retry that calls getSupport again. The diag button opens
 * showOkDialog, whose confirm sends clearCode, and success on event 6 opens
 * OneKeyCLearCodeProgressActivity.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.BasicDetectionBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneKeyClearCodeActivity extends BaseWithLoadingViewActivity {
    BasicDetectionBinding binding;
    CarCord carCord;
    DeviceLogic deviceLogic;
    MaterialDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_detection, null, false);
        binding.title.setText(R.string.car_inspection_process_title2);
        binding.diag.setOnClickListener(this);
        binding.tishi.setText(R.string.one_key_clear_code_tishi);
        binding.diag.setText(R.string.immediately_clear_code);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // The title is the car's plate number; the right-hand description icon is clickIndex 0,
        // which opens OneKeyClearCodeTipsActivity.
        initView(R.drawable.six_back, carCord.getMine_car_plate_num(), binding.getRoot(),R.drawable.six_description);
        deviceLogic = new DeviceLogic(this);
        // Events 1 and 6 are the support-query and clear-code replies handled in onMessageReceive.
        deviceLogic.addListener1(this, 1, 6);
        getSupport();
    }

    /**
     * Used both on create and as the retry action after a failed query; each call shows the
     * loading view again.
     */
    void getSupport() {
        showLoadingView(com.chad.library.R.string.loading);
        Map<String, String> params = new HashMap<>();
        params.put("serial_no", carCord.getSerial_no());
        deviceLogic.getSupport(params);
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex) {
            case 0:
                showActivity(OneKeyClearCodeTipsActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.diag:
                showOkDialog();
                break;

        }
    }

    void showOkDialog() {
        if (null != builder && !isFinishing()) {
            if (builder.build().isShowing()) {
                builder.build().dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        // The two confirmation messages are joined with a newline into a single dialog body.
        String content = getString(R.string.diag_process_vehicle_fire_confirm) + "\n" + getString(R.string.diag_process_vehicle_stoped_confirm);
        // The dialog cannot be dismissed by touch or back, so the user has to choose Cancel or
        // continue; continuing sends the request and waits for event 6.
        builder.content(content).negativeText(R.string.Cancel).positiveText(R.string.continuting).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showProgressDialog(getString(com.chad.library.R.string.loading));
                deviceLogic.clearCode(carCord.getSerial_no());
            }
        }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof DeviceLogic) {
            switch (eventID) {
                case 1:
                    // args[0] is a status code where 0 means success; args[2] is the list of
                    // supported codes.
                    int code = Integer.parseInt(args[0].toString());
                    if (code == 0) {
                        // A null list and a list without "2" both give the same no-support layout;
                        // only a list containing "2" reveals the normal screen.
                        if (null != args[2]) {
                            List<String> supportList = (List<String>) args[2];
                            if (!supportList.contains("2")) {
                                loadFail(inflater.inflate(R.layout.six_no_support_one_key_clear_code_layout, null, false));
                            } else dismissLoadView();
                        } else {
                            loadFail(inflater.inflate(R.layout.six_no_support_one_key_clear_code_layout, null, false));
                        }
                    } else {
                        // A non-zero code gets the error view for that code, with a retry that
                        // repeats the support query.
                        loadFail(code, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSupport();
                            }
                        });
                    }
                    break;
                case 6:
                    // Dismisses the progress dialog shown when the user confirmed; on failure
                    // args[1] is the message shown.
                    dismissProgressDialog();
                    int code2 = Integer.parseInt(args[0].toString());
                    if (code2 == 0) {
                        showActivity(OneKeyCLearCodeProgressActivity.class);
                    } else {
                        showToast(args[1].toString());
                    }
                    break;
            }
        }
    }
}
