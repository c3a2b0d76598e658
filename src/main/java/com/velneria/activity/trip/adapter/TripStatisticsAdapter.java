/*
 * Simulates an expandable list on a single RecyclerView. The data is one flat list in which each
 * HEADER item is followed by its CHILD items. Collapsing a header removes the run of CHILD items
 * right after it and stores them in that header's invisibleChildren; expanding puts them back in
 * the same place. A null invisibleChildren therefore means expanded, and the toggle icon follows
 * that. View types come straight from each item's type field, and every change is reported through
 * notifyItemRange calls.
 */
package com.velneria.activity.trip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接使用一个RecyclerView实现的ExpandableListView伪实现
 */
public class TripStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //定义两个类型
    public final static int HEADER = 0;
    /**
     * These values serve as both item types and view types, so getItemViewType can return an
     * item's type unchanged.
     */
    public final static int CHILD = 1;
    //布局填充器，区分不同的Item显示不同的布局
    private LayoutInflater inflater;
    /**
     * Changed in place by collapse and expand, so the caller's list changes as well.
     */
    private List<Item> data;

    //数据源
    public TripStatisticsAdapter(List<Item> data) {
        this.data = data;
    }

    /**
     * 创建Holder,关联布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case HEADER:
                // The inflater is only obtained in this branch and the CHILD branch reuses it, so
                // a header view has to be created before any child view.
                inflater = (LayoutInflater) parent.getContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_section, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case CHILD:
                view = inflater.inflate(R.layout.layout_tripstatis_item, parent, false);
                holder = new ChildViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 给view设置数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = data.get(position);
        switch (item.type) {
            case HEADER:
                final HeaderViewHolder itemController = (HeaderViewHolder) holder;
                // The holder keeps the bound item so the click handler can find the header's
                // current index later, even after other headers have moved.
                itemController.refferalItem = item;
                itemController.header_title.setText(item.text);
                // The up icon means the children are showing; the down icon means they are
                // collapsed.
                if (item.invisibleChildren == null) {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.up_icon);
                } else {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.down_icon);
                }
                itemController.rl_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.invisibleChildren == null) {
                            item.invisibleChildren = new ArrayList<>();
                            int count = 0;
                            // indexOf compares by identity because Item does not override equals,
                            // so it finds this exact header. Example: for data H, C, C, H, C, a
                            // tap on the first header gives pos 0, removes positions 1 and 2 with
                            // count 2, and leaves H, H, C.
                            int pos = data.indexOf(itemController.refferalItem);
                            // Stops at the end of the list or at the next HEADER, so only this
                            // header's children are moved.
                            while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
                                item.invisibleChildren.add(data.remove(pos + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos + 1, count);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.down_icon);
                        } else {
                            int pos = data.indexOf(itemController.refferalItem);
                            int index = pos + 1;
                            // Children go back in their stored order right after the header.
                            // Example: with pos 0 and two children, index ends at 3, so 3 - 0 - 1
                            // = 2 items are reported as inserted.
                            for (Item i : item.invisibleChildren) {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.up_icon);
                            // Setting the list back to null marks the header as expanded again.
                            item.invisibleChildren = null;
                        }
                    }
                });
                break;
            case CHILD:
                final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                // A child shows a title and a value. The value is null if the item was built with
                // the two-argument constructor and setValue was never called.
                childViewHolder.txt_tripstatis_title.setText((data.get(position)).text);
                childViewHolder.txt_tripstatis_value.setText((data.get(position)).value);
                break;
        }
    }

    /**
     * 得到当前View的类型
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the bind and type lookups are never reached with it.
        return data == null ? 0 : data.size();
    }

    /**
     * 统计信息Item
     */
    public static class Item {
        /**
         * Either HEADER or CHILD. It picks both the layout and the binding branch.
         */
        public int type;
        public String text;
        public String value;
        /**
         * Holds this header's children while it is collapsed. It is null while expanded and for
         * child items.
         */
        public List<Item> invisibleChildren;

        public Item() {
        }

        /**
         * Leaves value null; setValue can fill it in later.
         */
        public Item(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public Item(int type, String text, String value) {
            this.type = type;
            this.text = text;
            this.value = value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Item外层容器
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header_title;
        public RelativeLayout rl_expand;
        public ImageView btn_expand_toggle;
        //引用一下选项数据
        public Item refferalItem;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            header_title = (TextView) itemView.findViewById(R.id.header_title);
            rl_expand = (RelativeLayout) itemView.findViewById(R.id.rl_expand);
            btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
        }
    }

    /**
     * 子View容器
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_tripstatis_title;
        public TextView txt_tripstatis_value;

        public ChildViewHolder(View itemView) {
            super(itemView);
            txt_tripstatis_title = (TextView) itemView.findViewById(R.id.txt_tripstatis_title);
            txt_tripstatis_value = (TextView) itemView.findViewById(R.id.txt_tripstatis_value);
        }

    }
}
