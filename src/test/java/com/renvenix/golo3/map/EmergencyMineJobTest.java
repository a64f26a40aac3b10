package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.golo3.map.activity.EmergencyMineActivity;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Call;
import stubserver.StubServer;

/**
 * My rescue orders: the screen asks the server for the user's rescue orders, first page,
 * and lists each with its place and distance; a tap opens the order's detail, which shows the order
 * as the server holds it (helper, place, service). A pull down loads the list again and closes when it
 * arrives; a list the user closed answers no later load.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyMineJobTest {

	private static final String PHONE = "13200132033";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Cy", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheUsersRescueOrders() {
		// what the real server holds already: one rescue order of the user
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("emergency_id", "e-33");
		order.put("status", "2");
		order.put("address", "Futian Road 8");
		order.put("distance", "1.5");
		order.put("created", "1766000000");
		support.server.records.add("emergency.records", order);

		final Activity screen = support.show(EmergencyMineActivity.class, new Intent(support.app, EmergencyMineActivity.class));
		VelneriaTestSupport.waitFor("the order listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("Futian Road 8");
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(screen.getString(com.renvenix.golo3.R.string.paid)));

		Call call = support.server.lastReceived("emergency.records");
		assertNotNull(call);
		assertEquals("1", call.get("page"));
		assertEquals("20", call.get("size"));

		// a tap on the order opens its detail with the order's id
		android.widget.ListView list = (android.widget.ListView) screen.findViewById(com.renvenix.golo3.R.id.myKJListView);
		VelneriaTestSupport.tapRow(list, 1);
		Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals("e-33", detail.getStringExtra("id"));

		// the detail shows the order as the server holds it: the helper, the place and the service
		Map<String, Object> held = new HashMap<String, Object>(order);
		held.put("user_name", "Tech Wang");
		held.put("type_name", "Tow");
		support.server.records.add("emergency", held);
		final Activity shown = support.show(com.renvenix.golo3.map.activity.EmergencyOrderDetailActivity.class, detail);
		VelneriaTestSupport.waitFor("the order's detail", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(shown.getWindow().getDecorView()).contains("Tech Wang");
			}
		});
		texts = VelneriaTestSupport.visibleTexts(shown.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Futian Road 8") && texts.contains("Tow"));
	}

	@Test
	public void aPullToRefreshEndsWhenTheListArrives() {
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("emergency_id", "e-34");
		order.put("status", "0");
		order.put("address", "Binhe Road 2");
		order.put("created", "1766000000");
		support.server.records.add("emergency.records", order);
		final Activity screen = support.show(EmergencyMineActivity.class, new Intent(support.app, EmergencyMineActivity.class));
		android.view.View list = screen.findViewById(com.renvenix.golo3.R.id.myKJListView);
		VelneriaTestSupport.awaitRow(list, "Binhe Road 2");

		// the user pulls the list down and lets go: it is asked for again
		float dp = screen.getResources().getDisplayMetrics().density;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, 100, 50 + 20 * dp * i, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, 100, 50 + 200 * dp, 0));
		VelneriaTestSupport.waitFor("the list asked for again", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				int asked = 0;
				for (Call call : support.server.received()) {
					asked += "emergency.records".equals(call.action) ? 1 : 0;
				}
				return asked == 2;
			}
		});
		VelneriaTestSupport.settle();
		// once it is there, the "Refreshing" line closes
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Binhe Road 2")
				&& !texts.contains(screen.getString(com.renvenix.golo3.R.string.pull_refreshing_title)));
	}

	@Test
	public void tellsOfAFailedLoadOnceAfterTheListWasClosed() {
		// the user opens the list and closes it with Back
		ActivityController<EmergencyMineActivity> closed = Robolectric.buildActivity(EmergencyMineActivity.class,
				new Intent(support.app, EmergencyMineActivity.class)).setup();
		VelneriaTestSupport.settle();
		closed.get().onBackPressed();
		closed.pause().stop().destroy();

		// opened again while the server cannot be reached, the list tells of the failure once
		StubServer.stop();
		ShadowToast.reset();
		final Activity screen = support.show(EmergencyMineActivity.class, new Intent(support.app, EmergencyMineActivity.class));
		String failed = screen.getString(com.renvenix.golo3.R.string.get_order_failed);
		VelneriaTestSupport.awaitToast(failed);
		VelneriaTestSupport.settle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
