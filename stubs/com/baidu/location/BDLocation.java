// Stand-in for the Baidu Location SDK: one location fix, with its kind (locType), coordinates in
// the coordinate type the client asked for, and the address when the client asked for it.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeCacheLocation = 65;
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

	public BDLocation() {
	}

	protected BDLocation(Parcel in) {
		locType = in.readInt();
		latitude = in.readDouble();
		longitude = in.readDouble();
		radius = in.readFloat();
		speed = in.readFloat();
		direction = in.readFloat();
		time = in.readString();
		address = new Address(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(locType);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeFloat(radius);
		dest.writeFloat(speed);
		dest.writeFloat(direction);
		dest.writeString(time);
		dest.writeString(address.address);
		dest.writeString(address.province);
		dest.writeString(address.city);
		dest.writeString(address.street);
		dest.writeString(address.district);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
		@Override
		public BDLocation createFromParcel(Parcel in) {
			return new BDLocation(in);
		}

		@Override
		public BDLocation[] newArray(int size) {
			return new BDLocation[size];
		}
	};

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
