/*
 * Shows each DeviceEntity of a list as a row with name, address and a bonded or not-bonded label,
 * reusing recycled row views.
 */
package com.renvenix.golo3.car.bluetooth.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.List;

/**
 * 蓝牙设备列表: 名称、地址与是否已配对。
 */
public class BluetoothListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so changes the owner makes to this list show once the adapter is told its
	 * data changed.
	 */
	private final List<DeviceEntity> list;
	private final LayoutInflater inflater;

	public BluetoothListAdapter(List<DeviceEntity> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as id, so ids shift when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old views; every text is set again below, so no stale value
		// remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bluetooth_device_item, parent, false);
		}
		DeviceEntity device = list.get(position);
		((TextView) convertView.findViewById(R.id.bluetooth_device_name)).setText(device.getName());
		((TextView) convertView.findViewById(R.id.bluetooth_device_address)).setText(device.getAddreass());
		((TextView) convertView.findViewById(R.id.bluetooth_device_state)).setText(
				device.getBondState() == BluetoothDevice.BOND_BONDED ? R.string.bluetooth_bonded : R.string.bluetooth_not_bonded);
		return convertView;
	}
}
