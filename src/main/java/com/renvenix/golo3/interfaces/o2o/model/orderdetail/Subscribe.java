/*
 * Holds a subscribe record attached to an order detail: two ServiceUser objects for serviceUser
 * and buyerUser, plus address, time, phone, comment, door_price, coordinates, holderID, service
 * dates, service_type, serTime and code. Each field is set by its own setter with no check, and
 * the class computes nothing from them.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import com.renvenix.golo3.interfaces.o2o.model.ServiceUser;

import java.util.List;
import java.io.Serializable;

/**
 * Subscribe as the server sends it: serviceUser, buyerUser, address, time, phone, comment ....
 */
public class Subscribe implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * serviceUser and buyerUser share the ServiceUser type; serializing a non-null one requires
     * ServiceUser to be Serializable, or writing this record throws NotSerializableException.
     */
    private ServiceUser serviceUser;
    private ServiceUser buyerUser;
    private String address;
    /**
     * time and serTime are separate text fields with their own accessors; neither is derived from
     * the other.
     */
    private String time;
    private String phone;
    private String comment;
    private String door_price;
    private String lat;
    private String lon;
    private String holderID;
    /**
     * getService_date returns this stored list itself, not a copy, and null when nothing has
     * filled it.
     */
    private List<String> service_date;
    private String serTime;

    public ServiceUser getServiceUser() {
        return serviceUser;
    }

    public void setServiceUser(ServiceUser serviceUser) {
        this.serviceUser = serviceUser;
    }

    public void setBuyerUser(ServiceUser buyerUser) {
        this.buyerUser = buyerUser;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDoor_price() {
        return door_price;
    }

    public void setDoor_price(String door_price) {
        this.door_price = door_price;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setHolderID(String holderID) {
        this.holderID = holderID;
    }

    public List<String> getService_date() {
        return service_date;
    }

    public String getSerTime() {
        return serTime;
    }

    /**
     * Declared mid-class but serialized like every other non-transient field.
     */
    private String service_type;
    private String code;

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSerTime(String serTime) {
        this.serTime = serTime;
    }
}
