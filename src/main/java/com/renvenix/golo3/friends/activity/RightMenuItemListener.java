package com.renvenix.golo3.friends.activity;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ShareMenu;

/**
 * The "add friends" menu of the friends screen: invite through WeChat, QQ or Weibo with the
 * user's invite link, find friends among the phone contacts, or scan a friend's QR code. The item
 * ids are 2130706432 plus the item's place in the menu.
 */
class RightMenuItemListener implements ShareMenu.ShareMenuListener {

	final FriendsActivity activity;

	RightMenuItemListener(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int id) {
		if (activity.popupMenu != null) {
			activity.popupMenu.dismiss();
		}
		String title = activity.getString(R.string.friends_send_invite);
		String text = activity.getString(R.string.friends_invite_content);
		String url = ServiceLocator.get(UserLogic.class).getInviteUrl();
		switch (id - 2130706432) {
		case 0:
			ShareManager.getInstance().shareToWechatFriend(activity, text, null, url, title);
			break;
		case 1:
			ShareManager.getInstance().shareTo(2, title, text, url);
			break;
		case 2:
			activity.startActivity(new Intent(activity, PhoneFriendsActivity.class));
			break;
		case 3:
			ShareManager.getInstance().shareToSinaWeibo(activity, text, null, url, title);
			break;
		case 4:
			activity.startActivity(new Intent(activity, QRScanActivity.class));
			break;
		default:
			break;
		}
	}
}
