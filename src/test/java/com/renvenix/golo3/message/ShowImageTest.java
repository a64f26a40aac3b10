package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.GoloApplication;
import com.velneria.VelneriaTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chat job: the user opens a picture of a consultation full screen; the viewer opens at that
 * picture ("2 / 2") and a swipe goes to the other one ("1 / 2").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowImageTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ApplicationConfig.appInfo = null;
		ApplicationConfig.setAppInfo(app);
		GoloApplication.context = app;
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	private String picture(String name, int color) throws Exception {
		File file = new File(app.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void showsThePictureFullScreenAndSwipes() throws Exception {
		String red = picture("red.png", Color.RED);
		String blue = picture("blue.png", Color.BLUE);
		List<List<String>> pictures = new ArrayList<List<String>>();
		pictures.add(Arrays.asList(red, red));
		pictures.add(Arrays.asList(blue, blue));

		Activity consultation = Robolectric.buildActivity(Activity.class).setup().get();
		GoloIntentManager.showImage4Consultation(consultation, pictures, 1);
		Intent started = shadowOf(consultation).getNextStartedActivity();
		assertNotNull("the picture viewer is started", started);
		assertEquals(ShowImageDetailActivity.class.getName(), started.getComponent().getClassName());

		ShowImageDetailActivity viewer = Robolectric.buildActivity(ShowImageDetailActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.share_image_detail_info);
		assertNotNull("the viewer has its pages", pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		View root = viewer.getWindow().getDecorView();
		assertTrue("it shows which picture of how many", VelneriaTestSupport.visibleTexts(root).contains("2 / 2"));

		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("a swipe shows the other picture", VelneriaTestSupport.visibleTexts(root).contains("1 / 2"));
	}
}
