/*
 * Holds one group member's details as plain strings behind getters and setters, with no checks or
 * derived values; being Serializable, a member can be written out and read back whole.
 */
package com.renvenix.golo3.business.im.message.model;

import java.io.Serializable;

/**
 * 群成员: a member of a chat group (user id, names, pictures, role and flags in the group, and
 * the key the member lists sort and index by).
 */
public class ChatMember implements Serializable {

	/**
	 * Serialized members are matched against this value; changing it makes members serialized
	 * earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id, userId, memberId and key are separate fields; only the two-argument constructor ties
	 * them together, and the setters can later make them differ.
	 */
	private String id;
	private String userId;
	private String memberId;
	private String name;
	private String nickName;
	private String remarkName;
	private String avatar;
	private String faceUrl;
	private String headUrl;
	private String carLogoUrl;
	private String signature;
	private String role;
	private String flags;
	private String key;
	private String sortKey;

	/**
	 * Every field starts null and is filled through the setters.
	 */
	public ChatMember() {
	}

	/** A member known by id and name (the grid's add and delete cells use it too). */
	public ChatMember(String userId, String name) {
		// The one id fills four fields, so getId, getUserId, getMemberId and getKey all return it;
		// name is the only other field set, and sortKey stays null.
		this.id = userId;
		this.userId = userId;
		this.memberId = userId;
		this.key = userId;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getCarLogoUrl() {
		return carLogoUrl;
	}

	public void setCarLogoUrl(String carLogoUrl) {
		this.carLogoUrl = carLogoUrl;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getFlags() {
		return flags;
	}

	public void setFlags(String flags) {
		this.flags = flags;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
