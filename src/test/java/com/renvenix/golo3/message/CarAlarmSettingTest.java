/*
 * Checks the car alert settings screen under Robolectric against the server held by
 * VelneriaTestSupport, with a registered, logged-in user. Each test first seeds the server's
 * records, then builds CarAlarmSettingActivitiy, with or without a type extra, and polls with
 * waitFor, because the screen loads and saves asynchronously. Where a setting must be kept, the
 * test first drives the screen through pause, stop and destroy, then waits for the write to reach
 * the server. The trip and fence cases first load a default car through currentCar.
 */
package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.view.CarAlarmSettingActivitiy;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.widget.CheckView;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		// login returns an array whose first element is the result code; "0" is the only outcome
		// the tests accept before any screen opens.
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
		// Key "1" holds "1" here, and the test expects the switch to show this as unchecked.
		conf.put("column", "{\"1\":\"1\",\"2\":\"0\",\"3\":\"0\",\"4\":\"0\"}");
		support.server.records.add("conf", conf);

		ActivityController<CarAlarmSettingActivitiy> screen = Robolectric.buildActivity(CarAlarmSettingActivitiy.class).setup();
		awaitSwitch(screen.get(), false);
		VelneriaTestSupport.tap(((CheckView) screen.get().findViewById(R.id.message_noti)));
		// The switch is saved only as the screen is left, so the wait for set_conf must come after
		// destroy.
		screen.pause().stop().destroy();
		VelneriaTestSupport.waitFor("the server keeps the switch", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("friend_service.set_conf") != null;
			}
		});
		// The seeded conf record is also in this list, so the last record is the one the screen
		// sent; after the tap its key "1" reads "0".
		List<JSONObject> stored = support.server.records.records("conf");
		assertEquals("0", JSON.parseObject(stored.get(stored.size() - 1).getString("column")).getString("1"));
	}

	/** Trip reminders: the server's items of the car are listed; one more is ticked and kept once the screen is left. */
	@Test
	public void keepsTheTickedTripReminders() {
		// The car is in VehicleLogic before the screen is built, since currentCar returns only
		// once a current car is set.
		currentCar("A64300", "971234500643");
		JSONArray items = new JSONArray();
		// Each row is item id, remark, value: 61 starts ticked, while 62 and 63 start unticked.
		for (Object[] item : new Object[][] { { 61, "Trip started", "1" }, { 62, "Trip ended", "0" }, { 63, "Trip report", "0" } }) {
			// The true flag makes fastjson keep the keys in the order they are put.
			JSONObject reminder = new JSONObject(true);
			reminder.put("item_id", item[0]);
			reminder.put("remark", item[1]);
			reminder.put("value", item[2]);
			items.add(reminder);
		}
		Map<String, Object> type = new HashMap<String, Object>();
		type.put("type_id", "6");
		type.put("typeName", "Trip reminders");
		type.put("items", items);
		support.server.records.add("warning_type", type);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarAlarmSettingActivitiy.class);
		intent.putExtra("type", MessageParameters.TYPE_TRIP_UNREAD_MSG);
		final ActivityController<CarAlarmSettingActivitiy> screen = Robolectric.buildActivity(CarAlarmSettingActivitiy.class, intent).setup();
		VelneriaTestSupport.waitFor("the reminders are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.get().getWindow().getDecorView(), "Trip ended") != null;
			}
		});
		TextView ended = VelneriaTestSupport.findText(screen.get().getWindow().getDecorView(), "Trip ended");
		// The checkbox is found in the same parent as the "Trip ended" text, so the tap ticks item
		// 62 and no other item.
		VelneriaTestSupport.tap(((View) ended.getParent()).findViewById(R.id.alarm_cbox));
		screen.pause().stop().destroy();
		VelneriaTestSupport.waitFor("the reminders are kept", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("warning_setting").isEmpty();
			}
		});
		// No warning_setting record is seeded, so the first one is the screen's save: 61 stays
		// "1", 62 turns "1" and 63 stays "0".
		JSONObject values = support.server.records.records("warning_setting").get(0).getJSONObject("values");
		assertEquals("1", values.getString("61"));
		assertEquals("1", values.getString("62"));
		assertEquals("0", values.getString("63"));
	}

	/** Fence alerts: the fences the server holds for the car's box are listed. */
	@Test
	public void listsTheFencesOfTheCar() {
		currentCar("A64400", "971234500644");
		Map<String, Object> fence = new HashMap<String, Object>();
		// The fence names this user and the same box serial that currentCar loads below, so the
		// fence belongs to the current car.
		fence.put("user_id", support.server.users.userIdOf(PHONE));
		fence.put("serial_no", "971234500644");
		fence.put("name", "Depot");
		fence.put("if_on", "1");
		support.server.records.add("efence", fence);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarAlarmSettingActivitiy.class);
		intent.putExtra("type", MessageParameters.TYPE_FENCE_UNREAD_MSG);
		final ActivityController<CarAlarmSettingActivitiy> screen = Robolectric.buildActivity(CarAlarmSettingActivitiy.class, intent).setup();
		VelneriaTestSupport.waitFor("the fence is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.get().getWindow().getDecorView(), "Depot") != null;
			}
		});
	}

	/** the user's default car with the box, as the server holds it, loaded as the car logic loads it */
	private void currentCar(String plate, String serialNo) {
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", plate);
		car.put("serial_no", serialNo);
		// is_default "1" is what marks this car as the default the logic picks as current.
		car.put("is_default", "1");
		car.put("belong", "0");
		support.server.records.add("car", car);
		final VehicleLogic cars = Singlton.getInstance(VehicleLogic.class);
		// The query runs asynchronously, so the loop polls getCurrentCarCord until it is non-null.
		cars.queryCarArchive();
		VelneriaTestSupport.waitFor("the car is loaded", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCarCord() != null;
			}
		});
	}

	/**
	 * Polls until the switch's checked state equals on; the text of the failure names the state
	 * that was awaited.
	 */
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
