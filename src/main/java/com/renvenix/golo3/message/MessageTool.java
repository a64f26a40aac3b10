package com.renvenix.golo3.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.message.FriendDetailActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.message.view.RedPackageShowActivity;

/**
 * @ClassName: MessageTool 
 * @Description: 消息的工具类 
 */
public class MessageTool {
	
	/**
	 *  @Title: StartStrangerFriendDetail
	 * @Description: 关闭消息界面，必要时保存陌生人信息，进入好友详情界面
	 * @param context
	 * @param user_id
	 * @param nick_name
	 * @param face_url
	 */
	public static void StartStrangerFriendDetail(Context context,String user_id, String nick_name,String face_url) {
		((BaseActivity) context).finishActivity(new Class[]{MessageActivity.class});
		// Looked up as a single-chat entry. Only a missing entry is created and saved with the
		// passed nick name, face URL and ROSTER_FRIEND role. An existing entry is left as it is.
		RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(user_id, RosterDao.Type.single);
		if(roster == null){
			roster = new RosterEntity(user_id, RosterDao.Type.single.name());
			roster.setUser_id(user_id);
			roster.setNick_name(nick_name);
			roster.setFace_url(face_url);
			roster.setRoster_roles(MessageParameters.ROSTER_FRIEND);
			DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
		}
		//跳转到好友详情界面
		Intent intent = new Intent(context,FriendDetailActivity.class);
		intent.putExtra("ChatRoom",new ChatRoom(user_id,nick_name,MessageParameters.Type.single));
		context.startActivity(intent);
	}
	
	/**
	 * Opens the single chat with a user who may not be a friend: a missing roster entry is saved
	 * with the passed nick name, face URL and roles first, then the chat screen is opened with
	 * those roles.
	 */
	public void StartStrangerChat(Context context, String user_id, String nick_name, String face_url, String roles) {
		RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(user_id, RosterDao.Type.single);
		if (roster == null) {
			roster = new RosterEntity(user_id, RosterDao.Type.single.name());
			roster.setUser_id(user_id);
			roster.setNick_name(nick_name);
			roster.setFace_url(face_url);
			roster.setRoster_roles(roles);
			DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
		}
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(user_id, nick_name, MessageParameters.Type.single));
		intent.putExtra("Roles", roles);
		context.startActivity(intent);
	}

	/**
	 * Shared by every caller, so an accepted click anywhere starts the window for all of them.
	 */
	private static long lastClickTime;

	/**
	 * @param time
	 *            避免频繁点击切换到同一个fragment崩溃的问题。
	 * @return
	 */
	public static synchronized boolean isTooWorryClick(int time) {
		long currentTime = System.currentTimeMillis();
		// Rejected clicks do not move lastClickTime. With time 500, clicks at 0, 300 and 600 are
		// accepted, rejected and accepted.
		if (currentTime - lastClickTime < time) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	
	/**
	 * Opens the single chat with a user (nearby people, map markers). With saveRoster a missing
	 * roster entry is saved first with the nick name and roles; sellerChatType goes to the chat
	 * as its "sellerChatType" extra.
	 */
	public static void StartChat(Context context, String user_id, String nick_name, String roles,
			boolean saveRoster, int sellerChatType) {
		if (saveRoster && DaoMaster.getInstance() != null) {
			RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(user_id, RosterDao.Type.single);
			if (roster == null) {
				roster = new RosterEntity(user_id, RosterDao.Type.single.name());
				roster.setUser_id(user_id);
				roster.setNick_name(nick_name);
				roster.setRoster_roles(roles);
				DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
			}
		}
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(user_id, nick_name, MessageParameters.Type.single));
		intent.putExtra("Roles", roles);
		intent.putExtra("sellerChatType", sellerChatType);
		context.startActivity(intent);
	}

	/**
	 * 截取当前界面并保存: draws the activity's window into a PNG in its cache folder and returns
	 * the file's path, or null when it cannot be drawn or written.
	 */
	public static String GetandSaveCurrentImage(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			bitmap.recycle();
		}
	}

	/**
	 * 发短信: opens the phone's messaging app on a message to this number, with the text (or
	 * empty) ready to send.
	 */
	public static void doSendSMSTo(Activity activity, String phoneNumber, String message) {
		if (phoneNumber == null || phoneNumber.trim().length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:" + phoneNumber.trim()));
		intent.putExtra("sms_body", message == null ? "" : message);
		try {
			activity.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开红包: shows the red packet (RedPackageShowActivity) with its text, page, amount and id;
	 * mode as the screen takes it (0 received, 1 own, 2 with "see more", 3 expired), type and
	 * bundle for the screen it leads to, and the text and title of its share.
	 */
	public static void StartRedPackage(String text, String webUrl, String amount, String hongbaoId, int mode,
			String type, android.os.Bundle bundle, String shareText, String shareTitle) {
		Intent intent = redPackageIntent(text, webUrl, amount, hongbaoId, mode, type, shareText, shareTitle);
		if (bundle != null) {
			intent.putExtra("bundle", bundle);
		}
		com.velneria.GoloApplication.context.startActivity(intent);
	}

	/**
	 * 打开红包, with the screen its "see more" opens (class name and the extras in data) and
	 * whether it has expired.
	 */
	public static void StartRedPackage1(String text, String webUrl, String amount, String hongbaoId, int mode,
			String type, android.os.Bundle data, String className, String expired, String shareText,
			String shareTitle) {
		Intent intent = redPackageIntent(text, webUrl, amount, hongbaoId, mode, type, shareText, shareTitle);
		if (data != null) {
			intent.putExtra("data", data);
		}
		if (className != null) {
			intent.putExtra("class", className);
		}
		if (expired != null) {
			intent.putExtra("expired", expired);
		}
		com.velneria.GoloApplication.context.startActivity(intent);
	}

	private static Intent redPackageIntent(String text, String webUrl, String amount, String hongbaoId, int mode,
			String type, String shareText, String shareTitle) {
		Intent intent = new Intent();
		intent.setClass(com.velneria.GoloApplication.context, RedPackageShowActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("text", text);
		intent.putExtra("web_url", webUrl);
		intent.putExtra("amount", amount);
		intent.putExtra("hongbao_id", hongbaoId);
		intent.putExtra("mode", mode);
		if (type != null) {
			intent.putExtra("type", type);
		}
		intent.putExtra("sharetext", shareText);
		intent.putExtra("sharetitle", shareTitle);
		return intent;
	}

	/**
	 * 转发: hands a message to the recent-chats screen, where the user picks the chats it goes to.
	 * The message is of the given type (1 text, 3 picture...) with its file (path, or its thumbnail
	 * and url when already uploaded, and name), its title and text; a type needing a file that has
	 * none goes as text. The last three are the room it came from, its room type and sender.
	 */
	public static void ForwardMsg(int type, String path, String thumb, String url, String name, String title,
			String text, String fromRoomId, String fromRoomType, String senderId) {
		message.model.ChatMessage msg = new message.model.ChatMessage(fromRoomId, fromRoomType);
		boolean hasFile = path != null || url != null;
		msg.setType(hasFile ? type : 1);
		msg.setPath(path);
		msg.setThumb(thumb);
		msg.setURL(url);
		msg.setName(name);
		msg.setText(text);
		if (title != null) {
			msg.putContent("title", title);
		}
		msg.setSpeakerId(senderId);
		msg.setForwardState(2);
		Intent intent = new Intent();
		intent.setClass(com.velneria.GoloApplication.context, RecentlyChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("forward", msg);
		com.velneria.GoloApplication.context.startActivity(intent);
	}
}
