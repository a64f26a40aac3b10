package com.renvenix.golo3.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.friends.activity.QRScanActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ShareManager;

/**
 * Invite friends through the way picked in the invite menu ("gotoLocation", the menu index):
 * 0 WeChat, 1 QQ, 2 a text message to a phone contact, 3 Sina Weibo, 4 the QR code screen.
 * The invitation is the invite text with the user's nick name. The screen itself shows nothing
 * and closes once the invitation is handed on.
 */
public class InviteActivity extends Activity {

	public static final int WECHAT = 0;
	public static final int QQ = 1;
	public static final int CONTACTS = 2;
	public static final int SINA = 3;
	public static final int QR_CODE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int way = getIntent().getIntExtra("gotoLocation", -1);
		UserLogic userLogic = ServiceLocator.get(UserLogic.class);
		String nickName = userLogic != null ? userLogic.getNickName() : null;
		String text = getString(R.string.friends_invite_content) + (nickName == null ? "" : nickName);
		String title = getString(R.string.invite);
		ShareManager share = ShareManager.getInstance();
		switch (way) {
		case WECHAT:
			share.shareToWechatFriend(this, text, null, null, title);
			break;
		case QQ:
			share.shareTo(2, title, text, null);
			break;
		case CONTACTS:
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", text);
			if (sms.resolveActivity(getPackageManager()) != null) {
				startActivity(sms);
			}
			break;
		case SINA:
			share.shareToSinaWeibo(this, text, null, null, title);
			break;
		case QR_CODE:
			startActivity(new Intent(this, QRScanActivity.class));
			break;
		default:
			break;
		}
		finish();
	}
}
