/*
 * Lets the user pick a Bluetooth device from the shared BluetoothUtils list, which holds bonded
 * and discovered devices. The user can restart the adapter or run discovery. A tap stores the
 * chosen address and name in BluetoothUtils, sends a "BluetoothConnected" broadcast and closes the
 * screen. A receiver registered in initialize and removed in onDestroy feeds found devices and
 * bond changes into the list. Progress dialogs are opened and closed through mHandler, so the
 * reset thread's finish signal is handled on the UI thread.
 */
package com.renvenix.golo3.car.bluetooth.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothAdapterUtils;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothUtils;

public class DeviceListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private BluetoothListAdapter adapter = null;
	
	private ListView listView;
	
	private Button btnReset,btnSearch;
	
	private Context mContext = null;
	
	private DiagAlertDialog progressdialog  = null;
	
	private static final int RESET_BEGIN = 1;
	
	private static final int RESET_FINISH = 2;
	
	private static final int SEARCH_BEGIN = 3;

	private static final int SEARCH_FINISH = 4;
	
	/**
	 * Created during construction on the main thread, so its messages run there. The BEGIN cases
	 * open a progress dialog with the matching text, and the FINISH cases close it.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RESET_BEGIN:
				createDialog(R.string.reset_bluetooth_connect);
				break;
			case RESET_FINISH:
				diaglogDismiss();
				break;
			case SEARCH_BEGIN:
				createDialog(R.string.bluetoothconnect_button_searching);
				break;
			case SEARCH_FINISH:
				diaglogDismiss();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bluetooth_device_list);

		mContext = this;
		findViews();
		// findViews must run first, because initialize sets listeners on the views it finds.
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerBroadcast in initialize; the receiver is registered once for each
		// activity instance.
		unregisterBroadcast();
	}

	private void findViews() {
		listView = (ListView) findViewById(R.id.bluetooth_device_list);
		btnReset = (Button) findViewById(R.id.bluetooth_title_reset);
		btnSearch = (Button) findViewById(R.id.bluetooth_title_search);
	}

	private void initialize(){
		btnReset.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// The adapter wraps the list held by BluetoothUtils, so later changes to that list show up
		// after notifyDataSetChanged.
		adapter = new BluetoothListAdapter(BluetoothUtils.getInstance().getDeviceList(), this);
		listView.setAdapter(adapter);
		BluetoothAdapterUtils.getInstance().openBluetooth();
		BluetoothUtils.getInstance().addBondDeviceToList();
		registerBroadcast();
	}
	
	@Override
	public void onClick(View v) {
		if (v == btnReset) {
			btnResetListener();
		}else if (v == btnSearch) {
			btSearchListener();
		}
	}

	private void btSearchListener() {
		mHandler.sendEmptyMessage(SEARCH_BEGIN);
		// Old entries are cleared before discovery, so the list shows only devices found in this
		// run. The dialog stays open until the receiver sees discovery finish.
		BluetoothUtils.getInstance().clearAllDevice();
		BluetoothAdapterUtils.getInstance().startDiscovery();
		adapter.notifyDataSetChanged();
	}

	private void btnResetListener() {
		mHandler.sendEmptyMessage(RESET_BEGIN);
		// Runs on a worker thread because of the sleeps: 2500 ms after closing and 2500 ms after
		// reopening. The dialog therefore shows for about 5 seconds before RESET_FINISH. An
		// interrupt only cuts a wait short.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BluetoothAdapterUtils.getInstance().closeBluetooth();
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				BluetoothAdapterUtils.getInstance().openBluetooth();
				try {
					Thread.sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessage(RESET_FINISH);
			}
		}).start();
	}
	
	private void createDialog(int resID) {
		// Each call builds a new dialog and keeps only the latest one in progressdialog.
		progressdialog = new DiagAlertDialog(this);
		progressdialog.setMessage(resID);
		progressdialog.show();
	}
	
	private void diaglogDismiss(){
		// The isShow check makes a FINISH message harmless when no dialog is open.
		if (progressdialog != null && progressdialog.isShow()) {
			progressdialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		listView.setClickable(false);
		// arg2 is the tapped row's position, used as an index into the same BluetoothUtils list
		// the adapter shows. The chosen address and name are kept in static fields of
		// BluetoothUtils, not returned as an Intent result.
		BluetoothUtils.curAddress = ((DeviceEntity) BluetoothUtils.getInstance().getDeviceList().get(arg2)).getAddreass();
		BluetoothUtils.curAddressName = ((DeviceEntity) BluetoothUtils.getInstance().getDeviceList().get(arg2)).getName();
		Toast.makeText(this, R.string.bluetoothconnect_get_bt_address_success, Toast.LENGTH_SHORT).show();
		sendBroadcast(new Intent("BluetoothConnected"));
		finish();
	}
	
	private void unregisterBroadcast(){
		unregisterReceiver(receiver);
	}
	
	private void registerBroadcast(){
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, filter);
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Each found device is added through BluetoothUtils, then the list view is
				// refreshed.
				BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				BluetoothUtils.getInstance().addBTDevice(btDevice);
				adapter.notifyDataSetChanged();
			}else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				mHandler.sendEmptyMessage(SEARCH_FINISH);
			}else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				BluetoothUtils.getInstance().changeBondState(device);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without a choice, so no address is stored and no broadcast is
		// sent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
