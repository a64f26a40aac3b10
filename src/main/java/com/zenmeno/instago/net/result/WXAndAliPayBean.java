/*
 * Carries the payment parameters returned for a chosen channel: payType selects the channel and
 * resultMap holds the fields a client payment call needs. Gson fills it, mapping JSON keys
 * straight to field names except where @SerializedName overrides.
 */
package com.zenmeno.instago.net.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付参数（payType 1 微信，2 支付宝）
 */
public class WXAndAliPayBean implements Serializable {
    /**
     * payType is a String, so the channel codes 1 and 2 must be compared as the strings "1" and
     * "2", not as ints.
     */
    private String payType;
    private ResultMapBean resultMap;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * One flat type serves both channels; any field whose key is absent from the JSON stays null.
     */
    public static class ResultMapBean implements Serializable {
        /**
         * package is a reserved word in Java, so the field is named packageX and the annotation
         * maps the JSON key package onto it; renaming the field keeps the mapping, but changing
         * the annotation value breaks it.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * These names are all lower case because Gson's default naming matches field names to keys
         * exactly; camel-casing one, e.g. appId, would leave it null.
         */
        private String appid;
        private String sign;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is text, which keeps the digits exactly as received for passing on unchanged.
         */
        private String timestamp;
        private String result;

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
