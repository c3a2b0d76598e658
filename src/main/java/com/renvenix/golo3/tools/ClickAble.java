/*
 * A text span that passes taps to an optional View.OnClickListener and draws with or without an
 * underline, as chosen.
 */
package com.renvenix.golo3.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的一段, 点击交给 listener
 */
public class ClickAble extends ClickableSpan {
	private final View.OnClickListener listener;
	private final boolean underline;

	/**
	 * @param underline 是否显示下划线
	 */
	public ClickAble(View.OnClickListener listener, boolean underline) {
		this.listener = listener;
		this.underline = underline;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The super call applies ClickableSpan's link color and underline; the next line then
		// overrides only the underline.
		super.updateDrawState(ds);
		ds.setUnderlineText(underline);
	}
}
