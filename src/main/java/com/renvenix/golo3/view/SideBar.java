/*
 * Draws a letter index as 27 equal rows, A to Z and then #, down the full height of the view.
 * dispatchTouchEvent consumes all touches: the row under the finger becomes choose, and the
 * listener and the optional TextView get its letter only when the row changes. Lifting or
 * cancelling clears choose and hides the TextView. onDraw paints the chosen row blue and the
 * others grey.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条: 手指按到或滑到哪个字母, 就通知监听者, 并在 TextView 中放大显示这个字母。
 */
public class SideBar extends View {

	/** 索引字母 */
	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * Index into LETTERS of the row under the finger, or -1 when no row is touched.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 按下时放大显示当前字母的 TextView */
	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// With a height of 540 px each row is 20 px tall, the text is 14 px, and row i's baseline
		// sits at 20 * i + 16.
		float singleHeight = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.max(10f, singleHeight * 0.7f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			float y = singleHeight * i + singleHeight * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int height = getHeight();
		// Maps y to a row: on a 540 px bar, y = 100 gives 100 / 540 * 27 = 5, which is "F"; a y at
		// or past the bottom gives 27 or more and is ignored below.
		int index = height == 0 ? -1 : (int) (event.getY() / height * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				if (textDialog != null) {
					textDialog.setVisibility(View.INVISIBLE);
				}
				invalidate();
				break;
			default:
				if (index != choose && index >= 0 && index < LETTERS.length) {
					choose = index;
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[index]);
					}
					if (textDialog != null) {
						textDialog.setText(LETTERS[index]);
						textDialog.setVisibility(View.VISIBLE);
					}
					invalidate();
				}
				break;
		}
		// Returning true claims the gesture, so this view keeps receiving its later events.
		return true;
	}
}
