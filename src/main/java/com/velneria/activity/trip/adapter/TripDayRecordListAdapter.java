/*
 * Binds one trip of a day: its start and end times are formatted as hours and minutes from the
 * trip's timestamps, and its departure and destination text is shown. The day-row adapter creates
 * one instance per day with that day's detail list, which may be null or empty.
 */
package com.velneria.activity.trip.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.DateUtil;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 每日行程
 */
public class TripDayRecordListAdapter extends MyRecyclerViewAdapter<TripDayRecordInfo.DetailBean, BaseViewHolder> {

    protected Context mContext;
    List<TripDayRecordInfo.DetailBean> mDatas;
    public TripDayRecordListAdapter(List<TripDayRecordInfo.DetailBean> data){
        // Uses the same row layout that the two multi-type adapters use for their trip rows.
        super(R.layout.item_trip_day_record_new,data);
        mDatas = data;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, TripDayRecordInfo.DetailBean detailBean) {
        super.convert(baseViewHolder, detailBean);
        // A null entry sets no text, so the row's views keep whatever they last showed.
        if (null != detailBean) {
            // The time of day is shown for both the start and the end; the day heads the group.
            baseViewHolder.setText(R.id.txt_tripday_starttime, DateUtil.TimeStamp2Date(detailBean.getStart_time(),"HH:mm"));
            baseViewHolder.setText(R.id.txt_tripday_endtime, DateUtil.TimeStamp2Date(detailBean.getEnd_time(),"HH:mm"));
            baseViewHolder.setText(R.id.txt_tripday_starplace, detailBean.getDeparture());
            baseViewHolder.setText(R.id.txt_tripday_endpalce, detailBean.getDestination());
        }
    }
}
