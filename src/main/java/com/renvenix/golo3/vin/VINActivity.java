/*
 * Asks VINLogic for the records of the VIN passed in the intent, lets the user choose one when
 * several come back, and shows it in infoLayout. The right title button (rightClick) then takes
 * GLS text and runs a maintenance query whose answer opens TechnicianVINMaintenanceActivity.
 * VINLogic answers through onMessageReceive by event ID, and a progress dialog is shown before
 * each request. The chosen record is kept in vinInfo, so the maintenance step waits until a record
 * has been shown.
 */
package com.renvenix.golo3.vin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.vin.VINLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.view.GoloProgressDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 代理商VIN查询结果: 按VIN查车辆信息(多个车型时先选择)，右上角按当前里程查保养项目
 */
public class VINActivity extends BaseActivity implements PropertyListener {

    private VINLogic vinLogic;
    private String vin;
    /**
     * Null until showInfo runs; rightClick relies on this to ignore the button before a record is
     * chosen.
     */
    private VINInfo vinInfo;
    private LinearLayout infoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.vin_query_detail, R.layout.activity_vin_details, R.drawable.titlebar_sure_icon);
        vin = getIntent().getStringExtra("vin");
        ((TextView) findViewById(R.id.tv_vin_code)).setText("VIN: " + (vin == null ? "" : vin));
        infoLayout = (LinearLayout) findViewById(R.id.vin_info_list);

        vinLogic = new VINLogic(this);
        // Only these four events reach onMessageReceive; the registration is undone in onDestroy.
        vinLogic.addListener(this, new int[]{VINLogic.QUERY_DETAIL_SUCCESS, VINLogic.QUERY_DETAIL_FAIL,
                VINLogic.QUERY_MAINTENANCE_SUCCESS, VINLogic.QUERY_MAINTENANCE_FAIL});
        GoloProgressDialog.showProgressDialog(this, R.string.string_loading);
        vinLogic.queryVINDetail(vin);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMessageReceive(Object sender, int eventID, Object... objects) {
        // Closed first for every event, success or failure, matching the dialog opened before
        // queryVINDetail or queryMaintenance.
        GoloProgressDialog.dismissProgressDialog(this);
        switch (eventID) {
            case VINLogic.QUERY_DETAIL_SUCCESS:
                final List<VINInfo> list = (List<VINInfo>) objects[0];
                // Several records open a choice list labelled "CJ XSMC" per record, and the
                // checked index picks the record from the same list; an empty list shows nothing
                // and no message.
                if (list.size() > 1) {
                    String[] array = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        array[i] = list.get(i).getCJ() + " " + list.get(i).getXSMC();
                    }
                    RadioDialog radioDialog = new RadioDialog(this);
                    radioDialog.show();
                    radioDialog.setArray(array);
                    radioDialog.setListener(new RadioDialog.RadioDialogItemCheckListener() {
                        @Override
                        public void onItemCheck(int vId) {
                            showInfo(list.get(vId));
                        }
                    });
                } else if (list.size() == 1) {
                    showInfo(list.get(0));
                }
                break;

            case VINLogic.QUERY_MAINTENANCE_SUCCESS:
                Intent it = new Intent(this, TechnicianVINMaintenanceActivity.class);
                it.putExtra("vin", vin);
                // The list is cast to Serializable to pass it under "vinptInfos", the key
                // TechnicianVINMaintenanceActivity reads, together with "vin".
                it.putExtra("vinptInfos", (Serializable) objects[0]);
                startActivity(it);
                break;

            case VINLogic.QUERY_DETAIL_FAIL:
            case VINLogic.QUERY_MAINTENANCE_FAIL:
                // Both failures carry an optional message in objects[0]; null falls back to the
                // get_data_failure text.
                String msg = (String) objects[0];
                Toast.makeText(this, msg == null ? getString(R.string.get_data_failure) : msg, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    private void showInfo(VINInfo info) {
        vinInfo = info;
        TechnicianVINDetailsActivity.showVinInfo(this, infoLayout, info);
    }

    /**
     * 保养查询: 输入当前行驶里程
     */
    @Override
    protected void rightClick(int index) {
        if (vinInfo == null) {
            return;
        }
        final VINDialog dialog = new VINDialog(this);
        // show() comes before the setters because VINDialog looks its views up in onCreate, which
        // runs on the first show.
        dialog.show();
        dialog.setDialogButtonCancelVisible(true);
        dialog.setXSMC(vinInfo.getXSMC());
        dialog.setCJ(vinInfo.getCJ());
        dialog.setCX(vinInfo.getCX());
        dialog.setNK(vinInfo.getNK());
        dialog.setListener(new VINDialog.VINDialogClickListener() {
            @Override
            public void onBtnClick(int vId) {
                // OK with empty GLS text shows a tip and returns before dismiss, so the dialog
                // stays open for another try; any other button, such as cancel, just closes it.
                if (vId == R.id.btn_ok) {
                    String gls = dialog.getGLS();
                    if ("".equals(gls)) {
                        Toast.makeText(VINActivity.this, R.string.tech_vin_input_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    GoloProgressDialog.showProgressDialog(VINActivity.this, R.string.string_loading);
                    vinLogic.queryMaintenance(vin, gls);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vinLogic.removeListener(this);
    }
}
