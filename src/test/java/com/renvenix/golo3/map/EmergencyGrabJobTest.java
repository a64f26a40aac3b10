/*
 * Builds a rescue request as JSON, stores it in a ChatMessage under "help", and launches the alert
 * screen with that message as its "message" extra. It then checks that the shown texts include the
 * requester, the address, the distance with a "km" suffix, the service name, and the reward with
 * two decimals after the currency sign. Next it taps the chat button and captures the response
 * screen's start intent, whose "helpJson" extra must carry the same id. Finally it shows the
 * response screen from that captured intent and checks the requester and the description.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.EmergencyGrabActivity;
import com.renvenix.golo3.map.activity.EmergencyResponseActivity;
import com.velneria.VelneriaTestSupport;

import java.util.List;

import message.model.ChatMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "responder: incoming alert": a rescue request pushed as a chat message rings the alert screen,
 * which shows the requester, the place, the service and the tip; its chat button opens the
 * response screen for that request.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyGrabJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheRequestAndOpensTheResponse() throws Exception {
		// Id "h-77" is what the response intent is checked against. The raw "3.2" and "12.5" are
		// the values whose formatted forms are asserted below, and the first configuration entry
		// supplies "Tow".
		JSONObject help = new JSONObject("{\"id\":\"h-77\",\"name\":\"Li Lei\",\"user_id\":\"5001\","
				+ "\"content\":\"My car broke down\",\"addr\":\"Nanshan Road 1\",\"distance\":\"3.2\","
				+ "\"phone_num\":\"13800138000\",\"car_logo\":\"\",\"money\":\"12.5\","
				+ "\"face_param\":{\"set_face_time\":\"0\",\"reg_zone\":\"\"},"
				+ "\"extends\":{\"addr\":{\"lat\":\"22.54\",\"lon\":\"113.95\"},"
				+ "\"configuration\":[{\"sub_type\":\"1\",\"help_name\":\"Tow\",\"price\":\"50\",\"info\":\"Tow to garage\"}]}}");
		ChatMessage message = new ChatMessage();
		message.setContent("help", help);

		Intent alert = new Intent(support.app, EmergencyGrabActivity.class);
		alert.putExtra("message", message);
		Activity grab = support.show(EmergencyGrabActivity.class, alert);
		// visibleTexts gathers the strings under the decor view; each assertion prints that whole
		// list if it fails.
		List<String> texts = VelneriaTestSupport.visibleTexts(grab.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Li Lei"));
		assertTrue(texts.toString(), texts.contains("Nanshan Road 1"));
		assertTrue(texts.toString(), texts.contains("3.2km"));
		assertTrue(texts.toString(), texts.contains("Tow"));
		assertTrue(texts.toString(), texts.contains("\uffe512.50"));

		VelneriaTestSupport.tap(grab.findViewById(R.id.chat));
		Intent response = support.awaitStart(EmergencyResponseActivity.class);
		assertNotNull(response);
		// helpJson is parsed back into JSON, and only its id is compared.
		assertEquals("h-77", new JSONObject(response.getStringExtra("helpJson")).getString("id"));

		// Shown from the captured intent, so the response screen receives exactly what the alert
		// screen sent.
		Activity screen = support.show(EmergencyResponseActivity.class, response);
		texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Li Lei"));
		assertTrue(texts.toString(), texts.contains("My car broke down"));
	}
}
