package com.renvenix.golo3.business.im.friends.logic;

import android.content.Context;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Asks a person to become the user's friend (a friend request with a greeting); the friend
 * screens hear FriendEvents 4377 when the request went out and 4385 when it failed.
 */
public class FriendAddLogic extends PropertyObservable {

	public static final int ADD_FRIEND_SENT = 4377;
	public static final int ADD_FRIEND_FAILED = 4385;

	/** Sends the friend request to userId (nickName: the person asked, for the greeting). */
	public void addFriend(Context context, String userId, String nickName) {
		String me = ServiceLocator.get(UserLogic.class).getNickName();
		String greeting = context.getString(R.string.friends_default_hint) + (me == null ? "" : me);
		new FriendsInterface(context).sendFriendRequest(userId, greeting, new HttpResponseCallBack() {
			@Override
			public void onResponse(int action, int requestCode, int status, String msg) {
				boolean sent = action == 4 && status == 0;
				ServiceLocator.get(FriendEvents.class).fireEvent(sent ? ADD_FRIEND_SENT : ADD_FRIEND_FAILED);
			}
		});
	}
}
