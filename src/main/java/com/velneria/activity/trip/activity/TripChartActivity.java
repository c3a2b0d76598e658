/*
 * Shows trip statistics as swipeable chart pages, one per measure named in titles. The view
 * switches between one month of daily data and six months of monthly data, and between line and
 * bar charts. The static lists data and sixdata cache results: requestOneMonthData and
 * requestSixMonthData either ask TripRecordLogic for a missing list or, when it is cached, rebuild
 * the pager through LineLogic. Replies reach onMessageReceive as events 2 and 7, which store the
 * list and call the same request method again so that it now draws. rightClick flips monthType or
 * chartType and updates the title menu to offer the other mode.
 */
package com.velneria.activity.trip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.LineLogic;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.logic.trip.TripRecordLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.achartengine.GraphicalView;

public class TripChartActivity extends SlidingAroundableActivity {

    /**
     * Static, so the lists outlive this instance and are shared with any other instance. onDestroy
     * clears and nulls both, so the next opening fetches again.
     */
    public static ArrayList<RecordInfo> data, sixdata;// 每日统计,六个月的行程
    public String[] titles;
    int chartType = 0;// 0: 线形图 1表示柱状图
    int monthType = 0;// 0 单月，不为0 表示6个月
    String time;
    String sn;
    int postion;
    private TripRecordLogic tripRecordLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tripRecordLogic = new TripRecordLogic(context);
        // Listens for events 2 (single month) and 7 (six months), the two cases handled in
        // onMessageReceive.
        tripRecordLogic.addListener1(this, 2, 7);
        time = intent.getStringExtra("date");
        sn = intent.getStringExtra("sn");
        // getPageTitle indexes this array by page position, so it needs at least as many entries
        // as the pages LineLogic builds. The first four titles are padded with spaces to widen
        // their tabs.
        titles = new String[]{"   " + getString(R.string.trip) + "   ",
                "   " + getString(R.string.map_trip_mile) + "   ",
                "   " + getString(R.string.map_trip_time) + "   ",
                "   " + getString(R.string.map_trip_fuel) + "   ",
                getString(R.string.map_trip_avg_fuel),
                getString(R.string.map_trip_avg_speed)

        };
        // The first pager is built from whatever data holds at this point, which may be null on a
        // first open. requestOneMonthData then fetches or redraws.
        initSlidableFragment(time, new pagerAdapter(LineLogic.getOneMonthLine(this, time, TripChartActivity.data)),
                new int[]{R.string.map_trip_six, R.drawable.titlebar_bar_chart_icon});
        initTabStrip();
        requestOneMonthData();
    }

    private void initTabStrip() {
        PagerSlidingTabStrip tabs = getTabView();
        // Converts 1dp, 3dp and 16sp to pixels using the display metrics. For example, 3dp at
        // density 2.0 gives 6px.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, WindowUtils.dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, WindowUtils.dm));
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, WindowUtils.dm));
        tabs.setSelectedTextColor(context.getResources().getColor(R.color.six_link));
        tabs.setIndicatorColor(Color.parseColor("#029387"));
        tabs.setTabBackground(0);
    }

    private void requestOneMonthData() {
        // A null cache triggers a request. When the reply arrives, event 2 fills data and calls
        // this method again, which then takes the drawing branch.
        if (data == null) {
            Map<String, String> params = new HashMap<>();
            params.put("sn", sn);
            params.put("month", time);
            tripRecordLogic.getSingleMonthInfo(params);
        } else {
            if (chartType == 0) {
                // chartType 0 builds line charts. Any other value builds bar charts from the same
                // daily data.
                notifyDataSetChanged(new pagerAdapter(LineLogic.getOneMonthLine(this, time, data)));
            } else {
                notifyDataSetChanged(new pagerAdapter(LineLogic.getSixChartViews(this, data, time)));
            }
            // Re-applies the current position after the adapter is swapped, so the user stays on
            // the same measure.
            setCurrentPoint(getCurrentPoint());
        }
    }

    private void requestSixMonthData() {
        if (sixdata == null) {
            // The six-month request is keyed only by sn and carries no month.
            Map<String, String> params = new ArrayMap<>();
            params.put("sn", sn);
            tripRecordLogic.getSixMonthMildInfo(params);
        } else {
            if (chartType == 0) {
                notifyDataSetChanged(new pagerAdapter(LineLogic.getSixMonthLine(this, time, sixdata)));
            } else {
                notifyDataSetChanged(new pagerAdapter(LineLogic.getSixMonthChartViews(this, sixdata, time)));
            }
            setCurrentPoint(getCurrentPoint());
        }
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);
        switch (index) {
            case 0:
                if (monthType == 0) {
                    monthType = 1;
                    requestSixMonthData();
                    if (chartType == 0) {
                        resetTitleRightMenu(R.string.map_trip_everyday,
                                R.drawable.titlebar_bar_chart_icon);
                    } else {
                        resetTitleRightMenu(R.string.map_trip_everyday,
                                R.drawable.titlebar_line_chart_icon);
                    }
                } else {
                    monthType = 0;
                    requestOneMonthData();
                    if (chartType == 0) {
                        resetTitleRightMenu(R.string.map_trip_six,
                                R.drawable.titlebar_bar_chart_icon);
                    } else {
                        resetTitleRightMenu(R.string.map_trip_six,
                                R.drawable.titlebar_line_chart_icon);
                    }

                }
                break;
            case 1:
                if (chartType == 0) {
                    chartType = 1;
                    if (monthType == 0) {
                        requestOneMonthData();
                        resetTitleRightMenu(R.string.map_trip_six,
                                R.drawable.titlebar_line_chart_icon);
                    } else {
                        requestSixMonthData();
                        resetTitleRightMenu(R.string.map_trip_everyday,
                                R.drawable.titlebar_line_chart_icon);
                    }

                } else {
                    chartType = 0;
                    if (monthType == 0) {
                        requestOneMonthData();
                        resetTitleRightMenu(R.string.map_trip_six,
                                R.drawable.titlebar_bar_chart_icon);
                    } else {
                        requestSixMonthData();
                        resetTitleRightMenu(R.string.map_trip_everyday,
                                R.drawable.titlebar_bar_chart_icon);
                    }
                }
                break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof TripRecordLogic) {
            // Dismisses the progress dialog for every reply from TripRecordLogic, whether it
            // succeeded or failed.
            GoloProgressDialog.dismissProgressDialog(context);
            int code = 0;
            switch (eventID) {
                case 2:// 获取某一月的统计信息
                    code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0: // 请求成功
                            ArrayList<RecordInfo> recordInfoList = (ArrayList<RecordInfo>) args[1];
                            // A null or empty list leaves the cache untouched, so the pages
                            // already shown stay as they are.
                            if (recordInfoList != null && recordInfoList.size() > 0) {
                                data = (ArrayList<RecordInfo>) args[1];
                                // The list passes through RecordLogic.calcuateArray before it is
                                // drawn.
                                RecordLogic.calcuateArray(data);
                                // Draws only if the single-month view is still selected. Otherwise
                                // the data stays cached until the user switches back.
                                if (monthType == 0) {
                                    requestOneMonthData();
                                }
                            }
                            break;
                        default:
                            Toast.makeText(context, args[1].toString(),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

                case 7: // 获取六个月的统计信息
                    code = Integer.parseInt(args[0].toString());
                    switch (code) {
                        case 0: // 请求成功
                            ArrayList<RecordInfo> recordInfoList = (ArrayList<RecordInfo>) args[1];
                            if (recordInfoList != null && recordInfoList.size() > 0) {
                                sixdata = (ArrayList<RecordInfo>) args[1];
                                // Sorted by date before drawing, using the "yyyy-MM" format that
                                // the six-month dates are compared with.
                                insertionSort(sixdata, "yyyy-MM");
                                requestSixMonthData();
                            }
                            break;
                        default:
                            Toast.makeText(context, args[1].toString(),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    }

    // 六个月的统计信息按日期进行插入排序
    private void insertionSort(ArrayList<RecordInfo> data, String format) {
        // In-place insertion sort. Element i is taken out, and earlier entries move one slot right
        // while comparTime(mday, nday) returns 1. The scan stops at the first other result. For
        // example, with i = 1, a result of 1 moves entry 0 into slot 1 and puts the taken entry in
        // slot 0, while any other result leaves both where they were.
        for (int i = 1; i < data.size(); i++) {
            RecordInfo mRecordInfo = data.get(i);
            String mday = mRecordInfo.getDate();
            int j = i - 1;
            for (; j >= 0; j--) {
                String nday = data.get(j).getDate();
                int result = DateUtil.comparTime(mday, nday, format);
                L.e("liubo", "insertionSort:" + result
                        + "mday:" + mday + "nday:" + nday);
                if (result != 1) {
                    break;
                }
                data.set(j + 1, data.get(j));
                L.e("liubo", "insertionSort000:" + result
                        + "mday:" + mday + "nday:" + nday);
            }
            // If the loop ran to the start, j is -1, so the element lands in slot 0.
            data.set(j + 1, mRecordInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and removes the listener, so no reply reaches the destroyed
        // activity.
        if (tripRecordLogic != null) {
            tripRecordLogic.cannelRequest();
            tripRecordLogic.removeListener(this);
        }
        // Resets the shared static caches, so a later opening does not draw data left over from
        // this one.
        if (data != null) {
            data.clear();
            data = null;
        }
        if (sixdata != null) {
            sixdata.clear();
            sixdata = null;
        }
    }

    /**
     * Serves a prebuilt list of GraphicalView pages. Each page's key object is the view itself,
     * which is why isViewFromObject compares identity.
     */
    class pagerAdapter extends PagerAdapter {
        public ArrayList<GraphicalView> views;

        public pagerAdapter(ArrayList<GraphicalView> views) {
            this.views = views;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GraphicalView view = views.get(position);
            container.addView(view);
            // Repaints after attaching, so the chart draws at the size of its container.
            view.repaint();
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in the list, so instantiateItem can add it again
            // when the page returns.
            container.removeView(views.get(position));
        }
    }

}
