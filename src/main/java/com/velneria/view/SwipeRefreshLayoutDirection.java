package com.velneria.view;

/**
 * 刷新方向：TOP 下拉刷新，BOTTOM 上拉加载更多，BOTH 两者
 */
public enum SwipeRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
