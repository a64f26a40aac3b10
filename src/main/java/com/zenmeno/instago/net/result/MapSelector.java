package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 地图筛选条件
 */
public class MapSelector implements Parcelable {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;

    public MapSelector() {
    }

    public MapSelector(String rentType, String priceStart, String priceEnd, String center, String city, String vehType, String gearBox) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.vehType = vehType;
        this.gearBox = gearBox;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getVehType() {
        return vehType;
    }

    public void setVehType(String vehType) {
        this.vehType = vehType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rentType);
        dest.writeString(this.priceStart);
        dest.writeString(this.priceEnd);
        dest.writeString(this.center);
        dest.writeString(this.city);
        dest.writeString(this.gearBox);
        dest.writeString(this.vehType);
    }

    protected MapSelector(Parcel in) {
        this.rentType = in.readString();
        this.priceStart = in.readString();
        this.priceEnd = in.readString();
        this.center = in.readString();
        this.city = in.readString();
        this.gearBox = in.readString();
        this.vehType = in.readString();
    }

    public static final Creator<MapSelector> CREATOR = new Creator<MapSelector>() {
        @Override
        public MapSelector createFromParcel(Parcel source) {
            return new MapSelector(source);
        }

        @Override
        public MapSelector[] newArray(int size) {
            return new MapSelector[size];
        }
    };
}
