/*
 * Shows trip history as one flat list in which day headers and their trips are interleaved. The
 * base multi-item adapter maps each entity's type to a layout, and expanding a header inserts that
 * day's trips after it. Header rows show the day's totals and toggle their trips when tapped. Trip
 * rows show start and end text and decide their connecting line by checking the next item in the
 * list. Taps on a trip's layout go to the base adapter's child click listener, which the owner of
 * this adapter sets.
 */
package com.velneria.activity.trip.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.six.logic.trip.TripDayRecordInfo;
import com.renvenix.golo3.tools.DateUtil;

import java.util.List;

public class TripHistoryRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Level 0 items must be TripDayRecordInfo and level 1 items must be DetailBean, because
     * convert casts according to the view type.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public TripHistoryRecordAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_historylist_header);
        addItemType(TYPE_LEVEL_1, R.layout.item_trip_day_record_new);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()){
            case TYPE_LEVEL_0:
                final TripDayRecordInfo lv0 = (TripDayRecordInfo) item;
                // Keeps the characters at indices 5 to 9. The date string must be at least ten
                // characters long, or substring throws.
                helper.setText(R.id.date,lv0.getDate().substring(5, 10));
                helper.setText(R.id.trip_count, lv0.getTrip_count() + "段");
                helper.setText(R.id.fuel, lv0.getOil_count() + "L");
                helper.setText(R.id.duration, DateUtil.getTotalTime(String.valueOf(lv0.getTime_total())));
                helper.setText(R.id.mileage, lv0.getMileage_count() + "km");
                helper.setText(R.id.avg_speed, RecordLogic.parsenDouble(lv0.getAvgSpeed())+ "km/h");
                helper.setText(R.id.avg_fuel,RecordLogic.parsenDouble(lv0.getAvgOil())+"L/100km");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not at bind time, because
                        // expanding or collapsing other headers shifts this row.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            TripHistoryRecordAdapter.this.collapse(pos);
                        } else {
                            TripHistoryRecordAdapter.this.expand(pos);
                        }
                        // These run after expand or collapse, so they reflect the header's new
                        // state.
                        helper.setVisible(R.id.bottom_line,lv0.isExpanded());
                        helper.setImageResource(R.id.iv_expand_icon,lv0.isExpanded() ? R.drawable.up_icon : R.drawable.down_icon);
                    }
                });
                // Also set on every bind so a recycled header shows its own state and not the
                // state of the previous header.
                helper.setVisible(R.id.bottom_line,lv0.isExpanded());
                helper.setImageResource(R.id.iv_expand_icon,lv0.isExpanded() ? R.drawable.up_icon : R.drawable.down_icon);
                break;
            case TYPE_LEVEL_1:
                TripDayRecordInfo.DetailBean detailBean = (TripDayRecordInfo.DetailBean) item;
                helper.setText(R.id.txt_tripday_endtime, detailBean.getShowEndTimeAddress());
                helper.setText(R.id.txt_tripday_starttime, detailBean.getShowStartTimeAddress());

                helper.addOnClickListener(R.id.rl_item_layout);
                // Example: with trips at positions 3 and 4 and a header at 5, trip 3 shows its
                // point because the next item is a trip. Trip 4 hides its point because the next
                // item is a header. A trip in the final position shows the bottom view instead.
                int position = helper.getLayoutPosition();
                //控制线的显示
                if (position == getItemCount() - 1){
                    //最后一个item
                    helper.setVisible(R.id.bottom_view,true);
                    helper.setVisible(R.id.iv_trip_point,false);
                }else{
                    //不是最后一个item
                    helper.setVisible(R.id.bottom_view,false);
                    MultiItemEntity multiItemEntity = getItem(position+1);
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
