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

	public int getMsgCount4PostId(String postId) {
		int all = 0;
		synchronized (this) {
			for (String k : counts.keySet())
				if (k.startsWith(postId + "#"))
					all += counts.get(k);
		}
		return all;
	}

	public int getMsgCount4PostIdAndRole(String postId, String replyRole) {
		return getCount(key(postId, replyRole));
	}

	public void clearMsgCount4PostId(String postId) {
		java.util.List<String> keys = new java.util.ArrayList<String>();
		synchronized (this) {
			for (String k : counts.keySet())
				if (k.startsWith(postId + "#"))
					keys.add(k);
		}
		for (String k : keys)
			clearKey(k);
	}
}
