/*
 * Builds a JSON request body by chaining put calls onto one JSONObject passed to the constructor.
 * It then hands that object back as is, or as JSON text.
 */
package com.garsanex.dependencieslib.net;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * des： 数据传输封装类
 */

public class NetParams {
    private static final String TAG = "NetParams";
    private final JSONObject mData;
    /**
     * The constructor is protected, so instances come from subclasses or from classes in this
     * package. The given object is held as the backing store, and later puts write into it.
     */
    protected NetParams(JSONObject root) {
        mData=root;
    }
    public JSONObject toJSON() {
        return mData;
    }
    /**
     * Returns this so calls can chain. A JSONException is logged and swallowed, so that key stays
     * unset or keeps its old value.
     */
    public NetParams put(String key, String val) {
        try {
            mData.put(key, val);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    public NetParams put(String key, int val) {
        try {
            mData.put(key, val);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    public NetParams put(String key, boolean val) {
        try {
            mData.put(key, val);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    public NetParams put(String key, long val) {
        try {
            mData.put(key, val);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    /**
     * JSONObject rejects NaN and infinite doubles with a JSONException, so such a value is logged
     * and skipped.
     */
    public NetParams put(String key, double val) {
        try {
            mData.put(key, val);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }
    @Override
    public String toString() {
        return mData.toString();
    }
}
