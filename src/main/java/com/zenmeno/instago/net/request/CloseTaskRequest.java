/*
 * Wraps one mission id, set once by the constructor.
 */
package com.zenmeno.instago.net.request;

public class CloseTaskRequest {
    private String missionId;

    public CloseTaskRequest(String missionId) {
        this.missionId = missionId;
    }
}
