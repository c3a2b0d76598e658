package com.renvenix.golo3.setting.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 按首字母分组的列表适配器
 */
public abstract class SortAdapter<T> extends BaseAdapter {

    /** 换成新的列表并刷新 */
    public abstract void updateListView(List<T> list);

    /** 首字母为 section 的第一项的位置，没有时为 -1 */
    public abstract int getPositionForSection(int section);
}
