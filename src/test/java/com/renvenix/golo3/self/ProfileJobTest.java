package com.renvenix.golo3.self;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.self.activities.ChangeCountryActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (own profile): the profile page fetches the user's profile from the stand-in server and
 * shows it; with the profile at hand, a tap on the area opens the country choice.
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
		VelneriaTestSupport.waitFor("the profile is fetched", () -> support.server.lastReceived("user.get_base_info") != null);
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(profile.getWindow().getDecorView(), "Ida"));

		profile.findViewById(R.id.rlArea).performClick();
		assertNotNull("the area opens the country choice", support.nextStarted(ChangeCountryActivity.class));
	}
}
