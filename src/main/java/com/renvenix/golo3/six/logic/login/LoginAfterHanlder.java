/*
 * Runs the app-wide setup after a login and the teardown after a logout. UserInfoManager.init
 * calls loginHandler, which copies the user id and token into ApplicationConfig and saves the
 * login JSON for the message service. It then calls initApplication to start caches, unread
 * counters, the message service and server settings. UserInfoManager.cleanToken calls exitHanlder,
 * which releases the database, thread pool, pending requests and singletons and clears the user
 * id. loginHandler needs login data already held by UserInfoManager, since it reads the id, token
 * and localLoginJson from it.
 */
package com.renvenix.golo3.six.logic.login;

import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.business.push.BasePushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonLogic;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.six.logic.udesk.UdeskUtils;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.Map;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.service.GoloService;

/**
 * 登录退出相关接口类
 *
 */
public class LoginAfterHanlder {
	public LoginAfterHanlder() {
	}

	/** 执行登录操作后操作 **/
	public static void loginHandler() {
		L.d(
				LoginAfterHanlder.class.getSimpleName(), "loginHandler",
				"login");
		UserInfoManager userInfoManager = UserInfoManager.getInstance();
		// The id and token come from the parsed login data; both are null if UserInfoManager
		// cannot load a valid login.
		ApplicationConfig.setUserId(userInfoManager.getUserId(),
				userInfoManager.getToken());
		// 保存IM登录信息
		MessageLoginManager.saveLoginInfo(userInfoManager.localLoginJson
				.toString());

		initApplication();
	}

	private static void initApplication() {
		// 初始化车辆信息缓存
		VehicleLogic vLogic = Singlton.getInstance(VehicleLogic.class);
		vLogic.queryCarArchive();

		// 初始化个人信息
		Map<String, String> map = new ArrayMap<String, String>();
		// The profile update is sent with only the language field, set to zh.
		map.put("lang", "zh");
		PersonalLogic p = new PersonalLogic(ApplicationConfig.context);
		p.updateBaseInfo(map);
		// 初始化个人信息缓存
		new CommonLogic(ApplicationConfig.context).getCommonInfo(new BaseInterface.HttpResponseEntityCallBack<CommonInfo>() {
			@Override
			public void onResponse(int status, String msg, CommonInfo arg) {
				// The shared info is cached only when status is 0; any other status leaves the
				// cache as it was.
				if (status == 0) {
					// 缓存数据
					Singlton.getInstance(CommonInfoManager.class).setCommonInfos(arg);
				}
			}

		});
		// 初始化未读消息数
		BasePushMsg.initAllUnReadMsg();

		RemoteControlLogic.getInstance().init();

		GoloService.setIsLoginIm("1");
		// 执行服务端登录
		try {
			// If starting the message service throws SecurityException, the history list update
			// below is skipped too, but the rest of the setup still runs.
			MessageParameters.startMsgService(ApplicationConfig.context,
					"action_login");
			WorkTask.updateHistoryList();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		Map<String, String> setParams = new ArrayMap<String, String>();
		setParams.put("auto_detect", "0");
		setParams.put("map", "1");
		GoloInterface ginterfce = new GoloInterface(ApplicationConfig.context);
		// A null callback means the server's reply to these settings is not handled.
		ginterfce.postServer(InterfaceConfig.USER_SET_CONF, setParams, null);

		UdeskUtils.initApiKey(ApplicationConfig.context);
	}

	public static void exitHanlder() {
		// The database is released only while a user id is set, which is why the id is cleared
		// after this check and not before it.
		if (!StringUtils.isEmpty(ApplicationConfig.getUserId())) {
			DaoMaster.release();
		}

		ThreadPoolManager.release();

		BaseInterface.cancelAllRequest();

		ApplicationConfig.setUserId(null, null);

		BasePushMsg.initAllUnReadMsg();
		
		Singlton.release();
	}
}
