/*
 * Base screen for a searchable, alphabet-indexed list. Subclasses call initSortView first, call
 * setAdapter once their data is ready, and override filterData and onListItemClick. After each
 * change in the search bar, filterData receives the full text. Touching a sidebar letter scrolls
 * the list to the first item in that letter's section.
 */
package com.velneria.activity.mine;

import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityAreaSortListBinding;
import com.renvenix.golo3.setting.adapter.SortAdapter;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.view.SideBar;

/**
 * 带有侧栏以及搜索栏的列表
 */
public class SearchSortListActivity extends BaseWithLoadingViewActivity {

    /**
     * Null until setAdapter runs; sidebar touches are ignored while it is null.
     */
    protected SortAdapter adapter;
    private ActivityAreaSortListBinding binding;

    /**
     * Must run before setAdapter, which uses the binding created here. The sidebar is given the
     * selectCityDialog view from the layout, and list clicks are forwarded to onListItemClick.
     */
    protected void initSortView(int leftImgId, int titleId, int searchHintId, int... rightImgId) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_area_sort_list, null, false);
        initView(leftImgId, titleId, binding.getRoot(), rightImgId);
        binding.searchBar.setHint(searchHintId);
        binding.sidebar.setTextView(binding.selectCityDialog);
        binding.regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(parent, view, position, id);
            }
        });
        binding.sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null && s != null) {
                    // Only the first character of the touched letter is used. A result of -1 means
                    // the section has no items, so the list is not moved.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        binding.regionList.setSelection(position);
                    }
                }
            }
        });

        binding.sidebar.setVisibility(View.VISIBLE);
        binding.searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterData(s.toString());
            }
        });
    }

    /**
     * Keeps the adapter for sidebar section lookups and attaches it to the list.
     */
    protected void setAdapter(SortAdapter adapter) {
        this.adapter = adapter;
        binding.regionList.setAdapter(adapter);
    }

    /**
     * 搜索栏输入变化的监听
     *
     * @param tag
     *            输入的字符
     */
    protected void filterData(String tag) {
    }

    /**
     * 列表项的点击
     */
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
