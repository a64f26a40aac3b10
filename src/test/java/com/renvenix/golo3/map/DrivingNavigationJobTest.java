package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.DrivingNavigationActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;

import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Navigate to my car: the navigation screen opened from the map tab with the car's position
 * lists "my car's position" first; tapping it hands the route from the given start to the car to
 * the installed map app.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingNavigationJobTest {

	private static final String PHONE = "13200132039";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Nia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void tappingMyCarHandsTheRouteToTheMapApp() throws Exception {
		Application app = support.app;
		// a map app that takes direction links is installed
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName mapApp = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.RouteActivity");
		pm.addActivityIfNotPresent(mapApp);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("baidumap");
		pm.addIntentFilterForActivity(mapApp, filter);

		// as the map tab's car button builds it (DrivingFragment): the phone's place, the car's and the box's serial number
		MapUriDescriptionInfo info = new MapUriDescriptionInfo();
		LcLatlng start = new LcLatlng(22.540000, 113.950000);
		start.setDescription(app.getString(R.string.my_phone_postion));
		start.setType(LcLatlng.MAP_POINT_BD09);
		info.setsPoint(start);
		info.setsAddress("Home");
		info.setLineType("0");
		info.setMode("walking");
		LcLatlng car = new LcLatlng(22.600000, 114.050000);
		car.setDescription(app.getString(R.string.my_car_postion));
		car.setType(LcLatlng.MAP_POINT_WGS);
		info.setePoint(car);
		info.setSrc("golo");
		info.setSerialNo("971234567839");
		Intent intent = new Intent(app, DrivingNavigationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mapUriInfo", info);
		bundle.putInt("goloMapType", 0);
		intent.putExtras(bundle);
		DrivingNavigationActivity screen = support.show(DrivingNavigationActivity.class, intent);
		VelneriaTestSupport.settle();

		ListView shortcuts = (ListView) screen.findViewById(R.id.offengo_list);
		// row 1 is the first item, "my car's position"
		assertNotNull(VelneriaTestSupport.findText(VelneriaTestSupport.rowAt(shortcuts, 1), app.getString(R.string.my_car_postion)));
		VelneriaTestSupport.tapRow(shortcuts, 1);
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
