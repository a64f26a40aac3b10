/*
 * Describes one traffic-violation record of five strings and makes it Parcelable so it can travel
 * between Android components in a Bundle or Intent. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR links the framework to that constructor.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 违章记录
 */
public class TrafficBean implements Parcelable {
    private String vehNo;
    private String date;
    private String area;
    private String handled;
    private String violationSole;

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHandled() {
        return handled;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }

    public String getViolationSole() {
        return violationSole;
    }

    public void setViolationSole(String violationSole) {
        this.violationSole = violationSole;
    }

    public TrafficBean() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in a fixed order: vehNo, date, area, handled, violationSole;
     * writeString accepts null and the matching readString returns null for it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vehNo);
        dest.writeString(this.date);
        dest.writeString(this.area);
        dest.writeString(this.handled);
        dest.writeString(this.violationSole);
    }

    /**
     * Reads back in exactly the write order; a new field must be inserted at the same position in
     * both methods, or every later string lands in the wrong field.
     */
    protected TrafficBean(Parcel in) {
        this.vehNo = in.readString();
        this.date = in.readString();
        this.area = in.readString();
        this.handled = in.readString();
        this.violationSole = in.readString();
    }

    /**
     * The framework looks up this static field by the name CREATOR to rebuild instances; newArray
     * supplies typed arrays, all slots null, for parcelled arrays.
     */
    public static final Creator<TrafficBean> CREATOR = new Creator<TrafficBean>() {
        @Override
        public TrafficBean createFromParcel(Parcel source) {
            return new TrafficBean(source);
        }

        @Override
        public TrafficBean[] newArray(int size) {
            return new TrafficBean[size];
        }
    };
}
