package com.renvenix.golo3.interfaces.o2o.interfaces;

import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;

/**
 * TODO
 */
public interface OderCallBack {

    void protocalParserCallBack(int code, VehicleInfoResult<String> jsonObj);
}
