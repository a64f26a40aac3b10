/*
 * Event carrying a contact or group operation Code, an optional Result and a payload in the
 * inherited data field. The int constants are separate event type values and are not tied to the
 * Code enum.
 */
package com.renvenix.golo3.tools;

/**
 * 联系人/群组操作的结果事件
 */
public class ContactEvent extends Event {

	/** 操作 */
	public enum Code {
		createGroup, createForwardGroup, modifyGroupName, inviteMember, kickMember, quitGroup,
		relieveGroup, saveGroup, updateGroupList, setNotify
	}

	/** 结果 */
	public enum Result {
		successfully, failed
	}

	// 网络请求结果对应的事件类型
	public static final int updateGroupList = 1;
	public static final int deleteGroup = 2;
	public static final int deleteGroup2 = 3;
	public static final int quitGroup = 4;
	public static final int setNotify = 5;

	private Code code;
	private Result result;

	/**
	 * result stays null here, so getResult returns the inherited data until setResult is called.
	 */
	public ContactEvent(Code code) {
		this.code = code;
	}

	public ContactEvent(Code code, Result result, Object data) {
		this.code = code;
		this.result = result;
		this.data = data;
	}

	/** 即 sendToTarget */
	public void send() {
		sendToTarget();
	}

	public Code getCode() {
		return code;
	}

	public void setCode(Code code) {
		this.code = code;
	}

	/** 结果: the new group's id for createGroup (its screens read the id), otherwise the Result */
	@SuppressWarnings("unchecked")
	public <T> T getResult() {
		// With Code.createGroup, Result.successfully and a group id as data, the id is returned;
		// with Code.quitGroup and Result.failed, Result.failed is returned.
		return (T) (code == Code.createGroup || result == null ? data : result);
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public Result getStatus() {
		return result;
	}

	public Result getState() {
		return result;
	}
}
