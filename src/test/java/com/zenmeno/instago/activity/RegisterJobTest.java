/*
 * Drives registration end to end under Robolectric against the stub server that InstagoTestSupport
 * holds, going from the home screen through settings and log-in to the register screen. Each step
 * taps a view and then waits for the toast it brings, so the order of steps matters. The SMS code
 * is requested before anything else is filled in, the unticked agreement is tried before any code,
 * and a wrong code is refused before the real one is read back from StubServer. Success is checked
 * three ways: the stub's user store has an id for the phone, ServerApi.USER_ID holds that id, and
 * MainActivity starts.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.net.api.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Registering on InstaGo's log-in screen: the SMS code sent to the phone (a wrong one is
 * refused), the password twice and the agreement make an account on the server, which is then the
 * session.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

	/**
	 * The stub keys both the last SMS code it sent and the new user's id by this number, so the
	 * same value must be used for the request and for both lookups.
	 */
	private static final String PHONE = "13900139777";
	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void registersWithTheSmsCode() {
		MainActivity home = support.start();
		// The view with id tv_share on the settings screen is what leads to LoginActivity here;
		// open fails if another screen starts.
		LoginActivity login = support.open(support.drawer(home, R.id.ll_setting, SettingActivity.class), R.id.tv_share, LoginActivity.class);
		RegisterActivity register = support.open(login, R.id.tv_register, RegisterActivity.class);
		View screen = register.findViewById(android.R.id.content);
		// The four inputs are told apart by their hints, in the order phone, code, password,
		// password again.
		assertEquals(Arrays.asList("请输入手机号", "请输入验证码", "请输入密码", "请再次输入密码"), Arrays.asList(hint(register, R.id.et_phone2),
				hint(register, R.id.et_code2), hint(register, R.id.et_psd), hint(register, R.id.et_psd2)));
		// The button is found by its text, and the id check makes sure later taps go to the real
		// register button and not to another view with that text.
		View registerButton = VelneriaTestSupport.findText(screen, "注册");
		assertEquals(R.id.btn_register, registerButton.getId());
		((EditText) register.findViewById(R.id.et_phone2)).setText(PHONE);
		// The code has to be requested first, because StubServer.lastSmsCode has nothing for the
		// phone until the send succeeds.
		InstagoTestSupport.tap(VelneriaTestSupport.findText(screen, "获取验证码"));
		InstagoTestSupport.awaitToast("验证码发送成功");
		((EditText) register.findViewById(R.id.et_psd)).setText("secret3");
		((EditText) register.findViewById(R.id.et_psd2)).setText("secret3");
		InstagoTestSupport.tap(registerButton);
		InstagoTestSupport.awaitToast("请阅读并同意《隐私政策》后再注册");
		((CheckBox) VelneriaTestSupport.findText(screen, "我已阅读并同意")).setChecked(true);
		((EditText) register.findViewById(R.id.et_code2)).setText("12");
		InstagoTestSupport.tap(registerButton);
		// "12" is not the code that was sent; the expected toast is read from resources rather
		// than written out.
		InstagoTestSupport.awaitToast(register.getString(R.string.str_inputagain));

		((EditText) register.findViewById(R.id.et_code2)).setText(StubServer.lastSmsCode(PHONE));
		InstagoTestSupport.tap(registerButton);
		InstagoTestSupport.awaitToast("注册成功");
		String account = support.base.server.users.userIdOf(PHONE);
		assertNotNull(account);
		// ServerApi.USER_ID is a static field, so after registering the session's user can be read
		// without a screen.
		assertEquals(account, ServerApi.USER_ID);
		assertNotNull(support.base.awaitStart(MainActivity.class));
	}

	/**
	 * String.valueOf turns a missing hint into "null", so a hint-less input fails the assertEquals
	 * instead of throwing.
	 */
	private static String hint(RegisterActivity screen, int input) {
		return String.valueOf(((EditText) screen.findViewById(input)).getHint());
	}
}
