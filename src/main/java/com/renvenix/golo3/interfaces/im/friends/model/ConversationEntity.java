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
    private Integer roles;
    private Long updateTime;
    private Long createTime;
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

    public Integer getRoles() {
        return roles;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
