package com.velneria.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Opens the fence map screen the way the fence list opens it and reads what it put on the map
 * stand-in: the fence rectangle framed by the camera, or, for a new fence, the device's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EfenceMapActivityTest {

	private ActivityController<EfenceMapActivity> controller;

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void showsAStoredFenceFramedOnTheMap() {
		EFence fence = new EFence();
		fence.setMin_latitude(22.50);
		fence.setMin_longitude(113.90);
		fence.setMax_latitude(22.60);
		fence.setMax_longitude(114.00);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EfenceMapActivity.class);
		intent.putExtra(EfenceMapActivity.FLAG, EfenceMapActivity.LOOK_EFENCE);
		intent.putExtra("data", fence);
		EfenceMapActivity screen = open(intent);

		assertEquals(View.GONE, screen.mCaptureView.getVisibility());
		// the stored corners are GPS; the map shows them converted, all of the rectangle in view
		LatLng sw = MapUtils.converTLatLng(new LatLng(22.50, 113.90), 1);
		LatLng ne = MapUtils.converTLatLng(new LatLng(22.60, 114.00), 1);
		MapStatus status = screen.mAmap.getMapStatus();
		assertTrue(status.toString(), in(status.bound, sw) && in(status.bound, ne));
		assertEquals((sw.latitude + ne.latitude) / 2, status.target.latitude, 0.01);
		assertEquals((sw.longitude + ne.longitude) / 2, status.target.longitude, 0.01);
		// framed, not merely centred: the rectangle fills a good part of the view
		double shown = status.bound.northeast.latitude - status.bound.southwest.latitude;
		assertTrue(status.toString(), shown < 1.0);
	}

	@Test
	public void newFenceStartsAtTheDevicesPosition() {
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EfenceMapActivity.class);
		intent.putExtra(EfenceMapActivity.FLAG, EfenceMapActivity.MODIFY_EFENCE);
		EfenceMapActivity screen = open(intent);

		assertEquals(View.VISIBLE, screen.mCaptureView.getVisibility());
		LatLng here = MapUtils.converTLatLng(new LatLng(22.54, 113.95), 1);
		List<Marker> markers = screen.mAmap.getMarkersInBounds(new LatLngBounds.Builder()
				.include(new LatLng(here.latitude - 0.001, here.longitude - 0.001))
				.include(new LatLng(here.latitude + 0.001, here.longitude + 0.001)).build());
		assertEquals(1, markers.size());
		MapStatus status = screen.mAmap.getMapStatus();
		assertEquals(here.latitude, status.target.latitude, 0.001);
		assertEquals(here.longitude, status.target.longitude, 0.001);
	}

	private static boolean in(LatLngBounds b, LatLng p) {
		return p.latitude >= b.southwest.latitude && p.latitude <= b.northeast.latitude
				&& p.longitude >= b.southwest.longitude && p.longitude <= b.northeast.longitude;
	}

	/** Starts the screen and lets the map load and the screen's map calls run. */
	private EfenceMapActivity open(Intent intent) {
		controller = Robolectric.buildActivity(EfenceMapActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}
}
