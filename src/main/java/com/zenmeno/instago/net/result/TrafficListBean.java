/*
 * Wraps a list of TrafficBean so it can be written to and restored from an Android Parcel in one
 * step each way, with CREATOR as the factory the platform calls to read it back.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrafficListBean implements Parcelable {

    private List<TrafficBean> data;

    public List<TrafficBean> getData() {
        return data;
    }

    public void setData(List<TrafficBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element through writeValue, so every element must be a type that
        // method accepts.
        dest.writeList(this.data);
    }

    public TrafficListBean() {
    }

    protected TrafficListBean(Parcel in) {
        // A fresh ArrayList is filled on every read, so the restored object holds a list even when
        // null was written, which reads back empty.
        this.data = new ArrayList<TrafficBean>();
        in.readList(this.data, TrafficBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrafficListBean> CREATOR = new Parcelable.Creator<TrafficListBean>() {
        @Override
        public TrafficListBean createFromParcel(Parcel source) {
            return new TrafficListBean(source);
        }

        @Override
        public TrafficListBean[] newArray(int size) {
            return new TrafficListBean[size];
        }
    };
}
