/*
 * An ImageView that turns its picture gray while pressed and restores it on release.
 */
package com.velneria.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture that shows in gray while it is pressed.
 */
public class GrayImageView extends ImageView {
	/**
	 * One zero-saturation filter, built once in the static block, is shared by every instance.
	 */
	private static final ColorMatrixColorFilter GRAY;

	static {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		GRAY = new ColorMatrixColorFilter(matrix);
	}

	public GrayImageView(Context context) {
		super(context);
	}

	public GrayImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Null removes any color filter, including one set elsewhere, when the press ends.
		setColorFilter(pressed ? GRAY : null);
	}
}
