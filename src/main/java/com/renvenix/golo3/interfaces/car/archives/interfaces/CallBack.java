package com.renvenix.golo3.interfaces.car.archives.interfaces;

/**
 * TODO
 */
public interface CallBack<T> {

    void callBack(VehicleInfoResult<VehicleControlInfo> result);
}
