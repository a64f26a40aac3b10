package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Friend entity as the server sends it: userId, friendStatus.
 */
public class FriendEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String friendStatus;

    public String getUserId() {
        return userId;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
