/*
 * Three buttons store the chosen operation code in the diagnosis library's shared Constant fields.
 * A receiver registered in onCreate and removed in onDestroy takes the results: a read-fault
 * broadcast carries FaultSysBean lists that are printed line by line and forwarded, and a
 * clear-fault broadcast carries one result code per item, counted into a success and failure text.
 */
package com.renvenix.golo3.car.localobd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.six.control.BaseActivity;
import com.mibevik.entity.Constant;

import java.util.ArrayList;

/**
 * 本地OBD诊断菜单: 读故障码、清故障码、读数据流。选择交给诊断库(Constant.feedback),
 * 读到的故障码显示在本页并发给体检界面生成本地诊断报告。
 */
public class OBDMenuActivity extends BaseActivity {
    private TextView result;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.local_obd_diag, R.layout.obd_menu_activity);
        result = (TextView) findViewById(R.id.obd_result);
        findViewById(R.id.obd_read_fault).setOnClickListener(this);
        findViewById(R.id.obd_clear_fault).setOnClickListener(this);
        findViewById(R.id.obd_read_stream).setOnClickListener(this);
        // Receives only the two actions in the filter below; anything other than the read-fault
        // action is handled as a clear result.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("StartObdDiagFaultActivitys".equals(intent.getAction())) {
                    ArrayList<FaultSysBean> faults = intent.getParcelableArrayListExtra("obd_read_fault");
                    showFaults(faults);
                    // The same list is forwarded unchanged, even when null or empty.
                    Intent over = new Intent("OBDlocalDiagOverMsg");
                    over.putParcelableArrayListExtra("faultList", faults);
                    sendBroadcast(over);
                } else {
                    int[] clear = intent.getIntArrayExtra("obd_clear_fault");
                    // Zero counts as success, any other code as failure. For {0, 3, 0} the text
                    // gets 2 and 1; a missing array gives 0 and 0.
                    int ok = 0;
                    if (clear != null) {
                        for (int r : clear) {
                            if (r == 0) {
                                ok++;
                            }
                        }
                    }
                    result.setText(getString(R.string.local_obd_clear_result, ok, clear == null ? 0 : clear.length - ok));
                }
            }
        };
        IntentFilter filter = new IntentFilter("StartObdDiagFaultActivitys");
        filter.addAction("StartObdDiagClearFaultActivitys");
        registerReceiver(receiver, filter);
    }

    private void showFaults(ArrayList<FaultSysBean> faults) {
        StringBuilder sb = new StringBuilder();
        if (faults != null) {
            for (FaultSysBean sys : faults) {
                for (FaultBean fault : sys.getFault_list()) {
                    // One line per fault: code, status and description separated by spaces.
                    sb.append(fault.getCode()).append(' ').append(fault.getFault_status()).append(' ')
                            .append(fault.getFault_description()).append('\n');
                }
            }
        }
        // The no-fault text also shows when every system has an empty fault list.
        result.setText(sb.length() == 0 ? getString(R.string.local_obd_no_fault) : sb.toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int type;
        // Any other id returns early and leaves the shared fields untouched.
        switch (v.getId()) {
            case R.id.obd_read_fault:
                type = DiagnoseUtils.LOCAL_OBD_READ_FAULT;
                break;
            case R.id.obd_clear_fault:
                type = DiagnoseUtils.LOCAL_OBD_CLEAR_FAULT;
                break;
            case R.id.obd_read_stream:
                type = DiagnoseUtils.LOCAL_OBD_READ_STREAM;
                break;
            default:
                return;
        }
        Constant.obdType = type;
        // The byte cast keeps only the low eight bits of the type.
        Constant.feedback = new byte[] { (byte) type };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would keep running
        // after the screen closes.
        unregisterReceiver(receiver);
    }
}
