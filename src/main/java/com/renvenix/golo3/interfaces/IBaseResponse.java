package com.renvenix.golo3.interfaces;

/**
 * Callback interface: i base response.
 */
public interface IBaseResponse {

    void onResponse(int responseCode, String returnJson, Object obj);
}
