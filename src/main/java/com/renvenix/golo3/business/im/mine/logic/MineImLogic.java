package com.renvenix.golo3.business.im.mine.logic;

import android.app.Activity;

import com.renvenix.golo3.interfaces.im.mine.interfaces.TechnicianInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * The logged-in user as the main tabs ask for it (ServiceLocator.get(MineImLogic.class)): log-in
 * state, names, face, roles and the technician/shop profile of the account. Listeners hear
 * USER_INFO_CHANGED (1), LOGIN (2), LOGOUT (3, when the log-in data is cleared) and
 * TECHNICIAN_INFO_LOADED (4, with the user as its argument).
 */
public class MineImLogic extends PropertyObservable implements PropertyListener {

	public static final int USER_INFO_CHANGED = 1;
	public static final int LOGIN = 2;
	public static final int LOGOUT = 3;
	/** 商家认证信息加载完毕 */
	public static final int TECHNICIAN_INFO_LOADED = 4;

	private TechnicianInfo technicianInfo;

	public MineImLogic() {
		UserInfoManager.getInstance().addListener(this, UserInfoManager.EXIT);
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (sender instanceof UserInfoManager && msgId == UserInfoManager.EXIT) {
			technicianInfo = null;
			fireEvent(LOGOUT);
		}
	}

	private static UserLogic user() {
		return ServiceLocator.get(UserLogic.class);
	}

	public boolean isLogin() {
		return UserInfoManager.getInstance().checkIsLogin();
	}

	public String getUserId() {
		return user().getUserId();
	}

	public String getNickName() {
		return user().getNickName();
	}

	/** The face of the user at the given size. */
	public String getUserFace(int size) {
		return user().getFaceUrl(size);
	}

	public String getRoles() {
		return user().getRoles();
	}

	/** The certification state of the account (as the log-in data or the technician profile give it). */
	public String getApplyState() {
		return user().getApplyStatus();
	}

	/** The shop (public account) of the user. */
	public String getShopId() {
		return user().getPubId();
	}

	/** The user id of the shop account, once the technician profile is loaded. */
	public String getShopUserId() {
		return technicianInfo == null ? null : technicianInfo.getUser_id();
	}

	public TechnicianInfo getTechnicianInfo() {
		return technicianInfo;
	}

	/** Loads the technician/shop profile of the user; TECHNICIAN_INFO_LOADED follows. */
	public void refreshUserInfo(Activity activity) {
		if (!isLogin()) {
			return;
		}
		final String userId = getUserId();
		new TechnicianInformationInterface(activity).getTechnicianInfo(userId,
				UserInfoManager.getInstance().getToken(),
				new HttpResponseEntityCallBack<TechnicianInfo>() {
					@Override
					public void onSuccess(int statusCode, TechnicianInfo response) {
						if (response == null) {
							return;
						}
						technicianInfo = response;
						UserInfo info = user().getUserInfo();
						if (info != null) {
							info.setRole(response.getRole());
							fireEvent(TECHNICIAN_INFO_LOADED, info);
						}
						fireEvent(USER_INFO_CHANGED);
					}
				});
	}
}
