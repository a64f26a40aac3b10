/*
 * Seeds one customer, Dora, in a "client" group owned by the logged-in user. The test opens
 * SellerFandsActivity with the GROUP_SEND_MESSAGE extra and waits for her to be listed. Ticking
 * select-all and confirming must then start MessageActivity with a ChatRoom parcelable carrying
 * her id. With a single customer seeded, select-all picks exactly her, so the room id must be
 * 7301.
 */
package com.renvenix.golo3.client;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.client.fragment.ClientFragment;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.view.MessageActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import message.model.ChatRoom;

/**
 * Pick customers to message: the picker lists the shop's customers; ticking them all
 * and confirming opens the chat with the one customer picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCustomersJobTest {

	private static final String PHONE = "13300133035";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Seller", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void messagesThePickedCustomer() {
		JSONObject dora = new JSONObject();
		dora.put("user_id", "7301");
		dora.put("nick_name", "Dora Driver");
		dora.put("if_pass", "1");
		JSONArray users = new JSONArray();
		users.add(dora);
		Map<String, Object> group = new HashMap<String, Object>();
		group.put("user_id", AppConfig.getUserId());
		group.put("group_id", "g2");
		group.put("group_name", "Fleet");
		group.put("user_list", users);
		// The record's user_id is read from AppConfig after the login in setUp, so the group
		// belongs to the signed-in seller.
		support.server.records.add("client", group);

		Intent intent = new Intent(RuntimeEnvironment.application, SellerFandsActivity.class);
		// The extra's key and value are the same string; its presence is what the test relies on
		// for the picker mode.
		intent.putExtra("GROUP_SEND_MESSAGE", "GROUP_SEND_MESSAGE");
		final SellerFandsActivity screen = support.show(SellerFandsActivity.class, intent);
		VelneriaTestSupport.waitFor("the customer is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The list fills after the server replies, so the wait must come before the
				// select-all box is touched.
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Dora Driver") != null;
			}
		});
		// selectAllCheckBox is a static field of ClientFragment, so it refers to the box that was
		// assigned last; here only one such screen is open.
		VelneriaTestSupport.tap(ClientFragment.selectAllCheckBox);
		// The view tech_catch_nearby is what the test taps to confirm the choice.
		VelneriaTestSupport.tap(screen.findViewById(R.id.tech_catch_nearby));

		Intent chat = support.awaitStart(MessageActivity.class);
		// The ChatRoom travels as a parcelable extra; its id must be the picked customer's
		// user_id.
		ChatRoom room = chat.getParcelableExtra("ChatRoom");
		assertEquals("7301", room.getId());
	}
}
