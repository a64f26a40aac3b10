package com.renvenix.golo3.business.push;

/**
 * Unread replies to my consultations, counted per post and per replying role (technician, shop,
 * owner...). The chat layer hands each reply push to putMsgCountFromReplyRoleForPostId.
 */
public class ConsultPushFromRoleMsg extends BasePushMsg {

	private static String key(String postId, String replyRole) {
		return postId + "#" + (replyRole == null ? "" : replyRole);
	}

	public void putMsgCountFromReplyRoleForPostId(String postId, String replyRole) {
		if (postId == null)
			return;
		increase(key(postId, replyRole));
	}

}
