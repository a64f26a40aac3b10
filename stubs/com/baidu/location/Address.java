// Stand-in for the Baidu Location SDK: the address of a location fix.
package com.baidu.location;

public final class Address {

	public final String address;
	public final String province;
	public final String city;
	public final String street;
	public final String district;

	Address(String address) {
		this(address, null, null, null, null);
	}

	Address(String address, String province, String city, String street, String district) {
		this.address = address;
		this.province = province;
		this.city = city;
		this.street = street;
		this.district = district;
	}
}
