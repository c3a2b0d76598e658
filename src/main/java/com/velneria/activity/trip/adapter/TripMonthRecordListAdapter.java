/*
 * Binds a flat list of day headers and their trips, mapping view type 0 to the header layout and 1
 * to the trip row layout. The header at position 0 fills a three-cell strip with time, mileage and
 * fuel figures and icons, while every other header shows one text summary. Taps on headers and
 * trips are registered as child clicks on the base adapter, so expanding headers and opening trips
 * is left to the listener set by the owner. Trip rows choose their connecting line from the item
 * that follows them.
 */
package com.velneria.activity.trip.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;

import java.util.List;

public class TripMonthRecordListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public TripMonthRecordListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_trip_record_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_trip_day_record_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()){
            // Labels 0 and 1 are the values of TYPE_LEVEL_0 and TYPE_LEVEL_1. Here the item must
            // be a TripDayRecordInfo, or the cast throws.
            case 0:TripDayRecordInfo tripDayRecordInfo = (TripDayRecordInfo) item;
                helper.setText(R.id.date,tripDayRecordInfo.getShowDate());
                // The bottom line shows only while the header is expanded. It is set on every bind
                // so a recycled view does not keep another header's state.
                if (tripDayRecordInfo.isExpanded()){
                    helper.setVisible(R.id.bottom_line,true);
                }else{
                    helper.setVisible(R.id.bottom_line,false);
                }
                // Clicks on the header layout reach the base adapter's child click listener; this
                // adapter never expands or collapses anything itself.
                helper.addOnClickListener(R.id.parent_layout);
                int position = helper.getAdapterPosition();
                // Only the first item in the list gets the icon strip. Both branches set the
                // visibility of both views because a recycled view may come from the other branch.
                if (position == 0){
                    helper.setVisible(R.id.total_data,false);
                    helper.setVisible(R.id.item_layout,true);
                    LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.item_layout);
                    // Relies on the item layout's first three children being the time, mileage and
                    // fuel cells, in that order. Each cell must hold a menu_logo image and a
                    // menu_text text view.
                    View view_time = linearLayout.getChildAt(0);
                    View view_mileage = linearLayout.getChildAt(1);
                    View view_oil = linearLayout.getChildAt(2);
                    view_time.setBackgroundColor(ContextCompat.getColor(mContext,R.color.six_white));
                    view_mileage.setBackgroundColor(ContextCompat.getColor(mContext,R.color.six_white));
                    view_oil.setBackgroundColor(ContextCompat.getColor(mContext,R.color.six_white));

                    ImageView image_time = view_time.findViewById(R.id.menu_logo);
                    image_time.setImageResource(R.drawable.trip_time);
                    TextView text_time = view_time.findViewById(R.id.menu_text);
                    text_time.setText(tripDayRecordInfo.getTimeSpanableString());

                    ImageView image_odd = view_mileage.findViewById(R.id.menu_logo);
                    image_odd.setImageResource(R.drawable.trip_mileage);
                    TextView text_odd = view_mileage.findViewById(R.id.menu_text);
                    text_odd.setText(tripDayRecordInfo.getMileageSpanableString());

                    ImageView image_fuel = view_oil.findViewById(R.id.menu_logo);
                    image_fuel.setImageResource(R.drawable.trip_fuel);
                    TextView text_fuel = view_oil.findViewById(R.id.menu_text);
                    text_fuel.setText(tripDayRecordInfo.getOilSpanableString());
                }else{
                    // Headers after the first show the summary as one text and hide the strip.
                    helper.setVisible(R.id.total_data,true);
                    helper.setVisible(R.id.item_layout,false);
                    helper.setText(R.id.total_data,tripDayRecordInfo.getShowTripData());
                }
                break;
            // Here the item must be a DetailBean.
            case 1:TripDayRecordInfo.DetailBean detailBean = (TripDayRecordInfo.DetailBean) item;
                helper.setText(R.id.txt_tripday_starttime,detailBean.getShowStartTimeAddress());
                helper.setText(R.id.txt_tripday_endtime,detailBean.getShowEndTimeAddress());

                helper.addOnClickListener(R.id.rl_item_layout);
                // The final row in the whole list shows the bottom view and no point. Any other
                // trip shows its point only when the next item is another trip, not a header.
                // Example: trips at 2 and 3 with a header at 4 means trip 2 shows its point and
                // trip 3 hides it.
                int pos = helper.getLayoutPosition();
                //控制线的显示
                if (pos == getItemCount() - 1){
                    //最后一个item
                    helper.setVisible(R.id.bottom_view,true);
                    helper.setVisible(R.id.iv_trip_point,false);
                }else{
                    //不是最后一个item
                    helper.setVisible(R.id.bottom_view,false);
                    MultiItemEntity multiItemEntity = getItem(pos+1);
                    if (multiItemEntity.getItemType() == TYPE_LEVEL_0){
                        //不显示线
                        helper.setVisible(R.id.iv_trip_point,false);
                    }else{
                        //显示线
                        helper.setVisible(R.id.iv_trip_point,true);
                    }
                }
                break;
        }
    }
}
