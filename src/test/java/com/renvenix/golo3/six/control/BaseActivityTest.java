/*
 * Checks under Robolectric that a screen built on the base activity shows its title and
 * right-button texts, and that a tap on the right menu view reaches the screen's own handling.
 * ChangePawActivity is built through create, start and resume. Typing two passwords that differ
 * and tapping the first right menu view must raise the not-same toast, which only the screen's
 * code can produce.
 */
package com.renvenix.golo3.six.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.mine.ChangePawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The base screen builds the title bar and the body from initView, and hands right-button taps to the screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void titleBarAndBodyComeFromInitViewAndTheRightButtonReachesTheScreen() {
		// The app info is set before the activity is built, so the screen is created with it in
		// place.
		ApplicationConfig.setAppInfo(RuntimeEnvironment.getApplication());
		ChangePawActivity activity = Robolectric.buildActivity(ChangePawActivity.class).setup().get();

		List<String> texts = VelneriaTestSupport.visibleTexts(activity.getWindow().getDecorView());
		// The message lists every visible text, so a failure shows what the bars held.
		assertTrue(texts.toString(), texts.contains(activity.getString(R.string.change_password)));
		assertTrue(texts.toString(), texts.contains(activity.getString(R.string.complete)));

		EditText paw = (EditText) activity.findViewById(R.id.paw);
		EditText confirm = (EditText) activity.findViewById(R.id.pwd_confirm);
		assertNotNull(paw);
		assertNotNull(confirm);
		paw.setText("secret1");
		confirm.setText("secret2");
		// The tap goes through the base class accessor for the first right menu view.
		VelneriaTestSupport.tap(activity.getRightMenuView(0));

		// The toast is read at once: the two entries differ, secret1 against secret2, so the
		// screen refuses them before any other step.
		assertEquals(activity.getString(R.string.psw_not_same), ShadowToast.getTextOfLatestToast());
	}
}
