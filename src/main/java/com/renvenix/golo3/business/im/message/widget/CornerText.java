package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The date label of a helper message (its background gives the rounded corners).
 */
public class CornerText extends TextView {

	public CornerText(Context context) {
		super(context);
	}

	public CornerText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
