package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.mine.WiFiManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import box.GoloBox;

/**
 * The box's Wi-Fi hotspot, as a logged-in user whose car has a box: the Mine tab's Wi-Fi row
 * shows the box and its hotspot settings, which read the hotspot's name and password and set new
 * ones, from the box over its hotspot, from a 4G box over its HTTP API, or through the server for a
 * box the server manages; and the golo3 box Wi-Fi screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

	private static final String PHONE = "13900139111";
	private static final String SN = "971234567893";
	private static final String SN_4G = "979990000001";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Max", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		vehicles.destory();
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
		GoloBox.stop();
		System.setProperty("golo.box.host", "127.0.0.1");
	}

	private void addCar(String serial) {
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
		params.put("serial_no", serial);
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

	/** The Mine tab's Wi-Fi row, showing the box's serial number. */
	private WifiSettingActivity wifiRow(final String serial) {
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "MineHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(main.findViewById(106));
		Intent next = support.nextStarted(WifiSettingActivity.class);
		assertNotNull("the Wi-Fi row opens the box's Wi-Fi", next);
		final WifiSettingActivity screen = support.show(WifiSettingActivity.class, next);
		VelneriaTestSupport.waitFor("the box's serial number", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains(serial);
			}
		});
		return screen;
	}

	/** The hotspot settings opened from the Wi-Fi screen, once they show the hotspot's name and password. */
	private WiFiManagerActivity hotspot(WifiSettingActivity wifi, final String name, final String password) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(wifi.findViewById(R.id.setting_wifi_name_and_password));
		Intent next = support.nextStarted(WiFiManagerActivity.class);
		assertNotNull("the hotspot settings are opened", next);
		final WiFiManagerActivity screen = support.show(WiFiManagerActivity.class, next);
		VelneriaTestSupport.waitFor("the hotspot's name and password", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return name.equals(text(screen, R.id.et_wifi_name)) && password.equals(text(screen, R.id.et_wifi_pwd));
			}
		});
		return screen;
	}

	/** what the field shows, or null while it is not on screen */
	private static String text(android.app.Activity screen, int id) {
		TextView field = (TextView) screen.findViewById(id);
		return VelneriaTestSupport.onScreen(field) ? String.valueOf(field.getText()) : null;
	}

	private static void set(WiFiManagerActivity screen, String name, String password) {
		((TextView) screen.findViewById(R.id.et_wifi_name)).setText(name);
		((TextView) screen.findViewById(R.id.et_wifi_pwd)).setText(password);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.txt_set));
	}

	/** Over the box's own hotspot: too short a password is refused on the screen; a good one reaches the box. */
	@Test
	public void readsAndSetsTheBoxsHotspot() throws Exception {
		System.setProperty("golo.box.host", "127.0.0.1");
		final GoloBox box = GoloBox.start(SN, 0);
		box.hotspot("golo-7893", "pass7893");
		addCar(SN);
		WiFiManagerActivity screen = hotspot(wifiRow(SN), "golo-7893", "pass7893");

		set(screen, "golo-home-1", "short");
		assertEquals(screen.getString(R.string.wifi_pwd_digit_limit), ShadowToast.getTextOfLatestToast());
		assertEquals("pass7893", box.password());

		set(screen, "golo-home-1", "newpass-42");
		VelneriaTestSupport.waitFor("the box's new hotspot", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "golo-home-1".equals(box.ssid()) && "newpass-42".equals(box.password());
			}
		});
		VelneriaTestSupport.settle();
		assertEquals(screen.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
	}

	/** A 4G box is asked over its HTTP API, after the admin log-in. */
	@Test
	public void setsTheHotspotOfA4gBox() throws Exception {
		final GoloBox box = GoloBox.start(SN_4G, 0);
		System.setProperty("golo.box.host", box.host());
		box.hotspot("golo-4g-0001", "pass4g01");
		addCar(SN_4G);
		WiFiManagerActivity screen = hotspot(wifiRow(SN_4G), "golo-4g-0001", "pass4g01");

		set(screen, "golo-4g-home", "newpass4g");
		VelneriaTestSupport.waitFor("the box's new hotspot", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "golo-4g-home".equals(box.ssid()) && "newpass4g".equals(box.password());
			}
		});
		VelneriaTestSupport.settle();
		assertEquals(screen.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
	}

	/** A 4G box's password with capitals shows as the box holds it, and renaming the hotspot keeps it. */
	@Test
	public void renamesA4gHotspotKeepingItsPassword() throws Exception {
		final GoloBox box = GoloBox.start(SN_4G, 0);
		System.setProperty("golo.box.host", box.host());
		box.hotspot("golo-4g-0001", "Pass4G01");
		addCar(SN_4G);
		WiFiManagerActivity screen = hotspot(wifiRow(SN_4G), "golo-4g-0001", "Pass4G01");

		set(screen, "golo-4g-car", "Pass4G01");
		VelneriaTestSupport.waitFor("the box's new hotspot name", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "golo-4g-car".equals(box.ssid());
			}
		});
		assertEquals("Pass4G01", box.password());
	}

	/** A box the server manages: its hotspot is set through the server, and the settings show the new one when opened again. */
	@Test
	public void setsTheHotspotThroughTheServer() {
		Map<String, Object> supported = new HashMap<String, Object>();
		supported.put("serial_no", SN);
		supported.put("support_list", "1,2");
		support.server.records.add("device_support", supported);
		Map<String, Object> held = new HashMap<String, Object>();
		held.put("serial_no", SN);
		held.put("wifi_name", "golo-7893");
		held.put("wifi_password", "pass7893");
		held.put("wifi_status", 1);
		support.server.records.add("wifi", held);
		addCar(SN);
		WifiSettingActivity wifi = wifiRow(SN);
		final WiFiManagerActivity screen = hotspot(wifi, "golo-7893", "pass7893");

		set(screen, "golo-garage", "garage-42");
		VelneriaTestSupport.waitFor("the screen closes once set", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		assertEquals(screen.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
		hotspot(wifi, "golo-garage", "garage-42");
	}

	/** The golo3 box Wi-Fi screen, as the golo3 Mine tab starts it: the SIM page, and the box's hotspot on the password page. */
	@Test
	public void opensTheGolo3BoxWifiScreen() throws Exception {
		System.setProperty("golo.box.host", "127.0.0.1");
		GoloBox box = GoloBox.start(SN, 0);
		box.hotspot("golo-7893", "pass7893");
		addCar(SN);
		// the golo3 screens keep their own list of the user's cars, which the golo3 Mine tab has loaded
		// (the list of an earlier test's user is not this user's)
		final com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic cars =
				new com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic();
		ServiceLocator.register(cars);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCar() != null && SN.equals(cars.getCurrentCar().getSerial_no());
			}
		});
		Intent intent = new Intent(support.app, WiFiFlowManagerActivity.class);
		intent.putExtra("serialNo", SN);
		intent.putExtra("belong", true);
		final WiFiFlowManagerActivity screen = support.show(WiFiFlowManagerActivity.class, intent);
		VelneriaTestSupport.settle();
		View root = screen.getWindow().getDecorView();
		assertTrue(VelneriaTestSupport.visibleTexts(root).contains(screen.getString(R.string.golo_box_serial) + SN));
		assertNotNull(VelneriaTestSupport.findText(root, screen.getString(R.string.box_sim_use_remind)));

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.txtModifyPwd));
		VelneriaTestSupport.slide(screen.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the box's hotspot on the password page", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "golo-7893".equals(text(screen, R.id.editWifiName)) && "pass7893".equals(text(screen, R.id.editWifiPsw));
			}
		});
	}
}
