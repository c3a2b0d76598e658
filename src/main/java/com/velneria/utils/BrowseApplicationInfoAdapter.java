/*
 * Adapts a list of PackageInfo entries to an AdapterView, one simple_list_item_1 row per entry,
 * showing the app's label. The caller's list is held as given, so count and positions follow any
 * change the caller makes to it.
 */
package com.velneria.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 已安装应用的列表：每行显示应用名称
 */
public class BrowseApplicationInfoAdapter extends BaseAdapter {

    private final Context context;
    private final List<PackageInfo> list;

    public BrowseApplicationInfoAdapter(Context context, List<PackageInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an entry's id shifts when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view offers none to reuse; the text is set on every
        // call either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        PackageInfo info = list.get(position);
        PackageManager pm = context.getPackageManager();
        // Falls back to the package name when the entry carries no ApplicationInfo.
        CharSequence label = info.applicationInfo != null ? info.applicationInfo.loadLabel(pm) : info.packageName;
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(label);
        return convertView;
    }
}
