/*
 * Logs in a user whose seeded driving-score record holds a credit score of 650.0, waits for that
 * score to show in the open drawer, closes the drawer and taps refresh. It then waits for a
 * getVehiclesForNear.do call that carries the score, and checks that call's coordinates against
 * the device location set in setUp. setUp seeds the location and the score record before logIn,
 * and tearDown clears the location and resets the two ServerApi fields.
 */
package com.zenmeno.instago.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.activity.MainActivity;
import com.zenmeno.instago.net.api.ServerApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * The cars near me on InstaGo's home map: for a user with a credit score the map asks for
 * the cars around where the phone is.
 */
@RunWith(RobolectricTestRunner.class)
public class NearCarsJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// The "lat,lon" pair the test later expects back as userCurrentLat and userCurrentLon.
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,114.05");
		Map<String, Object> score = new HashMap<String, Object>();
		score.put("user_id", support.userId);
		score.put("creditScore", "650.0");
		score.put("drivingLevel", "88");
		support.base.server.records.add("driving_score", score);
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		// These are static fields, so they are reset to "1" here; otherwise values written during
		// this test would carry into later tests in the same JVM.
		ServerApi.CREDIT_LEVEL_USER = "1";
		ServerApi.DRIVE_LEVEL_USER = "1";
		support.tearDown();
	}

	@Test
	public void asksForTheCarsAroundMeWithMyScores() {
		final MainActivity home = support.logIn();
		InstagoTestSupport.openDrawer(home);
		// Waiting for the score text on screen shows the seeded record was read before the refresh
		// is tapped.
		InstagoTestSupport.awaitText(home, "650分");
		closeDrawer(home);
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(home.findViewById(R.id.rl_refresh));
		VelneriaTestSupport.waitFor("the map asks with my scores", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call near = support.lastCall("getVehiclesForNear.do");
				// The wait needs a call carrying 650.0, not just any call, so a
				// getVehiclesForNear.do request without the score does not end it.
				return near != null && "650.0".equals(near.get("minCreditRequire"));
			}
		});
		Call near = support.lastCall("getVehiclesForNear.do");
		// The values are parsed and compared within 0.1, so the sent string need not read exactly
		// "22.54".
		assertEquals(22.54, Double.parseDouble(near.get("userCurrentLat")), 0.1);
		assertEquals(114.05, Double.parseDouble(near.get("userCurrentLon")), 0.1);
	}

	/** A tap on the home screen beside the open menu, which slides the menu away. */
	private static void closeDrawer(MainActivity home) {
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		// The point is 10 px from the right edge at half height, outside the START drawer's panel,
		// so the touch lands on the area beside the menu.
		float x = drawer.getWidth() - 10, y = drawer.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		// Up comes 50 ms after down at the same point, so the pair reads as a tap rather than a
		// drag.
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		drawer.dispatchTouchEvent(down);
		drawer.dispatchTouchEvent(up);
		// Each pass advances the main looper by 16 ms and calls computeScroll to step the slide
		// animation, since nothing is drawn here. The loop stops once the drawer is hidden, or
		// after 60 frames (about 960 ms).
		for (int frame = 0; frame < 60 && drawer.isDrawerVisible(Gravity.START); frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}
}
