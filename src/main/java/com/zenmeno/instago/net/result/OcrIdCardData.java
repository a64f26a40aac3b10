package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 身份证识别结果
 */
public class OcrIdCardData implements Serializable {
    private String authenticationId;
    private String idCardName;
    private String idCardNumber;

    public String getAuthenticationId() {
        return authenticationId;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
