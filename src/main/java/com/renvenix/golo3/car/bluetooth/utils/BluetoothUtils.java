/*
 * Singleton list of Bluetooth devices merged by address from bonded devices and scan results, plus
 * static fields for the chosen connector, reset to empty strings by resetBTAddress.
 */
package com.renvenix.golo3.car.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.renvenix.golo3.car.bluetooth.activity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 蓝牙设备列表(已配对的和搜索到的)与用户选中的接头地址。
 */
public class BluetoothUtils {
	/** 选中的接头蓝牙地址 */
	public static String curAddress = "";
	/** 选中的接头蓝牙名称 */
	public static String curAddressName = "";

	private static BluetoothUtils instance;

	/**
	 * Returned as is, so callers share the live list.
	 */
	private final List<DeviceEntity> deviceList = new ArrayList<DeviceEntity>();

	public static synchronized BluetoothUtils getInstance() {
		if (instance == null) {
			instance = new BluetoothUtils();
		}
		return instance;
	}

	public List<DeviceEntity> getDeviceList() {
		return deviceList;
	}

	/**
	 * 加入已配对的设备。
	 */
	public void addBondDeviceToList() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return;
		}
		Set<BluetoothDevice> bonded = adapter.getBondedDevices();
		if (bonded != null) {
			// Each goes through addBTDevice, so calling this again adds no duplicates.
			for (BluetoothDevice device : bonded) {
				addBTDevice(device);
			}
		}
	}

	/**
	 * 加入一个设备, 已在列表中的只更新配对状态。
	 */
	public void addBTDevice(BluetoothDevice device) {
		if (device == null) {
			return;
		}
		// Linear search by address; a match only gets its bond state refreshed, while its name
		// stays as first seen.
		for (DeviceEntity entity : deviceList) {
			if (entity.getAddreass().equals(device.getAddress())) {
				entity.setBondState(device.getBondState());
				return;
			}
		}
		// New devices go to the end, in the order found.
		deviceList.add(new DeviceEntity(device.getName(), device.getAddress(), device.getBondState()));
	}

	/**
	 * Same path as addBTDevice, so an unknown device is added rather than ignored.
	 */
	public void changeBondState(BluetoothDevice device) {
		addBTDevice(device);
	}

	public void clearAllDevice() {
		deviceList.clear();
	}

	/**
	 * 诊断结束后清除选中的接头。
	 */
	public static void resetBTAddress() {
		curAddress = "";
		curAddressName = "";
	}
}
