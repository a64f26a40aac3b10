/*
 * Holds a user id and an agreement flag kept as a string, both set only through the constructor.
 */
package com.zenmeno.instago.net.request;

public class SignAgreementRequest {
    private String userId;
    private String isSignAgreement;

    public SignAgreementRequest(String userId, String isSignAgreement) {
        this.userId = userId;
        this.isSignAgreement = isSignAgreement;
    }
}
