package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Job E1, the business hub: it asks the stand-in server for the service categories and shows
 * one page per category, under the category's name.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessHubJobTest {

	private static final String PHONE = "13300133026";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Hal", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsAPagePerCategory() {
		Map<String, Object> category = new HashMap<String, Object>();
		category.put("id", "11");
		category.put("name", "Car care");
		support.server.records.add(ApiPaths.BUSI_CATEGORY, category);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class);
		intent.putExtra("businessType", (byte) 1);
		final BusinessActivity screen = support.show(BusinessActivity.class, intent);
		VelneriaTestSupport.waitFor("the category page is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Car care") != null;
			}
		});
		assertNotNull(support.server.lastReceived(ApiPaths.BUSI_CATEGORY));
	}
}
