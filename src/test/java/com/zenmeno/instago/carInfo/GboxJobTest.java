package com.zenmeno.instago.carInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Installing the GPS box: for a shared car without a box, my shared cars' "car control"
 * leads to the box screen, whose call line calls the service number and whose "I have a box" goes
 * on to the main app's box activation with the car and its activation code.
 */
@RunWith(RobolectricTestRunner.class)
public class GboxJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("vehOwnerId", support.userId);
		car.put("vehId", "301");
		car.put("goloVehId", "GV1");
		car.put("vehNo", "粤B12345");
		car.put("auto_code", "AUTO-9");
		car.put("snId", "");
		car.put("vehRentStatus", "SUSPEND");
		support.base.server.records.add("share_vehicle", car);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void goesOnToActivateTheBox() {
		MyCarActivity cars = support.open(support.logIn(), R.id.btn_car_rent_change, MyCarActivity.class);
		View control = InstagoTestSupport.row(cars.findViewById(R.id.lv_car_owner_list), "粤B12345", R.id.tv_car_controller);
		AddCarGBOXActivity screen = support.open(control, AddCarGBOXActivity.class);
		// the call line shows the service number; its 立即拨打 calls it
		TextView phone = VelneriaTestSupport.findText(screen.findViewById(android.R.id.content), "400-000-0000");
		assertEquals(R.id.tv_phone, phone.getId());
		shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		InstagoTestSupport.tap(phone);
		VelneriaTestSupport.waitFor("the call sheet", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即拨打") != null;
			}
		});
		View dial = VelneriaTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即拨打");
		while (!(dial.getParent() instanceof ListView)) {
			dial = (View) dial.getParent();
		}
		ListView sheet = (ListView) dial.getParent();
		VelneriaTestSupport.tapRow(sheet, sheet.getPositionForView(dial));
		assertEquals("tel:4000000000", support.base.nextStarted().getDataString());
		InstagoTestSupport.tap(screen.findViewById(R.id.button_have));
		Intent activate = support.base.awaitStart(ConnectorActivateActivity.class);
		CarCord car = (CarCord) activate.getSerializableExtra("car_cord");
		assertEquals("GV1", car.getMine_car_id());
		assertEquals("AUTO-9", car.getAuto_code());
	}
}
