package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Settings: changing the password sends the old and the new password (MD5) to the server,
 * which refuses a wrong old one; once changed, the user logs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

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
	public void changesThePasswordAndLogsInAgain() {
		MainActivity home = support.logIn();
		SettingActivity settings = support.drawer(home, R.id.ll_setting, SettingActivity.class);
		ChangePasswordActivity screen = support.open(settings, R.id.tv_change_password, ChangePasswordActivity.class);
		// a wrong old password: the server refuses it and the screen says so
		change(screen, "secret9");
		InstagoTestSupport.awaitToast("修改失败");
		change(screen, InstagoTestSupport.PASSWORD);
		// the server took the old password: the screen says so and sends the user to log in again
		LoginActivity login = support.base.show(LoginActivity.class, support.base.awaitStart(LoginActivity.class));
		InstagoTestSupport.awaitToast("修改密码成功");
		Call call = support.lastCall("password/modify.do");
		assertEquals(DigestUtils.md5Hex("secret1"), call.get("oldPassword"));
		assertEquals(DigestUtils.md5Hex("secret22"), call.get("newPassword"));
		// the old password no longer opens the account; the new one does
		((EditText) login.findViewById(R.id.et_phone)).setText(InstagoTestSupport.PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText(InstagoTestSupport.PASSWORD);
		InstagoTestSupport.tap(login.findViewById(R.id.btn_login));
		InstagoTestSupport.awaitToast("password is wrong");
		((EditText) login.findViewById(R.id.et_password)).setText("secret22");
		InstagoTestSupport.tap(login.findViewById(R.id.btn_login));
		InstagoTestSupport.finished(login);
		// logged in again: the settings offer the password change once more
		settings = support.drawer(home, R.id.ll_setting, SettingActivity.class);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_change_password).getVisibility());
	}

	private static void change(ChangePasswordActivity screen, String old) {
		assertEquals("请输入原密码", String.valueOf(((EditText) screen.findViewById(R.id.et_psd_old)).getHint()));
		assertEquals("请再次输入新密码", String.valueOf(((EditText) screen.findViewById(R.id.et_new_psd_again)).getHint()));
		((EditText) screen.findViewById(R.id.et_psd_old)).setText(old);
		((EditText) screen.findViewById(R.id.et_psd_new)).setText("secret22");
		((EditText) screen.findViewById(R.id.et_new_psd_again)).setText("secret22");
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(screen.findViewById(R.id.btn_change));
	}
}
