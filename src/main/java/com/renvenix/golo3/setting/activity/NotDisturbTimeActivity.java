/*
 * Edits the quiet periods, which are kept as one comma-separated string. onCreate splits the
 * stored string into the periods list, and the list view's adapter shows that list directly.
 * Adding goes through two chained time pickers and removing through a long press; both paths end
 * in save, which refreshes the list, stores the joined string locally and sends it to the server.
 */
package com.renvenix.golo3.setting.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.Singlton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 免打扰时间: the periods ("HH:mm-HH:mm") in which messages come without sound, vibration or
 * notification. The button adds one (start, then end time); a long press removes one. Each
 * change is kept in the settings and sent to the server.
 */
public class NotDisturbTimeActivity extends BaseActivity {
	/**
	 * Backs the adapter itself, so any change here shows once save calls notifyDataSetChanged.
	 */
	private final List<String> periods = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.not_disturb_time, R.layout.im_not_disturb_time);
		String stored = Singlton.getInstance(CommonInfoManager.class).getNotDisturbTime();
		if (stored != null) {
			// Blank pieces between commas are dropped, e.g. "22:00-07:00,,23:00-06:00" gives two
			// periods.
			for (String period : stored.split(",")) {
				if (period.trim().length() > 0) {
					periods.add(period.trim());
				}
			}
		}
		ListView list = (ListView) findViewById(R.id.not_disturb_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, periods);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The position comes from the list view, which shows this same list, so it removes
				// the pressed period.
				periods.remove(position);
				save();
				return true;
			}
		});
		findViewById(R.id.not_disturb_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickStart();
			}
		});
	}

	private void pickStart() {
		// The first picker starts at 22:00 in 24-hour mode; the end picker opens only after a
		// start time is set, so cancelling either picker adds nothing.
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, final int startHour, final int startMinute) {
				new TimePickerDialog(NotDisturbTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int endHour, int endMinute) {
						// Each field is padded to two digits, so a start of 22:5 and an end of 7:0
						// become "22:05-07:00"; an end earlier than the start is kept as entered.
						periods.add(String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute));
						save();
					}
				}, 7, 0, true).show();
			}
		}, 22, 0, true).show();
	}

	/**
	 * The local copy is written before the server call, so it changes even if the request fails;
	 * the toast then reports only the server's answer.
	 */
	private void save() {
		adapter.notifyDataSetChanged();
		StringBuilder joined = new StringBuilder();
		for (String period : periods) {
			if (joined.length() > 0) {
				joined.append(',');
			}
			joined.append(period);
		}
		Singlton.getInstance(CommonInfoManager.class).saveNotDisturbTime(joined.toString());
		new CommonInterface(this).setCommonSet(null, null, null, null, null, null, joined.toString(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(final int code, String msg, JSONObject result) {
						ApplicationConfig.handler.post(new Runnable() {
							@Override
							public void run() {
								// Code 0 means the server accepted the setting; any other code
								// shows the failure text.
								showToast(code == 0 ? R.string.change_success : R.string.set_fail);
							}
						});
					}
				});
	}
}
