/*
 * Drives the booking flow of a service across two screens. The booking form is opened with extras
 * for the product id, name, price, fitting car type and shop name, and it loads its terms from the
 * server by that id. The test then types a contact phone, feeds a map place back as an activity
 * result and taps submit. It follows the intents the screens start rather than the screens
 * themselves: it catches the map search intent in order to answer it, and reads the Goods object
 * and the shop name from the intent that opens the submit screen. Login in setUp comes before any
 * screen is shown.
 */
package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.o2o.activity.SerSubscribeActivity;
import com.renvenix.golo3.o2o.activity.SerSubscribeSubmitAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Booking a seller's service: the booking screen loads the service's booking terms from
 * the stand-in server; with a contact phone typed, the service address picked on the map and a
 * time picked it goes on to the submit screen with the service, the phone, the address and the time.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceBookingJobTest {

	private static final String PHONE = "13300133025";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Sam", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void goesOnToSubmitWithPhoneAndTime() {
		Map<String, Object> terms = new HashMap<String, Object>();
		terms.put("sub_id", "p5");
		terms.put("service_date", Arrays.asList("3"));
		// the service's booking terms, looked up by its id (subscribe.detail)
		support.server.records.add("subscribe", terms);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SerSubscribeActivity.class);
		intent.putExtra("product_id", "p5");
		intent.putExtra("product_name", "Tyre check");
		intent.putExtra("price", "80");
		intent.putExtra("adapt_auto", "Sedan");
		intent.putExtra("shopName", "Fix It");
		final SerSubscribeActivity screen = support.show(SerSubscribeActivity.class, intent);
		// The phone field appearing is the sign that the form has been built; the assert right
		// after confirms that the terms lookup went out with sub_id p5.
		VelneriaTestSupport.waitFor("the booking form is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.et_contact_phone) != null;
			}
		});
		assertEquals("p5", support.server.lastReceived(ApiPaths.SUBSCRIBE_DETAIL).get("sub_id"));
		((EditText) screen.findViewById(R.id.et_contact_phone)).setText("13800138000");
		VelneriaTestSupport.tap(screen.findViewById(R.id.txt_address_point));
		// awaitStart returns the intent the form started for the map search. Passing that same
		// intent to receiveResult delivers the picked place as that request's result, without the
		// map screen ever running.
		Intent pick = support.awaitStart(LocationSearchActivity.class);
		LocationResult place = new LocationResult();
		place.setLclatlng(new LcLatlng(22.54, 114.05));
		place.setAddress("1 Harbour Road");
		Intent picked = new Intent();
		picked.putExtra("result", place);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_submit));

		Intent next = support.awaitStart(SerSubscribeSubmitAty.class);
		Goods goods = (Goods) next.getSerializableExtra("goods");
		assertEquals("p5", goods.getId());
		assertEquals("Tyre check", goods.getName());
		assertEquals("13800138000", goods.getContact_phone());
		assertEquals("1 Harbour Road", goods.getAddress());
		// The test never picks a time itself, so only the shape of the time the form chose is
		// checked: a four-digit year, two-digit month and day, a space, then hours and minutes.
		assertTrue(goods.getSubscribeTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		// The shop name travels as its own extra next to the Goods object and must match the
		// shopName the form was opened with.
		assertEquals("Fix It", next.getStringExtra("shopName"));
	}
}
