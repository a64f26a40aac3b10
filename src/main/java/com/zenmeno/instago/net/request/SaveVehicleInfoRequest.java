/*
 * Holds a vehicle's id, engine number, seat count, fuel grade and three arrays of image files. The
 * three constructors fill none of the fields, only the text fields, or all of them.
 */
package com.zenmeno.instago.net.request;

import java.io.File;

public class SaveVehicleInfoRequest {

    //车Id
    private String goloVehId;
    //发动机号
    private String vehEngineNo;
    //座位数
    private String vehicleSeatNum;
    //汽油型号
    private String vehicleGasolineModel;

    private File[] driverFrontIMG; //图片列表
    private File[] driverBackIMG; //图片列表
    private File[] carIMGs; //图片列表


    /**
     * Leaves every field null.
     */
    public SaveVehicleInfoRequest() {
    }

    /**
     * Leaves the three image arrays null.
     */
    public SaveVehicleInfoRequest( String goloVehId, String vehEngineNo, String vehicleSeatNum, String vehicleGasolineModel) {
        this.goloVehId = goloVehId;
        this.vehEngineNo = vehEngineNo;
        this.vehicleSeatNum = vehicleSeatNum;
        this.vehicleGasolineModel = vehicleGasolineModel;
    }

    /**
     * Arrays are stored by reference, so later changes to the caller's arrays also show up in this
     * request.
     */
    public SaveVehicleInfoRequest(String goloVehId, String vehEngineNo, String vehicleSeatNum, String vehicleGasolineModel, File[] driverFrontIMG, File[] driverBackIMG, File[] carIMGs) {
        this.goloVehId = goloVehId;
        this.vehEngineNo = vehEngineNo;
        this.vehicleSeatNum = vehicleSeatNum;
        this.vehicleGasolineModel = vehicleGasolineModel;
        this.driverFrontIMG = driverFrontIMG;
        this.driverBackIMG = driverBackIMG;
        this.carIMGs = carIMGs;
    }
}
