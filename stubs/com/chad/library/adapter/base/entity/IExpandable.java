// Stand-in for BaseRecyclerViewAdapterHelper's IExpandable: an item whose sub items the adapter
// shows right after it (expand) or takes out again (collapse).
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
