/*
 * Walks the reset-password flow for a registered phone. The verification screen requests an SMS
 * code, refuses a wrong code with a toast and starts no next screen, and on the right code starts
 * the password step; after that the new password works for login. writePassword is public and
 * static so that other tests can drive the same password step. next() fills the code field it
 * finds by hint and taps the next button.
 */
package com.renvenix.golo3.register;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.activity.VerifyMobileActivity;
import com.renvenix.golo3.register.activity.WritePasswordActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Verify the mobile in steps: "send again" gets a code for the phone, a wrong code is
 * refused, the right one opens the password step, and the phone logs in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileJobTest {

	private static final String PHONE = "13300133009";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// The user is registered but not logged in, because this flow starts from the phone number
		// alone.
		support.register(PHONE, "Kai", "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void checksTheCodeAndSetsThePassword() {
		Intent intent = new Intent();
		intent.putExtra("phoneOrEmail", PHONE);
		intent.putExtra("countryId", "143");
		final VerifyMobileActivity screen = support.show(VerifyMobileActivity.class, intent);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.reSubmit));
		VelneriaTestSupport.waitFor("the code is sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The wait needs two things before the flow goes on: a code stored for the phone,
				// and the resend button enabled again.
				return StubServer.lastSmsCode(PHONE) != null && screen.findViewById(R.id.reSubmit).isEnabled();
			}
		});
		String code = StubServer.lastSmsCode(PHONE);
		next(screen, VelneriaTestSupport.wrongCode(code));
		VelneriaTestSupport.awaitToast("verify code is wrong");
		// nextStarted gives null when no password screen was started, which is what a refused code
		// must leave behind.
		assertEquals(null, support.nextStarted(WritePasswordActivity.class));
		next(screen, code);

		writePassword(support, "secret4");
		// The success toast is read right after the password step closes. The login that follows
		// uses the new password, so a pass shows that the change reached the server.
		assertEquals(screen.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
		assertEquals("0", String.valueOf(support.login(PHONE, "secret4")[0]));
	}

	/** The password step the app started: the new password twice, confirmed; it closes once stored. */
	public static void writePassword(VelneriaTestSupport support, String password) {
		// The step is shown from the intent the verification screen started, so it receives
		// whatever extras that screen put in.
		final WritePasswordActivity screen = support.show(WritePasswordActivity.class, support.awaitStart(WritePasswordActivity.class));
		VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), "New password").setText(password);
		VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), "Enter the new password again").setText(password);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the password step closes", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
	}

	private static void next(VerifyMobileActivity screen, String code) {
		VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), "Verification code").setText(code);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_next));
	}
}
