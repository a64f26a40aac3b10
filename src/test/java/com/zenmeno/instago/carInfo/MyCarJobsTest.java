/*
 * Tests the owner's car list and rent toggling against share_vehicle records built by the car
 * helper. setUp seeds one car for the logged-in user and one for another owner, both paused. The
 * first test checks that only the user's own plate is listed and that its rental management passes
 * the car's ids to the rent settings. The second test swaps in a car that is up for rent and
 * checks the whole sequence of refusal, pause, opening the settings and resuming. After each
 * toggle it reads the stored status back through stored().
 */
package com.zenmeno.instago.carInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.activity.RentalManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * My shared cars (the home screen's owner button): the owner's car list shows the cars the
 * server holds for the owner, and a paused car's "rental management" opens the rent settings of
 * that car.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// The second car belongs to another owner, so its plate must not appear in the list.
		support.base.server.records.add("share_vehicle", car(support.userId, "V1", "粤B12345"));
		support.base.server.records.add("share_vehicle", car("someone-else", "V2", "粤B99999"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static Map<String, Object> car(String owner, String vehId, String plate) {
		Map<String, Object> c = new HashMap<String, Object>();
		c.put("vehOwnerId", owner);
		c.put("vehId", vehId);
		// Derived from vehId, so "V1" gives "GV1", the value checked in the rent settings' extras.
		c.put("goloVehId", "G" + vehId);
		c.put("vehNo", plate);
		c.put("vehicleBrand", "大众");
		c.put("vehicleModel", "高尔夫");
		// Seeded cars start paused, the state in which rental management opens the settings.
		c.put("vehRentStatus", "SUSPEND");
		return c;
	}

	@Test
	public void listsMyCarsAndOpensTheRentSettings() {
		MyCarActivity screen = support.open(support.logIn(), R.id.btn_car_rent_change, MyCarActivity.class);
		View list = screen.findViewById(R.id.lv_car_owner_list);
		View settings = InstagoTestSupport.row(list, "粤B12345", R.id.tv_car_rental_management);
		// findText returns null when no view in the list shows that plate.
		assertNull(VelneriaTestSupport.findText(list, "粤B99999"));
		RentalManagementActivity rent = support.open(settings, RentalManagementActivity.class);
		assertEquals("V1", rent.getIntent().getStringExtra("vehId"));
		assertEquals("GV1", rent.getIntent().getStringExtra("goloVehId"));
	}

	/** 暂停出租 leaves a car for rent paused: its rent settings open, and 开始出租 puts it up for rent again. */
	@Test
	public void pausesOpensTheRentSettingsAndResumes() {
		Map<String, Object> forRent = car(support.userId, "101", "粤B12345");
		forRent.put("vehRentStatus", "READY");
		forRent.put("leasePrice", "150");
		// Replaces the user's "V1" record with one that is READY, has vehId "101" and price 150;
		// the plate is unchanged, so rows are still found by it.
		support.base.server.records.replace("share_vehicle", "vehId", "V1", forRent);
		MyCarActivity screen = support.open(support.logIn(), R.id.btn_car_rent_change, MyCarActivity.class);
		View list = screen.findViewById(R.id.lv_car_owner_list);
		InstagoTestSupport.tap(InstagoTestSupport.row(list, "粤B12345", R.id.tv_car_rental_management));
		// While the car is for rent, rental management is refused with this toast.
		InstagoTestSupport.awaitToast("请先暂停出租");
		InstagoTestSupport.tap(InstagoTestSupport.row(list, "暂停出租", R.id.tv_start_stop_rent));
		InstagoTestSupport.awaitToast("设置成功");
		// Finding the row by its new label also asserts that the button flipped to 开始出租.
		InstagoTestSupport.row(list, "开始出租", R.id.tv_start_stop_rent);
		assertEquals("SUSPEND", stored().getString("vehRentStatus"));

		RentalManagementActivity rent = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.tv_car_rental_management), RentalManagementActivity.class);
		// The price from the replaced record must reach the settings screen.
		InstagoTestSupport.awaitText(rent, "150");
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(rent.findViewById(R.id.ll_image_back));
		// The back button must close the rent settings.
		InstagoTestSupport.finished(rent);

		InstagoTestSupport.tap(InstagoTestSupport.row(list, "开始出租", R.id.tv_start_stop_rent));
		InstagoTestSupport.row(list, "暂停出租", R.id.tv_start_stop_rent);
		assertEquals("READY", stored().getString("vehRentStatus"));
	}

	/**
	 * Scans the stored cars for vehId "101" and returns null if none matches.
	 */
	private JSONObject stored() {
		for (JSONObject c : support.base.server.records.records("share_vehicle")) {
			if ("101".equals(c.getString("vehId"))) {
				return c;
			}
		}
		return null;
	}
}
