/*
 * Pairs a goloUserId with a task type, both strings set only by the constructor.
 */
package com.zenmeno.instago.net.request;

public class GetTaskListRequest {

    private String goloUserId;
    private String taskType;

    public GetTaskListRequest(String goloUserId, String taskType) {
        this.goloUserId = goloUserId;
        this.taskType = taskType;
    }
}
