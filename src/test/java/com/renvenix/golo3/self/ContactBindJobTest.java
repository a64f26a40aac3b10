/*
 * Binds a contact to an account registered by mail, so the account has no phone yet. The screen is
 * opened with the same extras the contact screen uses, and the number or address is typed and
 * confirmed. The test then waits for the code entry to replace the number entry. The code sent is
 * read back from the server and first altered into a wrong one, which must be refused without
 * closing the screen. Typed as given, it closes the screen, and for the phone the server's account
 * then holds the new number.
 */
package com.renvenix.golo3.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.self.activities.ContactBindAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Bind a phone number to the account: the number typed in gets a code, the code entry
 * replaces the number, a wrong code is refused and the right one binds the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactBindJobTest {

	private static final String MAIL = "jon@example.com";
	private static final String PHONE = "13300133099";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(MAIL, "Jon", "secret1");
		assertEquals("0", String.valueOf(support.login(MAIL, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void bindsThePhoneWithItsCode() {
		// as the contact screen starts it for an account without a phone
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactBindAty.class);
		// Bind type 2 selects the phone flow here; the second test uses 1 for a mail address.
		intent.putExtra("bind_type", "2");
		intent.putExtra("is_bind", "1");
		final ContactBindAty screen = support.show(ContactBindAty.class, intent);

		((EditText) screen.findViewById(R.id.etxtPhone)).setText(PHONE);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnConfirm));
		VelneriaTestSupport.waitFor("the code entry", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.llCheckCode).getVisibility() == View.VISIBLE;
			}
		});
		// The number entry must no longer be shown while the code entry is visible.
		assertFalse(screen.findViewById(R.id.llBindPhone).isShown());
		assertTrue(VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView())
				.contains(screen.getString(R.string.contact_bind_check_code)));
		// The code the server sent to this number, used for both the wrong attempt and the right
		// one.
		String code = StubServer.lastSmsCode(PHONE);

		checkCode(screen, VelneriaTestSupport.wrongCode(code));
		VelneriaTestSupport.awaitToast("verify code is wrong");
		// A refused code leaves the screen open for another try.
		assertFalse(screen.isFinishing());

		checkCode(screen, code);
		VelneriaTestSupport.waitFor("the screen closes once bound", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		// The account found by its mail now holds the bound number as its mobile.
		assertEquals(PHONE, support.server.users.user(support.server.users.userIdOf(MAIL)).getString("mobile"));
	}

	@Test
	public void bindsAnEmailAndSaysItIsBound() {
		String mail = "jon.work@example.com";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactBindAty.class);
		intent.putExtra("bind_type", "1");
		intent.putExtra("is_bind", "1");
		final ContactBindAty screen = support.show(ContactBindAty.class, intent);

		((EditText) screen.findViewById(R.id.etxtPhone)).setText(mail);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnConfirm));
		VelneriaTestSupport.waitFor("the code entry", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.llCheckCode).getVisibility() == View.VISIBLE;
			}
		});
		// The same lookup returns the code sent to a mail address.
		checkCode(screen, StubServer.lastSmsCode(mail));
		VelneriaTestSupport.awaitToast("绑定成功");
		// Checked without waiting: the screen must already be finishing by the time the success
		// toast appears.
		assertTrue(screen.isFinishing());
	}

	/**
	 * Types the code into its field and taps the check button; waiting for the outcome is left to
	 * the caller.
	 */
	private static void checkCode(ContactBindAty screen, String code) {
		((EditText) screen.findViewById(R.id.etxtCheckCode)).setText(code);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnCheckCode));
	}
}
