package com.renvenix.golo3.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.shop.activity.ShopOrderMaintenanceActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.timepicker.WheelView;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Records;

/**
 * Booking a maintenance at a shop: with a car of the user, a later time picked on the
 * wheels and a contact phone typed (a wrong one is refused first), the user is told the booking is
 * made and the screen closes; the server holds it for that shop, with the phone, the car and the time.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMaintenanceBookingJobTest {

	private static final String PHONE = "13300133012";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Max", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void booksAMaintenanceAtTheShop() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "B54321");
		car.put("is_default", "1");
		car.put("belong", "0");
		support.server.records.add("car", car);
		// log-in already asked for the cars (before this one was stored): ask again
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is the current one", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCar() != null;
			}
		});
		String carId = cars.getCurrentCar().getMine_car_id();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderMaintenanceActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("shop_id", "shop7");
		intent.putExtra("service_time", "08:00-18:00");
		ShopOrderMaintenanceActivity screen = support.show(ShopOrderMaintenanceActivity.class, intent);

		// a time after now: tomorrow, or the first of next month at the end of a month
		Calendar now = Calendar.getInstance();
		WheelView month = (WheelView) screen.findViewById(R.id.wheel_month);
		WheelView day = (WheelView) screen.findViewById(R.id.wheel_day);
		if (now.get(Calendar.DATE) < now.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			day.setCurrentItem(now.get(Calendar.DATE));
		} else if (now.get(Calendar.MONTH) < 11) {
			month.setCurrentItem(now.get(Calendar.MONTH) + 1);
			day.setCurrentItem(0);
		} else {
			WheelView hour = (WheelView) screen.findViewById(R.id.wheel_hour);
			hour.setCurrentItem(Math.min(23, now.get(Calendar.HOUR_OF_DAY) + 1));
		}
		// a phone too short is refused on the screen; the right one books
		((EditText) screen.findViewById(R.id.et_mobile)).setText("1380013");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_submit));
		assertEquals(screen.getString(R.string.contact_photo_error), ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_mobile)).setText("13800138000");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_submit));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.submit_success));
		assertTrue("the screen closes", screen.isFinishing());
		// the booking the server holds: one, for that shop, with the phone, the car and the time
		List<JSONObject> booked = support.server.records.records(Records.shape(ShopsInterface.SUBMIT_APPOINTMENT).kind);
		assertEquals(1, booked.size());
		assertEquals("shop7", booked.get(0).getString("shop_id"));
		assertEquals("13800138000", booked.get(0).getString("phone_number"));
		assertEquals(carId, booked.get(0).getString("mine_car_id"));
		assertTrue(booked.get(0).getString("time"), booked.get(0).getString("time").startsWith(String.valueOf(now.get(Calendar.YEAR)) + "-"));
	}
}
