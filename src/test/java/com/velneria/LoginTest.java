/*
 * Each test drives the login or registration activities with typed text and taps. It then checks
 * which activity is started next, what the server received in its last call of a given name, and
 * which user id UserInfoManager holds. setUp grants the phone-state and storage permissions and
 * fixes the telephony device id, so the "imei" a login sends is known in advance. The success
 * paths end on GoloMainActivity; the two refusals check a toast and that nothing was stored or
 * started.
 */
package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.login.AccountPswLoginActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;
import com.velneria.activity.login.RegistActivity;
import com.velneria.activity.login.RegistCompletionActivity;
import com.velneria.activity.login.ResetPswActivity;
import com.velneria.activity.login.SmsCodeLoginActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Call;
import stubserver.StubServer;

/**
 * The log-in and registration jobs, each from its screen against the stand-in server: log in with
 * account and password, log in with an SMS code, register with phone, nickname, password and code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static final String PHONE = "13900139000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		shadowOf(support.app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TelephonyManager tm = (TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE);
		// This device id is later asserted as the "imei" field of the user.login call in
		// logsInWithAccountAndPassword.
		shadowOf(tm).setDeviceId("861234567890123");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Sets the text directly, without key events; setText still notifies any TextWatcher on the
	 * field, so a screen that reacts to typing sees the change.
	 */
	private static void type(TextView view, String text) {
		view.setText(text);
	}

	/** Account + password on AccountPswLoginActivity, then the main screen. */
	@Test
	public void logsInWithAccountAndPassword() {
		support.register(PHONE, "Ann", "secret1");

		AccountPswLoginActivity screen = support.show(AccountPswLoginActivity.class);
		type((EditText) screen.findViewById(R.id.account), PHONE);
		type((EditText) screen.findViewById(R.id.psw), "secret1");
		// The login button must already be enabled once both fields hold text; the test fails here
		// rather than tapping a disabled button.
		assertTrue(screen.findViewById(R.id.login).isEnabled());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.login));

		Intent next = support.awaitStart(GoloMainActivity.class);
		assertEquals("CarHanlder", next.getStringExtra("tag"));
		Call login = support.server.lastReceived("user.login");
		assertNotNull(login);
		assertEquals(PHONE, login.get("login_key"));
		assertEquals("861234567890123", login.get("imei"));
		// The server's user id for the phone must equal the id UserInfoManager holds, which shows
		// the login reply was stored on the client.
		assertEquals(support.server.users.userIdOf(PHONE), UserInfoManager.getInstance().getUserId());
	}

	/** Phone + SMS code on SmsCodeLoginActivity. */
	@Test
	public void logsInWithAnSmsCode() {
		support.register(PHONE, "Ann", "secret1");

		SmsCodeLoginActivity screen = support.show(SmsCodeLoginActivity.class);
		type((EditText) screen.findViewById(R.id.phone), PHONE);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.send_code));
		final SmsCodeLoginActivity shown = screen;
		// Three things must hold at once: the code request reached the server for this phone, its
		// isres field was "3", and the phone field is disabled, which the test takes as the
		// countdown running.
		VelneriaTestSupport.waitFor("the SMS code is sent and the countdown runs", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("verify.req_send_code");
				return c != null && PHONE.equals(c.get("req_info")) && "3".equals(c.get("isres"))
						&& !shown.findViewById(R.id.phone).isEnabled();
			}
		});
		// StubServer.lastSmsCode reads the code the server issued for this phone, so the correct
		// code can be typed.
		type((EditText) screen.findViewById(R.id.code), StubServer.lastSmsCode(PHONE));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.login));

		VelneriaTestSupport.waitFor("the SMS log-in", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("user.login");
				// A non-null verify_code in the user.login call tells the SMS login apart from a
				// password login; the stored user id must match as well.
				return c != null && c.get("verify_code") != null
						&& support.server.users.userIdOf(PHONE).equals(UserInfoManager.getInstance().getUserId());
			}
		});
	}

	/** The password log-in's SMS link, the SMS log-in, then a new password on ResetPswActivity; the new one logs in. */
	@Test
	public void setsANewPasswordWithTheSmsCode() {
		support.register(PHONE, "Ann", "secret1");

		AccountPswLoginActivity login = support.show(AccountPswLoginActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(login.getWindow().getDecorView(), "Log in with an SMS code"));
		// After the link is tapped, awaitStart yields the SmsCodeLoginActivity intent, show opens
		// the screen with it, and smsLogIn carries out the SMS login for the phone; the reset
		// screen is expected to start next.
		VelneriaTestSupport.smsLogIn(support.show(SmsCodeLoginActivity.class, support.awaitStart(SmsCodeLoginActivity.class)), PHONE);

		ResetPswActivity screen = support.show(ResetPswActivity.class, support.awaitStart(ResetPswActivity.class));
		type((EditText) screen.findViewById(R.id.psw), "secret3");
		type((EditText) screen.findViewById(R.id.psw_confirm), "secret3");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.ok));

		support.awaitStart(GoloMainActivity.class);
		// The new password must give "0" as the first element of login's result; the old "secret1"
		// is not tried.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret3")[0]));
	}

	/** Register from the choice screen, the fields the form names (a mistyped repeat first), confirm the phone, then the code on RegistCompletionActivity. */
	@Test
	public void registersWithPhoneNicknamePasswordAndCode() {
		LoginRegisterActivity choice = support.show(LoginRegisterActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(choice.getWindow().getDecorView(), "Register"));
		RegistActivity screen = support.show(RegistActivity.class, support.nextStarted(RegistActivity.class));
		View form = screen.getWindow().getDecorView();
		type(VelneriaTestSupport.findHint(form, "Enter a nickname"), "Bob");
		type(VelneriaTestSupport.findHint(form, "Phone number"), PHONE);
		type(VelneriaTestSupport.findHint(form, "Password"), "secret9");
		// The repeat is "secret8" against "secret9", so the first register tap must produce the
		// psw_not_equals toast; the correction then finds the field by id, not by hint.
		type(VelneriaTestSupport.findHint(form, "Enter the password again"), "secret8");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.register));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.psw_not_equals));
		type((EditText) screen.findViewById(R.id.psw_confirm), "secret9");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.register));
		VelneriaTestSupport.settle();
		// The latest dialog must be a MaterialDialog whose text names the phone; tapping its
		// positive button confirms the registration.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the phone is confirmed in a dialog", dialog instanceof MaterialDialog);
		assertNotNull(VelneriaTestSupport.findText(dialog.getWindow().getDecorView(), "Register " + PHONE + "?"));
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));

		Intent next = support.awaitStart(RegistCompletionActivity.class);
		RegistCompletionActivity completion = support.show(RegistCompletionActivity.class, next);
		type(VelneriaTestSupport.findHint(completion.getWindow().getDecorView(), "Verification code"), StubServer.lastSmsCode(PHONE));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(completion.findViewById(R.id.register));

		Intent login = support.awaitStart(LoginActivity.class);
		String uid = support.server.users.userIdOf(PHONE);
		assertNotNull("the server stored the account", uid);
		assertEquals("Bob", support.server.users.user(uid).getString("nick_name"));
		// The registration ends by starting LoginActivity with "autoLogin" set to "1", and the
		// server must already hold the account with the nickname typed in the form.
		assertEquals("1", login.getStringExtra("autoLogin"));

		// LoginActivity logs the remembered account in by itself, then the main screen
		support.show(LoginActivity.class, login);
		support.awaitStart(GoloMainActivity.class);
		// The automatic login must send the new phone as login_key and leave UserInfoManager
		// holding the new account's id.
		Call call = support.server.lastReceived("user.login");
		assertNotNull(call);
		assertEquals(PHONE, call.get("login_key"));
		assertEquals(uid, UserInfoManager.getInstance().getUserId());
	}

	/** The choice screen leads to the password log-in (no remembered account) and to registration. */
	@Test
	public void choosesBetweenLogInAndRegistration() {
		LoginRegisterActivity screen = support.show(LoginRegisterActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.login));
		assertNotNull(support.nextStarted(AccountPswLoginActivity.class));

		// A second LoginRegisterActivity is shown so the register tap starts from a screen on
		// which nothing has been tapped yet.
		screen = support.show(LoginRegisterActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.register));
		assertNotNull(support.nextStarted(RegistActivity.class));
	}

	/** Logged out with a remembered account, the Mine tab opens LoginActivity; its password logs in. */
	@Test
	public void logsInTheRememberedAccountWithItsPassword() {
		support.register(PHONE, "Ann", "secret1");
		support.login(PHONE, "secret1");
		// The test relies on cleanToken logging the user out while the account stays remembered,
		// which leads the Mine tab to start LoginActivity.
		UserInfoManager.getInstance().cleanToken();

		GoloMainActivity main = support.show(GoloMainActivity.class);
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottom_menu_layout);
		VelneriaTestSupport.pause();
		// The Mine tab is taken to be the last child of bottom_menu_layout, so reordering the tabs
		// would change what this tap hits.
		VelneriaTestSupport.tap(tabs.getChildAt(tabs.getChildCount() - 1));
		Intent intent = support.nextStarted(LoginActivity.class);
		assertNotNull("the remembered account gets the plain log-in", intent);
		LoginActivity screen = support.show(LoginActivity.class, intent);
		// Only the password is typed on this screen; the account comes from the remembered login.
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Switch account or register"));
		type((EditText) screen.findViewById(R.id.psw), "secret1");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.login));

		support.awaitStart(GoloMainActivity.class);
		assertEquals(PHONE, support.server.lastReceived("user.login").get("login_key"));
		assertEquals(support.server.users.userIdOf(PHONE), UserInfoManager.getInstance().getUserId());
	}

	/** Refused: a wrong password shows the server's message and leaves the user logged out. */
	@Test
	public void showsTheRefusalOfAWrongPassword() {
		support.register(PHONE, "Ann", "secret1");

		AccountPswLoginActivity screen = support.show(AccountPswLoginActivity.class);
		type((EditText) screen.findViewById(R.id.account), PHONE);
		type((EditText) screen.findViewById(R.id.psw), "secret2");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.login));

		VelneriaTestSupport.waitFor("the refusal is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The condition matches the server's refusal text exactly and is met only once
				// that toast is the latest one.
				return "password is wrong".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// checkIsLogin returning false and no GoloMainActivity start show that the refusal left
		// the user logged out.
		assertFalse(UserInfoManager.getInstance().checkIsLogin());
		assertEquals(null, support.nextStarted(GoloMainActivity.class));
	}

	/** Refused: a wrong SMS code says so and registers nobody. */
	@Test
	public void refusesTheRegistrationWithAWrongCode() {
		// The code is requested from the server directly, and RegistCompletionActivity is opened
		// with a hand-built intent carrying the phone, password and nickname extras, so the test
		// begins at the code step.
		String code = support.requestCode(PHONE, "3", "1");
		Intent intent = new Intent(support.app, RegistCompletionActivity.class);
		intent.putExtra("loginKey", PHONE);
		intent.putExtra("password", "secret9");
		intent.putExtra("nick_name", "Bob");
		final RegistCompletionActivity screen = support.show(RegistCompletionActivity.class, intent);
		// wrongCode derives a code from the issued one; the test needs only that the server
		// refuses it.
		type((EditText) screen.findViewById(R.id.code), VelneriaTestSupport.wrongCode(code));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.register));

		VelneriaTestSupport.waitFor("the wrong code is named", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.getString(R.string.writeVeryCodeError).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A null user id for the phone and no LoginActivity start show that the wrong code
		// registered nobody.
		assertEquals(null, support.server.users.userIdOf(PHONE));
		assertEquals(null, support.nextStarted(LoginActivity.class));
	}
}
