package com.zenmeno.instago.carInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
 * Job C2, my shared cars: the owner's car list shows the cars the server holds for the owner, and
 * a paused car's "rental management" opens the rent settings of that car.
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
		final MyCarActivity screen = support.base.show(MyCarActivity.class);
		support.awaitCall("getMyVehicles.do");
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.lv_car_owner_list);
		VelneriaTestSupport.waitFor("my car listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// the list adapter adds a footer row
				return list.getAdapter().getItemCount() == 2;
			}
		});
		View root = InstagoTestSupport.layout(list);
		assertNotNull(VelneriaTestSupport.findText(root, "粤B12345"));
		assertNull(VelneriaTestSupport.findText(root, "粤B99999"));

		View row = (View) VelneriaTestSupport.findText(root, "粤B12345").getParent();
		while (row.findViewById(R.id.tv_car_rental_management) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.tv_car_rental_management).performClick();
		Intent settings = support.base.awaitStart(RentalManagementActivity.class);
		assertEquals("V1", settings.getStringExtra("vehId"));
		assertNotNull(settings.getStringExtra("goloVehId"));
	}
}
