package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.map.activity.EmergencyActivity;
import com.renvenix.golo3.map.activity.EmergencyWaitActivity;
import com.velneria.VelneriaTestSupport;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Call;

/**
 * Send a rescue request: the rescue screen locates the phone, counts the responders around
 * it, shows the help services the server offers technicians, highlights the one tapped and sends
 * the request (with the technicians near on the map) with the contact phone given; the wait screen
 * then says how many it reached. A voice request goes out with the help label marked and the reward
 * typed; when no one has answered within the hub's wait, its reward is raised from the add-money popup.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyHelpJobTest {

	private static final String PHONE = "13200132035";
	private static final String TECH = "13200132136";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ed", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void sendsARequestForTheServiceTapped() {
		// what the real server holds already: two help services of technicians (type 1)
		service("Jump start", "3");
		service("Tow", "1");
		// the responders around: two technicians and a shop, other users; a technician 14 km off
		responder("techs", "7001", "22.541", "113.951");
		responder("techs", "7002", "22.545", "113.955");
		responder("businesses", "7003", "22.539", "113.949");
		responder("techs", "7004", "22.666", "113.95");

		final EmergencyActivity screen = openHub("2");
		final GridView grid = (GridView) screen.findViewById(R.id.server_container);
		assertEquals("Jump start", cell(grid, 0).getText().toString());
		assertEquals("Tow", cell(grid, 1).getText().toString());
		assertEquals("1", support.server.lastReceived("emergency.rescue_items_by_type").get("type"));
		VelneriaTestSupport.tapRow(grid, 1);
		VelneriaTestSupport.settle();
		int chosen = screen.getResources().getColor(com.renvenix.golo3.map.R.color.green_text_color);
		assertEquals(chosen, cell(grid, 1).getCurrentTextColor());
		assertEquals(screen.getResources().getColor(R.color.darker_gray), cell(grid, 0).getCurrentTextColor());

		Call around = support.server.lastReceived("emergency.nearby_count");
		// the phone's position (the fix may come converted for the map, a few hundred metres off)
		assertEquals(22.54, Double.parseDouble(around.get("lat")), 0.02);

		// the request: with the contact phone cleared the screen asks for it, then it is sent with the
		// technicians near drawn on the map
		EditText phone = (EditText) screen.findViewById(R.id.emergency_select_phone);
		phone.setText("");
		VelneriaTestSupport.tap(screen.findViewById(R.id.voice_start));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.null_number_tip));
		phone.setText("13900139000");
		VelneriaTestSupport.tap(screen.findViewById(R.id.voice_start));
		Intent wait = support.awaitStart(EmergencyWaitActivity.class);
		assertNotNull(wait);
		List<JSONObject> orders = support.server.records.records("emergency.grabbed");
		assertEquals(1, orders.size());
		JSONObject order = orders.get(0);
		assertEquals("13900139000", order.getString("mobile"));
		assertEquals("Tow", order.getString("type_name"));
		assertEquals(22.54, order.getDoubleValue("lat"), 0.02);
		// the wait screen it opens says how many technicians the request reached (the two near, not the shop)
		EmergencyWaitActivity waiting = support.show(EmergencyWaitActivity.class, wait);
		assertNotNull(VelneriaTestSupport.findText(waiting.getWindow().getDecorView(),
				String.format(screen.getString(R.string.send_vmt_count), "2") + screen.getString(R.string.help_unit)));
	}

	@Test
	public void aRequestThatReachedNoOneIsSentWider() {
		service("Jump start", "3");
		service("Tow", "1");
		// no technician within the request's 2 km: one about 2.5 km east (his stored point a GPS point, as
		// his phone's), one 15 km off; a shop near
		support.register(TECH, "Tian", "secret1");
		responder("techs", support.server.users.userIdOf(TECH), "22.54", "113.974");
		responder("techs", "7002", "22.675", "113.95");
		responder("businesses", "7003", "22.539", "113.949");

		EmergencyActivity screen = openHub("0");
		GridView grid = (GridView) screen.findViewById(R.id.server_container);
		VelneriaTestSupport.tapRow(grid, 0);
		((EditText) screen.findViewById(R.id.emergency_select_phone)).setText("13900139001");
		VelneriaTestSupport.tap(screen.findViewById(R.id.voice_start));
		Intent wait = support.awaitStart(EmergencyWaitActivity.class);

		// the wait screen sends it again at 2 km, then at 4 km, which reaches the nearer technician
		final EmergencyWaitActivity waiting = support.show(EmergencyWaitActivity.class, wait);
		final String reached = String.format(screen.getString(R.string.send_vmt_count), "1") + screen.getString(R.string.help_unit);
		VelneriaTestSupport.waitFor("the widened request's count", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(waiting.getWindow().getDecorView(), reached) != null;
			}
		});
		assertEquals("4", support.server.records.records("emergency.grabbed").get(0).getString("dis"));

		// the technician reached finds the request among the orders near his phone and takes it
		EmergencyAcceptedJobTest.takeOnNearby(support, TECH, "22.54,113.974");
		VelneriaTestSupport.waitFor("the request accepted by him", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.users.userIdOf(TECH).equals(support.server.records.records("emergency.grabbed").get(0).getString("receiver_id"));
			}
		});
	}

	@Test
	public void aVoiceRequestWithAHelpLabelGetsItsRewardRaised() {
		service("Jump start", "3");
		service("Tow", "1");
		responder("techs", "7001", "22.541", "113.951");
		responder("businesses", "7003", "22.539", "113.949");
		GoloCars.current(support, "B12345");
		EmergencyActivity screen = openHub("1");
		GridView labels = (GridView) screen.findViewById(R.id.conf_gridView);
		View voice = screen.findViewById(R.id.emg_voice_btn);

		// a help label marked and unmarked again: the voice button, held, asks for one and records nothing
		VelneriaTestSupport.tapRow(labels, 0);
		VelneriaTestSupport.tapRow(labels, 0);
		hold(screen, voice, 1500);
		VelneriaTestSupport.awaitToast(screen.getString(R.string.emergency_tag));
		assertNull(shadowOf(support.app).getLatestPopupWindow());

		// "Battery" marked and a voice note held: the send popup, where the reward is typed
		VelneriaTestSupport.tapRow(labels, 1);
		VelneriaTestSupport.settle();
		assertEquals(screen.getResources().getColor(com.renvenix.golo3.map.R.color.green_text_color),
				((TextView) VelneriaTestSupport.rowAt(labels, 1).findViewById(R.id.server_item)).getCurrentTextColor());
		hold(screen, voice, 1500);
		View send = shadowOf(support.app).getLatestPopupWindow().getContentView();
		((EditText) send.findViewById(R.id.emy_money)).setText("20");
		VelneriaTestSupport.tap(send.findViewById(R.id.send_submit));
		support.awaitStart(EmergencyWaitActivity.class);
		List<JSONObject> requests = support.server.records.records("emergency.grabbed");
		assertEquals(1, requests.size());
		assertEquals("Battery", requests.get(0).getString("type_name"));
		assertEquals("20", requests.get(0).getString("money"));

		// no one answered within the hub's 15 minutes: its tip offers to add to the reward, 10 more
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
		View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(tip, screen.getString(R.string.emergency_no_response_desc)));
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(tip, screen.getString(R.string.emergency_addmoney)));
		View add = shadowOf(support.app).getLatestPopupWindow().getContentView();
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findHint(add, String.format(screen.getString(R.string.emergency_extant), "20")));
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(add, "10"));
		VelneriaTestSupport.tap(add.findViewById(R.id.add_sure));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.emergency_addmoney));
		List<JSONObject> fees = support.server.records.records("fee");
		assertEquals(1, fees.size());
		assertEquals(requests.get(0).getString("id"), fees.get(0).getString("emergency_id"));
		assertEquals(30.0, fees.get(0).getDoubleValue("amount"), 0.001);
	}

	@Test
	public void marksOneHelpLabelAtATime() {
		service("Jump start", "3");
		service("Tow", "1");
		responder("techs", "7001", "22.541", "113.951");
		responder("businesses", "7003", "22.539", "113.949");
		EmergencyActivity screen = openHub("1");
		GridView labels = (GridView) screen.findViewById(R.id.conf_gridView);
		int chosen = screen.getResources().getColor(com.renvenix.golo3.map.R.color.green_text_color);
		int plain = screen.getResources().getColor(R.color.darker_gray);

		// one help label marked, then another: only the second stays marked (the request carries one)
		VelneriaTestSupport.tapRow(labels, 0);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tapRow(labels, 1);
		VelneriaTestSupport.settle();
		assertEquals(plain, cell(labels, 0).getCurrentTextColor());
		assertEquals(chosen, cell(labels, 1).getCurrentTextColor());
	}

	/** a finger held on the view (scrolled to) for the milliseconds, then lifted */
	static void hold(EmergencyActivity screen, View view, long millis) {
		assertTrue(VelneriaTestSupport.onScreen(view));
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		VelneriaTestSupport.settle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// the screen times the note by the wall clock
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		VelneriaTestSupport.settle();
	}

	/** the rescue hub with its two services and the responders within the request's reach counted (1 shop, techs technicians) */
	private EmergencyActivity openHub(String techs) {
		final EmergencyActivity screen = support.show(EmergencyActivity.class, new Intent(support.app, EmergencyActivity.class));
		final GridView grid = (GridView) screen.findViewById(R.id.server_container);
		VelneriaTestSupport.waitFor("the help services", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return grid.getAdapter().getCount() == 2;
			}
		});
		final String counts = screen.getString(R.string.emergency_tech_repair, "1") + screen.getString(R.string.emergency_tech_tech, techs)
				+ screen.getString(R.string.emergency_tech_car, "0");
		VelneriaTestSupport.waitFor("the responders around the phone", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), counts) != null;
			}
		});
		// each nearby answer loads the tab's services again (unchosen): once they are in, the tapped service
		// is the one highlighted
		int asked;
		do {
			asked = labelRequests();
			VelneriaTestSupport.settle();
		} while (labelRequests() != asked);
		return screen;
	}

	private int labelRequests() {
		int n = 0;
		for (Call c : support.server.received()) {
			n += "emergency.rescue_items_by_type".equals(c.action) ? 1 : 0;
		}
		return n;
	}

	private void service(String name, String subType) {
		Map<String, Object> service = new HashMap<String, Object>();
		service.put("type", "1");
		service.put("name", name);
		service.put("subType", subType);
		service.put("price", "30");
		support.server.records.add("emergency.rescue_items_by_type", service);
	}

	/** the text of a service cell as the grid lays it out on the phone's screen (scrolled to) */
	private static TextView cell(GridView grid, int position) {
		View cell = VelneriaTestSupport.rowAt(grid, position);
		assertNotNull("service cell " + position + " on screen", cell);
		return (TextView) cell.findViewById(R.id.server_item);
	}

	private void responder(String category, String userId, String lat, String lon) {
		Map<String, Object> responder = new HashMap<String, Object>();
		responder.put("category", category);
		responder.put("user_id", userId);
		responder.put("lat", lat);
		responder.put("lon", lon);
		support.server.records.add("emergency.nearby_users", responder);
	}


}
