/*
 * Checks the data-usage screen reached from the Mine tab, for a user whose only car has the box
 * serial SN. setUp registers and logs in, clears the VehicleLogic singleton and creates the car,
 * blocking until the CREATE_CAR event reports code "0"; tearDown clears the singleton again. Each
 * test adds "flow" records to the server, opens the Mine tab, taps the data-usage row and waits
 * for the sizes and dates the screen shows.
 */
package com.velneria.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.traffic.TrafficManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SIM data usage, as a logged-in user whose car has a box: the traffic screen shows the
 * data usage the server holds for that box.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {

	private static final String PHONE = "13900139222";
	private static final String SN = "971234567894";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Max", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		// The singleton outlives a test, so cars left from an earlier one are dropped before this
		// car is created.
		vehicles.destory();
		// A one-element array, so the anonymous listener can hand its result code back to setUp.
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B55555");
		params.put("car_brand_vin", "LSVAB2180E2555554");
		params.put("serial_no", SN);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		// Removed before the code is checked, so no later event can overwrite it.
		vehicles.removeListener(listener);
		assertEquals("0", code[0]);
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	/** The Mine tab's data-usage row shows what the server holds for this box's SIM card. */
	@Test
	public void asksForTheBoxsDataUsage() {
		// 3145728 bytes left is 3 × 1048576, shown as "3.0M"; 1048576 in the province is "1.0M";
		// the end date 20271231235959 shows as "2027-12-31".
		support.server.records.add("flow", usage(SN, "3145728", 1048576, "20271231235959"));
		// A record for a different serial, with values (9.0M, 2.0M, 2028-06-30) unlike this box's,
		// so the screen has to pick the right one.
		support.server.records.add("flow", usage("971234567899", "9437184", 2097152, "20280630235959"));
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "MineHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(main.findViewById(110));
		Intent next = support.nextStarted(TrafficManagerActivity.class);
		assertNotNull("the data usage opens", next);
		final TrafficManagerActivity screen = support.show(TrafficManagerActivity.class, next);
		VelneriaTestSupport.waitFor("this box's data usage", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
				return texts.contains("3.0M") && texts.contains("1.0M") && texts.contains("2027-12-31");
			}
		});
		// The flow request names this box by "serial_no".
		assertEquals(SN, support.server.lastReceived("sim_card.get_flow_by_serial").get("serial_no"));
	}

	/** A directional-flow card (channel 34) with one and a half megabytes left shows 1.5M, not 1.0M. */
	@Test
	public void showsTheHalfMegabyteLeftOnADirectionalCard() {
		Map<String, Object> card = new HashMap<String, Object>();
		card.put("serial_no", SN);
		// Channel 34 here, against 3 in usage().
		card.put("chanel", 34);
		card.put("is_unlimited_flow", 0);
		card.put("packagename", "Road pack");
		card.put("packageprice", "30");
		// 1572864 bytes is 1.5 × 1048576, so the screen must show "1.5M"; dropping the fraction
		// would give "1.0M".
		card.put("datausage_curremaining", "1572864");
		support.server.records.add("flow", card);
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "MineHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(main.findViewById(110));
		// The started intent goes straight to show, so a tap that starts nothing fails there.
		final TrafficManagerActivity screen = support.show(TrafficManagerActivity.class, support.nextStarted(TrafficManagerActivity.class));
		VelneriaTestSupport.waitFor("the card's package", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("Road pack");
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("1.5M"));
	}

	/** what the server holds for a box's SIM card: bytes left, bytes left in the province, valid until */
	private static Map<String, Object> usage(String serial, String flowOver, long provinceOver, String endDate) {
		// Every record made here is on channel 3; flowOver is kept as text while provinceOver is a
		// number.
		Map<String, Object> usage = new HashMap<String, Object>();
		usage.put("serial_no", serial);
		usage.put("chanel", 3);
		usage.put("flowOver", flowOver);
		usage.put("provinceOver", provinceOver);
		usage.put("flowEndDate", endDate);
		return usage;
	}
}
