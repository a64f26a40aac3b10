package com.renvenix.golo3.six.logic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.PropertyListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.Users;

/**
 * Registers, logs in (password, SMS code) and resets the password through RegistLogic and LoginLogic
 * against the stand-in server, started here on a free port that curPath points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginLogicTest {
	private static final String PHONE = "13800138000";

	private StubServer server;
	private Application app;
	private final Events events = new Events();

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		app = RuntimeEnvironment.getApplication();
		ApplicationConfig.appInfo = null;
		ApplicationConfig.setAppInfo(app);
		ApplicationConfig.appInfo.curPath = server.url();
		ApplicationConfig.appInfo.official_path = server.url();
		ApplicationConfig.appInfo.test_path = server.url();
		new ConfigLogic().clearTable();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void registersWithTheSmsCode() {
		register("secret1");

		String uid = server.users.userIdOf(PHONE);
		assertNotNull(uid);
		assertEquals("Tom", server.users.user(uid).getString("nick_name"));
		assertEquals(PHONE, UserInfoManager.getInstance().getShowAcount());
	}

	@Test
	public void logsInWithThePassword() {
		register("secret1");

		assertEquals("0", login("secret1", null)[0]);
		UserInfoManager m = UserInfoManager.getInstance();
		assertEquals(server.users.userIdOf(PHONE), m.getUserId());
		assertEquals("Tom", m.getUserInfo().nick_name);
		assertFalse(m.getToken().isEmpty());
		assertEquals("localhost", m.getXmppInfo().domain);
	}

	@Test
	public void logsInWithAnSmsCode() {
		register("secret1");
		String code = requestCode("3", null);

		assertEquals("0", login(null, code)[0]);
		assertEquals(server.users.userIdOf(PHONE), UserInfoManager.getInstance().getUserId());
	}

	@Test
	public void resetsThePasswordAndLogsInWithTheNewOne() {
		register("secret1");
		String code = requestCode("3", "2");

		RegistLogic logic = new RegistLogic(app);
		logic.addListener(events, RegistLogic.RESET_PSW);
		Map<String, String> params = new HashMap<String, String>();
		params.put("req", PHONE);
		params.put("verify_code", code);
		params.put("pass", MD5Util.MD5("secret2"));
		params.put("confirm_pass", MD5Util.MD5("secret2"));
		logic.resetPsw(params);
		assertEquals("0", events.await(logic, RegistLogic.RESET_PSW)[0]);

		assertEquals(String.valueOf(Users.WRONG_PASSWORD), login("secret1", null)[0]);
		assertEquals("0", login("secret2", null)[0]);
	}

	@Test
	public void refusesAWrongPasswordWithTheServersCode() {
		register("secret1");

		Object[] result = login("wrong-one", null);
		assertEquals(String.valueOf(Users.WRONG_PASSWORD), result[0]);
		assertTrue(String.valueOf(result[1]).length() > 0);
	}

	// ---- the steps, as the log-in screens make them ----

	private String requestCode(String isres, String isCheck) {
		RegistLogic logic = new RegistLogic(app);
		logic.addListener(events, RegistLogic.GET_CODE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("req_info", PHONE);
		params.put("isres", isres);
		if (isCheck != null) {
			params.put("is_check", isCheck);
		}
		logic.getVerifyCode(params);
		assertEquals("0", events.await(logic, RegistLogic.GET_CODE)[0]);
		String code = StubServer.lastSmsCode(PHONE);
		assertNotNull(code);
		return code;
	}

	private void register(String password) {
		String code = requestCode("3", "1");
		RegistLogic logic = new RegistLogic(app);
		logic.addListener(events, RegistLogic.REGIST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", ApplicationConfig.getAppId());
		params.put("nation_id", "143");
		params.put("loginKey", PHONE);
		params.put("password", MD5Util.MD5(password));
		params.put("nick_name", "Tom");
		params.put("verify_code", code);
		params.put("is_agree", "1");
		logic.regist(params);
		assertEquals("0", events.await(logic, RegistLogic.REGIST)[0]);
	}

	/** returns the LOGIN event's {status, msg} */
	private Object[] login(String password, String verifyCode) {
		LoginLogic logic = new LoginLogic(app);
		logic.addListener(events, LoginLogic.LOGIN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("login_key", PHONE);
		if (password != null) {
			params.put("password", MD5Util.MD5(password));
		} else {
			params.put("verify_code", verifyCode);
		}
		params.put("imei", "000000000000000");
		params.put("d_model", Build.MODEL);
		params.put("lan", "zh");
		params.put("app_id", ApplicationConfig.getAppId());
		params.put("time", Long.toString(System.currentTimeMillis()));
		params.put("system_ver", "Android " + Build.VERSION.RELEASE);
		logic.login(params);
		return events.await(logic, LoginLogic.LOGIN);
	}

	/** the events the logic classes fire; HTTP callbacks arrive on the main looper */
	private static class Events implements PropertyListener {
		private final List<Object[]> got = new ArrayList<Object[]>();

		@Override
		public synchronized void onMessageReceive(Object sender, int msgId, Object... args) {
			got.add(new Object[] { sender, msgId, args });
		}

		Object[] await(Object sender, int msgId) {
			long end = System.currentTimeMillis() + 30000;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				synchronized (this) {
					for (Object[] e : got) {
						if (e[0] == sender && (Integer) e[1] == msgId) {
							got.remove(e);
							return (Object[]) e[2];
						}
					}
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
			}
			fail("no event " + msgId + " from " + sender.getClass().getSimpleName());
			return null;
		}
	}
}
