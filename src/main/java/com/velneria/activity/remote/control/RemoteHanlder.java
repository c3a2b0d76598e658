/*
 * Handles remote-control messages for whatever activity is on top, as static helpers with no
 * instances. Message 1 with status 0 shows a non-cancelable accept or refuse dialog for an
 * incoming request, and with status 1000 shows a reason with a link to the report. Either choice
 * calls requestRemoteControl, which shows a cancelable progress dialog and sends the reply through
 * RemoteControlLogic. Message 2 reports the outcome: it closes the progress and request dialogs
 * and, on acceptance, opens RemoteControlActivity. The static builder doubles as a flag that a
 * request dialog is pending, so it must be nulled whenever that dialog goes away.
 */
package com.velneria.activity.remote.control;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.Html;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixRemoteControlUserBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.GoloApplication;

import java.util.HashMap;
import java.util.Map;

public class RemoteHanlder {
    private RemoteHanlder() {
    }

    /**
     * Non-null while a request dialog is pending; a second incoming request is ignored until it is
     * reset.
     */
    private static MaterialDialog.Builder materialDialog;

    /**
     * Kept so the timeout branch can dismiss the shown request dialog directly.
     */
    private static MaterialDialog requestDialog;

    public static void hanlderRemoteMsg(int messageID, Object... objects) {
        BaseActivity baseActivity = GoloApplication.topActivity();
        // objects[0] must parse as an int status code for both message ids, or parseInt throws.
        int msgID = Integer.parseInt(objects[0].toString());
        switch (messageID) {
            // incoming remote control request
            case 1:
                // The cast runs before the status check, so objects[1] must be a RemoteControl
                // even on the 1000 branch.
                final RemoteControl remoteControl = (RemoteControl) objects[1];
                if (msgID == 0) {
                    if (materialDialog == null) {
                        L.d(RemoteHanlder.class.getSimpleName(), "hanlderRemoteMsg", "materialDialog==null");
                        SixRemoteControlUserBinding binding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_remote_control_user, null, false);
                        // false means the custom user card is not wrapped in a scroll view.
                        materialDialog = new MaterialDialog.Builder(baseActivity).customView(binding.getRoot(), false);
                        RemoteControl.ControlUser userInfo = remoteControl.info;

                        ImageLoader.getInstance().loadImg(userInfo.getFaceUrl(), binding.head, R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, baseActivity);
                        // Each template is filled with String.format and rendered with
                        // Html.fromHtml, so markup in the string resources is styled.
                        binding.nickName.setText(Html.fromHtml(String.format(baseActivity.getString(R.string.jishi_nicheng), userInfo.name)));
                        binding.userId.setText(Html.fromHtml(String.format(baseActivity.getString(R.string.jishi_id), userInfo.id)));
                        binding.phone.setText(Html.fromHtml(String.format(baseActivity.getString(R.string.jishi_phone), userInfo.mobile)));
                        binding.tishi.setText(Html.fromHtml(String.format(baseActivity.getString(R.string.jishi_send_remote), userInfo.name)));
                        // Outside taps and back cannot close it, so the request is always closed
                        // through accept, refuse, cancel or timeout.
                        requestDialog = materialDialog.title(R.string.remote_control)
                                .negativeText(R.string.diagnose_refuse).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // 0 = refuse
                                requestRemoteControl(0, remoteControl.serial_no);
                            }
                        }).positiveText(R.string.grab_accept)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // 1 = accept
                                        requestRemoteControl(1, remoteControl.serial_no);
                                    }
                                })
                                .canceledOnTouchOutside(false)
                                .cancelable(false)
                                .show();
                    }
                } else if (msgID == 1000) {
                    // objects[2] is the message shown, and the positive button opens this
                    // session's report URL.
                    String reason = objects[2].toString();
                    new MaterialDialog.Builder(baseActivity).title(R.string.titleName).content(reason)
                            .negativeText(R.string.Cancel).positiveText(R.string.to_see_report).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The vehicle is looked up by serial number; with no match the report
                            // opens with an empty series name.
                            CarCord carCord = Singlton.getInstance(VehicleLogic.class).getCarCord4SerialNo(remoteControl.serial_no);
                            ReportItem reportItem = new ReportItem();
                            reportItem.title = baseActivity.getString(R.string.diag_report_remote);
                            reportItem.report_url = remoteControl.report_url;
                            reportItem.type = ReportItem.Type.R.getType();
                            GoloIntentManager.startReportWebView(baseActivity, reportItem, carCord == null ? "" : carCord.getCar_series_name(), false);
                        }
                    }).show();
                }

                break;
            // response to our accept/refuse request
            case 2:

                if (msgID == 0) {
                    // objects[2] is the decision flag sent by requestRemoteControl, where 1 is
                    // accept and 0 is refuse.
                    int flag = Integer.parseInt(objects[2].toString());
                    if (flag == 1 || flag == 0) {
                        GoloProgressDialog.dismissProgressDialog(baseActivity);
                    }
                    if (materialDialog != null) {
                        materialDialog.build().dismiss();
                        // Clearing the builder lets the next incoming request show a new dialog.
                        materialDialog = null;
                    }
                    if (flag == 1) {
                        // objects[3] holds the accepted session, passed to RemoteControlActivity
                        // under "obj".
                        RemoteControl remoteControl1 = (RemoteControl) objects[3];
                        Intent intent = new Intent(baseActivity, RemoteControlActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("obj", remoteControl1);
                        baseActivity.showActivity(intent);
                    } else if (flag == 0) {
                        baseActivity.showToast(R.string.no_receive_remote_control);
                    }

                } else if (msgID == 1000) {
                    // Status 1000 on a reply closes the progress and request dialogs and resets
                    // both fields before reporting the timeout.
                    GoloProgressDialog.dismissProgressDialog(baseActivity);
                    if (materialDialog != null) {
                        if (requestDialog != null) {
                            requestDialog.dismiss();
                            requestDialog = null;
                        }
                        materialDialog = null;
                    }

                    baseActivity.showToast(R.string.recieve_remote_control_timeout);
                } else {
                    // Any other status shows objects[1] as the message text.
                    baseActivity.showToast(objects[1].toString());
                }

                break;
        }
    }


    /**
     * Sends the accept (1) or refuse (0) decision for one serial number as type "40" with the
     * decision as content.
     */
    public static void requestRemoteControl(int requestType, String serial_no) {
        BaseActivity baseActivity = GoloApplication.topActivity();
        final RemoteControlLogic remoteControlLogic = RemoteControlLogic.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("serial_no", serial_no);
        params.put("type", "40");
        params.put("content", String.valueOf(requestType));

        // The runnable runs when the progress dialog is cancelled: it abandons the pending request
        // and clears the builder so later requests can show again.
        GoloProgressDialog.showProgressDialog(baseActivity, com.chad.library.R.string.loading, new Runnable() {
            @Override
            public void run() {
                GoloProgressDialog.dismissProgressDialog(baseActivity);
                remoteControlLogic.cannelRequest();
                if (materialDialog != null) {
                    materialDialog.build().dismiss();
                    materialDialog = null;
                }
            }
        });

        // The answer comes back through hanlderRemoteMsg as message 2.
        remoteControlLogic.requestControl(params);
    }
}
