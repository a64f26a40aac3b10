package com.renvenix.golo3.customize.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.map.activity.EmergencyGrabActivity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import java.time.Duration;
import java.util.List;

import message.model.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Call;

/**
 * Custom rescue orders: the first tab (mine) locates the phone once it is shown and lists
 * the rescue orders the user accepted from others.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeEmergencyJobTest {

	private static final String PHONE = "13200132051";
	private static final String OTHER = "13200132052";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Lu", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	/**
	 * "Mine" lists the orders that other users sent and the user accepted (sent and accepted through the
	 * app's own calls), not one he did not take.
	 */
	@Test
	public void showsTheOrdersIAccepted() {
		UserInfoManager.getInstance().cleanToken();
		support.register(OTHER, "Cai", "secret1");
		assertEquals("0", String.valueOf(support.login(OTHER, "secret1")[0]));
		String first = send("Nanshan Road 1", "Tow", 22.541, 113.951);
		String second = send("Futian Road 2", "Jump start", 22.545, 113.955);
		send("Keyuan Road 9", "Tow", 22.543, 113.953);
		UserInfoManager.getInstance().cleanToken();
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		accept(first);
		accept(second);
		final CustomizeEmergencyActivity screen = support.show(CustomizeEmergencyActivity.class,
				new Intent(support.app, CustomizeEmergencyActivity.class));
		VelneriaTestSupport.waitFor("an order I accepted", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Nanshan Road 1") != null;
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Cai") && texts.contains("Tow") && !texts.contains("Keyuan Road 9"));
		// the second order, scrolled to
		((android.widget.ListView) screen.findViewById(com.renvenix.golo3.R.id.myKJListView)).setSelection(2);
		VelneriaTestSupport.settle();
		texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Futian Road 2") && texts.contains("Jump start"));
		Call call = support.server.lastReceived("emergency.my_list");
		assertEquals(22.54, Double.parseDouble(call.get("lat")), 0.02);
	}

	/** an order accepted as the grab list accepts it, at the phone's position */
	private void accept(String id) {
		final int[] code = { -1 };
		new EmergencyInterface(support.app).acceptEmergency(id, support.server.users.userIdOf(OTHER), "113.95,22.54",
				new HttpResponseEntityCallBack<com.renvenix.golo3.interfaces.map.model.EmergencyInfo>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, com.renvenix.golo3.interfaces.map.model.EmergencyInfo data) {
						code[0] = status;
					}
				});
		VelneriaTestSupport.waitFor("the order accepted", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] == 0;
			}
		});
	}

	/**
	 * Accept a rescue order: the second tab lists the orders to take, those that another user sent
	 * from the rescue hub near the phone (not the one sent in another city); grabbing one accepts it at
	 * the phone's position once (the stand-in holds it accepted by the user), the list no longer offers it,
	 * and the request's alert no longer shows it.
	 */
	@Test
	public void acceptsAnOrderOnce() throws Exception {
		UserInfoManager.getInstance().cleanToken();
		support.register(OTHER, "Cai", "secret1");
		assertEquals("0", String.valueOf(support.login(OTHER, "secret1")[0]));
		String near = send("Keyuan Road 9", "Jump start", 22.545, 113.965);
		send("Tianhe Road 3", "Tow", 23.13, 113.32);
		UserInfoManager.getInstance().cleanToken();
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		final CustomizeEmergencyActivity screen = support.show(CustomizeEmergencyActivity.class,
				new Intent(support.app, CustomizeEmergencyActivity.class));
		VelneriaTestSupport.settle();
		// the second tab of the tab strip, named after the orders near the phone
		View nearby = (View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(com.renvenix.golo3.R.string.near_by)).getParent();
		assertEquals(1, ((ViewGroup) nearby.getParent()).indexOfChild(nearby));
		VelneriaTestSupport.tap(nearby);
		VelneriaTestSupport.slide(screen.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the order to take", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Keyuan Road 9") != null;
			}
		});
		View grab = row(screen, "Keyuan Road 9").findViewById(com.renvenix.golo3.R.id.grab);
		assertEquals(View.VISIBLE, grab.getVisibility());
		List<String> offered = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(offered.toString(), offered.contains("Cai") && offered.contains("Jump start") && !offered.contains("Tianhe Road 3"));
		VelneriaTestSupport.tap(grab);
		VelneriaTestSupport.waitFor("the order accepted", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog shown = ShadowDialog.getLatestDialog();
				return shown != null && shown.isShowing() && VelneriaTestSupport.findText(shown.getWindow().getDecorView(),
						screen.getString(com.renvenix.golo3.R.string.emergency_grab_order_success)) != null;
			}
		});
		JSONObject accepted = support.server.records.records("emergency.grabbed").get(0);
		assertEquals(near, accepted.getString("emergency_id"));
		assertEquals(support.server.users.userIdOf(PHONE), accepted.getString("receiver_id"));
		// the phone's position, "lon,lat" (the fix may come converted for the map, a few hundred metres off)
		assertEquals(22.54, Double.parseDouble(accepted.getString("location").split(",")[1]), 0.02);
		assertEquals(1, accepted.getJSONArray("grab_users").size());
		// the list read again offers the order no more; its alert no longer shows it
		VelneriaTestSupport.settle();
		assertEquals(View.GONE, row(screen, "Keyuan Road 9").findViewById(com.renvenix.golo3.R.id.grab).getVisibility());
		ChatMessage push = new ChatMessage();
		push.setContent("help", new org.json.JSONObject("{\"id\":\"" + near + "\",\"name\":\"Cai\",\"user_id\":\""
				+ support.server.users.userIdOf(OTHER) + "\","
				+ "\"content\":\"Flat battery\",\"addr\":\"Keyuan Road 9\",\"distance\":\"0.8\",\"car_logo\":\"\","
				+ "\"face_param\":{\"set_face_time\":\"0\",\"reg_zone\":\"\"},\"extends\":{}}"));
		Intent alert = new Intent(support.app, EmergencyGrabActivity.class);
		alert.putExtra("message", push);
		List<String> texts = VelneriaTestSupport.visibleTexts(
				support.show(EmergencyGrabActivity.class, alert).getWindow().getDecorView());
		assertTrue(texts.toString(), !texts.contains("Cai") && !texts.contains("Flat battery"));
	}

	/** a rescue request sent as the rescue hub sends it, by the user logged in: its id */
	private String send(String address, String service, double lat, double lon) {
		EmergencyInputParams params = new EmergencyInputParams();
		params.setMobile("13900139001");
		params.setAddr("{\"lat\":" + lat + ",\"lon\":" + lon + ",\"addr\":\"" + address + "\"}");
		params.setConfTag("{\"help_name\":\"" + service + "\"}");
		params.setDis("2");
		params.setType(1);
		final String[] id = new String[1];
		new EmergencyInterface(support.app).sendSimpleEmergency(params, new HttpResponseEntityCallBack<org.json.JSONObject>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, org.json.JSONObject data) {
				id[0] = data == null ? "" : data.optString("emergency_id");
			}
		});
		VelneriaTestSupport.waitFor("the request sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return id[0] != null;
			}
		});
		return id[0];
	}

	/** the list row that shows a text */
	private static View row(CustomizeEmergencyActivity screen, String text) {
		View v = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}


}
