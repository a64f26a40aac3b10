package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * Answer of signing a golo user in to the instago service: the instago user id and token, and
 * whether the user has signed the service agreement ("0" means not yet).
 */
public class GoloUserToInstalGoData implements Serializable {
    private String userId;
    private String token;
    private String isSignAgreement;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getIsSignAgreement() {
        return isSignAgreement;
    }
}
