/*
 * Holds a vehicle id, seat count and fuel grade, which is the vehicle info set without engine
 * number or images, all fixed at construction.
 */
package com.zenmeno.instago.net.request;

public class SaveVehinfoBaseRequest {

    //车Id
    private String goloVehId;
    //座位数
    private String vehicleSeatNum;
    //汽油型号
    private String vehicleGasolineModel;


    public SaveVehinfoBaseRequest(String goloVehId, String vehicleSeatNum, String vehicleGasolineModel) {
        this.goloVehId = goloVehId;
        this.vehicleSeatNum = vehicleSeatNum;
        this.vehicleGasolineModel = vehicleGasolineModel;
    }
}
