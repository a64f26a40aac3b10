/*
 * Holds one ride point, an address plus latitude and longitude, and makes it Parcelable so it can
 * travel in an Intent or Bundle between Android components. writeToParcel writes the three fields,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 网约车起终点：地址和坐标
 */
public class WaitCarParams implements Parcelable {
    private String address;
    private double lat;
    private double lng;

    /**
     * Leaves address null and both coordinates at 0.0 until the setters run.
     */
    public WaitCarParams() {
    }

    public WaitCarParams(String address, double lat, double lng) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order address, lat, lng must match the read order in WaitCarParams(Parcel);
        // swapping the two doubles would silently exchange latitude and longitude on the receiving
        // side.
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    protected WaitCarParams(Parcel in) {
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Creator<WaitCarParams> CREATOR = new Creator<WaitCarParams>() {
        @Override
        public WaitCarParams createFromParcel(Parcel source) {
            return new WaitCarParams(source);
        }

        @Override
        public WaitCarParams[] newArray(int size) {
            return new WaitCarParams[size];
        }
    };
}
