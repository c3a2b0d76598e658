/*
 * Opens the helper page for the kind in the type extra, titles it from TITLES and adds
 * LittleHelpFragment with the same type on first creation; the settings button opens
 * CarAlarmSettingActivitiy with the kind's unread key.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * The car helper's messages of one kind (the "type" extra: 0 alarms, 1 fences, 2 trips, 3
 * subscriptions, 4 driving reports) in LittleHelpFragment. Alarms, fences and trips have a title
 * button to their reminder settings.
 */
public class LittleHelpActivity extends BaseActivity {
	private static final int[] TITLES = { R.string.little_help_alarm, R.string.little_help_fence,
			R.string.little_help_trip, R.string.little_help_sub, R.string.little_help_report };
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		// A missing or out-of-range type, e.g. 7 or -1, falls back to 0, alarms.
		if (type < 0 || type >= TITLES.length) {
			type = 0;
		}
		// Kinds 0 to 2 get the settings button on the right; 3 and 4 have none.
		if (type <= 2) {
			initView(R.drawable.six_back, TITLES[type], R.layout.aamsg_activity_message, R.drawable.six_setting);
		} else {
			initView(R.drawable.six_back, TITLES[type], R.layout.aamsg_activity_message);
		}
		// On recreation the fragment manager restores the fragment, so adding it again would stack
		// a second one.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			LittleHelpFragment fragment = new LittleHelpFragment();
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.message_fragment, fragment).commit();
		}
	}

	@Override
	protected void rightClick(int i, View view) {
		Intent intent = new Intent(this, CarAlarmSettingActivitiy.class);
		// Only kinds 0 to 2 show the button; kind 0 falls to the default and gets the alarm key.
		switch (type) {
		case 1:
			intent.putExtra("type", MessageContent.TYPE_FENCE_UNREAD_MSG);
			break;
		case 2:
			intent.putExtra("type", MessageContent.TYPE_TRIP_UNREAD_MSG);
			break;
		default:
			intent.putExtra("type", MessageContent.TYPE_ALARM_UNREAD_MSG);
			break;
		}
		startActivity(intent);
	}
}
