package com.renvenix.golo3.business.im.message.task;

import android.content.Context;
import android.media.MediaRecorder;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message from the microphone into an AMR file of the user's voice folder. The
 * listener hears state 1 while recording and 0 when it stops.
 */
public class RecorderHelper {
	public static final int STATE_IDLE = 0, STATE_RECORDING = 1;

	public interface OnStateChangedListener {
		void onStateChanged(int state);

		void onError(int error);
	}

	private MediaRecorder recorder;
	private File file;
	private OnStateChangedListener listener;

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	public void startRecording(Context context) throws IOException {
		stopRecording();
		File folder = new File(ApplicationConfig.SD_CARD_PATH + ApplicationConfig.ROOT + ApplicationConfig.getUserId()
				+ ApplicationConfig.VOICE);
		folder.mkdirs();
		file = new File(folder, System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			recorder.release();
			recorder = null;
			if (listener != null) {
				listener.onError(1);
			}
			throw e;
		}
		if (listener != null) {
			listener.onStateChanged(STATE_RECORDING);
		}
	}

	/** Stops recording; the file of the last recording (null before any). */
	public File stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stopped right after starting: nothing was recorded
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
			if (listener != null) {
				listener.onStateChanged(STATE_IDLE);
			}
		}
		return file;
	}

	/** Deletes the last recording. */
	public void deleteFile() {
		if (file != null && file.exists()) {
			file.delete();
		}
		file = null;
	}

	public int getMaxAmplitude() {
		return recorder != null ? recorder.getMaxAmplitude() : 0;
	}
}
