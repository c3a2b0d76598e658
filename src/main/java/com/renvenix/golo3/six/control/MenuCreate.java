package com.renvenix.golo3.six.control;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;

/**
 * Makes the title bar items: a string id or text gives a TextView, a drawable id an ImageView and a
 * layout id its inflated view. 0 or empty text gives null, so no item is shown.
 */
public class MenuCreate {

	private final Context context;

	public MenuCreate(Context context) {
		this.context = context;
	}

	public View getView(int resId) {
		if (resId == 0) {
			return null;
		}
		Resources resources = context.getResources();
		String type = resources.getResourceTypeName(resId);
		if ("string".equals(type)) {
			return getView(resources.getString(resId));
		} else if ("layout".equals(type)) {
			return LayoutInflater.from(context).inflate(resId, null);
		}
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(resId);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return imageView;
	}

	public View getView(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		textView.setTextColor(context.getResources().getColor(android.R.color.white));
		textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
		return textView;
	}
}
