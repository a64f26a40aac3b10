/*
 * Drives the bound-cars screen against the stub server: two cars are stored, but only one carries
 * the shop's pub_id. The screen is opened with that pub_id and must list only that car. The
 * title's first action then lists the user's other car, which is picked and confirmed. The test
 * ends by checking that the shop binding screen starts with the shop id and the picked car's
 * serial number.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * A public account's bound cars: from a public account's chat settings the user sees his
 * cars bound to that shop; "add" offers his other boxed cars, and the picked one goes on to be
 * bound to the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundVehiclesJobTest {

	private static final String PHONE = "13800138782";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Hal", "secret1");
		// Setup stops unless the first element of the login result reads "0", so every test starts
		// with a logged-in user.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Builds one car record as the server holds it, with belong always "0"; a null pubId leaves
	 * out both pub_id and pub_name, so that car is tied to no shop.
	 */
	private Map<String, String> car(String plate, String serial, String pubId) {
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", plate);
		car.put("belong", "0");
		car.put("serial_no", serial);
		if (pubId != null) {
			car.put("pub_id", pubId);
			car.put("pub_name", "Harbour Garage");
		}
		return car;
	}

	@Test
	public void listsTheShopsCarsAndBindsAnother() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		support.server.records.add("car", car("B11111", "971234500782", "p782"));
		support.server.records.add("car", car("B22222", "971234500783", null));
		// The current car is cleared before the reload. The reload's result is polled rather than
		// returned, so the wait holds until both stored cars are listed.
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the cars are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCarList() != null && cars.getCarList().size() == 2;
			}
		});

		// as ChatSettingActivity opens it for a public account
		Intent intent = new Intent();
		intent.putExtra("pub_id", "p782");
		MyBoundVehiclesActivity screen = support.show(MyBoundVehiclesActivity.class, intent);
		ListView list = (ListView) screen.findViewById(R.id.share_listview);
		VelneriaTestSupport.settle();
		assertEquals(1, VelneriaTestSupport.rowCount(list));
		String shown = VelneriaTestSupport.visibleTexts(VelneriaTestSupport.rowAt(list, 0)).toString();
		assertTrue("the car bound to the shop: " + shown, shown.startsWith("[B11111"));

		// Here the add action is the first child of the title's right layout. After the tap, the
		// same list holds only the cars not yet bound, which leaves B22222.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.settle();
		assertEquals(1, VelneriaTestSupport.rowCount(list));
		shown = VelneriaTestSupport.visibleTexts(VelneriaTestSupport.rowAt(list, 0)).toString();
		assertTrue("the car not bound yet: " + shown, shown.startsWith("[B22222"));
		VelneriaTestSupport.tapRow(list, 0);
		VelneriaTestSupport.settle();
		// With a row picked, the same first title action confirms the pick. The started intent
		// must carry the shop's pub_id and the picked car's serial under searila_no.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		Intent bind = support.nextStarted(ShopBindActivity.class);
		assertNotNull("the shop binding opens", bind);
		assertEquals("p782", bind.getStringExtra("pub_id"));
		assertEquals("971234500783", bind.getStringExtra("searila_no"));
	}
}
