/*
 * Stacks two image views in a frame: a face that fills the whole view, cropped to fit, and a small
 * badge pinned to the bottom right corner that stays hidden until a badge picture is set.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A face with a badge in its corner showing the user's role (technician, shop, expert).
 */
public class DiversifyImageView extends FrameLayout {
	private final ImageView head;
	private final ImageView status;

	public DiversifyImageView(Context context) {
		// Delegates with null attributes, so both constructors build the same two children.
		this(context, null);
	}

	public DiversifyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		head = new ImageView(context);
		head.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		status = new ImageView(context);
		status.setVisibility(View.GONE);
		// The badge is 14 dp square, converted to pixels by screen density; e.g. density 3 gives
		// 42 px.
		int size = (int) (14 * context.getResources().getDisplayMetrics().density);
		addView(status, new LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM));
	}

	public ImageView getHead() {
		return head;
	}

	public void setImageResource(int resId) {
		head.setImageResource(resId);
	}

	public void setStatusImageResource(int resId) {
		status.setImageResource(resId);
		status.setVisibility(View.VISIBLE);
	}

	public void setStatusGone() {
		status.setVisibility(View.GONE);
	}
}
