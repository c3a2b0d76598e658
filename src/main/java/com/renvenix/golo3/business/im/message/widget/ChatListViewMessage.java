package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renvenix.golo3.business.im.message.event.GoloHandler;

/**
 * The list of the car helper's messages, the newest first, under a header row (so item i of the
 * data is list position i + 1). Scrolled to its end it asks its handler (100006) for older
 * messages, once until updateComplete; the footer spins meanwhile.
 */
public class ChatListViewMessage extends ListView implements AbsListView.OnScrollListener {
	public static final int LOAD_MORE = 100006;
	private GoloHandler handler;
	private boolean loading;

	private ProgressBar footer;

	public ChatListViewMessage(Context context) {
		super(context);
		init(context);
	}

	public ChatListViewMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View header = new View(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (8 * context.getResources().getDisplayMetrics().density)));
		addHeaderView(header, null, false);
		footer = new ProgressBar(context);
		footer.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setHandler(GoloHandler handler) {
		this.handler = handler;
	}

	/** The older messages asked for are in. */
	public void updateComplete() {
		loading = false;
		footer.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !loading && handler != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			loading = true;
			footer.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(LOAD_MORE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
