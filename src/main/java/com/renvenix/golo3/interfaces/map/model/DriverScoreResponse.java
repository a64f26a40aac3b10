package com.renvenix.golo3.interfaces.map.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply {code, msg, data} whose data is read as RecordDriverList.
 */
public class DriverScoreResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private RecordDriverList driverList;

    /**
     * Reads code, msg and data from the reply.
     */
    public void decode(JSONObject json) throws JSONException {
        code = json.optInt("code", code);
        msg = json.optString("msg", null);
        JSONObject data = json.optJSONObject("data");
        driverList = data == null ? null : JSON.parseObject(data.toString(), RecordDriverList.class);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public RecordDriverList getDriverList() {
        return driverList;
    }
}
