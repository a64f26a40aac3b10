package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.net.api.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * InstaGo's own log-in (the drawer's settings lead a logged-out user there): a wrong
 * password shows the server's message; the right one makes the account's id and token the session
 * and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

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
	public void refusesAWrongPasswordThenLogsIn() {
		MainActivity home = support.start();
		LoginActivity login = support.open(support.drawer(home, R.id.ll_setting, SettingActivity.class), R.id.tv_share, LoginActivity.class);
		InstagoTestSupport.awaitText(login, "登录");
		assertEquals("请输入手机号", String.valueOf(((EditText) login.findViewById(R.id.et_phone)).getHint()));
		assertEquals("请输入密码", String.valueOf(((EditText) login.findViewById(R.id.et_password)).getHint()));
		((EditText) login.findViewById(R.id.et_phone)).setText(InstagoTestSupport.PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText("wrong-one");
		InstagoTestSupport.tap(login.findViewById(R.id.btn_login));
		InstagoTestSupport.awaitToast("password is wrong");

		((EditText) login.findViewById(R.id.et_password)).setText(InstagoTestSupport.PASSWORD);
		InstagoTestSupport.tap(login.findViewById(R.id.btn_login));
		InstagoTestSupport.finished(login);
		assertEquals(support.userId, ServerApi.USER_ID);
	}

	/** Forgot password (without the register agreement): the code is sent to the phone typed in (none typed: asked for), then the new password is set. */
	@Test
	public void resetsThePasswordWithTheSmsCode() {
		MainActivity home = support.start();
		LoginActivity login = support.open(support.drawer(home, R.id.ll_setting, SettingActivity.class), R.id.tv_share, LoginActivity.class);
		ForgetPasswordActivity reset = support.open(login, R.id.tv_forget, ForgetPasswordActivity.class);
		// the register agreement is not on this screen
		List<String> shown = VelneriaTestSupport.visibleTexts(reset.findViewById(android.R.id.content));
		assertFalse(shown.toString(), shown.contains("我已阅读并同意") || shown.contains("请阅读并同意《隐私政策》后再注册"));
		TextView send = VelneriaTestSupport.findText(reset.findViewById(android.R.id.content), "获取验证码");
		InstagoTestSupport.tap(send);
		InstagoTestSupport.awaitToast("请输入手机号");
		((EditText) reset.findViewById(R.id.et_phone2)).setText(InstagoTestSupport.PHONE);
		InstagoTestSupport.tap(send);
		InstagoTestSupport.awaitToast("验证码发送成功");
		((EditText) reset.findViewById(R.id.et_code2)).setText(StubServer.lastSmsCode(InstagoTestSupport.PHONE));
		((EditText) reset.findViewById(R.id.et_psd)).setText("secret9");
		((EditText) reset.findViewById(R.id.et_psd2)).setText("secret9");
		InstagoTestSupport.tap(VelneriaTestSupport.findText(reset.findViewById(android.R.id.content), "确认修改"));
		InstagoTestSupport.awaitToast("修改密码成功");
	}
}
