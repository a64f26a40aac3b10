/*
 * Holds nine strings for a driving order: order number, type, start and end addresses with
 * coordinates, and a price.
 */
package com.zenmeno.instago.net.request;

public class CallDrivingRequest {
    /**
     * The fields have package access, so any class in this package can read or change them
     * directly.
     */
    String orderNo;
    String designatedType;
    String startAdress;
    String endAdress;
    String startLongitude;
    String startLatitude;
    String endLongitude;
    String endLatitude;
    /**
     * orderPrice is a String; nothing here parses it or checks its sign.
     */
    String orderPrice;

    /**
     * For each point, longitude comes before latitude; all are Strings, so swapped coordinates
     * compile.
     */
    public CallDrivingRequest(String orderNo, String designatedType, String startAdress, String endAdress, String startLongitude, String startLatitude, String endLongitude, String endLatitude, String orderPrice) {
        this.orderNo = orderNo;
        this.designatedType = designatedType;
        this.startAdress = startAdress;
        this.endAdress = endAdress;
        this.startLongitude = startLongitude;
        this.startLatitude = startLatitude;
        this.endLongitude = endLongitude;
        this.endLatitude = endLatitude;
        this.orderPrice = orderPrice;
    }
}
