/*
 * Bundles identity, token, payment type, amount, order number and tenant id for a payment call.
 * Values are fixed at construction, and toString is the only method that reads them.
 */
package com.zenmeno.instago.net.request;

public class PayRequest {
    private String userId;
    private String token;
    private String payType;
    private String payPrice;
    private String orderNo;
    private String vehTenantId;
    private  String loginUserId;

    /**
     * loginUserId is the third argument although its field is last, and the price argument is
     * stored in payPrice.
     */
    public PayRequest(String userId, String token,String loginUserId, String payType, String price, String orderNo, String vehTenantId) {
        this.userId = userId;
        this.token = token;
        this.payType = payType;
        this.payPrice = price;
        this.orderNo = orderNo;
        this.vehTenantId = vehTenantId;
        this.loginUserId=loginUserId;
    }


    @Override
    public String toString() {
        // Log text includes the token and shows payPrice and vehTenantId under the labels price
        // and violationId.
        return "PayRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", payType='" + payType + '\'' +
                ", price='" + payPrice + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", violationId='" + vehTenantId + '\'' +
                ", loginUserId='" + loginUserId + '\'' +

                '}';
    }
}
