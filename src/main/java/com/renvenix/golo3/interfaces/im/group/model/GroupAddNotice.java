/*
 * Plain serializable record of a notice that a user joined or asked to join a group: eleven
 * private fields, each with one getter and one setter that store and return the value unchanged,
 * with no checks or conversion. It holds no behaviour of its own, so callers fill it and read it
 * back field by field. The fixed serialVersionUID lets a stored instance still be read after
 * fields are added or removed.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Group add notice as the server sends it: id, groupId, groupName, groupFace, userId, role ....
 */
public class GroupAddNotice implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it stays null until set, unlike sex and createTime, which start at 0.
     */
    private Long id;
    private String groupId;
    private String groupName;
    private String groupFace;
    private String userId;
    private String role;
    private String nickName;
    private int sex;
    private String content;
    /**
     * Primitive long, so a notice with no time set reads back as 0 rather than null.
     */
    private long createTime;
    /**
     * Kept as a String, not a number or flag, so callers must compare its text themselves.
     */
    private String unRead;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupFace() {
        return groupFace;
    }

    public void setGroupFace(String groupFace) {
        this.groupFace = groupFace;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUnRead() {
        return unRead;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead;
    }
}
