package com.renvenix.golo3.interfaces;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds a page address from a base address and query parameters.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /**
     * Appends the parameters to baseUrl as an encoded query string.
     *
     * @param mode 0 appends every parameter; any other value appends only parameters with a value
     */
    public static String buildUrl(int mode, String baseUrl, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(baseUrl == null ? "" : baseUrl);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (mode != 0 && (value == null || value.length() == 0)) {
                continue;
            }
            sb.append(sep).append(encode(entry.getKey())).append('=').append(encode(value == null ? "" : value));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
