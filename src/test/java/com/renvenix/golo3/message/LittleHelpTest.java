package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.LittleHelpFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.GoloApplication;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

/**
 * Chat job: the car assistant ("little help") account pushes a car alarm to the user over the
 * chat; it is kept with the assistant's messages and the alarm page of the assistant lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LittleHelpTest {

	private final ChatTestSupport chat = new ChatTestSupport();

	/** A screen of the app's kind that shows the assistant's alarm page, as its pager does. */
	public static class AlarmPageHost extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout content = new FrameLayout(this);
			content.setId(android.R.id.custom);
			setContentView(content);
			LittleHelpFragment page = new LittleHelpFragment();
			Bundle args = new Bundle();
			args.putInt("type", 0);
			page.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page, "alarm").commitNow();
		}
	}

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		GoloApplication.context = chat.app;
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void showsACarAlarmPushedByTheAssistant() throws Exception {
		try {
			ChatTestSupport.register(MessageParameters.LITTLE_HELP_MSG);
		} catch (Exception alreadyThere) {
			// the assistant's account stays on the chat server between runs
		}
		ChatTestSupport.Peer assistant = chat.login(MessageParameters.LITTLE_HELP_MSG);
		chat.loginApp(ChatTestSupport.newId());

		Message alarm = new Message(chat.me + "@" + ChatTestSupport.DOMAIN, Message.Type.chat);
		JSONObject body = new JSONObject();
		body.put("type", 1);
		body.put("text", "Door open while parked");
		body.put("item_id", "1");
		alarm.setBody(body.toString());
		assistant.connection.sendPacket(alarm);

		ChatTestSupport.waitFor("the alarm is kept with the assistant's messages", () -> {
			List<ChatMessage> alarms = DaoMaster.getInstance().getSession().getLittleHelpDao().getAlarmRemind(18, 0L);
			return !alarms.isEmpty() && "Door open while parked".equals(alarms.get(0).getText());
		});

		AlarmPageHost host = Robolectric.buildActivity(AlarmPageHost.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) host.findViewById(R.id.listview);
		assertNotNull("the alarm page has its list", list);
		ListAdapter adapter = list.getAdapter();
		int rows = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) >= 0 && adapter.getItem(i) != null) {
				rows++;
			}
		}
		assertEquals("the alarm page lists the alarm", 1, rows);
	}
}
