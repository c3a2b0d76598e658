package com.renvenix.golo3.message.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import message.model.MessageObj;

/**
 * The pictures of a chat ("BUNDLE", a list of MessageObj), one per page, opened at
 * "IMAGEPOSITION". A picture shows from its file on this phone when there, else from its URL.
 */
public class ShowImageDetailActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.favor_picture, R.layout.aamsg_activity_show_image);
		ArrayList<MessageObj> images = (ArrayList<MessageObj>) getIntent().getSerializableExtra("BUNDLE");
		if (images == null) {
			images = new ArrayList<MessageObj>();
		}
		ArrayList<View> pages = new ArrayList<View>();
		for (MessageObj image : images) {
			ImageView view = new ImageView(this);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String source = image.getThumbPath() != null && new File(image.getThumbPath()).exists() ? image.getThumbPath()
					: image.getUri();
			ImageLoader.getInstance().loadImgFitCenter(source, view, this);
			pages.add(view);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new ChatPagerAdapter(pages));
		pager.setCurrentItem(getIntent().getIntExtra("IMAGEPOSITION", 0));
	}
}
