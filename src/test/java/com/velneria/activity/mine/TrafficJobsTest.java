package com.velneria.activity.mine;

import static org.junit.Assert.assertEquals;

import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.traffic.TrafficManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job 60, the SIM data usage, as a logged-in user whose car has a box: the traffic screen asks the
 * server for the data usage of that box.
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
		vehicles.removeListener(listener);
		assertEquals("0", code[0]);
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	@Test
	public void asksForTheBoxsDataUsage() {
		support.show(TrafficManagerActivity.class);
		VelneriaTestSupport.waitFor("the data usage request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("sim_card.get_flow_by_serial");
				return c != null && SN.equals(c.get("serial_no"));
			}
		});
		VelneriaTestSupport.settle();
	}
}
