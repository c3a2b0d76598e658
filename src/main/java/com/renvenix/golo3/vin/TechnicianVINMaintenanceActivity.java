/*
 * Lists the VINPTInfo entries that VINActivity passes in after a successful maintenance query, one
 * row per entry, under the VIN that was queried. The list arrives as the serializable "vinptInfos"
 * extra and is held in vinptInfos for the life of the screen. The inner adapter reads straight
 * from that list, and an empty-state view is shown when it has no entries.
 */
package com.renvenix.golo3.vin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * VIN保养查询结果: 当前里程应做的保养项目
 */
public class TechnicianVINMaintenanceActivity extends BaseActivity {

    private List<VINPTInfo> vinptInfos;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.vin_maintenance_title, R.layout.activity_vin_maintenance, new int[0]);

        String vin = getIntent().getStringExtra("vin");
        // A missing extra leaves null here; it is replaced by an empty list so the adapter's size
        // and get calls never see null and the empty view appears.
        vinptInfos = (List<VINPTInfo>) getIntent().getSerializableExtra("vinptInfos");
        if (vinptInfos == null) {
            vinptInfos = new ArrayList<VINPTInfo>();
        }
        ((TextView) findViewById(R.id.tv_vin_code)).setText("VIN: " + (vin == null ? "" : vin));
        findViewById(R.id.tv_vin_empty).setVisibility(vinptInfos.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.lv_vin_maintenance)).setAdapter(new MaintenanceAdapter());
    }

    private class MaintenanceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return vinptInfos.size();
        }

        @Override
        public VINPTInfo getItem(int position) {
            return vinptInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vin_info_item, parent, false);
            }
            VINPTInfo info = getItem(position);
            // 项目: 动作 (备注)
            String value = info.getBydz() == null ? "" : info.getBydz();
            // The remark is added only when StringUtils.isEmpty reports text, e.g. bydz "A" with
            // remake "B" gives "A (B)", and a null bydz with remake "B" gives " (B)".
            if (!StringUtils.isEmpty(info.getRemake())) {
                value += " (" + info.getRemake() + ")";
            }
            ((TextView) convertView.findViewById(R.id.tv_vin_label)).setText(info.getByxmdm());
            ((TextView) convertView.findViewById(R.id.tv_vin_value)).setText(value);
            return convertView;
        }
    }
}
