/*
 * Screen for a basic check of the current car. onCreate leaves with a toast when there is no
 * current car or serial number. Otherwise it builds the layout, listens for DeviceLogic event 8
 * and fetches the last report in the background. The diag button asks the server for an examine
 * mode: "1" starts DiagnoseProcessManager, and "2" shows a confirm dialog whose positive button
 * calls deviceLogic.detection. The result of that call comes back as event 8 and opens
 * InspectionProcessActicity. A progress dialog covers each request and is dismissed when its
 * response arrives.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.databinding.BasicDetectionBinding;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.report.ReportLogic;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.util.Map;

/**
 * Description (基本检测)
 */
public class BasicDetectionActivity  extends BaseWithLoadingViewActivity {
    BasicDetectionBinding binding ;
    private ReportLogic reportLogic;
    private CarCord currCar;
    /**
     * Last report, still null until getLastReportInfo answers with code 0, a non-null item and a
     * non-null show time; the check-last-report click reads it.
     */
    private ReportItem result;
    private DeviceLogic deviceLogic;
    private DiagnoseProcessManager mdiagnoseProcessManager;
    /**
     * Kept so that a second call to showProcessDiagDialog can drop the previous builder.
     */
    private MaterialDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currCar = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // The early return is required because everything below reads currCar and its serial
        // number.
        if (currCar == null || StringUtils.isEmpty(currCar.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        reportLogic = new ReportLogic(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_detection, null, false);
        binding.checkLastReport.setVisibility(View.VISIBLE);
        // Both buttons are handled by this activity's onClick, which switches on the view id.
        binding.checkLastReport.setOnClickListener(this);
        binding.diag.setOnClickListener(this);
        // The title shows the plate number, and the single right icon opens the tips screen
        // through rightClick.
        initView(R.drawable.six_back, currCar.getMine_car_plate_num(), binding.getRoot(),R.drawable.six_description);
        deviceLogic = new DeviceLogic(this);
        // Must be registered before detection() is ever called, otherwise its event 8 result would
        // not reach onMessageReceive.
        deviceLogic.addListener(this, 8);
        getLastExaminationInfo();
    }

    /**
     * Failures are ignored here; result simply stays null, and the check-last-report button then
     * shows a toast.
     */
    private void getLastExaminationInfo(){
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", currCar.getSerial_no());
        reportLogic.getLastReportInfo(params, new BaseInterface.HttpResponseEntityCallBack<ReportItem>() {
            @Override
            public void onResponse(int errorcode, String errMsg, ReportItem reportItem) {
                if (errorcode==0&&reportItem!=null){
                    String lastExamTime =  reportItem.getShowTime();
                    if (lastExamTime != null){
                        result= reportItem;
                    }
                }
            }
        });
    }
    /**
     * There is only one right icon, so clickIndex is not checked.
     */
    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        showActivity(BasicDetectionTipsActivity.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.check_last_report:
                if (result != null){
                    GoloIntentManager.startReportWebView(context, result, false);
                }else{
                    showToast("没有检测到上一次的检测报告");
                }
                break;
            case R.id.diag:
                showProgressDialog(getString(R.string.string_loading));
                // The progress dialog shown just before is dismissed inside the callback on every
                // outcome.
                new ConnectorManagerInterface(context)
                        .getExamineMode(currCar.getSerial_no(),
                                new BaseInterface.HttpResponseEntityCallBack<String>() {
                            @Override
                            public void onResponse(final int code, final String msg, final String s) {
                                // All UI work is moved to the UI thread because the response
                                // callback may run on another thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        if (code == 0) {
                                            if (s != null) {
                                                // Mode "1" calls startDiag with 5 and 7, mode "2"
                                                // shows the confirm dialog, and any other non-null
                                                // mode only dismisses the progress dialog.
                                                if ("1".equals(s)) {
                                                    mdiagnoseProcessManager = DiagnoseProcessManager
                                                            .builder(context);
                                                    mdiagnoseProcessManager
                                                            .startDiag(context,currCar,
                                                                    5,
                                                                    7);
                                                } else if ("2".equals(s)) {
                                                    showProcessDiagDialog();
                                                }
                                            }else{
                                                showToast(msg);
                                            }
                                        }else{
                                            showToast(msg);
                                        }
                                    }
                                });
                            }
                        });
                break;
        }
    }

    public void showProcessDiagDialog() {
        // A builder left from an earlier call is discarded while the activity is still alive, and
        // a fresh one is always made below.
        if (builder != null
                && !this.isFinishing()) {
            if (builder.build().isShowing()) {
                builder.build().dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        String content = getString(R.string.diag_process_vehicle_fire_confirm) + "\n"
                + getString(R.string.diag_process_vehicle_stoped_confirm);
        // The dialog cannot be closed by the back key or an outside touch; only Cancel or Continue
        // close it.
        builder.content(content).negativeText(R.string.Cancel)
                .positiveText(R.string.continuting).onPositive(
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showProgressDialog(getString(com.chad.library.R.string.loading));
                        // The result does not come back here; it arrives later as DeviceLogic
                        // event 8.
                        deviceLogic.detection(currCar.getSerial_no());
                    }
                }
        ).canceledOnTouchOutside(false).cancelable(false).show();
    }
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);

        if (sender instanceof DeviceLogic) {
            switch (eventID) {
                case 8:
                    dismissProgressDialog();
                    // args[0] holds the error code as text and args[1] the message. For example,
                    // "0" opens the inspection screen with diag_new_type 1, while "3" toasts
                    // args[1].
                    int errorcode0 = Integer.parseInt(args[0].toString());
                    if (errorcode0==0){
                        Intent intent = new Intent(context, InspectionProcessActicity.class);
                        intent.putExtra("diag_new_type", 1);
                        startActivity(intent);
                    }else{
                        showToast(args[1].toString());
                    }
                    break;
            }
        }
    }
}
