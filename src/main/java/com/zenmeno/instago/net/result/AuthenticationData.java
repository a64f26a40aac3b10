package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * Answer of the identity authentication query: the authentication status code.
 */
public class AuthenticationData implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
