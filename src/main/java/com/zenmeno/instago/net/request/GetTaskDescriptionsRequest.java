/*
 * Wraps one mission type id, fixed by the constructor with no accessor.
 */
package com.zenmeno.instago.net.request;

public class GetTaskDescriptionsRequest {

    private String missionTypeId;

    public GetTaskDescriptionsRequest(String missionTypeId) {
        this.missionTypeId = missionTypeId;
    }
}
