package com.renvenix.golo3.interfaces.o2o.interfaces;

import java.io.Serializable;

/**
 * One mall reply as handed to a request's Handler.Callback: the HTTP status, the server's code
 * and message, and the data (a JSONObject or a JSONArray, as the request expects).
 */
public class JsonResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int httpCode;
    private int code;
    private Object data;
    private String respMsg;

    public JsonResponse() {
    }

    public JsonResponse(int httpCode, int code, String respMsg, Object data) {
        this.httpCode = httpCode;
        this.code = code;
        this.respMsg = respMsg;
        this.data = data;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
