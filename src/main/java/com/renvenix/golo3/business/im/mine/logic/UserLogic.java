package com.renvenix.golo3.business.im.mine.logic;

import android.app.Activity;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;

/**
 * The logged-in user as the older screens ask for it: its id, names, contact data and roles,
 * read from the log-in data (UserInfoManager); changes made here are written back there and
 * announced to the listeners (USER_INFO_CHANGED).
 */
public class UserLogic extends PropertyObservable {

	/** 用户资料变化 */
	public static final int USER_INFO_CHANGED = 1;
	/** 退出登录 */
	public static final int LOGOUT = 2;
	/** 用户资料已重新取回 (args[0]: the profile as the server has it) */
	public static final int USER_INFO_LOADED = 4;

	private UserLocation location;
	private String emergencyContact;
	private String applyStatus;

	private static com.renvenix.golo3.six.logic.login.UserInfo login() {
		return UserInfoManager.getInstance().getUserInfo();
	}

	public boolean isLogin() {
		return UserInfoManager.getInstance().checkIsLogin();
	}

	public boolean isLoggedIn() {
		return isLogin();
	}

	/** The account can pay and transfer (logged in, with a bound mobile). */
	public boolean isAvailable() {
		return isLogin() && getMobile() != null && getMobile().length() > 0;
	}

	public String getUserId() {
		String id = UserInfoManager.getInstance().getUserId();
		return id != null ? id : ApplicationConfig.getUserId();
	}

	public String getUserName() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.user_name;
	}

	public String getAccount() {
		return UserInfoManager.getInstance().getShowAcount();
	}

	public String getUserAccount() {
		return getAccount();
	}

	public String getNickName() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.getShowName();
	}

	/** The name to show, whatever the kind asked. */
	public String getNickName(int kind) {
		return getNickName();
	}

	public String getNickname() {
		return getNickName();
	}

	public String getMobile() {
		return UserInfoManager.getInstance().getMobile();
	}

	public String getPhone() {
		return getMobile();
	}

	public String getPhoneNumber() {
		return getMobile();
	}

	public String getSignature() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.signature;
	}

	public String getFaceUrl() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.face_url;
	}

	/**
	 * The user's picture for a size (1 small, 2 large); the log-in data has one picture, used for
	 * every size.
	 */
	public String getFaceUrl(int size) {
		return getFaceUrl();
	}

	public String getHeadUrl(int size) {
		return getFaceUrl();
	}

	public String getHeadImageUrl(int size) {
		return getFaceUrl();
	}

	public String getAvatar(int size) {
		return getFaceUrl();
	}

	public String getAvatarUrl(int size) {
		return getFaceUrl();
	}

	public String getThumb(int size) {
		return getFaceUrl();
	}

	public String getHeadImageUrl() {
		return getFaceUrl();
	}

	public String getUserHeadUrl() {
		return getFaceUrl();
	}

	public String getCountry() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.country;
	}

	public String getCity() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.city;
	}

	public String getAddress() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.getShowArea();
	}

	public String getPubId() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.pub_id;
	}

	/** 角色 (roles of the log-in data) as text */
	public String getRoles() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : String.valueOf(u.roles);
	}

	/**
	 * The VIP flags of the user ("vip_flag" of the log-in user; bit 0: may create car groups
	 * without a car), or null when not logged in or none were given.
	 */
	public String getVipFlag() {
		org.json.JSONObject login = UserInfoManager.getInstance().localLoginJson;
		org.json.JSONObject user = login == null ? null : login.optJSONObject("user");
		return user == null ? null : user.optString("vip_flag", null);
	}

	public String getRole() {
		return getRoles();
	}

	public String getUserType() {
		return getRoles();
	}

	/** 主账号: an account of its own, not a sub-account of a shop. */
	public boolean isMainAccount() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u != null && (u.pub_id == null || u.pub_id.length() == 0 || u.pub_id.equals(u.user_id));
	}

	public String getPhoneStatus() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u == null ? null : u.is_bind_mobile;
	}

	/** The technician application's state; is_authentication is the real-name state, not this one. */
	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	/** 需要完善资料 */
	public boolean needCompleteInfo() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		return u != null && u.is_perfect_info == 0;
	}

	/** The user's emergency contact (its phone), as last saved on this device for the user; null when none. */
	public String getEmergencyContact() {
		if (emergencyContact == null) {
			emergencyContact = ApplicationConfig.context.getSharedPreferences("emergency_contact", Activity.MODE_PRIVATE)
					.getString(ApplicationConfig.getUserId(), null);
		}
		return emergencyContact;
	}

	public void setEmergencyContact(String emergencyContact) {
		this.emergencyContact = emergencyContact;
		ApplicationConfig.context.getSharedPreferences("emergency_contact", Activity.MODE_PRIVATE).edit()
				.putString(ApplicationConfig.getUserId(), emergencyContact).apply();
	}

	public UserLocation getLocation() {
		return location;
	}

	public void setLocation(UserLocation location) {
		this.location = location;
	}

	/** The user's last known position, as the request parameters take it (text). */
	public static class UserLocation {
		private final String longitude;
		private final String latitude;

		public UserLocation(String longitude, String latitude) {
			this.longitude = longitude;
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLatitude() {
			return latitude;
		}
	}

	/** The user as the profile screens show it. */
	public UserInfo getUserInfo() {
		com.renvenix.golo3.six.logic.login.UserInfo u = login();
		if (u == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.setUser_id(u.user_id);
		info.setUser_name(u.user_name);
		info.setNick_name(u.nick_name);
		info.setMobile(u.mobile);
		info.setEmail(u.email);
		info.setSex(u.sex);
		info.setSignature(u.signature);
		info.setRoles(u.roles);
		info.setReg_zone(u.reg_zone);
		info.setReg_source(u.reg_source);
		info.setPub_id(u.pub_id);
		info.setFace_url(u.face_url);
		info.setTech_status(u.tech_status);
		info.setCountry(u.country);
		info.setProvince(u.province);
		info.setCity(u.city);
		info.setNation_id(u.nation_id);
		info.setIs_pwd(u.is_pwd);
		info.setAge(u.age);
		info.setDriving_age(u.driving_age);
		info.setIs_bind_mobile(u.is_bind_mobile);
		info.setIs_bind_email(u.is_bind_email);
		info.setIs_agree_clause(u.is_agree_clause);
		info.setIs_perfect_info(u.is_perfect_info);
		info.setSet_face_time(u.set_face_time);
		return info;
	}

	/** One piece of the user's data as text: 1 the mobile, 2 the signature, else the name. */
	public String getUserInfo(int field) {
		switch (field) {
			case 1:
				return getMobile();
			case 2:
				return getSignature();
			default:
				return getNickName();
		}
	}

	/** The shop the user belongs to (its public id), or null for a private user. */
	public String getCurrentClient() {
		String pub = getPubId();
		return pub == null || pub.length() == 0 || pub.equals(getUserId()) ? null : pub;
	}

	/** The link sent with an invitation: the app's site. */
	public String getInviteUrl() {
		return ApplicationConfig.appInfo == null ? "" : ApplicationConfig.appInfo.official_path;
	}

	public UserInfo getCurrentUser() {
		return getUserInfo();
	}

	public UserInfo getCachedUserInfo() {
		return getUserInfo();
	}

	/** Fetches the user's profile from the server again and tells the listeners (USER_INFO_LOADED). */
	public void requestUserInfo(Activity activity) {
		new GoloInterface(activity).postServer(InterfaceConfig.USER_GET_BASE_INFO, new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<UserInfo>() {
					@Override
					public void onResponse(int code, String msg, UserInfo data) {
						if (code == 0 && data != null) {
							fireEvent(USER_INFO_LOADED, data);
						}
					}
				});
	}

	public void setNickName(String nickName) {
		UserInfoManager.getInstance().setNickName(nickName);
		fireEvent(USER_INFO_CHANGED);
	}

	public void setUserName(String userName) {
		UserInfoManager.getInstance().setUserName(userName);
		fireEvent(USER_INFO_CHANGED);
	}

	public void setSignature(String signature) {
		UserInfoManager.getInstance().setSignature(signature);
		fireEvent(USER_INFO_CHANGED);
	}

	public void setMobile(String mobile) {
		UserInfoManager.getInstance().setMobile(mobile);
		fireEvent(USER_INFO_CHANGED);
	}

	public void updateMobile(String mobile) {
		setMobile(mobile);
	}

	/** Ends the session: the log-in data is dropped and the listeners hear LOGOUT. */
	public void logout() {
		UserInfoManager.getInstance().cleanToken();
		emergencyContact = null;
		fireEvent(LOGOUT);
	}

	/** The technician/shop profile of the user, once MineImLogic has loaded it (else null). */
	public com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo getTechnicianInfo() {
		return com.renvenix.golo3.tools.ServiceLocator.get(MineImLogic.class).getTechnicianInfo();
	}
}
