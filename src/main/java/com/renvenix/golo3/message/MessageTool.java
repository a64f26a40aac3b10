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
}
