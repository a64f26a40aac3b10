package com.renvenix.golo3.message;

import android.content.Intent;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.ChatSettingActivity;
import com.renvenix.golo3.message.view.LittleHelpActivity;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import message.business.MessageParameters;

/**
 * Chat: the car assistant ("little help") account pushes two car alarms to the user over
 * the chat; the assistant's screen, opened at its alarm page as the assistant's settings open it,
 * lists both.
 */
@RunWith(RobolectricTestRunner.class)
public class LittleHelpTest {

	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void listsTheCarAlarmsPushedByTheAssistant() throws Exception {
		try {
			ChatTestSupport.register(MessageParameters.LITTLE_HELP_MSG);
		} catch (Exception alreadyThere) {
			// the assistant's account stays on the chat server between runs
		}
		ChatTestSupport.Peer assistant = chat.login(MessageParameters.LITTLE_HELP_MSG);
		chat.loginApp("13300133104", "Ida");

		for (String text : new String[] { "Door open while parked", "Battery low" }) {
			Message alarm = new Message(chat.me + "@" + ChatTestSupport.DOMAIN, Message.Type.chat);
			JSONObject body = new JSONObject();
			body.put("type", 1);
			body.put("text", text);
			body.put("item_id", "1");
			alarm.setBody(body.toString());
			assistant.connection.sendPacket(alarm);
		}

		Intent alarms = new Intent(chat.app, LittleHelpActivity.class);
		alarms.putExtra(ChatSettingActivity.LITTLE_HELP_INDEX, 0);
		LittleHelpActivity screen = chat.support.show(LittleHelpActivity.class, alarms);
		final ListView list = (ListView) screen.findViewById(R.id.listview);
		ChatTestSupport.waitFor("the alarm page lists both alarms", () -> ChatScreens.rowShowing(list, "Door open while parked") >= 0
				&& ChatScreens.rowShowing(list, "Battery low") >= 0);
	}
}
