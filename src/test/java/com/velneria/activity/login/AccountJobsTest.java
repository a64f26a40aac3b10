/*
 * Drives account screens under Robolectric against the server held by VelneriaTestSupport. Before
 * each test, setUp grants phone-state and storage permissions and gives the device a fixed id.
 * Each test then taps through screens and checks three things: the toasts shown, the activities
 * started, and the calls and records the server kept. No activity is launched for real.
 * support.nextStarted or awaitStart reads the intent an activity asked to start, and support.show
 * builds that screen from it, so each step hands its intent to the next. Log-in state is read from
 * the UserInfoManager singleton.
 */
package com.velneria.activity.login;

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
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.OfflineMapActivity;
import com.velneria.activity.mine.ChangePhoneNumber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Call;
import stubserver.StubServer;

/**
 * Account jobs against the stand-in server: the QQ log-in that the stand-in SDK refuses,
 * complete the profile after the first SMS log-in, bind a phone and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Used as the SMS log-in number, as the number bound to a mail account, and as the registered
	 * account in the log-out and offline-map tests.
	 */
	private static final String PHONE = "13800138500";

	/**
	 * JUnit makes a new test instance for each test method, so this helper is never shared between
	 * tests through this field.
	 */
	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Granted on the Robolectric application before any screen is shown, so code that checks
		// these permissions finds them held.
		shadowOf(support.app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TelephonyManager tm = (TelephonyManager) support.app.getSystemService(Context.TELEPHONY_SERVICE);
		// Gives TelephonyManager.getDeviceId a fixed, non-null value for code that reads it.
		shadowOf(tm).setDeviceId("861234567890123");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Shows the main activity with the "tag" extra set to "MineHanlder" and lets pending work run,
	 * so the rows below can then be found by their ids.
	 */
	private GoloMainActivity mineTab() {
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "MineHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		return main;
	}

	/** The QQ button asks the sign-in SDK; the stand-in SDK cannot sign in, the screen says so and logs nobody in (nor does the server for an open_id). */
	@Test
	public void refusesTheQqLogIn() {
		AccountPswLoginActivity screen = support.show(AccountPswLoginActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.login_qq));
		// The expected text is the app's error format filled with the SDK's refusal message.
		// awaitToast waits until that toast appears.
		VelneriaTestSupport.awaitToast(String.format(screen.getString(R.string.regist_third_string_err), "QQ client is not installed"));
		VelneriaTestSupport.settle();
		// lastReceived gives null when the server got no call of that name, so this proves no
		// third-party log-in request was sent.
		assertEquals(null, support.server.lastReceived("user.thirdpartylogin"));
		assertFalse(UserInfoManager.getInstance().checkIsLogin());
		assertEquals(null, support.nextStarted(GoloMainActivity.class));

		// had a QQ client granted an open_id, the server would not log it in on its word
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		// Writing a token and user id into the platform's local store and then calling onComplete
		// directly reproduces what a successful authorization would hand the screen.
		qq.getDb().put("token", "qq-access-1");
		qq.getDb().put("userID", "QQ-OPEN-ID-1");
		screen.onComplete(qq, Platform.ACTION_AUTHORIZING, new HashMap<String, Object>());
		VelneriaTestSupport.awaitToast("third-party sign-in is not available");
		// The open_id the server received is the userID just stored. The screen did pass the SDK's
		// id on, yet the user is still not logged in.
		assertEquals("QQ-OPEN-ID-1", support.server.lastReceived("user.thirdpartylogin").get("open_id"));
		assertFalse(UserInfoManager.getInstance().checkIsLogin());
		assertEquals(null, support.nextStarted(GoloMainActivity.class));
		// Removes the account written above from the SDK's store.
		qq.getDb().removeAccount();
	}

	/** A first SMS log-in leads to the profile; nickname and password are stored, then the main screen. */
	@Test
	public void completesTheProfileAfterTheFirstSmsLogIn() {
		// smsLogIn drives the code log-in for a number that has no account yet. Such a first
		// log-in must lead to the profile screen rather than the main one.
		VelneriaTestSupport.smsLogIn(support.show(SmsCodeLoginActivity.class), PHONE);
		Intent intent = support.awaitStart(PrefectInfoActivity.class);
		// The profile screen receives the phone number through the "req" extra.
		assertEquals(PHONE, intent.getStringExtra("req"));

		PrefectInfoActivity profile = support.show(PrefectInfoActivity.class, intent);
		((EditText) profile.findViewById(R.id.nickname)).setText("Lou");
		((EditText) profile.findViewById(R.id.pwd)).setText("secret9");
		((EditText) profile.findViewById(R.id.psw_confirm)).setText("secret9");
		// A disabled view takes no clicks, so the button must be enabled once all three fields are
		// filled, or the tap below would do nothing.
		assertTrue(profile.findViewById(R.id.complete).isEnabled());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(profile.findViewById(R.id.complete));
		support.awaitStart(GoloMainActivity.class);
		// Reads the server's record for the user that the SMS log-in created, found by phone
		// number.
		JSONObject user = support.server.users.user(support.server.users.userIdOf(PHONE));
		assertEquals("Lou", user.getString("nick_name"));
		assertEquals(0, user.getIntValue("is_perfect_info"));
		// A fresh log-in with the new password returning "0" shows the password was stored too,
		// not only the nickname.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret9")[0]));
	}

	/** A user without a phone is sent from the coin centre to bind one; the code binds it. */
	@Test
	public void bindsAPhone() {
		// An account registered by mail, so it has no mobile number to start with.
		String mail = "mo@example.com";
		support.register(mail, "Mo", "secret1");
		assertEquals("0", String.valueOf(support.login(mail, "secret1")[0]));
		GoloMainActivity main = mineTab();
		VelneriaTestSupport.pause();
		// For this account without a mobile, the coin-centre row must bring up a dialog instead of
		// opening the coin centre.
		VelneriaTestSupport.tap(main.findViewById(109));
		VelneriaTestSupport.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the coin centre asks for a phone first", dialog instanceof MaterialDialog && dialog.isShowing());
		// Confirming the dialog must start ChangePhoneNumber.
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
		Intent intent = support.nextStarted(ChangePhoneNumber.class);
		assertNotNull(intent);

		final ChangePhoneNumber bind = support.show(ChangePhoneNumber.class, intent);
		((EditText) bind.findViewById(R.id.etxtPhone)).setText(PHONE);
		VelneriaTestSupport.pause();
		// Asks for a code. The wait below needs both a code issued by the server for PHONE and the
		// resend button disabled.
		VelneriaTestSupport.tap(bind.findViewById(R.id.btnReSend));
		VelneriaTestSupport.waitFor("the SMS code", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return StubServer.lastSmsCode(PHONE) != null && !bind.findViewById(R.id.btnReSend).isEnabled();
			}
		});
		((EditText) bind.findViewById(R.id.etxtCheckCode)).setText(StubServer.lastSmsCode(PHONE));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(bind.findViewById(R.id.submit));
		VelneriaTestSupport.waitFor("the screen closes after binding", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return bind.isFinishing();
			}
		});
		// Both the server's record and the app's own user info must show the new mobile.
		assertEquals(PHONE, support.server.users.user(support.server.users.userIdOf(mail)).getString("mobile"));
		assertEquals(PHONE, UserInfoManager.getInstance().getMobile());
	}

	/** "log out" in the software settings ends the session and opens a log-in screen. */
	@Test
	public void logsOut() {
		support.register(PHONE, "Ned", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		GoloMainActivity main = mineTab();
		VelneriaTestSupport.pause();
		// This row opens the software settings.
		VelneriaTestSupport.tap(main.findViewById(108));
		Intent intent = support.nextStarted(MineSoftwareSettingActivity.class);
		assertNotNull("the settings open", intent);
		MineSoftwareSettingActivity settings = support.show(MineSoftwareSettingActivity.class, intent);
		VelneriaTestSupport.pause();
		// The log-out row is found by its visible text rather than by an id.
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(settings.getWindow().getDecorView(), "Log out"));
		// Checked right after the tap with no wait, so the session must end before the tap
		// returns.
		assertFalse(UserInfoManager.getInstance().checkIsLogin());
		Intent next = support.nextStarted();
		// The log-out can start other activities first. Intents are skipped until one comes from
		// the login package or none are left.
		while (next != null && !next.getComponent().getClassName().startsWith("com.velneria.activity.login.")) {
			next = support.nextStarted();
		}
		assertNotNull("a log-in screen opens", next);
	}

	/** The settings' offline-map row opens the offline maps with their two lists. */
	@Test
	public void opensTheOfflineMaps() {
		support.register(PHONE, "Oz", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		GoloMainActivity main = mineTab();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(main.findViewById(108));
		MineSoftwareSettingActivity settings = support.show(MineSoftwareSettingActivity.class,
				support.nextStarted(MineSoftwareSettingActivity.class));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(settings.findViewById(R.id.offline_map));
		Intent intent = support.nextStarted(OfflineMapActivity.class);
		assertNotNull("the offline maps open", intent);
		OfflineMapActivity offline = support.show(OfflineMapActivity.class, intent);
		VelneriaTestSupport.settle();
		// Both list titles must be on screen. On failure, the assert message lists every visible
		// text.
		List<String> texts = VelneriaTestSupport.visibleTexts(offline.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(offline.getString(R.string.offline_map_down))
				&& texts.contains(offline.getString(R.string.offline_map_all_city)));
	}
}
