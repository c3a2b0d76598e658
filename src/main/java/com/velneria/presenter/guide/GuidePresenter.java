/*
 * Decides whether to show the guide by comparing the version stored in the private "guide"
 * preferences with ApplicationConfig.app_version; saving stores the current version.
 */
package com.velneria.presenter.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;

public class GuidePresenter implements GuideContract.Presenter {

	public static final String PREFS = "guide";
	public static final String KEY_GUIDE_VERSION = "guide_version";

	GuideContract.View view;
	SharedPreferences preferences;

	public GuidePresenter(GuideContract.View view) {
		this.view = view;
		// The view must be a Context, such as the activity, or this cast throws.
		preferences = ((Context) view).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	@Override
	public void initGuideState() {
		String version = preferences.getString(KEY_GUIDE_VERSION, null);
		// No stored value on the first run, or a different stored version, shows the guide.
		if (version != null && version.equals(ApplicationConfig.app_version)) {
			view.skipMain();
		} else {
			view.showView();
		}
	}

	@Override
	public void saveGuideState() {
		// apply writes in the background, and skipMain does not wait for it.
		preferences.edit().putString(KEY_GUIDE_VERSION, ApplicationConfig.app_version).apply();
		view.skipMain();
	}
}
