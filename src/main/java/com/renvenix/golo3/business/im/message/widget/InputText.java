/*
 * An EditText for typing chat text; it adds nothing beyond the two platform constructors.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text input of a chat.
 */
public class InputText extends EditText {

	public InputText(Context context) {
		super(context);
	}

	public InputText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
