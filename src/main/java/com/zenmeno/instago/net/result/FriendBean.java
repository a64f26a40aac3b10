/*
 * Mutable bean for one user entry: userId, userName, nickName, mobileAccount, avatarFileId, state,
 * applyRemark and letters. All are strings with plain getters and setters, so one type can serve
 * several lists without any logic of its own.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 好友（也用于通讯录、搜索和申请列表）
 */
public class FriendBean implements Serializable {
    private String userId;
    private String userName;
    private String nickName;
    private String mobileAccount;
    private String avatarFileId;
    /**
     * state is raw text; this class holds no mapping of its values.
     */
    private String state;
    /**
     * applyRemark is null until set, so display code must handle an entry without one.
     */
    private String applyRemark;
    /**
     * letters is stored as given; nothing here derives it from a name or sorts by it.
     */
    private String letters;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public void setMobileAccount(String mobileAccount) {
        this.mobileAccount = mobileAccount;
    }

    public String getAvatarFileId() {
        return avatarFileId;
    }

    public void setAvatarFileId(String avatarFileId) {
        this.avatarFileId = avatarFileId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
