package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.net.api.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job A5, the sub-app's own log-in (opened when a session has expired): phone and password go to
 * the server and the share user's id and token become the session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// the session has expired
		ServerApi.USER_ID = "";
		ServerApi.TOKEN = "";
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void logsInWithPhoneAndPassword() {
		Intent intent = new Intent(support.base.app, LoginActivity.class);
		final LoginActivity screen = support.base.show(LoginActivity.class, intent);
		((EditText) screen.findViewById(R.id.et_phone)).setText(InstagoTestSupport.PHONE);
		((EditText) screen.findViewById(R.id.et_password)).setText("secret1");
		screen.findViewById(R.id.btn_login).performClick();
		Call call = support.awaitCall("loginUser.do");
		assertEquals(InstagoTestSupport.PHONE, call.get("phone"));
		VelneriaTestSupport.waitFor("the session", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.userId.equals(ServerApi.USER_ID);
			}
		});
		assertTrue(ServerApi.TOKEN.length() > 0);
		assertTrue(screen.isFinishing());
	}
}
