/*
 * Seeds four cars and one booking, then opens the car list from the home screen without logging
 * in. Ready cars 501 and 502 carry gearbox "1", car 503 has STOPPUB and gearbox "2", and ready car
 * 504 has gearbox "2". Another user's booking covers car 502. Each test reads what the screen
 * shows by row text, built as brand and model. It reads the filters sent through
 * lastCall("getVehiclesForNear.do"), which holds the latest request, so every list refetch
 * overwrites it. The popup under ll_more appears one frame after the tap, so settle comes before
 * its content view is read.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Finding a car for a time: the car list asks for the cars free in the default rent time
 * (from four hours on, for two days) and lists them; a car booked in that time and a car not up for
 * rent stay out; under 更多 a gearbox picked and confirmed leaves the cars of the other gearbox out,
 * and unticked again lists them again.
 */
@RunWith(RobolectricTestRunner.class)
public class UseCarListJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.server.records.add("share_vehicle", car("501", "大众", "READY", "1"));
		support.base.server.records.add("share_vehicle", car("502", "丰田", "READY", "1"));
		support.base.server.records.add("share_vehicle", car("503", "本田", "STOPPUB", "2"));
		support.base.server.records.add("share_vehicle", car("504", "福特", "READY", "2"));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The number of milliseconds in a day, used to place the booking relative to now.
		long day = 24L * 3600 * 1000;
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("user_id", "someone-else");
		order.put("vehId", "502");
		order.put("orderNo", "O-1");
		// The booking runs from 24 h to 30 h from now, inside the default window from 4 h to 52 h,
		// so car 502 is busy and stays out.
		order.put("orderZkydycBeginTime", f.format(new Date(System.currentTimeMillis() + day)));
		order.put("orderZkydycEndTime", f.format(new Date(System.currentTimeMillis() + day + 6 * 3600 * 1000)));
		order.put("status", "2");
		support.base.server.records.add("share_order", order);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * The model is "S" plus the id, so car 501 of 大众 shows as "大众 S501". Owner and price are the
	 * same for every car, so only id, brand, state and gearbox tell cars apart.
	 */
	private static Map<String, Object> car(String vehId, String brand, String state, String gearbox) {
		Map<String, Object> c = new HashMap<String, Object>();
		c.put("vehId", vehId);
		c.put("vehOwnerId", "100002");
		c.put("vehicleBrand", brand);
		c.put("vehicleModel", "S" + vehId);
		c.put("leasePrice", "200");
		c.put("vehRentStatus", state);
		c.put("vehicleGearboxModel", gearbox);
		return c;
	}

	@Test
	public void listsTheCarsFreeForTheTime() {
		// start() opens the home screen without the log-in used by the other job tests.
		UseCarListActivity screen = support.open(support.start(), R.id.bt_use_car, UseCarListActivity.class);
		Call call = support.awaitCall("getVehiclesForNear.do");
		// The default window is sent as a start date even before the user picks a time.
		assertNotNull(call.get("rentStartDate"));
		final View list = screen.findViewById(R.id.lr_recycle_view);
		VelneriaTestSupport.awaitRow(list, "大众 S501");
		// Car 502 is out because of the booking, and car 503 because of STOPPUB.
		assertNull(VelneriaTestSupport.row(list, "丰田 S502"));
		assertNull(VelneriaTestSupport.row(list, "本田 S503"));
	}

	@Test
	public void listsACarWithNoModelByItsBrandAndMileage() {
		Map<String, Object> c = car("505", "日产", "READY", "1");
		// With no model, the row falls back to the brand plus the mileage with 公里, so 12000 shows
		// as "12000公里".
		c.remove("vehicleModel");
		c.put("currentMileage", "12000");
		support.base.server.records.add("share_vehicle", c);
		UseCarListActivity screen = support.open(support.start(), R.id.bt_use_car, UseCarListActivity.class);
		View row = VelneriaTestSupport.awaitRow(screen.findViewById(R.id.lr_recycle_view), "日产");
		assertNotNull(VelneriaTestSupport.findText(row, "12000公里"));
	}

	@Test
	public void picksTheRentTimeWithThreeCarsListed() {
		// A fifth ready car makes three listed cars (501, 504, 505) above the rent-time row.
		support.base.server.records.add("share_vehicle", car("505", "日产", "READY", "1"));
		UseCarListActivity screen = support.open(support.start(), R.id.bt_use_car, UseCarListActivity.class);
		View list = screen.findViewById(R.id.lr_recycle_view);
		VelneriaTestSupport.awaitRow(list, "大众 S501");
		VelneriaTestSupport.awaitRow(list, "福特 S504");
		VelneriaTestSupport.awaitRow(list, "日产 S505");
		// the rent time row below the three cars takes the tap and opens the time picker with the list's time
		UseCarListTimeSelectActivity picker = support.open(screen, R.id.tv_time_selection, UseCarListTimeSelectActivity.class);
		// The picker gets its start time with dashes, while the list request carries it with
		// slashes, so replacing the dashes makes the two equal.
		assertEquals(picker.getIntent().getStringExtra("startTime").replace("-", "/"), support.lastCall("getVehiclesForNear.do").get("rentStartDate"));
		InstagoTestSupport.tap(VelneriaTestSupport.findText(picker.getWindow().getDecorView(), "保存"));
		// This passes the picker's result back into the list screen, as returning from the picker
		// would.
		InstagoTestSupport.result(screen, picker);
		String start = Shadows.shadowOf(picker).getResultIntent().getStringExtra("startTime");
		String end = Shadows.shadowOf(picker).getResultIntent().getStringExtra("endTime");
		// substring(5) drops the first five characters, so a time of the form yyyy-MM-dd HH:mm
		// shows as MM/dd HH:mm, and the label joins start and end with "--".
		InstagoTestSupport.awaitText(screen, start.substring(5).replace("-", "/") + "--" + end.substring(5).replace("-", "/"));
		VelneriaTestSupport.awaitRow(list, "日产 S505");
		// Saving refetches the list, and the new request carries the picked end time with slashes.
		assertEquals(end.replace("-", "/"), support.lastCall("getVehiclesForNear.do").get("rentEndDate"));
	}

	@Test
	public void moreFiltersTheListByTheGearboxPicked() {
		UseCarListActivity screen = support.open(support.start(), R.id.bt_use_car, UseCarListActivity.class);
		final View list = screen.findViewById(R.id.lr_recycle_view);
		// Both gearboxes must be on screen before filtering, or the later absence of 501 would
		// prove nothing.
		VelneriaTestSupport.waitFor("both gearboxes listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.row(list, "大众 S501") != null && VelneriaTestSupport.row(list, "福特 S504") != null;
			}
		});
		InstagoTestSupport.tap(screen.findViewById(R.id.ll_more));
		// the popup shows with the next frame
		VelneriaTestSupport.settle();
		View more = Shadows.shadowOf(support.base.app).getLatestPopupWindow().getContentView();
		InstagoTestSupport.tap(VelneriaTestSupport.findText(more, "手动挡"));
		InstagoTestSupport.tap(VelneriaTestSupport.findText(more, "确定"));
		VelneriaTestSupport.waitFor("only the manual car listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.row(list, "大众 S501") == null && VelneriaTestSupport.row(list, "福特 S504") != null;
			}
		});
		// Picking 手动挡 sends gearbox "2", which leaves car 504 and drops car 501, whose gearbox is
		// "1".
		assertEquals("2", support.lastCall("getVehiclesForNear.do").get("vehicleGearboxModel"));
		InstagoTestSupport.tap(screen.findViewById(R.id.ll_more));
		// the popup shows with the next frame
		VelneriaTestSupport.settle();
		more = Shadows.shadowOf(support.base.app).getLatestPopupWindow().getContentView();
		// The popup keeps the last pick, and tapping the checked radio again unticks it.
		RadioButton manual = (RadioButton) VelneriaTestSupport.findText(more, "手动挡");
		assertTrue(manual.isChecked());
		InstagoTestSupport.tap(manual);
		assertFalse(manual.isChecked());
		InstagoTestSupport.tap(VelneriaTestSupport.findText(more, "确定"));
		VelneriaTestSupport.waitFor("both gearboxes listed again", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.row(list, "大众 S501") != null && VelneriaTestSupport.row(list, "福特 S504") != null;
			}
		});
		// With no gearbox picked, the request sends an empty string rather than leaving the field
		// out.
		assertEquals("", support.lastCall("getVehiclesForNear.do").get("vehicleGearboxModel"));
	}

	@Test
	public void aFilterNoCarMeetsListsNoCar() {
		UseCarListActivity screen = support.open(support.start(), R.id.bt_use_car, UseCarListActivity.class);
		final View list = screen.findViewById(R.id.lr_recycle_view);
		VelneriaTestSupport.awaitRow(list, "大众 S501");
		InstagoTestSupport.tap(screen.findViewById(R.id.ll_more));
		// the popup shows with the next frame
		VelneriaTestSupport.settle();
		View more = Shadows.shadowOf(support.base.app).getLatestPopupWindow().getContentView();
		// None of the seeded cars has a seat count, so picking 7座 leaves the stub nothing to
		// return and the screen shows its empty text.
		InstagoTestSupport.tap(VelneriaTestSupport.findText(more, "7座"));
		InstagoTestSupport.tap(VelneriaTestSupport.findText(more, "确定"));
		InstagoTestSupport.awaitText(screen, "附近暂无可租车辆");
		assertNull(VelneriaTestSupport.row(list, "大众 S501"));
		assertNull(VelneriaTestSupport.row(list, "福特 S504"));
	}
}
