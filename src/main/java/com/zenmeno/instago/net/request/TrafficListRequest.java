package com.zenmeno.instago.net.request;

/**
 * Carries a user id and a handled flag for a traffic list query, both readable and replaceable
 * through accessors.
 */
public class TrafficListRequest {
    private String handled;
    private String orderID;
    private String userId;

    /**
     * Arguments come userId first, then handled, which is the reverse of the field order.
     */
    public TrafficListRequest(String userId, String handled) {
        this.handled = handled;
        this.userId = userId;
    }

    /**
     * The accessor pair is named getHandle and setHandle but reads and writes the handled field.
     */
    public String getHandle() {
        return handled;
    }

    public void setHandle(String handle) {
        this.handled = handle;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
