/*
 * Pairs a goloUserId with a missionId for a task detail lookup, set once in the constructor.
 */
package com.zenmeno.instago.net.request;

public class TaskDetailRequest {

    private String goloUserId;
    private String missionId;

    public TaskDetailRequest(String goloUserId, String missionId) {
        this.goloUserId = goloUserId;
        this.missionId = missionId;
    }
}
