/*
 * Builds the pages of the chat input's emoji and "more" panels: each method returns a list of
 * GridViews, one per page, each bound to an adapter given the handler and that page's index range.
 * Built-in face sets page their string-array names at 20 per page in 7 columns (system set) or 10
 * per page in 5 columns. Custom faces are counted from a per-user folder on external storage. The
 * select panels are a single 4-column page.
 */
package com.renvenix.golo3.message.adapter;

import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.util.ArrayList;

public class ChatPagerProvider {

	// 系统表情
	public static ArrayList<View> getFaceGridView(GoloHandler handler) {
		ArrayList<View> views = new ArrayList<View>();
		String[] faceNames = ApplicationConfig.context.getResources().getStringArray(R.array.face_name);
		// The page count rounds up, and each adapter gets the inclusive range i*20 to i*20+19.
		// With 45 names there are 3 pages, 0–19, 20–39 and 40–59, the last reaching past the array
		// end; an empty array gives no pages.
		int pageSize = (int) Math.ceil(faceNames.length / 20.0);
		for (int i = 0; i < pageSize; i++) {
			GridView view = new GridView(ApplicationConfig.context);
			view.setNumColumns(7);
			view.setGravity(Gravity.CENTER);
			FaceAdapter adapter = new FaceAdapter(handler, FaceAdapter.Type.yellow, i * 20, (i * 20 + 19));
			view.setAdapter(adapter);
			views.add(view);
		}
		return views;
	}

	// 大鹅表情
	public static ArrayList<View> getGooseFaceGridView(GoloHandler handler) {
		ArrayList<View> views = new ArrayList<View>();
		String[] faceNames = ApplicationConfig.context.getResources().getStringArray(R.array.face_goose_name);
		// Same paging at 10 per page, with ranges i*10 to i*10+9; the gay and car sets below
		// repeat it with their own arrays and types.
		int pageSize = (int) Math.ceil(faceNames.length / 10.0);
		for (int i = 0; i < pageSize; i++) {
			GridView view = new GridView(ApplicationConfig.context);
			view.setNumColumns(5);
			view.setGravity(Gravity.CENTER);
			FaceAdapter adapter = new FaceAdapter(handler, FaceAdapter.Type.goose, i * 10, (i * 10 + 9));
			view.setAdapter(adapter);
			views.add(view);
		}
		return views;
	}

	// 基佬
	public static ArrayList<View> getGayFaceGridView(GoloHandler handler) {
		ArrayList<View> views = new ArrayList<View>();
		String[] faceNames = ApplicationConfig.context.getResources().getStringArray(R.array.face_gay_name);
		int pageSize = (int) Math.ceil(faceNames.length / 10.0);
		for (int i = 0; i < pageSize; i++) {
			GridView view = new GridView(ApplicationConfig.context);
			view.setNumColumns(5);
			view.setGravity(Gravity.CENTER);
			FaceAdapter adapter = new FaceAdapter(handler, FaceAdapter.Type.gay, i * 10, (i * 10 + 9));
			view.setAdapter(adapter);
			views.add(view);
		}
		return views;
	}

	// 汽车
	public static ArrayList<View> getCarFaceGridView(GoloHandler handler) {
		ArrayList<View> views = new ArrayList<View>();
		String[] faceNames = ApplicationConfig.context.getResources().getStringArray(R.array.face_car_name);
		int pageSize = (int) Math.ceil(faceNames.length / 10.0);
		for (int i = 0; i < pageSize; i++) {
			GridView view = new GridView(ApplicationConfig.context);
			view.setNumColumns(5);
			view.setGravity(Gravity.CENTER);
			FaceAdapter adapter = new FaceAdapter(handler, FaceAdapter.Type.car, i * 10, (i * 10 + 9));
			view.setAdapter(adapter);
			views.add(view);
		}
		return views;
	}

	// 自定义
	public static ArrayList<View> getCustomFaceGridView(GoloHandler handler) {
		ArrayList<View> views = new ArrayList<View>();

		File file = new File(Environment.getExternalStorageDirectory()
				+ "/renvenix/golo3/"
				+ ApplicationConfig.getUserId() + "/customface/");
		// The folder is created when missing, so a first visit lists an empty directory.
		if (!file.exists()) {
			file.mkdirs();
		}
		File[] files = file.listFiles();

		// listFiles returns null when the path is not a readable directory, and then no page is
		// built.
		if (files != null) {
			// Counts one cell more than the files present, so 9 files make 1 page and 10 files
			// make 2.
			int pageSize = (int) Math.ceil((files.length + 1) / 10.0);
			for (int i = 0; i < pageSize; i++) {
				GridView view = new GridView(ApplicationConfig.context);
				view.setNumColumns(5);
				view.setGravity(Gravity.CENTER);
				FaceAdapter adapter = new FaceAdapter(handler, FaceAdapter.Type.custom, i * 10, (i * 10 + 9));
				view.setAdapter(adapter);
				views.add(view);
			}
		}

		return views;
	}
	
	// 更多
	public static ArrayList<View> getSelectGridView(GoloHandler handler,String glat,int state) {
		ArrayList<View> views = new ArrayList<View>();
		GridView view = new GridView(ApplicationConfig.context);
		view.setNumColumns(4);
		view.setGravity(Gravity.CENTER);
		// The state value is passed to SelectAdapter unchanged; the remote variant below always
		// passes 1.
		SelectAdapter adapter = new SelectAdapter(handler,glat,state);
		view.setAdapter(adapter);
		views.add(view);
		return views;
	}
	
	// 遥控用的更多面板
	public static ArrayList<View> getSelectGridViewForRemote(GoloHandler handler, String glat) {
		ArrayList<View> views = new ArrayList<View>();
		GridView view = new GridView(ApplicationConfig.context);
		view.setNumColumns(4);
		view.setGravity(Gravity.CENTER);
		SelectAdapter adapter = new SelectAdapter(handler, glat, 1);
		view.setAdapter(adapter);
		views.add(view);
		return views;
	}
}
