/*
 * A list adapter over RegionEntity rows that shows each title and a letter header only above the
 * first row of each letter. The header check scans the list for the first entry with the same
 * first sort letter, so the list must be grouped by sort letter. Every entry needs a non-empty
 * sort letter, because charAt(0) is read.
 */
package com.velneria.activity.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.setting.adapter.SortAdapter;

import java.util.List;

/**
 * 地区列表：每组第一项显示首字母
 */
public class CCPSortAdapter extends SortAdapter<RegionEntity> {
    private final Context context;
    /**
     * Replaced by updateListView; null counts as empty in getCount.
     */
    private List<RegionEntity> list;

    public CCPSortAdapter(Context context, List<RegionEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void updateListView(List<RegionEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_sort, parent, false);
        }
        RegionEntity region = list.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        String letter = region.getSortLetters();
        // For example, with letters A, A, B: row 1 finds A at 0 and hides the header, and row 2
        // finds B at 2 and shows "B".
        if (position == getPositionForSection(letter.charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(letter);
        } else {
            // Hidden explicitly because a recycled row may still show a header from its earlier
            // position.
            catalog.setVisibility(View.GONE);
        }
        title.setText(region.display);
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, run for every row drawn; it returns -1 when no entry starts
        // with the letter.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
