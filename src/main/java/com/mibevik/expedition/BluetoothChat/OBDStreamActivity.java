/*
 * Shows local OBD data streams as one text row per item, built from the serializable list in the
 * obd_stream extra. The list comes first from the launching intent and then from each
 * StartObdDiagStreamActivitys broadcast, and each delivery replaces all rows.
 */
package com.mibevik.expedition.BluetoothChat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.expedition.util.parser.ParserFaultAndDataStreamUtil;

import java.util.ArrayList;

/**
 * 本地OBD数据流: 每项显示名称、值与单位, 收到新的数据流帧时刷新。
 */
public class OBDStreamActivity extends Activity {
	private ArrayAdapter<String> adapter;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_stream_activity);
		ListView listView = (ListView) findViewById(R.id.obd_stream_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		// An intent without the extra leaves the list empty until a broadcast arrives.
		show(getIntent());
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				show(intent);
			}
		};
		// The receiver is registered in onCreate and unregistered in onDestroy, so updates arrive
		// for the activity's whole life, not only while it is visible.
		registerReceiver(receiver, new IntentFilter("StartObdDiagStreamActivitys"));
	}

	@SuppressWarnings("unchecked")
	private void show(Intent intent) {
		ArrayList<SptExDataStreamIdItem> list = (ArrayList<SptExDataStreamIdItem>) intent.getSerializableExtra("obd_stream");
		if (list == null) {
			return;
		}
		adapter.clear();
		for (SptExDataStreamIdItem item : list) {
			// A row is the value, two spaces, the state text, a space and the name content, for
			// example "850  rpm Engine speed".
			adapter.add(item.getStreamStr() + "  " + item.getStreamState() + " " + item.getStreamTextIdContent());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// 下一次数据流重新打开本界面
		ParserFaultAndDataStreamUtil.isFirstJumStream = true;
	}
}
