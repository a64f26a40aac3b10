package com.renvenix.golo3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.PopupWindow;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * Log in with account and password: the log-in screen keeps the accounts logged in on
 * this phone, the last one first, in the list under the account field.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register("lucas_li", "Lucas", "secret1");
		support.register("lucas", "Luke", "secret2");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** Two accounts, the one's name inside the other's: both stay in the list as they are. */
	@Test
	public void listsEachAccountLoggedInOnThisPhone() {
		logIn("lucas_li", "secret1");
		logIn("lucas", "secret2");
		LoginActivity login = support.show(LoginActivity.class);
		// the window takes the focus, as on a phone: the screen builds its list of accounts then
		login.onWindowFocusChanged(true);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(login.findViewById(R.id.imageViewopen));
		VelneriaTestSupport.settle();
		PopupWindow list = Shadows.shadowOf(support.app).getLatestPopupWindow();
		assertNotNull("the list of accounts opens", list);
		assertEquals(Arrays.asList("lucas", "lucas_li"), VelneriaTestSupport.visibleTexts(list.getContentView()));
	}

	private void logIn(final String account, String password) {
		LoginActivity login = support.show(LoginActivity.class);
		VelneriaTestSupport.findHint(login.getWindow().getDecorView(), "Phone number or account").setText(account);
		VelneriaTestSupport.findHint(login.getWindow().getDecorView(), "Password").setText(password);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(login.findViewById(R.id.login));
		VelneriaTestSupport.waitFor("the log-in of " + account, new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.users.userIdOf(account).equals(UserInfoManager.getInstance().getUserId());
			}
		});
		VelneriaTestSupport.settle();
	}
}
