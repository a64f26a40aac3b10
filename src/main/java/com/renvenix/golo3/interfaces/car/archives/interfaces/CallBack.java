package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;

/**
 * TODO
 */
public interface CallBack<T> {

    void callBack(VehicleInfoResult<VehicleControlInfo> result);
}
