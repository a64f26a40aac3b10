/*
 * Opens the profile screen for the logged-in user's own id and waits until the server has received
 * the profile request before reading the screen. One test taps the area row and expects the
 * country choice to start. The other taps the shown nickname, edits it in the popup that opens and
 * confirms. It then checks both the screen and the nickname the server stored.
 */
package com.renvenix.golo3.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.self.activities.ChangeCountryActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Own profile: the profile page fetches the user's profile from the stand-in server and
 * shows it; with the profile at hand, a tap on the area opens the country choice, and the
 * nickname's edit popup stores the nickname typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register("13300133114", "Ida", "secret1");
		support.login("13300133114", "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheFetchedProfileAndEditsIt() {
		// as a tap on the user's own head opens it
		Intent intent = new Intent(support.app, InformationAty.class);
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
		intent.putExtra("INFOMATION_SKIP_TARGET_KEY", support.server.users.userIdOf("13300133114"));
		final InformationAty profile = support.show(InformationAty.class, intent);
		// The request alone does not mean the answer is drawn; the settle that follows lets the
		// screen show it before the name is looked for.
		VelneriaTestSupport.waitFor("the profile is fetched", () -> support.server.lastReceived("user.get_base_info") != null);
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(profile.getWindow().getDecorView(), "Ida"));

		VelneriaTestSupport.tap(profile.findViewById(R.id.rlArea));
		assertNotNull("the area opens the country choice", support.nextStarted(ChangeCountryActivity.class));
	}

	@Test
	public void storesTheNicknameEditedOnTheCard() {
		String me = support.server.users.userIdOf("13300133114");
		Intent intent = new Intent(support.app, InformationAty.class);
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
		intent.putExtra("INFOMATION_SKIP_TARGET_KEY", me);
		final InformationAty profile = support.show(InformationAty.class, intent);
		VelneriaTestSupport.waitFor("the profile is fetched", () -> support.server.lastReceived("user.get_base_info") != null);
		VelneriaTestSupport.settle();

		// The popup opens from a tap on the shown nickname text itself.
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(profile.getWindow().getDecorView(), "Ida"));
		VelneriaTestSupport.settle();
		// Read from the application's shadow, since a popup is a window of its own, outside the
		// profile's view tree.
		PopupWindow popup = Shadows.shadowOf(support.app).getLatestPopupWindow();
		View edit = popup.getContentView();
		// The popup's input is found by its text, so it must open prefilled with the current
		// nickname.
		TextView input = VelneriaTestSupport.findText(edit, "Ida");
		assertNotNull("the input shows the nickname", input);
		input.setText("Ida Lee");
		// The confirm button is found by its label, the app's sure string.
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(edit, profile.getString(R.string.sure)));
		VelneriaTestSupport.waitFor("the popup closes", () -> !popup.isShowing());

		assertNotNull("the card shows the new nickname", VelneriaTestSupport.findText(profile.getWindow().getDecorView(), "Ida Lee"));
		// The server's user record must hold the new nickname too, not only the screen.
		assertEquals("Ida Lee", support.server.users.user(me).getString("nick_name"));
	}
}
