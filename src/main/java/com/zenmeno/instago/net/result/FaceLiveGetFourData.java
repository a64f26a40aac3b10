/*
 * Carries two strings, the authentication record id and a validation code, through plain setters
 * and getters with no checks; both stay null until set.
 */
package com.zenmeno.instago.net.result;

public class FaceLiveGetFourData {
    /**
     * 初始化实名认证记录ID
     */
    private String authenticationId;

    /**
     * 随机生成的数字短信验证码
     */
    private String validateData;

    public String getAuthenticationId() {
        return authenticationId;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public String getValidateData() {
        return validateData;
    }

    public void setValidateData(String validateData) {
        this.validateData = validateData;
    }

}
