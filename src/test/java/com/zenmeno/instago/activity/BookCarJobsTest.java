package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job B3, booking a car: the car's page shows what the server holds for it; "book" checks the
 * user on the share platform (agreement signed, identity and licence verified), checks that the
 * car is free for the time and goes on to the order form with the car.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCarJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("vehId", "101");
		car.put("goloVehId", "G1");
		car.put("vehOwnerId", "100002");
		car.put("vehicleBrand", "大众");
		car.put("vehicleModel", "高尔夫");
		car.put("vehNo", "粤B12345");
		car.put("vehicleSeatNum", "5");
		car.put("pickupAddress", "深圳南山科技园");
		support.base.server.records.add("share_vehicle", car);
		Map<String, Object> agreement = new HashMap<String, Object>();
		agreement.put("user_id", support.userId);
		agreement.put("isSignAgreement", "1");
		support.base.server.records.add("agreement", agreement);
		// identity and driving licence both verified
		Map<String, Object> verified = new HashMap<String, Object>();
		verified.put("user_id", support.userId);
		verified.put("idCardSaved", "1");
		verified.put("faceChecked", "1");
		verified.put("licenceChecked", "1");
		support.base.server.records.add("share_auth", verified);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheCarAndGoesOnToTheOrder() {
		Intent intent = new Intent(support.base.app, BookVehicleActivity.class).putExtra("vehId", "101,G1");
		final BookVehicleActivity screen = support.base.show(BookVehicleActivity.class, intent);
		// the page asks for the car by its golo id
		Call info = support.awaitCall("getVehicleAllInfo.do");
		assertEquals("G1", info.get("vehId"));
		VelneriaTestSupport.waitFor("the car's name", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "大众 高尔夫".equals(((TextView) screen.findViewById(R.id.tv_car_name)).getText().toString());
			}
		});

		screen.findViewById(R.id.btn_book_car_save).performClick();
		Intent order = support.base.awaitStart(SubmitOrderActivity.class);
		assertNotNull(support.lastCall("queryAuthentication.do"));
		assertEquals("101", support.lastCall("getVerifyForUseDate.do").get("vehId"));
		assertEquals("101", order.getStringExtra("vehId"));
		assertEquals("粤B12345", order.getStringExtra("carNumber"));
	}
}
