/*
 * Wraps a list of task category entries; the list is null until setData is called and is then
 * returned exactly as stored.
 */
package com.zenmeno.instago.net.request;

import java.util.List;

public class TaskTypesData {
    private List<TaskTypeData> data;

    public List<TaskTypeData> getData() {
        return data;
    }

    public void setData(List<TaskTypeData> data) {
        this.data = data;
    }
}
