package com.zenmeno.instago.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
/**
 * Job E1, the drawer: opening the menu of the home screen shows the logged-in user and the credit
 * and driving scores in the drawer's header.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> score = new HashMap<String, Object>();
		score.put("user_id", support.userId);
		score.put("creditScore", "650.0");
		score.put("drivingLevel", "88");
		support.base.server.records.add("driving_score", score);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsMeAndMyScores() {
		final MainActivity screen = support.logIn();
		VelneriaTestSupport.pause();
		screen.findViewById(R.id.iv_menu).performClick();
		VelneriaTestSupport.waitFor("my name and scores", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "Ann".equals(text(screen, R.id.tv_name)) && "650分".equals(text(screen, R.id.tv_ID_xydj_value));
			}
		});
		assertEquals("88分", text(screen, R.id.tv_ID_jsdj_value));
		assertEquals("My coupons", text(screen, R.id.tv_privilege));
	}

	private static String text(MainActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
