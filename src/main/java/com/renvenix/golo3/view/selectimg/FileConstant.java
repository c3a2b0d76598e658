package com.renvenix.golo3.view.selectimg;

import android.os.Environment;

/**
 * Folders of picked and taken pictures.
 */
public class FileConstant {
	/** Pictures taken, and the compressed copies of picked ones. */
	public static final String SELECT_IMG_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/renvenix/golo3/selectimg/";
}
