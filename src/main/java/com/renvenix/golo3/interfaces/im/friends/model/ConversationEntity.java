/*
 * Holds the profile of the other side of one conversation: its id, the conversation type, display
 * fields such as remark, nick name and face and car logo addresses, plus roles, create and update
 * times and a status. Each of its twelve fields is private and has a plain getter and setter, with
 * no checks or conversions, so it holds whatever the caller or a deserializer put in.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Conversation entity as the server sends it: remark, nickName, sex, signature, faceUrl, carLogoUrl ....
 */
public class ConversationEntity implements Serializable {

    /**
     * Fixed so that serialized instances can still be read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;// 会话对方的ID
    private String type;// MessageParameters.Type name
    private String remark;
    private String nickName;
    private String sex;
    private String signature;
    private String faceUrl;
    private String carLogoUrl;
    /**
     * roles and the two times are boxed, so null means the value was never set, not zero; callers
     * must check for null before unboxing.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }

    public void setRoles(Integer roles) {
        this.roles = roles;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
