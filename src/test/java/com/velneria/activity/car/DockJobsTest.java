package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.authorize.AuthorizeWebViewActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * The web docks of the Car tab's menu, as a logged-in user with a bound phone: fuel discounts
 * after the authorisation, the rows that open a partner's page in the web screen
 * and the traffic-violation page with the user's signed token.
 */
@RunWith(RobolectricTestRunner.class)
public class DockJobsTest {

	private static final String PHONE = "13800138200";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private GoloMainActivity main;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ivo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		shadowOf(support.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "CarHanlder");
		main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		while (support.nextStarted() != null) {
			// what the main screen started by itself (adverts) is not under test here
		}
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** Taps item index of a menu row of the Car tab. */
	private void tap(int row, int index) {
		ViewGroup layout = (ViewGroup) main.findViewById(row);
		assertNotNull("the Car tab shows its menu", layout);
		View item = layout.getChildAt(index);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(item);
		VelneriaTestSupport.settle();
	}

	private WebViewEntity webPage() {
		Intent intent = support.nextStarted(UrlWebViewActivity.class);
		assertNotNull("the row opens the web screen", intent);
		return (WebViewEntity) intent.getSerializableExtra("entity");
	}

	/** Each web row opens its partner's page under the row's title. */
	@Test
	public void webRowsOpenTheirPages() {
		int[][] rows = { { R.id.top_two_layout, 2, R.string.cars_sos_one }, { R.id.top_two_layout, 3, R.string.li_share_car },
				{ R.id.top_three_layout, 0, R.string.special_parking }, { R.id.top_three_layout, 2, R.string.score_shop },
				{ R.id.top_three_layout, 3, R.string.driver_service } };
		String[] hosts = { "https://mobile.sunxingzhe.net.cn/", "https://szyrwl.com/", "https://tcw.link/",
				"https://wcp.wanchepin.com/", "https://z.didi.cn/" };
		for (int i = 0; i < rows.length; i++) {
			tap(rows[i][0], rows[i][1]);
			WebViewEntity page = webPage();
			assertTrue(page.getUrl(), page.getUrl().startsWith(hosts[i]));
		}
		// the points mall signs the user's phone into its address
		tap(R.id.top_three_layout, 2);
		WebViewEntity mall = webPage();
		assertTrue(mall.getUrl(), mall.getUrl().contains("phone=" + PHONE) && mall.getUrl().contains("&sign="));
		UrlWebViewActivity web = support.show(UrlWebViewActivity.class,
				new Intent(support.app, UrlWebViewActivity.class).putExtra("entity", mall));
		List<String> texts = VelneriaTestSupport.visibleTexts(web.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(web.getString(R.string.score_shop)));
	}

	/** The violation row opens the check page with the user's id, phone and token. */
	@Test
	public void violationRowOpensTheCheckWithTheUsersToken() {
		tap(R.id.top_three_layout, 1);
		WebViewEntity page = webPage();
		String uid = support.server.users.userIdOf(PHONE);
		assertTrue(page.getUrl(), page.getUrl().contains("illegal?user_id=" + uid));
		assertTrue(page.getUrl(), page.getUrl().contains("&tel=" + PHONE) && page.getUrl().contains("&token="));
		assertEquals(main.getString(R.string.violation_of_regulations), page.getTitle());
	}

	/** The fuel row asks for the authorisation first; once given, it opens the fuel page. */
	@Test
	public void fuelRowAsksForTheAuthorisationThenOpensThePage() {
		tap(R.id.top_one_layout, 4);
		Intent auth = support.awaitStart(AuthorizeWebViewActivity.class);
		final AuthorizeWebViewActivity screen = support.show(AuthorizeWebViewActivity.class, auth);
		screen.auth(); // the page's "agree" button calls the app's bridge
		support.awaitStart(CzbWebViewActivity.class);
		List<JSONObject> stored = support.server.records.records("third_authorize_status");
		assertEquals(1, stored.size());
		assertEquals("1", stored.get(0).getString("status"));
		assertEquals("1", stored.get(0).getString("type"));

		tap(R.id.top_one_layout, 4);
		support.awaitStart(CzbWebViewActivity.class);
	}
}
