/*
 * Looks up a vehicle by VIN for a repair technician, then either opens its detail page or starts a
 * maintenance query. The radio group picks the mode, and the title's right button runs
 * queryVinInfo with type 1 for the VIN query or type 2 for maintenance. queryVinInfo calls
 * VINInterface.queryVIN, lets the user choose when several vehicles match, and hands the chosen
 * VINInfo to showVinInfo. For maintenance, showVinInfo asks for a GLS value in a VINDialog, calls
 * queryMaintenance and opens TechnicianVINMaintenanceActivity with the returned list. The incoming
 * vincode and seller_total_mile extras only pre-fill fields, and only for certain app ids.
 */
package com.renvenix.golo3.vin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.vin.VINInterface;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.GoloProgressDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修理工VIN查询
 */
public class TechnicianVINActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    EditText edt_vin;
    RadioButton check1, check2;
    RadioGroup rdg;
    ImageView ivExample1, ivExample2;

    VINInterface vinInterface;
    /**
     * Both are read from the starting intent; getStringExtra leaves either one null when its extra
     * is absent.
     */
    private String vinCode;
    private String totalmile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            vinCode = getIntent().getStringExtra("vincode");
            totalmile = getIntent().getStringExtra("seller_total_mile");
        }
        initView(R.string.car_vin, R.layout.activity_technician_vin, R.drawable.titlebar_sure_icon);

        vinInterface = new VINInterface(this);

        initUI();
    }

    void initUI() {
        edt_vin = (EditText) findViewById(R.id.edt_vin);

        check1 = (RadioButton) findViewById(R.id.rdbtn_vin);
        // The VIN query mode is checked at start, so rightClick runs type 1 unless the user
        // switches.
        check1.setChecked(true);
        check2 = (RadioButton) findViewById(R.id.rdbtn_mainten);
        rdg = (RadioGroup) findViewById(R.id.rdg);
        rdg.setOnCheckedChangeListener(this);

        ivExample1 = (ImageView) findViewById(R.id.vin_example1);
        ivExample2 = (ImageView) findViewById(R.id.vin_example2);
        // Pre-fills the VIN only in the seller app or when APP_ID is 121; elsewhere, or with a
        // null vinCode, the field starts empty.
        if (ApplicationConfig.APP_ID.equals(ApplicationConfig.SELLER_APP_ID)
                || "121".equals(ApplicationConfig.APP_ID)) {
            edt_vin.setText(vinCode);
        }
    }

    @Override
    protected void rightClick(int index) {
        // The mode comes from check1, the VIN button; any other state, meaning the maintenance
        // button, gives type 2.
        if (check1.isChecked()) {
            queryVinInfo(1);
        } else {
            queryVinInfo(2);
        }
    }

    /**
     * type=1 VIN查询 type=2 车辆维护保养
     */
    void queryVinInfo(final int type) {
        final String vin = edt_vin.getText().toString();
        // Only an exactly empty string is rejected; spaces or a short value are still sent.
        if ("".equals(vin)) {
            Toast.makeText(this, R.string.car_pl_vin, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("vin", vin);

        // The callback dismisses this dialog first, whatever the outcome.
        GoloProgressDialog.showProgressDialog(TechnicianVINActivity.this, R.string.string_loading);
        vinInterface.queryVIN(params, new HttpResponseEntityCallBack<List<VINInfo>>() {
            @Override
            public void onResponse(int stateCode, int cmdCode, int code, String detailCode,
                                   final List<VINInfo> list) {
                GoloProgressDialog.dismissProgressDialog(TechnicianVINActivity.this);
                // stateCode 4 with at least one vehicle counts as success; every other outcome
                // shows the server's detailCode in a toast.
                if (stateCode == 4 && list != null && !list.isEmpty()) {
                    if (list.size() > 1) {
                        // Each option reads CJ, a space, then XSMC, in list order, so the index
                        // picked in the dialog is also the index into list.
                        String[] array = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            array[i] = list.get(i).getCJ() + " " + list.get(i).getXSMC();
                        }

                        RadioDialog radioDialog = new RadioDialog(TechnicianVINActivity.this);
                        radioDialog.show();
                        radioDialog.setArray(array);
                        radioDialog.setListener(new RadioDialog.RadioDialogItemCheckListener() {

                            @Override
                            public void onItemCheck(int vId) {
                                // vId is the picked option's position; with three matches, picking
                                // the second option gives list.get(1).
                                VINInfo info = list.get(vId);
                                showVinInfo(type, info, vin);
                            }
                        });
                    } else {
                        // 直接跳转到查询结果页面
                        VINInfo info = list.get(0);
                        // A single match skips the choice and goes straight on.
                        showVinInfo(type, info, vin);
                    }
                } else {
                    Toast.makeText(TechnicianVINActivity.this, detailCode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void showVinInfo(final int type, final VINInfo info, final String vin) {
        // type 1 opens the detail page with the typed VIN and the matched record, type 2 runs the
        // maintenance flow, and any other value does nothing.
        if (type == 1) {
            Intent it = new Intent(TechnicianVINActivity.this, TechnicianVINDetailsActivity.class);
            it.putExtra("vin", vin);
            it.putExtra("vinInfo", info);
            startActivity(it);
        } else if (type == 2) {
            // 显示VIN对话框
            final VINDialog dialog = new VINDialog(TechnicianVINActivity.this);
            dialog.show();
            dialog.setDialogButtonCancelVisible(true);
            // The dialog can only be closed through its buttons, not by a tap outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setXSMC(info.getXSMC());
            dialog.setCJ(info.getCJ());
            dialog.setCX(info.getCX());
            dialog.setNK(info.getNK());
            // Only the seller app pre-fills the GLS field, using the seller_total_mile extra.
            if (ApplicationConfig.APP_ID.equals(ApplicationConfig.SELLER_APP_ID)) {
                dialog.setGLS(totalmile);
            }
            dialog.setListener(new VINDialog.VINDialogClickListener() {

                @Override
                public void onBtnClick(int vId) {
                    switch (vId) {
                        case R.id.btn_cancel:
                            dialog.dismiss();
                            break;

                        case R.id.btn_ok:
                            final String gls = dialog.getGLS();
                            // An empty GLS keeps the dialog open with a hint, and no request is
                            // sent.
                            if ("".equals(gls)) {
                                Toast.makeText(TechnicianVINActivity.this,
                                        R.string.tech_vin_input_tip,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("vin", vin);
                                params.put("gls", gls);

                                GoloProgressDialog.showProgressDialog(TechnicianVINActivity.this,
                                        R.string.string_loading);
                                vinInterface.queryMaintenance(params,
                                        new HttpResponseEntityCallBack<List<VINPTInfo>>() {
                                            @Override
                                            public void onResponse(int stateCode, int cmdCode,
                                                                   int code,
                                                                   String detailCode,
                                                                   final List<VINPTInfo> vinptInfos) {
                                                GoloProgressDialog.dismissProgressDialog(TechnicianVINActivity.this);
                                                // Success needs stateCode 4 and a non-null list,
                                                // which may be empty; on any other outcome only the
                                                // progress dialog is dismissed and nothing else is
                                                // shown.
                                                if (stateCode == 4 && vinptInfos != null) {
                                                    Intent it = new Intent(TechnicianVINActivity.this,
                                                            TechnicianVINMaintenanceActivity.class);
                                                    it.putExtra("vin", vin);
                                                    // The list travels as a Serializable extra next to
                                                    // the VIN.
                                                    it.putExtra("vinptInfos", (Serializable) vinptInfos);
                                                    startActivity(it);
                                                }
                                            }
                                        });
                                // The dialog closes as soon as the request is sent, not when the
                                // answer arrives.
                                dialog.dismiss();
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup v, int vId) {
        // Reads the group's checked id rather than the vId argument; VIN mode shows the first
        // example image and maintenance mode shows the second.
        switch (v.getCheckedRadioButtonId()) {
            case R.id.rdbtn_vin:
                ivExample1.setVisibility(View.VISIBLE);
                ivExample2.setVisibility(View.GONE);
                break;

            case R.id.rdbtn_mainten:
                ivExample1.setVisibility(View.GONE);
                ivExample2.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
}
