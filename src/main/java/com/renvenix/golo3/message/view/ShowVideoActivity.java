/*
 * Plays a chat video taken from the MessageObj under "MEDIA" in the "BUNDLE" extra. It uses the
 * local file when that file exists, otherwise the message's URI, and adds a media controller for
 * playback.
 */
package com.renvenix.golo3.message.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

import java.io.File;

import message.model.MessageObj;

/**
 * Plays the video of a chat ("BUNDLE" holding "MEDIA", a MessageObj): its file on this phone when
 * there, else its URL.
 */
public class ShowVideoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.chat_select_vedio, R.layout.aamsg_activity_show_video);
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		// A missing bundle or media object leaves the video view empty, with nothing started.
		MessageObj media = bundle != null ? (MessageObj) bundle.getParcelable("MEDIA") : null;
		VideoView video = (VideoView) findViewById(R.id.video_view);
		if (media != null) {
			String path = media.getFilePath();
			video.setVideoURI(path != null && new File(path).exists() ? Uri.fromFile(new File(path)) : Uri.parse(
					String.valueOf(media.getUri())));
			video.setMediaController(new MediaController(this));
			video.start();
		}
	}
}
