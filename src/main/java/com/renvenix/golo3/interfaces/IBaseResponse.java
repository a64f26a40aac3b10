package com.renvenix.golo3.interfaces;

/**
 * TODO
 */
public interface IBaseResponse {

    void onResponse(int responseCode, String returnJson, Object obj);
}
