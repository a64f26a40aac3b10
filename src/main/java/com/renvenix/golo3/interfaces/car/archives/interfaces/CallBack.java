package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;

/**
 * Receives a vehicle-control reply whose data is of type T (null result when there was no
 * usable reply).
 */
public interface CallBack<T> {

    void callBack(VehicleInfoResult<T> result);
}
