package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.customize.emergency.CustomizeEmergencyActivity;
import com.renvenix.golo3.map.activity.EmergencyActivity;
import com.renvenix.golo3.map.activity.EmergencyWaitActivity;
import com.renvenix.golo3.message.ChatTestSupport;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Call;

/**
 * Rescue accepted: a user sends a request from the rescue hub; a technician near takes it on
 * his Nearby tab; the chat server brings the requester the receipt, and his wait screen shows who
 * comes, the service, the distance and the sum, with the technician's phone and "Complete", which
 * ends the request.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyAcceptedJobTest {

	private static final String PHONE = "13200132040";
	private static final String TECH = "13200132140";

	private final ChatTestSupport chat = new ChatTestSupport();
	private VelneriaTestSupport support;

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		support = chat.support;
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		chat.tearDown();
	}

	@Test
	public void theRequesterSeesWhoComesAndEndsTheRequest() throws Exception {
		EmergencyActivity hub = openHub();
		VelneriaTestSupport.tapRow((GridView) hub.findViewById(R.id.server_container), 0);
		((EditText) hub.findViewById(R.id.emergency_select_phone)).setText("13900139002");
		VelneriaTestSupport.tap(hub.findViewById(R.id.voice_start));
		final EmergencyWaitActivity waiting = support.show(EmergencyWaitActivity.class, support.awaitStart(EmergencyWaitActivity.class));
		final View screen = waiting.getWindow().getDecorView();
		final String complete = waiting.getString(R.string.complete);
		assertEquals(null, VelneriaTestSupport.findText(screen, "Tian"));

		// the technician (on his phone) takes it on the Nearby tab of his rescue orders
		takeOnNearby(support, TECH, "22.545,113.95");

		// the requester's wait screen: the technician, the service, about 560 m, the sum, his phone and "Complete"
		VelneriaTestSupport.waitFor("the technician on the wait screen", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen, "Tian") != null && VelneriaTestSupport.findText(screen, complete) != null;
			}
		});
		TextView far = (TextView) waiting.findViewById(R.id.distance);
		assertTrue(VelneriaTestSupport.onScreen(far));
		String distance = String.valueOf(far.getText());
		assertTrue(distance, distance.matches("\\d+m") && Math.abs(Integer.parseInt(distance.replace("m", "")) - 560) < 100);
		assertNotNull(VelneriaTestSupport.findText(screen, "Tow"));
		assertNotNull(VelneriaTestSupport.findText(screen, "\u00a530.00"));
		assertTrue(VelneriaTestSupport.onScreen(waiting.findViewById(R.id.chat)));
		VelneriaTestSupport.tap(waiting.findViewById(R.id.phone));
		Intent call = support.nextStarted();
		while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
			call = support.nextStarted();
		}
		assertNotNull("the phone button calls", call);
		assertEquals("tel:" + TECH, call.getDataString());

		// back on the requester's phone (once it has looked up the technician who wrote to it): "Complete", confirmed, ends the request
		VelneriaTestSupport.waitFor("the technician looked up", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("friend.detail_car_logo") != null;
			}
		});
		VelneriaTestSupport.settle();
		UserInfoManager.getInstance().cleanToken();
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(screen, complete).getParent());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		VelneriaTestSupport.tap(confirm.findViewById(R.id.confirm_ok));
		VelneriaTestSupport.waitFor("the wait screen closes", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return waiting.isFinishing();
			}
		});
		Call ended = support.server.lastReceived("emergency.submit_info");
		assertEquals(support.server.records.records("emergency.grabbed").get(0).getString("emergency_id"), ended.get("emergency_id"));
		assertEquals("4", ended.get("type"));
	}

	@Test
	public void aVoiceRequestWithALabelReachesATechnician() throws Exception {
		EmergencyActivity hub = openHub();
		GoloCars.current(support, "B12345");
		// "Battery" marked, a voice note held, the reward typed in the send popup
		VelneriaTestSupport.tapRow((GridView) hub.findViewById(R.id.conf_gridView), 1);
		EmergencyHelpJobTest.hold(hub, hub.findViewById(R.id.emg_voice_btn), 1500);
		View send = shadowOf(support.app).getLatestPopupWindow().getContentView();
		((EditText) send.findViewById(R.id.contact_num)).setText("13900139003");
		((EditText) send.findViewById(R.id.emy_money)).setText("20");
		VelneriaTestSupport.tap(send.findViewById(R.id.send_submit));
		final EmergencyWaitActivity waiting = support.show(EmergencyWaitActivity.class, support.awaitStart(EmergencyWaitActivity.class));
		// sent again from the wait screen (with his own phone), the same request takes it
		VelneriaTestSupport.tap(waiting.findViewById(R.id.commit));
		VelneriaTestSupport.waitFor("the request's phone changed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return PHONE.equals(support.server.records.records("emergency.grabbed").get(0).getString("mobile"));
			}
		});
		assertEquals(1, support.server.records.records("emergency.grabbed").size());

		// the technician near takes it on his Nearby tab; the requester's wait screen shows him and the label
		takeOnNearby(support, TECH, "22.545,113.95");
		VelneriaTestSupport.waitFor("the technician on the wait screen", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(waiting.getWindow().getDecorView(), "Tian") != null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(waiting.getWindow().getDecorView(), "Battery"));
	}

	@Test
	public void completeAfterKeepingTheRequestEndsIt() throws Exception {
		EmergencyActivity hub = openHub();
		VelneriaTestSupport.tapRow((GridView) hub.findViewById(R.id.server_container), 0);
		((EditText) hub.findViewById(R.id.emergency_select_phone)).setText("13900139004");
		VelneriaTestSupport.tap(hub.findViewById(R.id.voice_start));
		final EmergencyWaitActivity waiting = support.show(EmergencyWaitActivity.class, support.awaitStart(EmergencyWaitActivity.class));
		final View screen = waiting.getWindow().getDecorView();
		final String complete = waiting.getString(R.string.complete);

		// sent again from the wait screen, its clock runs; back then asks whether to cancel: not cancelled
		VelneriaTestSupport.tap(waiting.findViewById(R.id.commit));
		final TextView clock = (TextView) waiting.findViewById(R.id.emergency_wait_time);
		VelneriaTestSupport.waitFor("the wait clock running", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return clock.getText().length() > 0;
			}
		});
		waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		VelneriaTestSupport.settle();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(VelneriaTestSupport.visibleTexts(ask.getWindow().getDecorView()).toString(),
				VelneriaTestSupport.visibleTexts(ask.getWindow().getDecorView()).contains(waiting.getString(R.string.emergency_wait_tips1)));
		VelneriaTestSupport.tap(ask.findViewById(R.id.confirm_cancel));
		assertFalse(ask.isShowing());
		assertFalse(waiting.isFinishing());

		// the technician near takes it; on the requester's phone "Complete" asks whether the service is complete
		takeOnNearby(support, TECH, "22.545,113.95");
		VelneriaTestSupport.waitFor("the technician on the wait screen", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen, "Tian") != null && VelneriaTestSupport.findText(screen, complete) != null;
			}
		});
		VelneriaTestSupport.waitFor("the technician looked up", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("friend.detail_car_logo") != null;
			}
		});
		VelneriaTestSupport.settle();
		UserInfoManager.getInstance().cleanToken();
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(screen, complete).getParent());
		VelneriaTestSupport.settle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertTrue(VelneriaTestSupport.visibleTexts(confirm.getWindow().getDecorView()).toString(),
				VelneriaTestSupport.visibleTexts(confirm.getWindow().getDecorView()).contains(waiting.getString(R.string.emergency_wait_tips2)));
		VelneriaTestSupport.tap(confirm.findViewById(R.id.confirm_ok));
		VelneriaTestSupport.waitFor("the wait screen closes", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return waiting.isFinishing();
			}
		});
		Call ended = support.server.lastReceived("emergency.submit_info");
		assertNotNull(ended);
		assertEquals("4", ended.get("type"));
	}

	/** the requester logs in (his chat with it), opens the main screen, then the rescue hub with a technicians' service and the technician near counted */
	private EmergencyActivity openHub() throws Exception {
		// what the real server holds already: a help service of technicians; the technician near
		Map<String, Object> service = new HashMap<String, Object>();
		service.put("type", "1");
		service.put("name", "Tow");
		service.put("subType", "1");
		service.put("price", "30");
		support.server.records.add("emergency.rescue_items_by_type", service);
		support.register(TECH, "Tian", "secret1");
		Map<String, Object> responder = new HashMap<String, Object>();
		responder.put("category", "techs");
		responder.put("user_id", support.server.users.userIdOf(TECH));
		responder.put("lat", "22.545");
		responder.put("lon", "113.95");
		support.server.records.add("emergency.nearby_users", responder);

		// the requester logs in (his chat with it) and opens the main screen, then the rescue hub
		chat.loginApp(PHONE, "Ed");
		Intent home = new Intent(support.app, GoloMainActivity.class);
		home.putExtra("tag", "CarHanlder");
		support.show(GoloMainActivity.class, home);
		final EmergencyActivity hub = support.show(EmergencyActivity.class, new Intent(support.app, EmergencyActivity.class));
		final GridView grid = (GridView) hub.findViewById(R.id.server_container);
		final String counts = hub.getString(R.string.emergency_tech_repair, "0") + hub.getString(R.string.emergency_tech_tech, "1")
				+ hub.getString(R.string.emergency_tech_car, "0");
		VelneriaTestSupport.waitFor("the service and the technician around", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 1
						&& VelneriaTestSupport.findText(hub.getWindow().getDecorView(), counts) != null;
			}
		});
		VelneriaTestSupport.settle();
		return hub;
	}

	/** the technician logs in on his phone at the place and takes the request of "Ed" on the Nearby tab of his rescue orders */
	static void takeOnNearby(VelneriaTestSupport support, String tech, String at) {
		UserInfoManager.getInstance().cleanToken();
		assertEquals("0", String.valueOf(support.login(tech, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, at);
		final CustomizeEmergencyActivity orders = support.show(CustomizeEmergencyActivity.class,
				new Intent(support.app, CustomizeEmergencyActivity.class));
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(orders.getWindow().getDecorView(), orders.getString(R.string.near_by)).getParent());
		VelneriaTestSupport.slide(orders.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the request offered to him", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return VelneriaTestSupport.findText(orders.getWindow().getDecorView(), "Ed") != null;
			}
		});
		View row = VelneriaTestSupport.findText(orders.getWindow().getDecorView(), "Ed");
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		VelneriaTestSupport.tap(row.findViewById(R.id.grab));
	}
}
