/*
 * Robolectric test of the password reset started from the log-in screen, run against the stub
 * server. The phone registered in setUp asks for a code in the dialog, and first a wrong code and
 * then the sent one go into the code screen. After that the new password is written, and the test
 * waits until the log-in with it gives the server's user id for the phone. A last log-in with the
 * old password must not succeed.
 */
package com.renvenix.golo3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.activity.FindPswByPhoneConfirNumActivity;
import com.renvenix.golo3.register.VerifyMobileJobTest;
import com.renvenix.golo3.register.activity.WritePasswordActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Forgot password on the log-in screen: the phone typed in the dialog gets a code, a wrong
 * code is refused, the right one leads to the new password, and the phone logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

	/**
	 * The same phone is used for registration, the SMS code lookup and both log-ins.
	 */
	private static final String PHONE = "13300133011";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Registers with secret1, the password the test later expects to be refused.
		support.register(PHONE, "Ida", "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void setsANewPasswordWithTheCodeAndLogsIn() {
		LoginActivity login = support.show(LoginActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(login.findViewById(R.id.pwd_find));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("the forgot-password dialog opens", dialog);
		// Lets the dialog finish laying out before its phone field is looked up by hint.
		VelneriaTestSupport.settle();
		VelneriaTestSupport.findHint(dialog.getWindow().getDecorView(), "Phone number").setText(PHONE);
		VelneriaTestSupport.tap(dialog.findViewById(R.id.btn_ok));

		Intent intent = support.awaitStart(FindPswByPhoneConfirNumActivity.class);
		FindPswByPhoneConfirNumActivity codeScreen = support.show(FindPswByPhoneConfirNumActivity.class, intent);
		// Reads the code the stub server recorded for this phone, after the code screen has
		// opened.
		String code = StubServer.lastSmsCode(PHONE);
		// Submits a code produced by wrongCode from the sent one first, so the refusal path runs
		// before the right code on the same screen.
		submitCode(codeScreen, VelneriaTestSupport.wrongCode(code));
		VelneriaTestSupport.awaitToast("verify code is wrong");
		// After the wrong code, no password screen may have been started.
		assertEquals(null, support.nextStarted(WritePasswordActivity.class));
		submitCode(codeScreen, code);
		// Reuses the password-writing steps of VerifyMobileJobTest to set secret3 on the screen
		// the right code opens.
		VerifyMobileJobTest.writePassword(support, "secret3");

		// back on the log-in screen: the phone and the new password
		VelneriaTestSupport.findHint(login.getWindow().getDecorView(), "Phone number or account").setText(PHONE);
		VelneriaTestSupport.findHint(login.getWindow().getDecorView(), "Password").setText("secret3");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(login.findViewById(R.id.login));
		// Polls until the user id logged in on the phone equals the stub server's id for PHONE.
		VelneriaTestSupport.waitFor("the log-in with the new password", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.users.userIdOf(PHONE).equals(UserInfoManager.getInstance().getUserId());
			}
		});
		// The test counts a first result element of "0" as a successful log-in, and the old
		// password must no longer produce it.
		assertFalse("the old password is gone", "0".equals(String.valueOf(support.login(PHONE, "secret1")[0])));
	}

	/**
	 * Types the code into the field with the "Verification code" hint and taps next. It serves
	 * both the wrong and the right code on one screen instance.
	 */
	private static void submitCode(FindPswByPhoneConfirNumActivity screen, String code) {
		VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), "Verification code").setText(code);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_next));
	}
}
