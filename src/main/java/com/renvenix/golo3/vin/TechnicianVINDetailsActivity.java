/*
 * Shows the VIN passed as the "vin" extra and, below it, the VINInfo from the "vinInfo" extra as
 * rows of label and value. showVinInfo pairs 34 getter values with the vin_info_labels string
 * array by position.
 */
package com.renvenix.golo3.vin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.tools.StringUtils;

/**
 * VIN查询结果: 车辆的各项信息
 */
public class TechnicianVINDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.vin_query_detail, R.layout.activity_vin_details, new int[0]);

        // A null vin is shown as nothing after "VIN: ".
        String vin = getIntent().getStringExtra("vin");
        VINInfo info = (VINInfo) getIntent().getSerializableExtra("vinInfo");
        ((TextView) findViewById(R.id.tv_vin_code)).setText("VIN: " + (vin == null ? "" : vin));
        showVinInfo(this, (LinearLayout) findViewById(R.id.vin_info_list), info);
    }

    /**
     * 按 vin_info_labels 的顺序列出车辆信息，空的项不显示
     */
    static void showVinInfo(BaseActivity activity, LinearLayout layout, VINInfo info) {
        // Clearing first means a second call does not add the rows twice; with null info the list
        // stays empty.
        layout.removeAllViews();
        if (info == null) {
            return;
        }
        String[] labels = activity.getResources().getStringArray(R.array.vin_info_labels);
        // The order here must match vin_info_labels, because values[i] is shown under labels[i].
        String[] values = {info.getCJ(), info.getCX(), info.getXSMC(), info.getNK(), info.getPFBZ(),
                info.getJB(), info.getZDJG(), info.getSSNF(), info.getSSYF(), info.getSCNF(),
                info.getTCNF(), info.getGB(), info.getQGRJ(), info.getPL(), info.getJQXS(),
                info.getRYLX(), info.getRYBH(), info.getGL(), info.getNJ(), info.getNJZS(),
                info.getYSB(), info.getGYFS(), info.getZHGKYH(), info.getZGSS(), info.getBSQLX(),
                info.getDWS(), info.getZJ(), info.getZBZL(), info.getQYXRJ(), info.getQLTGG(),
                info.getHLTGG(), info.getQLGGG(), info.getHLGGG(), info.getBTGG()};
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The loop stops at the shorter array, so extra labels or values are left out instead of
        // throwing.
        for (int i = 0; i < values.length && i < labels.length; i++) {
            // Empty values get no row, so only the fields that have data are listed.
            if (StringUtils.isEmpty(values[i])) {
                continue;
            }
            // Inflating with the layout as parent but without attaching applies its layout params,
            // and addView then attaches the row.
            View item = inflater.inflate(R.layout.vin_info_item, layout, false);
            ((TextView) item.findViewById(R.id.tv_vin_label)).setText(labels[i]);
            ((TextView) item.findViewById(R.id.tv_vin_value)).setText(values[i]);
            layout.addView(item);
        }
    }
}
