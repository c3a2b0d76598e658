/*
 * Holder of a Bluetooth device's name, address and bond state; only the bond state can change
 * after construction.
 */
package com.renvenix.golo3.car.bluetooth.activity;

/**
 * 列表中的一个蓝牙设备。
 */
public class DeviceEntity {
	private String name;
	private String addreass;
	private int bondState;

	public DeviceEntity(String name, String addreass, int bondState) {
		this.name = name;
		this.addreass = addreass;
		this.bondState = bondState;
	}

	public String getName() {
		return name;
	}

	public String getAddreass() {
		return addreass;
	}

	public int getBondState() {
		return bondState;
	}

	/**
	 * Refreshed when a device already in the list reports a new bond state.
	 */
	public void setBondState(int bondState) {
		this.bondState = bondState;
	}
}
