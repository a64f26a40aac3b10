package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job "post a repair help request": in the car owner's app (whose publish tab this is) the user
 * with a car types the problem and sends it; the text goes with the request, and the "mine" tab
 * lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRepairJobTest {

	private static final String PHONE = "13800138742";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Rita", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsTheTypedText() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "R24680");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("car_series_id", "12");
		support.server.records.add("car", car);
		// the app's singletons outlive one test: the car of an earlier test is not this user's
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCar() != null && "R24680".equals(cars.getCurrentCar().getMine_car_plate_num());
			}
		});

		Intent intent = new Intent(PublishSerActivity.class.getName());
		intent.setClass(RuntimeEnvironment.getApplication(), PublishSerActivity.class);
		PublishSerActivity screen = support.show(PublishSerActivity.class, intent);
		VelneriaTestSupport.settle();
		((EditText) screen.findViewById(R.id.write_descrip_edt)).setText("Engine light stays on");
		VelneriaTestSupport.pause();
		((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
		VelneriaTestSupport.waitFor("the request is sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("repair.info_submit") != null;
			}
		});
		Call call = support.server.lastReceived("repair.info_submit");
		assertEquals("Engine light stays on", call.get("content"));
		// the "mine" tab lists the user's requests
		final PublishSerActivity shown = screen;
		VelneriaTestSupport.pause();
		VelneriaTestSupport.findText(shown.getWindow().getDecorView(), shown.getString(R.string.mine)).performClick();
		VelneriaTestSupport.waitFor("the request is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(shown.getWindow().getDecorView()).contains("Engine light stays on");
			}
		});
	}
}
