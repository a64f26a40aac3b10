/*
 * Checks the order in which the main screen shows server adverts. Adverts are written into the
 * server's records by position, and the main activity is shown on the "CarHanlder" tab. The
 * full-screen advert for position 1 is run by hand through an ActivityController, and its result
 * is fed back to the main activity. That result must lead to the popup for position 2. Each step
 * checks the position_id last sent to public.advert_list.
 */
package com.velneria.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.AdvertScreenActivity;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.mine.MoneyPackgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The adverts the server holds: the main screen shows the full-screen advert (position 1);
 * when it closes, the popup advert (position 2), which for the wallet advert opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertJobsTest {

	private static final String PHONE = "13800138600";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ola", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// Cleared before each test, since a static field keeps its value across tests that share
		// the class.
		GoloMainActivity.isAdverShow = false;
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Adds one advert record. The id is left out when null, and the image path is built from the
	 * server's address and the position.
	 */
	private void storeAdvert(String position, String id, String title, String link) {
		Map<String, Object> advert = new HashMap<String, Object>();
		advert.put("position_id", position);
		if (id != null) {
			advert.put("id", id);
		}
		advert.put("title", title);
		advert.put("image_url", support.server.url() + "/files/advert-" + position + ".png");
		advert.put("adv_url", link);
		support.server.records.add("advert", advert);
	}

	@Test
	public void showsTheFullScreenAdvertThenThePopup() {
		storeAdvert("1", null, "Spring sale", "https://ads.example/spring");
		// Only the popup advert carries an id. The full-screen one has none.
		storeAdvert("2", "100693", "Car wallet", "https://ads.example/wallet");

		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "CarHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		Intent screen = support.awaitStart(AdvertScreenActivity.class);
		AdvertEntity first = (AdvertEntity) screen.getSerializableExtra("advert");
		assertEquals("Spring sale", first.getTitle());
		// The first advert query must be for position 1.
		assertEquals("1", support.server.lastReceived("public.advert_list").get("position_id"));

		// a tap on the full-screen advert opens its page and closes the advert
		ActivityController<AdvertScreenActivity> controller = Robolectric.buildActivity(AdvertScreenActivity.class, screen).setup();
		AdvertScreenActivity advert = controller.get();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(advert.findViewById(R.id.advert));
		WebViewEntity page = (WebViewEntity) support.nextStarted(UrlWebViewActivity.class).getSerializableExtra("entity");
		assertEquals("https://ads.example/spring", page.getUrl());
		// The tap must both open the advert's page and set RESULT_OK for the caller.
		assertEquals(Activity.RESULT_OK, shadowOf(advert).getResultCode());
		controller.pause().stop().destroy();
		// The result is not passed back on its own here. The advert is destroyed and its result
		// handed to the main activity by hand, after which the popup must start.
		shadowOf(main).receiveResult(screen, Activity.RESULT_OK, null);

		Intent popup = support.awaitStart(AdvertActivity.class);
		// The second query, made after the result, must be for position 2.
		assertEquals("2", support.server.lastReceived("public.advert_list").get("position_id"));
		AdvertActivity alert = support.show(AdvertActivity.class, popup);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(alert.findViewById(R.id.alert_image));
		assertNotNull("the wallet advert opens the wallet", support.nextStarted(MoneyPackgeActivity.class));
	}
}
