/*
 * Pairs a friend id with the reminder types that friend can receive, where each RemindFriendDefine
 * holds a type and its items.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Get remind friends info as the server sends it: listdefine.
 */
public class GetRemindFriendsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RemindFriendDefine> listdefine;

    public List<RemindFriendDefine> getListdefine() {
        return listdefine;
    }

    public void setListdefine(List<RemindFriendDefine> listdefine) {
        this.listdefine = listdefine;
    }

    /**
     * Independent of the list: setting one never changes the other.
     */
    private String friendId;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
