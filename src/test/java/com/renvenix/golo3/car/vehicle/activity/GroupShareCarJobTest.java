package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Share a car with a car group: from a group chat's settings the user picks his car and
 * confirms; the server gets the car's track and position share for that group, and the car then
 * shows among the group's shared cars.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupShareCarJobTest {

	private static final String PHONE = "13800138781";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Gus", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sharesThePickedCarWithTheGroup() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "G24601");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("serial_no", "971234500781");
		support.server.records.add("car", car);
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				CarCord current = cars.getCurrentCar();
				return current != null && "G24601".equals(current.getMine_car_plate_num());
			}
		});
		String carId = cars.getCurrentCar().getMine_car_id();

		// as GroupChatSettingActivity opens it ("my shared car")
		Intent intent = new Intent();
		intent.putExtra("data_car_last_selection", (Serializable) new ArrayList<Object>());
		intent.putExtra("multi_session", true);
		intent.putExtra("group_id", "g781");
		final GroupShareCarActivity screen = support.show(GroupShareCarActivity.class, intent);
		ListView list = (ListView) screen.findViewById(R.id.car_vehicle_group_listview);
		VelneriaTestSupport.settle();
		assertEquals(1, VelneriaTestSupport.rowCount(list));
		// the car's row holds its tick box: a user ticks it (a phone gives such a row no item click)
		View row = VelneriaTestSupport.row(list, "G24601");
		assertNotNull("the user's car is listed", row);
		VelneriaTestSupport.tap(row.findViewById(R.id.car_vehicle_group_check));
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));

		VelneriaTestSupport.waitFor("the car joins the group's shared cars", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.shareList.size() == 1;
			}
		});
		Call call = support.server.lastReceived("group.apply_share_car");
		assertEquals("g781", call.get("group_id"));
		assertTrue(call.get("car_id"), call.get("car_id").contains("\"" + carId + "\""));
		assertEquals(carId, screen.shareList.get(0).getCar_id());
		assertEquals(0, screen.shareMode);
	}
}
