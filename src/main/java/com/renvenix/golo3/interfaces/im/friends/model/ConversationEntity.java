package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Conversation entity as the server sends it: remark, nickName, sex, signature, faceUrl, carLogoUrl ....
 */
public class ConversationEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remark;
    private String nickName;
    private String sex;
    private String signature;
    private String faceUrl;
    private String carLogoUrl;
    private int roles;
    private int updateTime;
    private int createTime;
    private String status;

    public String getRemark() {
        return remark;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCarLogoUrl() {
        return carLogoUrl;
    }

    public int getRoles() {
        return roles;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
