package com.renvenix.golo3.cargroup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.cargroup.activity.CarGroupSharePublishActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Post to the car circle: the post screen locates the user by itself; a post with words
 * but no photo is then refused for the missing photo, not held back for the location.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCirclePostTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register("13300133113", "Ida", "secret1");
		support.login("13300133113", "secret1");
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,114.05");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void asksForAPhotoOnceLocated() {
		Intent intent = new Intent(support.app, CarGroupSharePublishActivity.class);
		intent.putExtra("group_id", "g7");
		CarGroupSharePublishActivity screen = support.show(CarGroupSharePublishActivity.class, intent);
		VelneriaTestSupport.settle();
		((EditText) screen.findViewById(R.id.etxt_recruit)).setText("Meet at the lake");
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));

		assertEquals("请至少要添加一张照片但不能超过9张", ShadowToast.getTextOfLatestToast());
	}
}
