package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 通讯录好友状态 / 好友搜索结果
 */
public class PhoneContactListBean implements Serializable {
    private List<FriendBean> data;

    public List<FriendBean> getData() {
        return data;
    }

    public void setData(List<FriendBean> data) {
        this.data = data;
    }
}
