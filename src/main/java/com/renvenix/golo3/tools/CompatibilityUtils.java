package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvenix.golo3.view.selectimg.FileConstant;

import java.io.File;

/**
 * Calls that differ between devices.
 */
public class CompatibilityUtils {

	/** Opens the camera to take a picture into FileConstant.SELECT_IMG_PATH under the given name. */
	public static void openCamera(Activity activity, String fileName, int requestCode) {
		File picture = new File(FileConstant.SELECT_IMG_PATH, fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
		activity.startActivityForResult(intent, requestCode);
	}
}
