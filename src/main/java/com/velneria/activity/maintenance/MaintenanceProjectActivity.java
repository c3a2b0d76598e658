/*
 * Lets the user pick maintenance items for the current car from a checklist grouped by category,
 * and returns the picked items to the caller. onCreate reads already-chosen ids from the "data"
 * extra, shows a progress dialog and requests the cycle list. Event 4 from CarmaintenanceLogic
 * fills date and installs MaintenanceProjectAdapter, whose rows each hold a grid adapter for one
 * category's sublist. Checkbox clicks keep items (ids) and selectItem (beans) in step. The
 * title-bar confirm button returns selectItem under "seleteItem" with RESULT_OK.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.MyAmountGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceProjectActivity extends BaseActivity {

    private ListView listview;
    private Context mContext;

    private CarmaintenanceLogic mCarmaintenanceLogic;
    private VehicleLogic vehicleLogic;
    private CarCord carCord;

    /**
     * Categories from the last event 4. The adapters read them for every count and row, and the
     * field stays null until that reply arrives.
     */
    private List<MaintenanceCyle> date;
    private MaintenanceProjectAdapter dapter;
    /**
     * Beans that are currently checked; this is the list rightClick returns.
     */
    private List<MaintenanceCyle.SublistBean> selectItem = new ArrayList<MaintenanceCyle.SublistBean>();
    /**
     * Ids of checked items, seeded from the "data" extra. The code uses them to decide each
     * checkbox's state when a cell is drawn.
     */
    private List<String> items = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carCord = vehicleLogic.getCurrentCarCord();
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        mCarmaintenanceLogic.addListener1(this, 4);
        initView(R.drawable.six_back, R.string.maintenance_project, R.layout.maintenance_project, new int[]{R.string.Ok});
        if (getIntent().hasExtra("data")) {
            // Copied into a fresh ArrayList, which the checkbox handlers below then add to and
            // remove from.
            items = new ArrayList<String>((List<String>) getIntent().getSerializableExtra("data"));
        }
        initview();
    }

    private void initview() {

        listview = (ListView) findViewById(R.id.maintenance_listview);
        GoloProgressDialog.showProgressDialog(mContext, getString(R.string.string_loading));
        mCarmaintenanceLogic.getMaintenCycle(carCord.getMine_car_id(), Utils.getRequestLanguage());
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof CarmaintenanceLogic) {
            switch (eventID) {
                case 4:
                    GoloProgressDialog.dismissProgressDialog(mContext);
                    date = (List<MaintenanceCyle>) args[1];
                    // For a null or empty list the dialog is still dismissed, but the ListView
                    // gets no adapter and shows nothing.
                    if (date != null && date.size() > 0) {
                        dapter = new MaintenanceProjectAdapter();
                        listview.setAdapter(dapter);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    class MaintenanceProjectAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            // Guards against date being null before event 4 arrives.
            return date != null && date.size() > 0 ? date.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.maintenance_project_item, null);
                holder.category = (TextView) convertView.findViewById(R.id.category);
                holder.item = (MyAmountGridView) convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.category.setText(date.get(position).getType_name());
            final List<MaintenanceCyle.SublistBean> list = date.get(position).getSublist();
            if (list != null && list.size() > 0) {
                // A new grid adapter is built on every row bind and captures this category's list,
                // so a recycled row view shows the current category's children.
                holder.item.setAdapter(new BaseAdapter() {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.maintenance_project_child_item, null);
                        }
                        final MaintenanceCyle.SublistBean sublistBean = list.get(position);
                        TextView childname = (TextView) convertView.findViewById(R.id.child_name);
                        CheckBox check = (CheckBox) convertView.findViewById(R.id.checkbox);
                        // Checkbox state comes from items, not selectItem. A pre-selected id
                        // enters selectItem only when its cell is drawn. For example, with "data"
                        // holding ids a and b, selectItem holds a's bean only after a's cell has
                        // been rendered.
                        if (items != null && items.size() > 0) {
                            if (items.contains(sublistBean.getId())) {
                                if (!selectItem.contains(sublistBean)) {
                                    selectItem.add(sublistBean);
                                }
                                check.setChecked(true);
                            } else {
                                check.setChecked(false);
                            }
                        }
                        childname.setText(sublistBean.getItem_name());
                        View liner = (View) convertView.findViewById(R.id.liner);
                        // hide the divider under the last grid row
                        if (list.size() % 2 == 0) {
                            // Even counts end on a full pair: with 4 items, positions 2 and 3 lose
                            // the divider; with 5 items, only position 4 does. The VISIBLE
                            // branches restore the divider on recycled cells.
                            if (position == list.size() - 1 || position == list.size() - 2) {
                                liner.setVisibility(View.GONE);
                            } else {
                                liner.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (position == list.size() - 1) {
                                liner.setVisibility(View.GONE);
                            } else {
                                liner.setVisibility(View.VISIBLE);
                            }
                        }
                        check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The CheckBox has already toggled when its click listener runs,
                                // so isChecked is the new state.
                                boolean isChecked = ((CheckBox) v).isChecked();
                                if (isChecked) {
                                    // This check keeps both lists free of repeats when a cell
                                    // already counted as pre-selected is checked again.
                                    if (!selectItem.contains(sublistBean)) {
                                        selectItem.add(sublistBean);
                                        items.add(sublistBean.getId());
                                    }
                                } else {
                                    // Unchecking removes the bean by equals, and removes the first
                                    // matching id string from items.
                                    selectItem.remove(sublistBean);
                                    items.remove(sublistBean.getId());
                                }
                            }
                        });
                        return convertView;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public Object getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
            } else {
                // Clears the grid adapter left on a recycled row when this category has no items.
                holder.item.setAdapter(null);
            }
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCarmaintenanceLogic.removeListener(this);
    }

    static class ViewHolder {
        TextView category;
        MyAmountGridView item;
    }


    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        Intent intent = new Intent();
        // Stored under "seleteItem"; the extra holds the beans themselves, not their ids.
        intent.putExtra("seleteItem", (Serializable) selectItem);
        this.setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }
}
