package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.view.CarAlarmSettingActivitiy;
import com.renvenix.golo3.widget.CheckView;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;

/**
 * Which car alerts to receive: the alarm switch shows what the stand-in server holds for
 * the car assistant's alarm column (here: off); the user turns it on, and once the screen is left
 * the server keeps it on.
 */
@RunWith(RobolectricTestRunner.class)
public class CarAlarmSettingTest {

	private static final String PHONE = "13300133043";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ada", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsAndKeepsTheAlarmSwitch() {
		Map<String, String> conf = new HashMap<String, String>();
		conf.put("user_id", AppConfig.getUserId());
		conf.put("target_id", MessageParameters.LITTLE_HELP_MSG);
		conf.put("column", "{\"1\":\"1\",\"2\":\"0\",\"3\":\"0\",\"4\":\"0\"}");
		support.server.records.add("conf", conf);

		ActivityController<CarAlarmSettingActivitiy> screen = Robolectric.buildActivity(CarAlarmSettingActivitiy.class).setup();
		awaitSwitch(screen.get(), false);
		VelneriaTestSupport.tap(((CheckView) screen.get().findViewById(R.id.message_noti)));
		screen.pause().stop().destroy();
		VelneriaTestSupport.waitFor("the server keeps the switch", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("friend_service.set_conf") != null;
			}
		});
		List<JSONObject> stored = support.server.records.records("conf");
		assertEquals("0", JSON.parseObject(stored.get(stored.size() - 1).getString("column")).getString("1"));
	}

	private static void awaitSwitch(CarAlarmSettingActivitiy screen, final boolean on) {
		final CheckView alarms = (CheckView) screen.findViewById(R.id.message_noti);
		VelneriaTestSupport.waitFor("the alarm switch is " + (on ? "on" : "off"), new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return alarms.isChecked() == on;
			}
		});
	}
}
