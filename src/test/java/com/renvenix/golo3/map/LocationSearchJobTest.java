package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job "pick a location": the picker opened in "choose a position" mode (type 2, as the
 * navigation, event and rescue screens open it) locates the device, shows the address found, and
 * the title's confirm button hands that place back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSearchJobTest {

	private ActivityController<LocationSearchActivity> controller;

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void confirmingReturnsTheLocatedPlace() {
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSearchActivity.class);
		intent.putExtra("type", "2");
		controller = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup();
		LocationSearchActivity screen = controller.get();

		// the map loads and the fix arrives on the main looper, partly after delays
		TextView address = (TextView) screen.findViewById(R.id.address);
		for (int i = 0; i < 20 && address.getText().length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue("address shown: " + address.getText(), address.getText().length() > 0);

		ViewGroup titleRight = (ViewGroup) screen.findViewById(R.id.title_right_layout);
		titleRight.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		LocationResult result = (LocationResult) shadow.getResultIntent().getSerializableExtra("result");
		assertNotNull(result);
		assertEquals(address.getText().toString(), result.getAddress());
		// the fix is the device's position (the map may hold it converted, a few hundred metres off)
		assertEquals(22.54, result.getLat(), 0.02);
		assertEquals(113.95, result.getLon(), 0.02);
	}
}
