/*
 * Builds and starts Android intents for the app's screens and for outside apps: web pages, image
 * viewers, chat and profile pages, reports, maps, dialer, mail, other installed packages and the
 * main screen's tabs. Most methods fill extras under fixed keys that the target activity reads, so
 * a key's spelling must match on both sides. Several entry points first check the login state or
 * the user id and send the caller to a different screen. Some also close an open instance of the
 * target activity through ActivityStackUtils before starting a fresh one. Failures are shown as
 * toasts or returned as false rather than thrown, except where noted below.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.six.logic.consultation.VehicleUserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.message.FriendDetailActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.report.ReportWebViewActivity;
import com.velneria.activity.trip.activity.AITWebViewActivity;
import com.velneria.utils.MapUri;
import com.velneria.utils.MapUriDescriptionInfo;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.model.MessageObj;
import com.zenmeno.instago.activity.OrderDetailActivity;
import com.zenmeno.instago.traffic.TrafficViolationDetailsActivity;

/**
 * Intent管理类
 */
public class GoloIntentManager {

	/**
	 * 跳转到地图界面
	 * 
	 * @param context
	 * @param lcLatlng
	 */
	public static void startLocation(final Context context, final LcLatlng lcLatlng) {
	    LocationMapActivity.skipByLocation(context,lcLatlng.getLatitude(), lcLatlng.getLongitude());
	}
	
	/**
	 * 跳转至web view
	 * @param context
	 * @param entity
	 */
	public static void startWebView(Context context,WebViewEntity entity){
		Intent intent = new Intent(context, UrlWebViewActivity.class);
		intent.putExtra("entity", entity);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转至web view
	 *
	 */
	public static void startWebView(Context context,String title,String url){
		WebViewEntity entity = new WebViewEntity();
		entity.setTitle(title);
		entity.setUrl(url);
		// Delegates to the entity overload, so both overloads open the same web view activity with
		// the same "entity" extra.
		startWebView(context, entity);
	}

	/**
	 * 查看图片
	 *
	 * @param context
	 * @param list
	 * @param position
	 */
	public static void startImageView(Context context, ArrayList<MessageObj> list, int position) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// ShowImageDetailActivity reads the image list from "BUNDLE" and the index of the image to
		// show first from "IMAGEPOSITION".
		intent.putExtra("BUNDLE", list);
		intent.putExtra("IMAGEPOSITION", position);
		intent.setClass(context,ShowImageDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 调用系统拨打电话
	 *
	 * @param context
	 * @param telphone
	 */
	public static void startPhone(Context context, String telphone) {
		// ACTION_DIAL only opens the dialer with the number filled in; it places no call by
		// itself.
		context.startActivity(new Intent(
				Intent.ACTION_DIAL, Uri.parse("tel:" + telphone)));
	}
	
	/**
	 * 跳转到个人名片
	 * @param context
	 * @param uid
	 * @param nickName
	 * @param roles
	 */
	public static void startPersonInfoActivity(Context context,String uid,String nickName,int roles){

		// An empty or null uid stops here with a toast, so later steps can call equals on it.
		if(TextUtils.isEmpty(uid)){
			Toast.makeText(context, R.string.uid_is_null,Toast.LENGTH_LONG).show();
			return;
		}
		String myUid = UserInfoManager.getInstance().getUserId();
		// Opening your own card goes to InformationAty with skip type "0" instead of a chat with
		// yourself.
		if(uid.equals(myUid)){
			Intent intent =new Intent(context,InformationAty.class);
			intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
			context.startActivity(intent);
			return;
		}
		// Any open MessageActivity is closed first, so only one chat screen stays on the stack.
		ActivityStackUtils.finishActivity(MessageActivity.class);
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(uid,nickName, MessageParameters.Type.single));
		intent.putExtra("Roles", roles);
		context.startActivity(intent);
	}

	/**
	 * 跳转至登陆界面
	 * 
	 * @param context
	 * @return true 表示已跳转至登陆界面，false表示已经登陆，未跳转至登陆界面
	 */
	public static boolean startLoginActivity(Context context) {
		UserInfoManager manager = UserInfoManager.getInstance();
		// Returns true only when it has opened a login screen, so callers can stop their own
		// navigation at that point.
		if (!manager.checkIsLogin()) {
			// A saved account name picks the plain login screen; with none saved, the combined
			// login and register screen opens instead.
			if (!StringUtils.isEmpty(manager.getShowAcount())) {
				context.startActivity(new Intent(context, LoginActivity.class));
			} else {
				context.startActivity(new Intent(context,LoginRegisterActivity.class));
			}
			return true;
		}
		return false;
	}

	/**
	 * 跳转至用户详情
	 * 
	 * @param vuser
	 * @param context
	 */
	public static void startUserInfo4Consultation(VehicleUserInfo vuser,
												  Context context) {
		// A null user shows the same failure toast as an empty uid in the overload below.
		if (vuser == null) {
			Utils.showToast(context, "查看用户信息失败");
			return;
		}
		startUserInfo4Consultation(vuser.user_id, vuser.showName(),
				vuser.face_url, context);
	}

	/**
	 * 跳转至用户详情
	 * 
	 * @param uid
	 * @param context
	 */
	public static void startUserInfo4Consultation(String uid, String name,
												  String faceUrl, Context context) {
		if (StringUtils.isEmpty(uid)) {
			Utils.showToast(context, "查看用户信息失败");
			return;
		}
		// Checks run in order: a missing uid, then no login, then the user's own id, and only
		// after all three a stranger's detail page.
		if (startLoginActivity(context)) {
			return;
		}
		if (uid.equals(UserInfoManager.getInstance().getUserId())) {
			context.startActivity(new Intent(context, PersonalInfoActivity.class));
			return;
		}
		// Any open FriendDetailActivity is closed before MessageTool opens a new detail page for
		// this user.
		ActivityStackUtils.finishActivity(FriendDetailActivity.class);
		MessageTool.StartStrangerFriendDetail(context, uid, name, faceUrl);
	}

	/**
	 * 图片
	 * 
	 * @param context
	 * @param imageUrls
	 * @param position
	 */
	public static void showImage4Consultation(Context context,
											  List<List<String>> imageUrls, int position) {
		// Each inner list must hold at least two entries: index 0 is the thumbnail and index 1 the
		// full image, so a shorter list throws.
		ArrayList<MessageObj> messageObjs = new ArrayList<MessageObj>(
				imageUrls.size());
		for (List<String> url : imageUrls) {
			MessageObj obj = new MessageObj();
			obj.setUri(url.get(1));
			obj.setThumb(url.get(0));
			messageObjs.add(obj);
		}
		// The position is passed on unchanged and indexes the converted list, which keeps the
		// order of imageUrls.
		GoloIntentManager.startImageView(context, messageObjs, position);
	}

	/**
	 * 位置
	 * 
	 * @param context
	 * @param location
	 *            ([0]:lat [1]:lng)
	 */
	public static void startLocation4Consultation(Context context,
												  List<String> location) {
		LcLatlng lcLatlng = new LcLatlng();
		// Index 0 is the latitude and index 1 the longitude; text that is not a number makes
		// parseDouble throw NumberFormatException.
		lcLatlng.setLatitude(Double.parseDouble(location.get(0)));
		lcLatlng.setLongitude(Double.parseDouble(location.get(1)));
		startLocation(context, lcLatlng);
	}

	/**
	 * 跳转至report 界面
	 * 
	 * @param context
	 * @param item
	 * @param carBrand
	 * @param isConsultation
	 */
	public static void startReportWebView(Context context, ReportItem item,
										  String carBrand, boolean isConsultation) {
		// A missing item or an empty report URL shows a toast and opens nothing.
		if (item == null || StringUtils.isEmpty(item.getReport_url())) {
			Utils.showToast(context, "查看的报告不存在");
			return;
		}
		Intent intent;
		// Reports of type A open in AITWebViewActivity; every other type uses
		// ReportWebViewActivity, and both receive the same extras.
		if (item.getType().equals(ReportItem.Type.A.getType())) {
			intent = new Intent(context, AITWebViewActivity.class);
		} else {
			intent = new Intent(context, ReportWebViewActivity.class);
		}
		intent.putExtra("entity", item);
		intent.putExtra("consultationable", isConsultation);
		// car_brand is added only when it is not empty, so the target sees it as absent rather
		// than empty.
		if (!StringUtils.isEmpty(carBrand)) {
			intent.putExtra("car_brand", carBrand);
		}
		context.startActivity(intent);
	}

	/**
	 * 聊天界面
	 * 
	 * @param context
	 * @param userId
	 * @param nickName
	 * @param type
	 */
	public static void startChat(Context context, String userId,
			String nickName, int type) {
		// Wraps the user in a single-chat ChatRoom and passes on to the room overload.
		startChat(context, new ChatRoom(userId, nickName, MessageParameters.Type.single), type);
	}

	/**
	 * 聊天界面
	 * 
	 * @param context
	 * @param room
	 * @param type
	 */
	public static void startChat(Context context, ChatRoom room, int type) {
		Intent intent = new Intent(context, MessageActivity.class);
		intent.putExtra("ChatRoom", room);
		intent.putExtra("Conversation", "Conversation");
		// Roles is always ROSTER_STRANGER here, whatever type is passed; type goes in its own
		// extra.
		intent.putExtra("Roles", MessageParameters.ROSTER_STRANGER);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 跳转至uri
	 * 
	 * @param context
	 * @param scheme
	 */
	public static void startUri(Context context, String scheme) {
		startUri(context, Uri.parse(scheme));
	}

	/**
	 * 跳转至uri
	 * 
	 * @param context
	 * @param uri
	 */
	public static void startUri(Context context, Uri uri) {
		try {
			// Exceptions from startActivity, such as when no app handles the URI, are caught and
			// shown as a toast instead of crashing.
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			// For an alipays URI the toast uses the no_app string; for any other scheme it shows
			// the exception's own message.
			if (TextUtils.equals(uri.getScheme(), "alipays")) {
				Utils.showToast(context, R.string.no_app);
			} else {
				Utils.showToast(context, e.getMessage());
			}
		}
	}

	/**
	 * 根据包名启动程序
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean startApplication4PackageName(Context context,
													   String packageName) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			if (packageInfo == null) {
				return false;
			} else {
				// An installed package can still lack a launch intent, and in that case the method
				// returns false and starts nothing.
				Intent resolveIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if (resolveIntent == null) {
					return false;
				}
				context.startActivity(resolveIntent);
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
  
	}

	/**
	 * 跳转至首页车辆界面
	 *
	 * @param context
	 */
	public static void startMain4Car(Context context, Bundle bundle) {
		// The tag extra names the main screen's tab to show; the Car, Trip, Msg and Mine helpers
		// differ only in this string.
		startMain(context, "CarHanlder", bundle);
	}

	/**
	 * 跳转至首页行程界面
	 *
	 * @param context
	 * @param bundle
	 */
	public static void startMain4Trip(Context context, Bundle bundle) {
		startMain(context, "TripHanlder", bundle);
	}

	/**
	 * 跳转至首页消息界面
	 *
	 * @param context
	 */
	public static void startMain4Msg(Context context, Bundle bundle) {
		startMain(context, "MsgHanlder", bundle);
	}

	/**
	 * 跳转至首页我的界面
	 *
	 * @param context
	 */
	public static void startMain4Mine(Context context, Bundle bundle) {
		startMain(context, "MineHanlder", bundle);
	}

	/**
	 * 跳转至首页界面
	 *
	 * @param context
	 * @param tag
	 * @param bundle
	 */
	private static void startMain(Context context, String tag, Bundle bundle) {
		Intent intent = new Intent(context, GoloMainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("tag", tag);
		if (bundle != null) {
			// Bundle extras are merged after the tag, so a "tag" key inside the bundle replaces
			// the one set above.
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		// After the main screen starts, every other activity on the stack is closed, leaving it as
		// the only screen.
		ActivityStackUtils.finishOtherActivity(GoloMainActivity.class);
	}

	/**
	 * 导航，利用三方地图
	 *
	 * @param sLat
	 * @param sLon
	 * @param eLat
	 * @param eLon
	 * @return
	 */
	public static boolean navi(Context context, double sLat, double sLon, double eLat, double eLon){
		// Wraps the raw coordinates in new LcLatlng objects, so this overload never changes caller
		// data.
		return navi(context, new LcLatlng(sLat, sLon), new LcLatlng(eLat, eLon));
	}

    /**
     * 导航，利用三方地图
     *
     * @param start
     * @param end
     * @return
     */
    public static boolean navi(Context context, LcLatlng start, LcLatlng end) {
        try {
            MapUriDescriptionInfo info = new MapUriDescriptionInfo();
            // The passed points are changed in place: the type is set to BD09 and the description
            // to start or end, and the caller sees these changes.
            start.setType(LcLatlng.MAP_POINT_BD09);
            end.setType(LcLatlng.MAP_POINT_BD09);
            start.setDescription("起点");
            end.setDescription("终点");
            info.setsPoint(start);
            info.setePoint(end);
            info.setCityName("");
            info.setsAddress("起点");
            info.seteAddress("终点");
            info.setLineType("0");
            info.setMode(MapUri.MODE_DRIVING);
            info.setSrc(context.getString(R.string.app_name));
            // Any exception while building or starting the map request makes navi return false;
            // otherwise it returns true.
            MapUri mapUri = new MapUri(context, 0);
            mapUri.startMapUri(info);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

	/**
	 * 打开邮箱
	 *
	 * @param context
	 * @param scheme
	 */
	public static void startEmail(Context context, Uri scheme) {
		try {
			// ACTION_SENDTO goes to mail apps for a mailto URI; when none is found the failure
			// becomes a toast.
			context.startActivity(new Intent(Intent.ACTION_SENDTO, scheme));
		} catch (Exception e) {
			Utils.showToast(context, R.string.not_found_app);
		}
	}

	/**
	 * 故障提醒网页
	 */
	public static void startMalfunctionWebView(Context context, String title, String url) {
		WebViewEntity entity = new WebViewEntity();
		entity.setTitle(title);
		entity.setUrl(url);
		Intent intent = new Intent(context, com.velneria.activity.car.MalfunctionWebViewActivity.class);
		intent.putExtra("entity", entity);
		context.startActivity(intent);
	}

	/**
	 * 共享车辆的违章详情
	 */
	public static void startViolationDetail(Context context, String violationSole, String roleType,
			String shareUserId, String shareToken) {
		Intent intent = new Intent();
		intent.setClass(context, TrafficViolationDetailsActivity.class);
		intent.putExtra("violationSole", violationSole);
		int role = 0;
		try {
			// A null or non-numeric roleType falls back to role 0, and the activity still starts.
			role = Integer.parseInt(roleType);
		} catch (Exception e) {
			role = 0;
		}
		intent.putExtra("userRoleType", role);
		intent.putExtra("userId", shareUserId);
		intent.putExtra("token", shareToken);
		context.startActivity(intent);
	}

	/**
	 * 共享车辆订单详情（消息推送进入）
	 */
	public static void startShareCarDetail(Context context, message.model.ChatMessage chatMessage) {
		Intent intent = new Intent();
		intent.setClass(context, OrderDetailActivity.class);
		intent.putExtra("orderNo", chatMessage.getRemark());
		intent.putExtra("orderID", chatMessage.getRemark1());
		int role = 0;
		try {
			// As in the violation detail, an unparsable role type becomes 0; the two remark fields
			// carry the order number and order id.
			role = Integer.parseInt(chatMessage.getShareCarUserRoleType());
		} catch (Exception e) {
			role = 0;
		}
		intent.putExtra("orderIdentityType", role);
		intent.putExtra("ifMessagecome", true);
		intent.putExtra("userId", chatMessage.getShareCarUserId());
		intent.putExtra("token", chatMessage.getShareCarToken());
		context.startActivity(intent);
	}
}
