/*
 * Binds one row per day of trip records. The day's header shows its date, trip count, fuel,
 * duration and mileage, and each row holds its own nested RecyclerView that lists that day's trips
 * through a new TripDayRecordListAdapter. The nested list starts hidden on every bind, and the
 * header area toggles it. Tapping a trip opens the map playback screen with the serial given at
 * construction and that trip's record UID. isShowItem is a single field shared by all rows, so it
 * reflects only the most recent bind or toggle.
 */
package com.velneria.activity.trip.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 行程记录适配器
 */
public class MyExpandableListAdapter extends MyRecyclerViewAdapter<TripDayRecordInfo,BaseViewHolder> {

    protected Context mContext;
    /**
     * Passed unchanged to the map playback screen for every trip tapped in any row.
     */
    private String sn;
    private boolean isShowItem = false;
    /**
     * Same list the base adapter was given; its size decides which row counts as the last one.
     */
    private List<TripDayRecordInfo> mDatas;
    public MyExpandableListAdapter(Context context, List<TripDayRecordInfo> datas,String sn){
        super(R.layout.expandable_list_header,datas);
        mContext = context;
        mDatas = datas;
        this.sn = sn;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TripDayRecordInfo tripDayRecordInfo) {
        super.convert(baseViewHolder, tripDayRecordInfo);
        baseViewHolder.setText(R.id.date,tripDayRecordInfo.getDate());
        baseViewHolder.setText(R.id.trip_count, tripDayRecordInfo.getTrip_count() + "段");
        baseViewHolder.setText(R.id.fuel, tripDayRecordInfo.getOil_count() + "L");
        baseViewHolder.setText(R.id.duration, DateUtil.getTotalTime(String.valueOf(tripDayRecordInfo.getTime_total())));
        baseViewHolder.setText(R.id.mileage, tripDayRecordInfo.getMileage_count() + "km");
        // Example: with five days, the row at adapter position 4 hides its top divider, and
        // positions 0 to 3 show it.
        int groupPosition = baseViewHolder.getAdapterPosition();
        if (groupPosition == mDatas.size() - 1) {
            baseViewHolder.setVisible(R.id.txt_divider_top,false);
        } else {
            baseViewHolder.setVisible(R.id.txt_divider_top,true);
        }
        final LinearLayout ll_trip_expand = baseViewHolder.getView(R.id.ll_trip_expand);
        final RecyclerView item_recyclerView = baseViewHolder.getView(R.id.rl_item);
        final List<TripDayRecordInfo.DetailBean> detail = tripDayRecordInfo.getDetail();
        // A new layout manager and adapter are built on every bind because the row view may be
        // recycled from another day and must show this day's details. stackFromEnd makes the
        // nested list fill from the bottom.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setStackFromEnd(true);
        item_recyclerView.setLayoutManager(mLayoutManager);
        item_recyclerView.setHasFixedSize(true);
        item_recyclerView.setItemAnimator(new DefaultItemAnimator());
        TripDayRecordListAdapter tripDayRecordListAdapter = new TripDayRecordListAdapter(detail);
        item_recyclerView.setAdapter(tripDayRecordListAdapter);
        // Hiding on bind means expansion is not kept: a row scrolled away and back comes back
        // collapsed.
        isShowItem = false;
        item_recyclerView.setVisibility(View.GONE);
        tripDayRecordListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Guards the get(i) calls below against a null or empty detail list.
                if (null != detail && detail.size() > 0) {
                    //行程轨迹回放
                    if (StringUtils.isEmpty(detail.get(i).getOTripRecordUID())) {
                    }
                    MapHistoryAcitivty.skipMapHistory(mContext, sn, detail.get(i).getOTripRecordUID());
                }
            }
        });
        item_recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hands touches on the nested list to the hosting screen. mContext must be an
                // Activity, or the cast throws ClassCastException. If this returns true, the
                // nested list's own touch handling is skipped for that event.
                return ((Activity) mContext).onTouchEvent(event);
            }
        });
        ll_trip_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips this row's visibility. Because the list is hidden on bind, the
                // first tap after a bind shows the list.
                if (item_recyclerView.getVisibility() == View.VISIBLE) {
                    item_recyclerView.setVisibility(View.GONE);
                    isShowItem = false;
                } else {
                    item_recyclerView.setVisibility(View.VISIBLE);
                    isShowItem = true;
                }
            }
        });
    }
}
