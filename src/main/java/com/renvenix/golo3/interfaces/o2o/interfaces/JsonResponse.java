package com.renvenix.golo3.interfaces.o2o.interfaces;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * TODO
 */
public class JsonResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int httpCode;
    private int code;
    private JSONObject data;
    private String respMsg;

    public int getHttpCode() {
        return httpCode;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getData() {
        return data;
    }

    public String getRespMsg() {
        return respMsg;
    }
}
