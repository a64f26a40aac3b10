package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 推送消息列表
 */
public class MessageListBean implements Serializable {
    private List<Message> data;

    public List<Message> getData() {
        return data;
    }

    public void setData(List<Message> data) {
        this.data = data;
    }
}
