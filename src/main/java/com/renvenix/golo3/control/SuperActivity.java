package com.renvenix.golo3.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.ActivityStackUtils;

/**
 * Root of every screen: keeps the activity stack and opens, skips and finishes screens.
 */
public class SuperActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackUtils.addActivity(this);
		// The process was started again on an inner screen (isOkStartApp is reset at each process
		// start and only the launcher sets it): go back through the launcher.
		if (!ApplicationConfig.isOkStartApp) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackUtils.removeActivity(this);
	}

	public void showActivity(Class<?> cls) {
		showActivity(new Intent(this, cls));
	}

	public void showActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		showActivity(intent);
	}

	public void showActivity(Intent intent) {
		startActivity(intent);
	}

	public void showActivityForResult(Class<?> cls, int requestCode) {
		showActivityForResult(cls, null, requestCode);
	}

	public void showActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens the screen and closes this one.
	 */
	public void skipActivity(Class<?> cls) {
		skipActivity(new Intent(this, cls));
	}

	public void skipActivity(Intent intent) {
		showActivity(intent);
		finishActivity();
	}

	public void finishActivity() {
		finish();
	}

	public void finishActivity(Class<?>... clss) {
		ActivityStackUtils.finishActivity(clss);
	}

	public void finishOtherActivity(Class<?>... clss) {
		ActivityStackUtils.finishOtherActivity(clss);
	}

	public void finishAllActivities() {
		ActivityStackUtils.finishAllActivity();
	}
}
