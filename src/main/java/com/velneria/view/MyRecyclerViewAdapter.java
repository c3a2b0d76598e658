/*
 * Base for BaseQuickAdapter lists that marks one row as selected and forwards the library's click
 * and long-click callbacks to two small listener interfaces. checkPosition stores a position and
 * rebinds every row; convert then selects the row whose position, minus headers, equals it.
 */
package com.velneria.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 列表适配器：条目点击、长按回调，记住选中的位置
 */
public abstract class MyRecyclerViewAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * -1 means no row is selected, since no data position matches it.
     */
    private int checkedPosition = -1;

    public MyRecyclerViewAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(K helper, T item) {
        // Headers are subtracted so checkedPosition counts data items: with one header, adapter
        // position 3 is item 2. A subclass keeps the selection only if its convert calls this one.
        helper.itemView.setSelected(helper.getAdapterPosition() - getHeaderLayoutCount() == checkedPosition);
    }

    public void itemClick(final ClickListener clickListener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListener.itemClick(view, position);
            }
        });
    }

    public void itemLongClick(final LongClickListener longClickListener) {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return longClickListener.itemLongClick(view, position);
            }
        });
    }

    /** 记住选中的位置并刷新 */
    public void checkPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void itemClick(View view, int position);
    }

    public interface LongClickListener {
        boolean itemLongClick(View view, int position);
    }
}
