/*
 * Nested result: payType sits at the top level and the payment string one level down in
 * resultMap.result. Reading it therefore needs getResultMap() and then getResult(), and
 * getResultMap() returns null if that part was never set.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 支付宝支付参数：payType 与 resultMap.result（支付宝订单串）
 */
public class AliMap implements Serializable {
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
     * Wrapper for the single result string; being static, it can be created without an AliMap
     * instance.
     */
    public static class ResultMapBean implements Serializable {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
