/*
 * Holds a QR payload string and its accompanying signature as a plain serializable pair with
 * accessors; nothing here decodes, encodes or checks either value.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 二维码内容：data（Base64）与 sign
 */
public class QRBean implements Serializable {
    private String data;
    private String sign;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
