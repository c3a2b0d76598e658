/*
 * Backs a two-level expandable list in which each CarSeries in data is a group and that item's
 * subList supplies its children. Group rows show a sort-key header letter only where the key
 * changes from the group above, plus an open or close indicator when the group has children.
 * getPositionForSection maps a section character back to the first group carrying it, so an index
 * bar can jump to that place in the list.
 */
package com.velneria.activity.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;

import java.io.Serializable;
import java.util.List;

//品牌列表适配器
public class VehicleCarBrandAdapter extends BaseExpandableListAdapter {

    /**
     * Group items in display order; may be null, which getGroupCount and getChildrenCount treat as
     * an empty list.
     */
    private List<CarSeries> data;

    private LayoutInflater inflater;

    public VehicleCarBrandAdapter(Context context, List<CarSeries> data) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Replaces the list reference instead of copying it, and notifies the view so every visible
     * row is rebound from the new data.
     */
    public void update(List<CarSeries> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data == null ? null : data.get(groupPosition).subList
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is simply the child's index within its group, so the same id repeats across
        // different groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder childholder = null;

        // Standard view recycling: inflate and look up the TextView only for a new row, keep the
        // holder in the tag, and reuse it when convertView is recycled.
        if (convertView == null) {
            childholder = new ViewChildHolder();
            convertView = inflater.inflate(R.layout.vehicle_brand_item, null);
            childholder.childName = (TextView) convertView
                    .findViewById(R.id.childName);
            convertView.setTag(childholder);
        } else {
            childholder = (ViewChildHolder) convertView.getTag();
        }
        CarSeries mContent = (CarSeries) getChild(groupPosition, childPosition);
        childholder.childName.setText(mContent.carSeriesName);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (data != null) {
            // A group whose subList is null counts as having zero children, which also hides its
            // expand indicator in getGroupView.
            List<CarSeries> subList = data.get(groupPosition).subList;
            if (subList != null) {
                return subList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data == null ? Integer.valueOf(0) : (Serializable) data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CarSeries mContent = data.get(groupPosition);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vehicle_select_brand_new_item, null);

            viewHolder.sort_key = (TextView) convertView.findViewById(R.id.sort_key);
            viewHolder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            viewHolder.groupview = (ImageView) convertView.findViewById(R.id.groupview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The header letter shows on the first group and wherever the sortKey differs from the
        // previous group's; for keys A, A, B it shows at positions 0 and 2 and is hidden at 1.
        if (groupPosition > 0) {
            CarSeries orgCar = (CarSeries) this.getGroup(groupPosition - 1);
            if (orgCar.sortKey == mContent.sortKey) {
                viewHolder.sort_key.setVisibility(View.GONE);
            } else {
                viewHolder.sort_key.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.sort_key.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the char key into its one-letter text.
        viewHolder.sort_key.setText(mContent.sortKey + "");
        viewHolder.groupName.setText(mContent.carSeriesName);

        // The indicator appears only for groups that have children, and its drawable follows the
        // expanded state: open while collapsed, close while expanded.
        if (getChildrenCount(groupPosition) != 0) {
            viewHolder.groupview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.groupview.setVisibility(View.GONE);
        }
        if (!isExpanded) {
            viewHolder.groupview.setBackgroundResource(R.drawable.open);
        } else {
            viewHolder.groupview.setBackgroundResource(R.drawable.close);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class ViewHolder {
        TextView sort_key;
        TextView groupName;
        ImageView groupview;
    }

    class ViewChildHolder {
        TextView childName;
    }

    /**
     * Scans the groups in order and returns the first index whose sortKey char equals section,
     * with the char compared by its numeric value. For example, section 'B' returns the index of
     * the first B group, and the result is -1 if no group matches or data is null.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getGroupCount(); i++) {
            char sortStr = data.get(i).sortKey;
            if (sortStr == section) {
                return i;
            }
        }
        return -1;
    }
}
