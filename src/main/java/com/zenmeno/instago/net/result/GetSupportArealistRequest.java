/*
 * Holds only a list of GetSupportAreaData, which is null until set; the getter returns that same
 * list, not a copy.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class GetSupportArealistRequest {
    private List<GetSupportAreaData> data;

    public List<GetSupportAreaData> getData() {
        return data;
    }

    public void setData(List<GetSupportAreaData> data) {
        this.data = data;
    }
}
