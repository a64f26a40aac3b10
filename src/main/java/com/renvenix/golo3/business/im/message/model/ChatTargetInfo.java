package com.renvenix.golo3.business.im.message.model;

/**
 * Who is behind a message in a chat: the member of a group (or a friend) as the alert dialogs
 * show them, with name, face and sex.
 */
public class ChatTargetInfo {

	private final String name;
	private final String faceUrl;
	private final Boolean female;

	public ChatTargetInfo(String name, String faceUrl, Boolean female) {
		this.name = name;
		this.faceUrl = faceUrl;
		this.female = female;
	}

	public String getName() {
		return name;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	/** Whether the person is a woman (false when unknown). */
	public Boolean isFemale() {
		return female == null ? Boolean.FALSE : female;
	}
}
