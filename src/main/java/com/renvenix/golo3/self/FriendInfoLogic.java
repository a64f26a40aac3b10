/*
 * Wraps a FriendInformationInterface built from the given context; loadInfo asks it for one user's
 * details and hands the reply to a FriendInfoCallback bound to this logic.
 */
package com.renvenix.golo3.self;

import android.content.Context;

import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.tools.BaseLogic;

public class FriendInfoLogic extends BaseLogic {

	private FriendInformationInterface informationInterface;
	public FriendInfoLogic(Context context) {
		informationInterface = new FriendInformationInterface(context);
	}
	public void loadInfo(String user_id){
		informationInterface.getFriendInfo(user_id, new FriendInfoCallback(this));
	}
}
