package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.DrivingNavigationActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Job "navigate to my car": the navigation screen opened from the map tab with the car's position
 * lists "my car's position" first; tapping it hands the route from the given start to the car to
 * the installed map app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrivingNavigationJobTest {

	private ActivityController<DrivingNavigationActivity> controller;

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void tappingMyCarHandsTheRouteToTheMapApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a map app that takes direction links is installed
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName mapApp = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.RouteActivity");
		pm.addActivityIfNotPresent(mapApp);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("baidumap");
		pm.addIntentFilterForActivity(mapApp, filter);

		MapUriDescriptionInfo info = new MapUriDescriptionInfo();
		LcLatlng start = new LcLatlng(22.540000, 113.950000);
		start.setType(LcLatlng.MAP_POINT_BD09);
		info.setsPoint(start);
		info.setsAddress("Home");
		info.setePoint(new LcLatlng(22.600000, 114.050000));
		Intent intent = new Intent(app, DrivingNavigationActivity.class);
		intent.putExtra("mapUriInfo", info);
		intent.putExtra("goloMapType", 0);
		controller = Robolectric.buildActivity(DrivingNavigationActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		DrivingNavigationActivity screen = controller.get();

		ListView shortcuts = (ListView) screen.findViewById(R.id.offengo_list);
		// row 1 is the first item, "my car's position"
		shortcuts.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertNotNull("a map app was asked to navigate", started);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("com.baidu.BaiduMap", started.getPackage());
		String uri = started.getData().toString();
		assertTrue(uri, uri.startsWith("baidumap://map/direction?"));
		assertTrue(uri, uri.contains("origin=latlng:22.540000,113.950000"));
		// the car's stored position is GPS; the link carries it converted for the map, close by
		assertTrue(uri, uri.contains("destination=latlng:22.60") || uri.contains("destination=latlng:22.59"));
	}
}
