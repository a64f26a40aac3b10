/*
 * Serializable record of one like on a group item: who liked (likeUserId, userId, nickName, thumb,
 * sex, carPic, roles), which like (likeId), when (likeTime) and the text pushed (pushText). All
 * ten fields are Strings and the class has only setters, which store each value as given; no
 * getter reads them back inside the class.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Group like user as the server sends it: likeUserId, likeId, userId, nickName, thumb, sex ....
 */
public class GroupLikeUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String likeUserId;
    private String likeId;
    private String userId;
    private String nickName;
    private String thumb;
    /**
     * Kept as a String here, where GroupAddNotice and GroupFriendsEntity hold sex as an int.
     */
    private String sex;
    private String carPic;
    /**
     * A String with no parsing, so any date or number form is stored as received.
     */
    private String likeTime;
    private String pushText;
    private String roles;

    public void setLikeUserId(String likeUserId) {
        this.likeUserId = likeUserId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public void setLikeTime(String likeTime) {
        this.likeTime = likeTime;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }
}
