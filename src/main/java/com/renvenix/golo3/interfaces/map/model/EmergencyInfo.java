/*
 * Describes a person in a help request and can travel as Serializable or as an Android Parcelable.
 * The parcel form is written by writeToParcel and rebuilt by CREATOR.createFromParcel. Both must
 * handle the same fourteen values in the same order, since a parcel holds no field names.
 */
package com.renvenix.golo3.interfaces.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Emergency info as the server sends it: face, rescue, dis, userId, lat, lon ....
 */
public class EmergencyInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private String face;
    private String rescue;
    private String dis;
    private String userId;
    /**
     * Position appears twice: lat and lon as Double, latitude and longitude as String. They are
     * independent fields, and only lat and lon have setters.
     */
    private Double lat;
    private Double lon;
    private String name;
    private String latitude;
    private String longitude;
    private String nickName;
    private String userName;
    private String id;

    public void setFace(String face) {
        this.face = face;
    }

    public void setRescue(String rescue) {
        this.rescue = rescue;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String send_count;

    public String getSend_count() {
        return send_count;
    }

    public void setSend_count(String send_count) {
        this.send_count = send_count;
    }

    /**
     * Has a getter only, so within this class it is filled only by createFromParcel.
     */
    private String distance;

    public String getDistance() {
        return distance;
    }

    /** Passed between the rescue screens in intents (the map lists of nearby servers). */
    public static final Parcelable.Creator<EmergencyInfo> CREATOR = new Parcelable.Creator<EmergencyInfo>() {
        @Override
        public EmergencyInfo createFromParcel(Parcel in) {
            // Fields are set directly rather than through setters, because several fields have no
            // setter.
            EmergencyInfo info = new EmergencyInfo();
            // readValue returns the value stored under the type tag that writeValue wrote, so a
            // null field comes back as null. The cast must match the type written at the same
            // position, or a ClassCastException is thrown.
            info.face = (String) in.readValue(null);
            info.rescue = (String) in.readValue(null);
            info.dis = (String) in.readValue(null);
            info.userId = (String) in.readValue(null);
            info.lat = (Double) in.readValue(null);
            info.lon = (Double) in.readValue(null);
            info.name = (String) in.readValue(null);
            info.latitude = (String) in.readValue(null);
            info.longitude = (String) in.readValue(null);
            info.nickName = (String) in.readValue(null);
            info.userName = (String) in.readValue(null);
            info.id = (String) in.readValue(null);
            // distance comes before send_count here and in writeToParcel, though they are declared
            // in the other order. Changing either list alone shifts every later value.
            info.distance = (String) in.readValue(null);
            info.send_count = (String) in.readValue(null);
            return info;
        }

        @Override
        public EmergencyInfo[] newArray(int size) {
            return new EmergencyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so nulls and the boxed Doubles survive the
        // round trip. The order here is the order createFromParcel reads.
        dest.writeValue(face);
        dest.writeValue(rescue);
        dest.writeValue(dis);
        dest.writeValue(userId);
        dest.writeValue(lat);
        dest.writeValue(lon);
        dest.writeValue(name);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(nickName);
        dest.writeValue(userName);
        dest.writeValue(id);
        dest.writeValue(distance);
        dest.writeValue(send_count);
    }
}
