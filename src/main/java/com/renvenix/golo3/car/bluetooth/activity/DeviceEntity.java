/*
 * Carries one Bluetooth device's name, address and two integer states as plain mutable fields;
 * equality and hashing rest on the address alone, so two entries with the same address count as
 * the same device even when their names or states differ.
 */
package com.renvenix.golo3.car.bluetooth.activity;

/**
 * 蓝牙设备：名称、地址、连接状态和配对状态。Two entities are equal when their addresses are.
 */
public class DeviceEntity {

	private String name;
	private String addreass;
	private int connectState;
	private int bondState;

	public DeviceEntity(String name, String address, int connectState, int bondState) {
		this.name = name;
		this.addreass = address;
		this.connectState = connectState;
		this.bondState = bondState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The device's Bluetooth address. */
	public String getAddreass() {
		return addreass;
	}

	public void setAddreass(String addreass) {
		this.addreass = addreass;
	}

	public int getConnectState() {
		return connectState;
	}

	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	public int getBondState() {
		return bondState;
	}

	public void setBondState(int bondState) {
		this.bondState = bondState;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DeviceEntity)) {
			return false;
		}
		// A null address equals only another null address, and hashCode gives 0 for it, so equal
		// entities always share a hash.
		String other = ((DeviceEntity) o).addreass;
		return addreass == null ? other == null : addreass.equals(other);
	}

	@Override
	public int hashCode() {
		return addreass == null ? 0 : addreass.hashCode();
	}
}
