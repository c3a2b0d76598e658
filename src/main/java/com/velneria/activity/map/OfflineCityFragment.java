/*
 * Lists the cities from the host OfflineMapActivity's MKOfflineMap in an expandable list, with
 * top-level records as groups and their childCities as children. When a row is drawn, it asks the
 * map for that city's update info and labels its button from the status; pressing the button
 * starts that city's download. The city list is read once in onCreateView. notifyAdaptyer only
 * redraws rows, which refreshes the labels but not the set of cities.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;

import java.util.List;

public class OfflineCityFragment extends BaseFragment {
    private ExpandAdapter adapter;
    private MKOfflineMap offlineMap;
    private List<MKOLSearchRecord> searchRecords;
    private ExpandableListView listView;
    private OfflineMapActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OfflineMapActivity, or this cast throws ClassCastException. The map
        // is taken here so it is ready before onCreateView.
        this.activity = (OfflineMapActivity) context;
        offlineMap = activity.getOffLineMap();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.six_offline_map_city, null, false);
        listView = view.findViewById(R.id.expanded_list);
        searchRecords = offlineMap.getOfflineCityList();
        adapter = new ExpandAdapter();
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Each redraw rebuilds the row labels from fresh update info, so calling this after download
     * progress refreshes the button text.
     */
    public void notifyAdaptyer() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Sizes below 1 MiB are shown in whole kilobytes using integer division, and larger sizes in
     * megabytes to one decimal. Example: 512000 gives "500K", 1572864 gives "1.5M", and anything
     * under 1024 gives "0K".
     */
    public String formatDataSize(int size) {
        String ret = "";
        if (size < (1024 * 1024)) {
            ret = String.format("%dK", size / 1024);
        } else {
            ret = String.format("%.1fM", size / (1024 * 1024.0));
        }
        return ret;
    }

    class ExpandAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return searchRecords.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null childCities list counts as no children. getGroupView uses the same test to
            // treat a group as a single downloadable city.
            return (searchRecords.get(groupPosition).childCities == null) ? 0 : searchRecords.get(groupPosition).childCities.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return searchRecords.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return searchRecords.get(groupPosition).childCities.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are, so each field that becomes visible is set
            // again below.
            if (null == convertView)
                convertView = getActivity().getLayoutInflater().inflate(R.layout.six_offline_map_group_item, null);
            final MKOLSearchRecord ser = searchRecords.get(groupPosition);
            MKOLUpdateElement updateElement = offlineMap.getUpdateInfo(ser.cityID);
            TextView textView = convertView.findViewById(R.id.text);
            TextView size = convertView.findViewById(R.id.size);
            TextView down = convertView.findViewById(R.id.down);
            // A group without child cities is itself a city and shows its size and a download
            // button. Groups with children hide both and act only as headers.
            if (searchRecords.get(groupPosition).childCities == null) {
                size.setVisibility(View.VISIBLE);
                size.setText(formatDataSize(ser.size));
                down.setVisibility(View.VISIBLE);
                if (updateElement != null) {
                    // At status 1 the label depends on ratio: a ratio of 100 shows the same label
                    // as statuses 10 and 4. Unlisted codes, and a city with no update info, get
                    // the plain download label.
                    if (updateElement.status == 1) {
                        down.setText("正在下载");
                        if (updateElement.ratio == 100) {
                            down.setText("已经下载");
                        }
                    } else if (updateElement.status == 10) {
                        down.setText("已经下载");
                    } else if (updateElement.status == 4) {
                        down.setText("已经下载");
                    } else if (updateElement.status == 2) {
                        down.setText("等待下载");
                    } else if (updateElement.status == 3) {
                        down.setText("暂停下载");
                    } else {
                        down.setText("下载");
                    }
                } else {
                    down.setText("下载");
                }
            } else {
                size.setVisibility(View.GONE);
                down.setVisibility(View.INVISIBLE);
            }
            textView.setText(ser.cityName);
            // Pressing the button asks the offline map to start this city's download, whatever
            // label it shows.
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offlineMap.start(ser.cityID);
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (null == convertView)
                convertView = getActivity().getLayoutInflater().inflate(R.layout.six_offline_map_child_item, null);
            // Child rows show their size and button unconditionally, unlike groups.
            final MKOLSearchRecord ser = searchRecords.get(groupPosition).childCities.get(childPosition);
            MKOLUpdateElement updateElement = offlineMap.getUpdateInfo(ser.cityID);
            TextView textView = convertView.findViewById(R.id.text);
            TextView size = convertView.findViewById(R.id.size);
            Button down = convertView.findViewById(R.id.down);
            // Labels follow the same status rules as getGroupView; the log calls only trace ratio
            // and status.
            if (updateElement != null) {
                if (updateElement.status == 1) {
                    down.setText("正在下载");
                    if (updateElement.ratio == 100) {
                        down.setText("已经下载");
                    }
                    Log.v("xlc", "正在下载 =" + updateElement.ratio + "%id = " + ser.cityID);
                } else if (updateElement.status == 10) {
                    down.setText("已经下载");
                } else if (updateElement.status == 4) {
                    down.setText("已经下载");
                } else if (updateElement.status == 2) {
                    down.setText("等待下载");
                } else if (updateElement.status == 3) {
                    down.setText("暂停下载");
                } else {
                    down.setText("下载");
                }
                Log.v("xlc", "已经下载 =" + updateElement.ratio + "%id = " + ser.cityID + "stat =" + updateElement.status);
            } else {
                down.setText("下载");
            }
            textView.setText(ser.cityName);
            size.setVisibility(View.VISIBLE);
            size.setText(formatDataSize(ser.size));
            down.setVisibility(View.VISIBLE);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offlineMap.start(ser.cityID);
                    Log.v("xlc", "开始下载 =id = " + ser.cityID);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable; interaction goes through each row's button.
            return false;
        }

    }
}
