/*
 * Keeps a process-wide list of open diagnosis activities behind a lazily created singleton.
 * MainActivity adds itself on create and removes itself on destroy, and exit finishes every listed
 * activity.
 */
package com.mibevik.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断界面的活动列表, 退出诊断时一起关闭。
 */
public class MyApplication {
	private static MyApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭全部诊断界面(可在任意线程调用)。
	 */
	public void exit() {
		// Copies and clears the list under the lock, then posts each finish to that activity's UI
		// thread, so exit works from a worker thread without holding the lock.
		List<Activity> list;
		synchronized (this) {
			list = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (final Activity activity : list) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!activity.isFinishing()) {
						activity.finish();
					}
				}
			});
		}
	}
}
