/*
 * Caches one string per group id in a per-user SharedPreferences file, reached through a lazily
 * created, double-checked singleton. getInstance returns null while no user id is known, so
 * callers must check it; release drops the instance so the next call reopens the file for the
 * current user.
 */
package com.renvenix.golo3.business.im.message.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.golo3.business.im.mine.logic.UserInfoManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.Singlton;

import java.util.Map;

//@formatter:off
/**
 * SharedPreferences 缓存
 */
public class SharePrefencesCacheUtils {

	SharedPreferences spInfo =null;
	/**
	 * 在实现类中定一个私有的的静态的实例对象
	 */
	private static volatile SharePrefencesCacheUtils instance = null;

	private SharePrefencesCacheUtils(){
		// The file name is the ApplicationConfig user id followed by "carshare", so each user gets
		// a separate store.
		spInfo = ApplicationConfig.context.getSharedPreferences(ApplicationConfig.getUserId()+"carshare", Activity.MODE_PRIVATE);
	}
	/**
	 * 双重检查加锁，如果实例不存在，加锁
	 * @return
	 */
	public static SharePrefencesCacheUtils getInstance() {
		if (instance == null) {
			// 同步块，线程安全的创建实例
			synchronized (SharePrefencesCacheUtils.class) {
				if (instance == null) {
					// With no logged-in user no instance is built and null is returned; a later
					// call tries again.
					if (!TextUtils.isEmpty(Singlton.getInstance(UserInfoManager.class).getUserId())) {// 如果用户没登录，不缓存
						instance = new SharePrefencesCacheUtils();
					}
				}
			}
		}
		return instance;
	}
	public static void release() {
		synchronized (SharePrefencesCacheUtils.class) {
			instance = null;
		}
	}

	public void setGroupCarShared(String group_id,String date) {
		spInfo.edit().putString(group_id,date).commit();
	}
	public String getGroupCarShared(String group_id){
	    return spInfo.getString(group_id,"");
	}

	public void clear(){
		Map<String, ?> map = spInfo.getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			System.out.println(entry.getKey()+" "+entry.getValue());
			// Each value is overwritten with an empty string rather than removed, so
			// getGroupCarShared then returns the same "" as for an absent key.
			spInfo.edit().putString(entry.getKey(),"").commit();;
		}
	}

}
