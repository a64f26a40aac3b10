/*
 * Carries one friend's user id, friend status, nick name and face address as text, each with a
 * plain getter and setter and no logic, so a field stays null until it is set directly or filled
 * by a deserializer.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Friend entity as the server sends it: userId, friendStatus, nick_name, face_url.
 */
public class FriendEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String friendStatus;
    private String nickName;
    private String faceUrl;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
