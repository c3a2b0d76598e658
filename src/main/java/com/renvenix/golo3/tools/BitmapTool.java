package com.renvenix.golo3.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Pictures made smaller.
 */
public class BitmapTool {
	/** Longest side of a thumbnail, in pixels. */
	private static final int THUMB_SIZE = 200;

	/** The picture of a file scaled to a thumbnail (its longest side 200 px); null if unreadable. */
	public static Bitmap BitmapCreateAssignThumb(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = longest > THUMB_SIZE ? longest / THUMB_SIZE : 1;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= THUMB_SIZE) {
			return bitmap;
		}
		float scale = THUMB_SIZE / (float) longest;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
