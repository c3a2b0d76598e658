/*
 * Shows the cities in the offline map's update info as a recycler list, each with a status text
 * and one action button. The list is fetched again from MKOfflineMap.getAllUpdateInfo when the
 * fragment is created, when it becomes visible, and after a button press. setAdapter also switches
 * between the list and a failure view with the offline tip when that info is null.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.velneria.activity.RecyclerViewFragment;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OfflineDownFragment extends RecyclerViewFragment {
    private Downadapyter adapter;
    MKOfflineMap offlineMap;

    OfflineMapActivity activity;
    List<MKOLUpdateElement> searchRecords;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OfflineMapActivity, as in the city tab. The list read here only
        // seeds the adapter.
        this.activity = (OfflineMapActivity) context;
        offlineMap = activity.getOffLineMap();
        searchRecords = offlineMap.getAllUpdateInfo();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setAdapter() runs right after the adapter is attached, so a null update list shows the
        // failure view from the start.
        View v = loadView(0);
        adapter = new Downadapyter(searchRecords);
        setAdapter(adapter);
        setAdapter();
        setEnabled(false);
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes when the tab is shown, but only once the fragment is added, because setAdapter
        // calls getString.
        if (isVisibleToUser && isAdded()) {
            setAdapter();
        }

    }

    class Downadapyter extends MyRecyclerViewAdapter<MKOLUpdateElement, BaseViewHolder> {


        public Downadapyter(List<MKOLUpdateElement> data) {
            super(R.layout.six_offline_map_group_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final MKOLUpdateElement mkolUpdateElement) {
            if (mkolUpdateElement != null) {
                baseViewHolder.setText(R.id.text, mkolUpdateElement.cityName);
                baseViewHolder.setVisible(R.id.size, false);
                String status = "";
                // The button defaults to the pause label. The branches below override it; for
                // status 1 and unlisted codes the default stays.
                baseViewHolder.setText(R.id.down, "暂停下载");
                if (mkolUpdateElement.status == 1) {
                    status = "正在下载 " + mkolUpdateElement.ratio + "%";
                    if (mkolUpdateElement.ratio == 100) {
                        status = "已经下载";
                    }
                } else if (mkolUpdateElement.status == 10) {
                    status = "已经下载";
                    baseViewHolder.setText(R.id.down, "删除");
                } else if (mkolUpdateElement.status == 4) {
                    status = "已经下载";
                    baseViewHolder.setText(R.id.down, "删除");
                } else if (mkolUpdateElement.status == 2) {
                    status = "等待下载";
                    baseViewHolder.setText(R.id.down, "暂停下载");
                } else if (mkolUpdateElement.status == 3) {
                    status = "已暂停" + mkolUpdateElement.ratio + "%";
                    baseViewHolder.setText(R.id.down, "下载");
                }
                // The update flag overrides any status, so a city needing an update shows the
                // update label and action.
                if (mkolUpdateElement.update) {
                    status = "更新";
                    baseViewHolder.setText(R.id.down, "更新");
                }
                baseViewHolder.setText(R.id.tips, status);
                final String finalStatus = status;
                baseViewHolder.setOnClickListener(R.id.down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen from the status text, not the status code. Running
                        // or waiting pauses, downloaded removes and update updates; anything else,
                        // including paused and unlisted codes with empty text, starts the
                        // download. Each branch reloads the list afterwards.
                        if (finalStatus.contains("正在下载") || finalStatus.contains("等待下载")) {
                            offlineMap.pause(mkolUpdateElement.cityID);
                            setAdapter();
                        } else if (finalStatus.contains("已经下载")) {
                            offlineMap.remove(mkolUpdateElement.cityID);
                            setAdapter();
                        } else if (finalStatus.contains("更新")) {
                            offlineMap.update(mkolUpdateElement.cityID);
                            setAdapter();
                        } else {
                            offlineMap.start(mkolUpdateElement.cityID);
                            setAdapter();
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the data without touching the load or failure view; a null update list becomes an
     * empty list.
     */
    public void notifyAdaptyer() {
        if (offlineMap.getAllUpdateInfo() == null) {
            adapter.setNewData(new ArrayList<MKOLUpdateElement>());
        } else {
            adapter.setNewData(offlineMap.getAllUpdateInfo());
        }
    }

    /**
     * Unlike notifyAdaptyer, this also resets the load state and then shows either the failure tip
     * or the list.
     */
    public void setAdapter() {
        if (offlineMap.getAllUpdateInfo() == null) {
            adapter.setNewData(new ArrayList<MKOLUpdateElement>());
            resetLoadState();
            loadFail(getString(R.string.offline_tips), null);
        } else {
            adapter.setNewData(offlineMap.getAllUpdateInfo());
            resetLoadState();
            dismissLoadView();
        }

    }
}
