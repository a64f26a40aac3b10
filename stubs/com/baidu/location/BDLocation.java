// Stand-in for the Baidu Location SDK: one location fix, with its kind (locType), coordinates in
// the coordinate type the client asked for, and the address when the client asked for it.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	/** The coordinate the SDK reports when it has no fix. */
	static final double NO_FIX = 4.9E-324;

	int locType = TypeCriteriaException;
	double latitude = NO_FIX;
	double longitude = NO_FIX;
	float radius;
	float speed;
	float direction;
	String time;
	Address address = new Address(null);

	public int getLocType() {
		return locType;
	}


	public double getLatitude() {
		return latitude;
	}


	public double getLongitude() {
		return longitude;
	}


	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}


	/** Speed in km/h. */
	public float getSpeed() {
		return speed;
	}


	/** Heading in degrees. */
	public float getDirection() {
		return direction;
	}


	/** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return time;
	}


	public Address getAddress() {
		return address;
	}


	public String getAddrStr() {
		return address.address;
	}

	public String getProvince() {
		return address.province;
	}

	public String getCity() {
		return address.city;
	}

	public String getStreet() {
		return address.street;
	}
}
