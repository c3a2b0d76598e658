/*
 * Previews the picture named by the intent's data URI. The title's confirm button returns that
 * picture's path as the result data, then closes the screen.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ImageLoader;

/**
 * Shows the picture just taken (the intent's data); the title button sends it, returning its
 * path as the data.
 */
public class PicturePreviewActivity extends BaseActivity {
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.favor_picture, R.layout.aamsg_activity_picture_preview,
				R.drawable.titlebar_sure_icon);
		Uri data = getIntent().getData();
		// A missing data URI leaves path null, so the loader is handed null and confirming sets no
		// result.
		path = data != null ? data.getPath() : null;
		ImageLoader.getInstance().loadImg(path, (ImageView) findViewById(R.id.preview_image), this);
	}

	@Override
	protected void rightClick(int i, View view) {
		// Without a path the screen finishes without setResult, so the caller gets the default
		// cancelled result.
		if (path != null) {
			Intent result = new Intent();
			result.setData(Uri.parse(path));
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
