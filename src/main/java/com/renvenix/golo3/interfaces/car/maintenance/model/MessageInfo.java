/*
 * Bundles three lists from one reply: messages and posts both hold RepairInfo items, and users
 * holds UserInfo records. Each setter stores the given list itself.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;

import java.util.List;
import java.io.Serializable;

/**
 * Message info as the server sends it: messages, users, posts.
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RepairInfo> messages;
    private List<UserInfo> users;
    private List<RepairInfo> posts;

    public void setMessages(List<RepairInfo> messages) {
        this.messages = messages;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    public void setPosts(List<RepairInfo> posts) {
        this.posts = posts;
    }
}
