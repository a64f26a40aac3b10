package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.mine.WiFiManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 59, the box's Wi-Fi hotspot, as a logged-in user whose car has a box: the Wi-Fi screen shows
 * the box's serial number and leads to the hotspot name and password settings of that box.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

	private static final String PHONE = "13900139111";
	private static final String SN = "971234567893";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Max", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		vehicles.destory();
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B44444");
		params.put("car_brand_vin", "LSVAB2180E2444444");
		params.put("serial_no", SN);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		vehicles.removeListener(listener);
		assertEquals("0", code[0]);
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	@Test
	public void showsTheBoxAndOpensItsHotspotSettings() {
		final WifiSettingActivity screen = support.show(WifiSettingActivity.class);
		VelneriaTestSupport.waitFor("the box's serial number", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains(SN);
			}
		});
		VelneriaTestSupport.pause();
		screen.findViewById(R.id.setting_wifi_name_and_password).performClick();
		Intent next = support.nextStarted(WiFiManagerActivity.class);
		assertNotNull("the hotspot settings are opened", next);
		assertEquals(SN, next.getStringExtra("serialNo"));
	}
}
