// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item of a BaseMultiItemQuickAdapter,
// whose getItemType() picks the row layout registered with addItemType.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
