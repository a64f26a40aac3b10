/*
 * Both tests give the user a current car with GoloCars.current and seed one warning_type record
 * holding two alarm items that start at 0. They open AlarmSettingActivity with the car's serial
 * number and id, and save with the first right-hand control of the title bar. The saved
 * warning_setting record holds a values object keyed by item_id, which is what the assertions
 * read. The first test turns one alarm on by its check box. The second taps an item that brings up
 * a speed-limit dialog and leaves that dialog with Back.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.GoloCars;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Vehicle alarm pushes on/off: the first tab lists the server's alarms of that type; one is switched
 * on and "sure" stores it for the car (the other stays off).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingJobTest {

	private static final String PHONE = "13800138641";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ali", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void switchesAnAlarmOn() {
		// The stub server's id for the current car is passed to the screen as mineCarId.
		String carId = GoloCars.current(support, "A64100", "serial_no", "971234500641").getMine_car_id();
		JSONArray items = new JSONArray();
		for (Object[] item : new Object[][] { { 11, "Speeding alarm" }, { 12, "Idle alarm" } }) {
			// With true, the fastjson object keeps its keys in insertion order, so item_id, remark
			// and value serialise in that order.
			JSONObject alarm = new JSONObject(true);
			alarm.put("item_id", item[0]);
			alarm.put("remark", item[1]);
			// Every item starts at 0, so only the tapped alarm should read 1 after saving.
			alarm.put("value", "0");
			items.add(alarm);
		}
		Map<String, Object> type = new HashMap<String, Object>();
		type.put("type_id", "1");
		type.put("typeName", "Driving alarms");
		type.put("items", items);
		support.server.records.add("warning_type", type);

		// as the car settings open it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmSettingActivity.class);
		intent.putExtra("serialNo", "971234500641");
		intent.putExtra("mineCarId", carId);
		final AlarmSettingActivity screen = support.show(AlarmSettingActivity.class, intent);
		VelneriaTestSupport.waitFor("the alarms are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Speeding alarm") != null;
			}
		});
		TextView speeding = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Speeding alarm");
		// The check box is looked up through the parent of the remark text, so it belongs to the
		// Speeding alarm row.
		CheckBox box = (CheckBox) ((View) speeding.getParent()).findViewById(R.id.alarm_cbox);
		VelneriaTestSupport.tap(box);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the setting is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("warning_setting").isEmpty();
			}
		});
		// values is keyed by item_id as text: 11 reads 1 after the tap, and 12 stays 0.
		JSONObject values = support.server.records.records("warning_setting").get(0).getJSONObject("values");
		assertEquals("1", values.getString("11"));
		assertEquals("0", values.getString("12"));
	}

	@Test
	public void backOnTheSpeedLimitLeavesTheAlarmOff() {
		String carId = GoloCars.current(support, "A64200", "serial_no", "971234500642").getMine_car_id();
		JSONArray items = new JSONArray();
		for (Object[] item : new Object[][] { { 50, "Overspeed alarm" }, { 12, "Idle alarm" } }) {
			JSONObject alarm = new JSONObject(true);
			alarm.put("item_id", item[0]);
			alarm.put("remark", item[1]);
			alarm.put("value", "0");
			items.add(alarm);
		}
		Map<String, Object> type = new HashMap<String, Object>();
		type.put("type_id", "1");
		type.put("typeName", "Driving alarms");
		type.put("items", items);
		support.server.records.add("warning_type", type);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmSettingActivity.class);
		intent.putExtra("serialNo", "971234500642");
		intent.putExtra("mineCarId", carId);
		final AlarmSettingActivity screen = support.show(AlarmSettingActivity.class, intent);
		VelneriaTestSupport.waitFor("the alarms are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Overspeed alarm") != null;
			}
		});
		TextView overspeed = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Overspeed alarm");
		// In this test, tapping the Overspeed alarm box brings up a dialog asking for the speed
		// limit.
		VelneriaTestSupport.tap(((View) overspeed.getParent()).findViewById(R.id.alarm_cbox));
		// the speed limit is asked for; the user leaves it with the back key, so the alarm stays off
		Dialog limit = ShadowDialog.getLatestDialog();
		assertTrue(limit.isShowing());
		// Back dismisses the dialog without a value; settle lets the dismissal run before
		// isShowing is checked.
		limit.onBackPressed();
		VelneriaTestSupport.settle();
		assertFalse(limit.isShowing());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the setting is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("warning_setting").isEmpty();
			}
		});
		// Although the box was tapped, item 50 is stored as 0 because the limit dialog was left
		// without an answer.
		assertEquals("0", support.server.records.records("warning_setting").get(0).getJSONObject("values").getString("50"));
	}
}
