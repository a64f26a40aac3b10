package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.interfaces.car.archives.model.CarVehicleResultCode;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;

/**
 * Receives the reply of a vehicle-control operation (its operation_result).
 */
public interface CarVehicleCommonCallBack {

    void callBack(VehicleInfoResult<CarVehicleResultCode> result);
}
