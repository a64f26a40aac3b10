/*
 * Decodes one server reply in place: decode reads code and msg from the org.json object and hands
 * the data array, as text, to fastjson to build the monthly RecordInfo list.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply {code, msg, data} whose data is read as List<RecordInfo>.
 */
public class SingleMonthResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private List<RecordInfo> monthRecordList;

    /**
     * Reads code, msg and data from the reply.
     */
    public void decode(JSONObject json) throws JSONException {
        // Without a usable code the current value is kept, which is 0 on a fresh object.
        code = json.optInt("code", code);
        msg = json.optString("msg", null);
        JSONArray array = json.optJSONArray("data");
        // Data that is missing or is not an array leaves the list null, not empty.
        monthRecordList = array == null ? null : JSON.parseArray(array.toString(), RecordInfo.class);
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

    public List<RecordInfo> getMonthRecordList() {
        return monthRecordList;
    }
}
