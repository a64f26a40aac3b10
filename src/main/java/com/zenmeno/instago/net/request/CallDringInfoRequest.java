/*
 * Holds an order number, a designated type and an optional isLoading string; only the first two
 * have accessors.
 */
package com.zenmeno.instago.net.request;

public class CallDringInfoRequest {
    private String orderNo;
    private String designatedType;
    private String isLoading;

    /**
     * This two-argument form leaves isLoading null.
     */
    public CallDringInfoRequest(String orderNo, String designatedType) {
        this.orderNo = orderNo;
        this.designatedType = designatedType;
    }

    /**
     * isLoading comes first here; all three are Strings, so a call that puts it last compiles and
     * silently shifts every value.
     */
    public CallDringInfoRequest(String isLoading,String orderNo, String designatedType) {
        this.orderNo = orderNo;
        this.designatedType = designatedType;
        this.isLoading = isLoading;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDesignatedType() {
        return designatedType;
    }

    public void setDesignatedType(String designatedType) {
        this.designatedType = designatedType;
    }
}
