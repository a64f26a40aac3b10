package com.zenmeno.instago.carInfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job C8, installing the GPS box: for a shared car without a box (opened from my shared cars as that
 * list opens it), "I have a box" goes on to the main app's box activation with the car and its
 * activation code.
 */
@RunWith(RobolectricTestRunner.class)
public class GboxJobTest {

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
	public void goesOnToActivateTheBox() {
		Intent intent = new Intent(support.base.app, AddCarGBOXActivity.class)
				.putExtra("goloVehId", "GV1").putExtra("auto_code", "AUTO-9");
		AddCarGBOXActivity screen = support.base.show(AddCarGBOXActivity.class, intent);
		screen.findViewById(R.id.button_have).performClick();
		Intent activate = support.base.awaitStart(ConnectorActivateActivity.class);
		CarCord car = (CarCord) activate.getSerializableExtra("car_cord");
		assertEquals("GV1", car.getMine_car_id());
		assertEquals("AUTO-9", car.getAuto_code());
	}
}
