package com.zenmeno.instago.carInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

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
 * Job C2, my shared cars (the home screen's owner button): the owner's car list shows the cars the
 * server holds for the owner, and a paused car's "rental management" opens the rent settings of
 * that car.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCarJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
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
		c.put("goloVehId", "G" + vehId);
		c.put("vehNo", plate);
		c.put("vehicleBrand", "大众");
		c.put("vehicleModel", "高尔夫");
		c.put("vehRentStatus", "SUSPEND");
		return c;
	}

	@Test
	public void listsMyCarsAndOpensTheRentSettings() {
		MyCarActivity screen = support.open(support.logIn(), R.id.btn_car_rent_change, MyCarActivity.class);
		View list = screen.findViewById(R.id.lv_car_owner_list);
		View settings = InstagoTestSupport.row(list, "粤B12345", R.id.tv_car_rental_management);
		assertNull(VelneriaTestSupport.findText(list, "粤B99999"));
		RentalManagementActivity rent = support.open(settings, RentalManagementActivity.class);
		assertEquals("V1", rent.getIntent().getStringExtra("vehId"));
		assertEquals("GV1", rent.getIntent().getStringExtra("goloVehId"));
	}
}
