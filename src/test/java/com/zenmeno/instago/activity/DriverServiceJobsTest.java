package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Call;

/**
 * Job B8, a designated driver brings the car: at booking the renter picks the address the driver
 * delivers the car to (searched on the address screen) and the driver's fee is estimated for the
 * way from the car's pick-up point to that address.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverServiceJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void estimatesTheDriversFeeToThePickedAddress() {
		Intent intent = new Intent(support.base.app, DriverServiceActivity.class)
				.putExtra("takeCarAddress", "深圳南山科技园")
				.putExtra("takeCarAddressLat", "22.540000")
				.putExtra("takeCarAddressLon", "113.950000")
				// no address chosen yet and no stored map location: the order form sends empty ones
				.putExtra("pickupAddress", "").putExtra("returnAddress", "")
				.putExtra("pickupAddressLAT", "").putExtra("pickupAddressLON", "")
				.putExtra("returnAddressLAT", "").putExtra("returnAddressLON", "");
		DriverServiceActivity driver = support.base.show(DriverServiceActivity.class, intent);
		driver.findViewById(R.id.rll_pick_up_car_address).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(driver).getNextStartedActivityForResult();
		assertEquals(TakeCarAddressActivity.class.getName(), asked.intent.getComponent().getClassName());

		final TakeCarAddressActivity picker = support.base.show(TakeCarAddressActivity.class, asked.intent);
		((EditText) picker.findViewById(R.id.et_search_address)).setText("22.560000,113.880000");
		picker.findViewById(R.id.tv_search_address).performClick();
		final ListView places = (ListView) picker.findViewById(R.id.lv_address);
		VelneriaTestSupport.waitFor("the place found", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return places.getAdapter().getCount() == 1;
			}
		});
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
		assertTrue(picker.isFinishing());
		ShadowActivity pickerShadow = shadowOf(picker);
		assertEquals(Activity.RESULT_OK, pickerShadow.getResultCode());
		Intent picked = pickerShadow.getResultIntent();
		assertEquals("22.56", picked.getStringExtra("lat"));

		shadowOf(driver).receiveResult(asked.intent, Activity.RESULT_OK, picked);
		Call estimate = support.awaitCall("getEstimatePrice.do");
		assertEquals("113.95", String.valueOf(Double.parseDouble(estimate.get("startLng"))));
		assertEquals("22.56", String.valueOf(Double.parseDouble(estimate.get("endLat"))));
	}
}
