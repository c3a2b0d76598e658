/*
 * Stacks BaseView rows into a LinearLayout, with 1px six_diver lines, optional coloured interval
 * bands and click dispatch. addItems builds each row through BaseView.build() and chooses the
 * separators around it from that row's intervalHeight. getBaseView finds a row by the id given to
 * BaseView.id().
 */
package com.velneria.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.Utils;

import java.util.List;

/**
 * base view帮助类
 */

public class BaseViewUtils {

    /**
     * 将items加入到一个view
     */
    public static void addItems(BaseActivity baseActivity, List<BaseView> datas, LinearLayout viewGroup,
                                final onItemClick onItemClick) {
        // A null activity, or a null or empty list, adds nothing.
        if (baseActivity != null && datas != null && !datas.isEmpty()) {
            int linePx = 1;//分隔线高度
            int diverMargin = (int) baseActivity.getResources().getDimension(R.dimen.dp_16);
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                BaseView baseView = datas.get(i);
                View line = new View(baseActivity);
                line.setBackgroundResource(R.color.six_diver);
                LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, linePx);
                // Separator pattern for rows A, B (with an interval) and C: line, A; then line,
                // interval band, line, B; then a dp_16-inset line, C; then a closing line. Inset
                // lines separate rows within one group, while full lines and bands split the
                // groups.
                if (i > 0) {//不是第一个
                    if (baseView.baseViewResources.intervalHeight != 0) {//带间隔
                        viewGroup.addView(line, line1Params);
                        /*添加间隔*/
                        addIntervalView(baseView, baseActivity, viewGroup);
                        /*添加分割线*/
                        addDiver(baseActivity, viewGroup);
                    } else {
                        line1Params.leftMargin = diverMargin;
                        viewGroup.addView(line, line1Params);
                    }
                } else {
                    addIntervalView(baseView, baseActivity, viewGroup);
                    viewGroup.addView(line, line1Params);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                View v = baseView.build();
                viewGroup.addView(v, params);
                // The click handler reports this index tag as the position, so the position
                // matches the row's index in datas, not its child index in viewGroup.
                v.setTag(i);
                if (onItemClick != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A click is passed on only when Utils.isTooWorryClick() returns
                            // false.
                            if (!Utils.isTooWorryClick()) {
                                onItemClick.click(Integer.parseInt(view.getTag().toString()), view);
                            }
                        }
                    });
                } else if (baseView.baseViewResources.onClickListener != null) {
                    v.setOnClickListener(baseView.baseViewResources.onClickListener);
                }
                if (i == size - 1) {
                    addDiver(baseActivity, viewGroup);//加最后的分隔线
                }
            }
        }
    }

    /**
     * 添加间隔
     *
     * @param baseView
     * @param baseActivity
     * @param viewGroup
     */
    private static void addIntervalView(BaseView baseView, BaseActivity baseActivity, ViewGroup viewGroup) {
        // A zero height means no band; intervalColor is used as a background resource id.
        if (baseView.baseViewResources.intervalHeight != 0) {//带间隔
            View interval = new View(baseActivity);
            interval.setBackgroundResource(baseView.baseViewResources.intervalColor);
            ViewGroup.LayoutParams intervalParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, baseView.baseViewResources.intervalHeight);
            viewGroup.addView(interval, intervalParams);
        }
    }

    /**
     * 添加分隔线
     *
     * @param baseActivity
     * @param viewGroup
     */
    private static void addDiver(BaseActivity baseActivity, ViewGroup viewGroup) {
        View line2 = new View(baseActivity);
        line2.setBackgroundResource(R.color.six_diver);
        ViewGroup.LayoutParams line2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        viewGroup.addView(line2, line2Params);
    }


    /**
     * item点击回调
     */
    public interface onItemClick {
        void click(int position, View view);
    }

    /**
     * 获取BaseView
     * @param datas
     * @param id
     * @return
     */
    public static BaseView getBaseView(List<BaseView> datas, int id){
        // Returns the first row whose root id matches, or null when none matches or the list is
        // null or empty.
        if(datas!=null && !datas.isEmpty()) {
            for(BaseView baseView : datas){
                if(baseView.getRoot().getId() == id){
                    return baseView;
                }
            }
        }
        return null;
    }
}
