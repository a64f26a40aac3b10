/*
 * Static navigation helpers for image picking, image preview, web pages, map location, the user's
 * own profile and SMS invitations. Most public methods are aliases that forward unchanged to
 * pickImage, GoloIntentManager or sendInvite, so changes in behaviour belong in pickIntent,
 * sendInvite or phoneOf. Image picking prefers the app's SelectPicActivity and falls back to the
 * system content picker when that activity does not resolve.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.model.MessageObj;
import com.velneria.activity.SelectPicActivity;
import com.velneria.activity.mine.PersonalInfoActivity;

/**
 * 选图、预览、短信邀请、网页和地图等常用跳转
 */
public class ImagePicker {

	/** 选图界面 */
	private static final String SELECT_PIC_ACTIVITY = SelectPicActivity.class.getName();

	/** 选图界面；应用中没有该界面时用系统的图片选择 */
	private static Intent pickIntent(Context context, int type, int maxNum) {
		Intent intent = new Intent();
		intent.setClassName(context, SELECT_PIC_ACTIVITY);
		// resolveActivity returns null when nothing installed matches the explicit component. The
		// fallback then asks for any openable image and allows multiple selection only when maxNum
		// is above 1, so maxNum 1 gives a single pick; type and maxNum are not sent to it.
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
			return intent;
		}
		// The in-app picker receives the pick type and the limit as the getPicType and maxNum
		// extras.
		intent.putExtra("getPicType", type);
		intent.putExtra("maxNum", maxNum);
		return intent;
	}

	/**
	 * 打开选图界面，结果在 onActivityResult(requestCode) 中
	 *
	 * @param type   选图方式
	 * @param maxNum 最多张数
	 */
	public static void pickImage(Activity activity, int requestCode, int type, int maxNum) {
		activity.startActivityForResult(pickIntent(activity, type, maxNum), requestCode);
	}

	public static void pickImage(Fragment fragment, int requestCode, int type, int maxNum) {
		// The fragment's activity supplies the context used to resolve the picker, while the
		// result returns to the fragment's own onActivityResult.
		fragment.startActivityForResult(pickIntent(fragment.getActivity(), type, maxNum), requestCode);
	}

	public static void pickImages(Activity activity, int requestCode, int type, int maxNum) {
		pickImage(activity, requestCode, type, maxNum);
	}

	public static void pickImages(Fragment fragment, int requestCode, int type, int maxNum) {
		pickImage(fragment, requestCode, type, maxNum);
	}

	public static void selectImages(Activity activity, int requestCode, int type, int maxNum) {
		pickImage(activity, requestCode, type, maxNum);
	}

	public static void selectImages(Fragment fragment, int requestCode, int type, int maxNum) {
		pickImage(fragment, requestCode, type, maxNum);
	}

	public static void pick(Activity activity, int requestCode, int type, int maxNum) {
		pickImage(activity, requestCode, type, maxNum);
	}

	public static void pick(Fragment fragment, int requestCode, int type, int maxNum) {
		pickImage(fragment, requestCode, type, maxNum);
	}

	public static void open(Activity activity, int requestCode, int type, int maxNum) {
		pickImage(activity, requestCode, type, maxNum);
	}

	/** 选一张图片 */
	public static void start(Activity activity) {
		// Starts without asking for a result, with type 1 and a limit of one image.
		activity.startActivity(pickIntent(activity, 1, 1));
	}

	/** 查看图片 */
	public static void previewImages(Context context, ArrayList<MessageObj> list, int position) {
		GoloIntentManager.startImageView(context, list, position);
	}

	public static void openWebView(Context context, WebViewEntity entity) {
		GoloIntentManager.startWebView(context, entity);
	}

	public static void openWebPage(Context context, WebViewEntity entity) {
		GoloIntentManager.startWebView(context, entity);
	}

	public static void startWebView(Context context, WebViewEntity entity) {
		GoloIntentManager.startWebView(context, entity);
	}

	public static void openMap(Context context, LcLatlng latlng) {
		GoloIntentManager.startLocation(context, latlng);
	}

	public static void showLocation(Context context, LcLatlng latlng) {
		GoloIntentManager.startLocation(context, latlng);
	}

	/** 个人资料 */
	public static void openSelfProfile(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PersonalInfoActivity.class);
		// A context that is not an activity needs NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 短信邀请：收件人为号码列表（String、MobileEntity，或含 mobile/phone 的 Map）
	 */
	public static void sendInvite(Context context, List<?> receivers, String text) {
		// Numbers are joined with ';' and null or empty ones are skipped; for example, ["111", "",
		// "222"] gives smsto:111;222.
		StringBuilder to = new StringBuilder();
		if (receivers != null) {
			for (Object o : receivers) {
				String phone = phoneOf(o);
				if (phone != null && phone.length() > 0) {
					if (to.length() > 0) {
						to.append(';');
					}
					to.append(phone);
				}
			}
		}
		// With no usable receiver, the URI is a bare "smsto:" with no recipient; the message text
		// travels in the sms_body extra.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
		intent.putExtra("sms_body", text);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * For a Map, "mobile" is tried before "phone". Objects that are neither MobileEntity nor Map,
	 * such as String, are sent as their toString text.
	 */
	private static String phoneOf(Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof MobileEntity) {
			return ((MobileEntity) o).getMobile();
		}
		if (o instanceof Map) {
			Object v = ((Map<?, ?>) o).get("mobile");
			if (v == null) {
				v = ((Map<?, ?>) o).get("phone");
			}
			return v == null ? null : v.toString();
		}
		return o.toString();
	}

	/**
	 * This alias and those below forward unchanged to sendInvite.
	 */
	public static void sendInviteSms(Context context, List<?> receivers, String text) {
		sendInvite(context, receivers, text);
	}

	public static void sendSmsInvite(Context context, List<?> receivers, String text) {
		sendInvite(context, receivers, text);
	}

	public static void sendSms(Context context, List<?> receivers, String text) {
		sendInvite(context, receivers, text);
	}

	public static void sendToContacts(Context context, List<?> receivers, String text) {
		sendInvite(context, receivers, text);
	}

	public static void inviteByMobile(Context context, List<?> receivers, String text) {
		sendInvite(context, receivers, text);
	}

	public static void share(Context context, List<?> receivers, String text) {
		sendInvite(context, receivers, text);
	}
}
