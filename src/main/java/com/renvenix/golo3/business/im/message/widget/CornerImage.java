package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a chat bubble, at most a share of the screen wide and high.
 */
public class CornerImage extends ImageView {
	private float widthLimit = 1f;
	private float heightLimit = 1f;

	public CornerImage(Context context) {
		super(context);
	}

	public CornerImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shares (0 to 1) of the screen's width and height the picture may take. */
	public void setLimitLength(float width, float height) {
		this.widthLimit = width;
		this.heightLimit = height;
		setAdjustViewBounds(true);
		setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * widthLimit));
		setMaxHeight((int) (getResources().getDisplayMetrics().heightPixels * heightLimit));
	}
}
