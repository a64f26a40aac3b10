package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.net.api.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job A5, InstaGo's own log-in (the drawer's settings lead a logged-out user there): a wrong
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
		assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
		((EditText) login.findViewById(R.id.et_phone)).setText(InstagoTestSupport.PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText("wrong-one");
		login.findViewById(R.id.btn_login).performClick();
		InstagoTestSupport.awaitToast("password is wrong");

		((EditText) login.findViewById(R.id.et_password)).setText(InstagoTestSupport.PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		InstagoTestSupport.finished(login);
		assertEquals(support.userId, ServerApi.USER_ID);
	}
}
