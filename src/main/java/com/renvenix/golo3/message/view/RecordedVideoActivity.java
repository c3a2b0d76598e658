/*
 * Records a camera video into an MP4 file under the user's video folder, with one button as a
 * toggle. The first press sets up and starts a MediaRecorder; the second stops it and returns the
 * file's path as "video_path". The recorder field is the state both presses share: non-null means
 * a recording is under way.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * Records a video with the camera: the button starts, then stops; the video's path returns as
 * "video_path".
 */
public class RecordedVideoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Non-null only while recording; it decides which half of onClick runs.
	 */
	private MediaRecorder recorder;
	private File file;
	private Button record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.chat_select_vedio, R.layout.aamsg_activity_record_video);
		record = (Button) findViewById(R.id.record_video);
		record.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.record_video) {
			super.onClick(v);
			return;
		}
		if (recorder == null) {
			try {
				File folder = new File(ApplicationConfig.SD_CARD_PATH + ApplicationConfig.ROOT + ApplicationConfig.getUserId()
						+ ApplicationConfig.VIDEO);
				folder.mkdirs();
				// The current time in milliseconds names the file, so each recording gets a new
				// name unless two start in the same millisecond.
				file = new File(folder, System.currentTimeMillis() + ".mp4");
				// MediaRecorder needs its sources set before the output format, the encoders and
				// output file after it, then prepare before start; this order follows that state
				// machine.
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
				recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				recorder.setOutputFile(file.getAbsolutePath());
				recorder.prepare();
				recorder.start();
				record.setText(R.string.record_video_stop);
			} catch (Exception e) {
				e.printStackTrace();
				if (recorder != null) {
					recorder.release();
				}
				recorder = null;
			}
		} else {
			try {
				// stop throws a RuntimeException when no valid data was recorded, for example when
				// stopped right after starting; the empty file is then deleted and the screen
				// closes cancelled.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
				recorder.release();
				recorder = null;
				file.delete();
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			recorder.release();
			recorder = null;
			Intent result = new Intent();
			result.putExtra("video_path", file.getAbsolutePath());
			setResult(RESULT_OK, result);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the recorder and camera if the screen is destroyed while still recording.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
