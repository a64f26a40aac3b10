/*
 * Wraps the list of FriendBean entries under data. getData returns the stored list itself, or null
 * if it was never set.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 好友申请列表
 */
public class ApplyFriendBean implements Serializable {
    private List<FriendBean> data;

    public List<FriendBean> getData() {
        return data;
    }

    public void setData(List<FriendBean> data) {
        this.data = data;
    }
}
