package com.renvenix.golo3.interfaces.car.archives.interfaces;

/**
 * TODO
 */
public interface CarVehicleCommonCallBack {

    void callBack(VehicleInfoResult<CarVehicleResultCode> result);
}
