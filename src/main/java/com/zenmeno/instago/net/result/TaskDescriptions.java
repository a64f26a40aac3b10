/*
 * Wraps a list of TaskDescriptionData, null until setData stores one and returned without copying.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class TaskDescriptions {
    private List<TaskDescriptionData> data;

    public List<TaskDescriptionData> getData() {
        return data;
    }

    public void setData(List<TaskDescriptionData> data) {
        this.data = data;
    }

}
