package com.renvenix.golo3.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Makes picked pictures ready to send: each is copied as a JPEG, sampled down toward 1280 px, into
 * FileConstant.SELECT_IMG_PATH, with a thumbnail beside it.
 */
public class CompressImgManager {
	private static final int MAX_SIZE = 1280;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public CompressImgManager(Context context) {
	}

	/**
	 * Compresses in the background; the listener gets, on the main thread, an event whose result
	 * is the list of ImgThumbBean (picture and thumbnail paths), in the order given. A picture that
	 * cannot be read is left out.
	 */
	public void getCompressImgList(final ArrayList<String> paths, final EventListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ImgThumbBean> result = new ArrayList<ImgThumbBean>();
				File folder = new File(FileConstant.SELECT_IMG_PATH);
				folder.mkdirs();
				for (String path : paths) {
					try {
						ImgThumbBean bean = compress(path, folder);
						if (bean != null) {
							result.add(bean);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						Event<ArrayList<ImgThumbBean>> event = new Event<ArrayList<ImgThumbBean>>(
								CompressImgManager.class.getSimpleName(), 0);
						event.setResult(result);
						listener.onEvent(event);
					}
				});
			}
		}, "CompressImgManager").start();
	}

	private static ImgThumbBean compress(String path, File folder) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = longest > MAX_SIZE ? longest / MAX_SIZE : 1;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		String name = System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.[^.]*$", "");
		File picture = new File(folder, name + ".jpg");
		write(bitmap, picture);
		File thumb = new File(folder, name + "_thumb.jpg");
		Bitmap small = BitmapTool.BitmapCreateAssignThumb(picture.getAbsolutePath());
		write(small != null ? small : bitmap, thumb);
		ImgThumbBean bean = new ImgThumbBean();
		bean.setImg(picture.getAbsolutePath());
		bean.setImgthumb(thumb.getAbsolutePath());
		return bean;
	}

	private static void write(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} finally {
			out.close();
		}
	}
}
