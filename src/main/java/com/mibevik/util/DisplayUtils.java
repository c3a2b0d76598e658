/*
 * Centers a dialog and sizes it to its content by editing its window attributes.
 */
package com.mibevik.util;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框显示位置。
 */
public class DisplayUtils {

	/**
	 * 对话框居中显示, 宽度随内容。
	 */
	public static void adjustProgressDialogPosition(Dialog dialog) {
		Window window = dialog.getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Edits take effect only when written back here; a dialog with no window is left
		// unchanged.
		window.setAttributes(lp);
	}
}
