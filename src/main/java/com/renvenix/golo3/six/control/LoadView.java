/*
 * Lays one clickable overlay over a screen body to show either a spinner with a text or a failure
 * view. The constructor builds the overlay hidden, and it is added to the parent only the first
 * time it is shown. Each show clears the overlay's children before putting in the new content;
 * dismissing clears and hides it.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;

/**
 * The loading and failure views laid over a screen's body. One overlay is added to the body on
 * first use; it shows either a spinner with a text or the given failure view, and hides when
 * dismissed.
 */
public class LoadView {

	private final Context context;
	private final ViewGroup parent;
	private final FrameLayout overlay;
	private final LinearLayout loadingLayout;
	private final TextView loadingText;

	public LoadView(Context context, ViewGroup parent) {
		this.context = context;
		this.parent = parent;
		overlay = new FrameLayout(context);
		overlay.setBackgroundColor(context.getResources().getColor(R.color.six_bg));
		// Clickable, so touches stop at the overlay and don't reach the body beneath.
		overlay.setClickable(true);
		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.addView(new ProgressBar(context));
		loadingText = new TextView(context);
		loadingText.setGravity(Gravity.CENTER);
		loadingLayout.addView(loadingText);
		overlay.setVisibility(View.GONE);
	}

	private void attach() {
		if (overlay.getParent() == null) {
			// -1 is MATCH_PARENT for both sides, so the overlay covers the whole parent.
			parent.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
		}
		// Brought to the front on each showing, because views added to the body later would
		// otherwise sit above it.
		overlay.bringToFront();
		overlay.setVisibility(View.VISIBLE);
	}

	public void showLoadingView(String text) {
		overlay.removeAllViews();
		loadingText.setText(text);
		overlay.addView(loadingLayout, new FrameLayout.LayoutParams(-1, -1));
		attach();
	}

	public void dismissLoadView() {
		overlay.removeAllViews();
		overlay.setVisibility(View.GONE);
	}

	public void loadFail(View failView) {
		overlay.removeAllViews();
		// With a null failure view the overlay still shows, as a blank cover.
		if (failView != null) {
			// A view can have only one parent, so the failure view is taken out of any earlier
			// parent before it is added here.
			if (failView.getParent() instanceof ViewGroup) {
				((ViewGroup) failView.getParent()).removeView(failView);
			}
			overlay.addView(failView, new FrameLayout.LayoutParams(-1, -1));
		}
		attach();
	}
}
