package com.renvenix.golo3.interfaces.o2o.interfaces;

/**
 * TODO
 */
public interface OderCallBack {

    void protocalParserCallBack(int code, VehicleInfoResult<String> jsonObj);
}
