package com.renvenix.golo3.business.push;

import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Unread replies to my consultations, counted per post and per replying role (technician, shop,
 * owner...). The chat layer hands each reply push to putMsgCountFromReplyRoleForPostId, which
 * also notes the news of the consultation lists (ConsultManager).
 */
public class ConsultPushFromRoleMsg extends BasePushMsg {

	private static String key(String postId, String replyRole) {
		return postId + "#" + (replyRole == null ? "" : replyRole);
	}

	public void putMsgCountFromReplyRoleForPostId(String postId, String replyRole) {
		if (postId == null)
			return;
		increase(key(postId, replyRole));
		// the list of my consultations has news from now on
		ServiceLocator.getInstance(ConsultManager.class).putLatestTime(ConsultManager.MINE, System.currentTimeMillis() / 1000L);
	}

}
