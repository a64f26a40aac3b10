package com.renvenix.golo3.message;

import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.velneria.activity.message.FriendDetailActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Chat actions other screens start (reviews, orders): open a user's profile.
 */
public class ServiceMethodForIm {

	/** Opens the profile of the user (name from the stored roster when there is one). */
	public static void queryUserInfo(Context context, String userId) {
		String name = userId;
		if (DaoMaster.getInstance() != null) {
			RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(userId, RosterDao.Type.single);
			if (roster != null && roster.getNick_name() != null) {
				name = roster.getNick_name();
			}
		}
		Intent intent = new Intent(context, FriendDetailActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(userId, name, MessageParameters.Type.single));
		context.startActivity(intent);
	}
}
