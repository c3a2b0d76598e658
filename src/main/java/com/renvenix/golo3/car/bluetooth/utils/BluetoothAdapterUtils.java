/*
 * Lazily created singleton whose methods each act on the default Bluetooth adapter and return
 * false when the device has none.
 */
package com.renvenix.golo3.car.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * 本机蓝牙的开关与搜索。
 */
public class BluetoothAdapterUtils {
	private static BluetoothAdapterUtils instance;

	public static synchronized BluetoothAdapterUtils getInstance() {
		if (instance == null) {
			instance = new BluetoothAdapterUtils();
		}
		return instance;
	}

	public boolean openBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// An adapter already on counts as success; otherwise the result is whether enabling was
		// started.
		return adapter != null && (adapter.isEnabled() || adapter.enable());
	}

	public boolean closeBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.disable();
	}

	public boolean startDiscovery() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return false;
		}
		// A running scan is cancelled first so discovery starts over.
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		return adapter.startDiscovery();
	}
}
