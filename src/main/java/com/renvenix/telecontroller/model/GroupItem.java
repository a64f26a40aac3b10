package com.renvenix.telecontroller.model;

/**
 * A channel (car group) of the radio: its id (tid), talk number, remark, member count, whether it
 * is the default one, its verification code, whether the user created it, and the section header
 * it opens in the list (1 "created", 2 "joined", 0 none).
 */
public class GroupItem {

	private int tid;
	private String talkName;
	private String remark;
	private int userNum;
	private boolean isDefault;
	private String auth;
	private boolean create;
	private int headerType;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTalkName() {
		return talkName;
	}

	public void setTalkName(String talkName) {
		this.talkName = talkName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public boolean isCreate() {
		return create;
	}

	public void setCreate(boolean create) {
		this.create = create;
	}

	public int getHeaderType() {
		return headerType;
	}

	public void setHeaderType(int headerType) {
		this.headerType = headerType;
	}
}
