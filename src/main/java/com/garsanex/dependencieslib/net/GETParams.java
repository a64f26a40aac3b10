/*
 * Builds a GET query string from the JSONObject held by NetParams, joining pairs with '&' in the
 * object's key iteration order.
 */
package com.garsanex.dependencieslib.net;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/***
 * des： GET 请求参数，toString() 输出 "k=v&k2=v2" 形式的查询串（值按 UTF-8 编码）
 */
public class GETParams extends NetParams {

    public GETParams() {
        super(new JSONObject());
    }

    @Override
    public String toString() {
        JSONObject data = toJSON();
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only values are URL-encoded, keys are written as is, and a null value becomes an
            // empty one; for example city set to "a b" gives "city=a+b", because URLEncoder turns
            // a space into a plus.
            sb.append(key).append('=').append(encode(data.opt(key) == null ? "" : String.valueOf(data.opt(key))));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this raw fallback is not
            // reached in practice.
            return value;
        }
    }
}
