/*
 * Checks that the maintenance package detail screen, opened with a BusinessBean that carries only
 * the goods id and name, asks the server for that package's info by the id and shows its title and
 * its price joined to the price unit. Before each test, setUp registers and logs in a user. The
 * test seeds one business record, opens the screen and waits for the title view to exist. It then
 * lets pending work settle and checks both the request that went out and the text on screen;
 * tearDown releases the harness afterwards.
 */
package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.o2o.activity.BusiMaintainDetailActivity;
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
 * A maintenance package: its detail screen shows the package the stand-in server holds
 * for it (name, price, oil).
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenancePackageJobTest {

	private static final String PHONE = "13300133024";

	/**
	 * One harness per test instance: setUp must run before any other call on it and tearDown after
	 * the test, since the server, records and login all live in it.
	 */
	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Max", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsThePackage() {
		Map<String, Object> goods = new HashMap<String, Object>();
		goods.put("title", "Oil service A");
		goods.put("price", "299");
		goods.put("priceUnit", "/time");
		goods.put("oilBrand", "Shell");
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("sid", "g9");
		// The record's sid is the same value the bean's goods id gets below, which is what lets
		// the screen's lookup find this record.
		info.put("data", goods);
		// the package's detail, looked up by its id (business.info)
		support.server.records.add("business", info);

		BusinessBean bean = new BusinessBean();
		bean.setGoodsId("g9");
		bean.goodsName = "Oil service A";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusiMaintainDetailActivity.class);
		intent.putExtra("businessBean", bean);
		final BusiMaintainDetailActivity screen = support.show(BusiMaintainDetailActivity.class, intent);
		VelneriaTestSupport.waitFor("the package is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.maint_det_title) != null;
			}
		});
		// The title view can exist before the reply is bound to it, so settle lets the remaining
		// queued work finish before the text is checked.
		VelneriaTestSupport.settle();
		assertEquals("g9", support.server.lastReceived(ApiPaths.BUSINESS_INFO).get("sid"));
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Oil service A"));
		// Price and unit are expected as one string: "299" followed by "/time" gives "299/time".
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "299/time"));
	}
}
