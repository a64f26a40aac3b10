/*
 * Tests linking the golo account to the share platform from the home screen's friends' cars entry.
 * While logged out, the tap starts an activity in the main app's login package. After login, the
 * tap triggers an account check and a dialog whose first two text fields take a phone number and
 * an SMS code; a wrong code is refused and the code the stub server sent is accepted. An agreement
 * page must then be accepted. A later tap goes straight to the friends' car list, and the server
 * holds agreement and share_phone records.
 */
package com.zenmeno.instago.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.activity.MainActivity;
import com.zenmeno.instago.activity.UseCarListActivity;
import com.zenmeno.instago.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The golo account linked to the share platform (the home map's "friends' cars"):
 * logged out of the main app it sends the user to the main app's log-in; an account with no phone
 * binds one by SMS code (a wrong code is refused), signs the share agreement, and from then on
 * opens the friends' cars without asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class GoloLinkJobTest {

	/**
	 * The same mail is used to register and to log in, so the two must match.
	 */
	private static final String MAIL = "ann@example.com";
	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Registers only, so the test starts logged out.
		support.base.register(MAIL, "Ann", "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void bindsAPhoneSignsTheAgreementThenOpensFriendsCars() throws InterruptedException {
		MainActivity home = support.start();
		InstagoTestSupport.tap(home.findViewById(R.id.tv_friend_car_list));
		Intent login = support.base.nextStarted();
		// The class name is the failure message; only its package prefix is checked.
		assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().startsWith("com.velneria.activity.login."));

		support.base.login(MAIL, "secret1");
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(home.findViewById(R.id.tv_friend_car_list));
		support.awaitCall("authGoloUser.do");
		// Filled by collect inside the wait; it skips views already held, so repeated polls do not
		// add the same fields twice.
		final List<View> views = new ArrayList<View>();
		VelneriaTestSupport.waitFor("the phone dialog", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// More than one text field is required because the dialog may be showing before
				// both fields are in place.
				return dialog != null && dialog.isShowing() && collect(dialog.getWindow().getDecorView(), views).size() > 1;
			}
		});
		// Relies on the tree-order walk finding the phone field before the code field.
		EditText phone = (EditText) views.get(0);
		EditText code = (EditText) views.get(1);
		phone.setText("13900139888");
		InstagoTestSupport.tap(VelneriaTestSupport.findText(phone.getRootView(), home.getString(R.string.send_code)));
		support.awaitCall("sendCode.do");
		InstagoTestSupport.awaitToast("验证码发送成功");
		View submit = VelneriaTestSupport.findText(phone.getRootView(), home.getString(R.string.submit));
		// A code that differs from the one sent, which must give the re-enter toast.
		code.setText("12");
		InstagoTestSupport.tap(submit);
		InstagoTestSupport.awaitToast(home.getString(R.string.str_inputagain));
		// The code the stub server recorded for this number.
		code.setText(StubServer.lastSmsCode("13900139888"));
		InstagoTestSupport.tap(submit);
		InstagoTestSupport.awaitToast("绑定成功");

		// Waits for the agreement intent, then builds that activity from it.
		WebViewActivity agreement = support.base.show(WebViewActivity.class, support.base.awaitStart(WebViewActivity.class));
		InstagoTestSupport.tap(VelneriaTestSupport.findText(agreement.findViewById(android.R.id.content), "同意"));
		support.awaitCall("signAgreement.do");
		InstagoTestSupport.finished(agreement);
		JSONObject signed = support.base.server.records.records("agreement").get(0);
		// Signing must have set isSignAgreement to "1" on the first agreement record.
		assertEquals("1", signed.getString("isSignAgreement"));

		// linked: no phone asked for again (a second after the code was sent: the screen's tap guard reads the wall clock)
		Thread.sleep(1000);
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(home.findViewById(R.id.tv_friend_car_list));
		Intent friends = support.base.awaitStart(UseCarListActivity.class);
		assertTrue(friends.getBooleanExtra("friendcarlist", false));
		// get(0) fails if binding stored no share_phone record.
		assertNotNull(support.base.server.records.records("share_phone").get(0));
	}

	/**
	 * Walks the tree depth-first and returns the text fields in the order met.
	 */
	private static List<View> collect(View view, List<View> edits) {
		if (view instanceof EditText && !edits.contains(view)) {
			edits.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), edits);
			}
		}
		return edits;
	}
}
