/*
 * Opens the Mine tab as a registered, logged-in user and taps its rows by numeric view id. Each
 * test then checks what the row started: the activity's intent, what its web view loaded, what it
 * shows, and the calls the server recorded. webView searches a view tree for a WebView, so that
 * its last loaded URL can be read through the Robolectric shadow. The nearby-shop tests set the
 * phone's position through the stub.location system property, and tearDown clears it.
 */
package com.velneria.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.coin.BitCoinWebActivity;
import com.velneria.activity.mine.NearByShopActivity;
import com.velneria.activity.mine.ShopInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Rows of the Mine tab, as a logged-in user with a bound phone: the coin centre, the FAQ
 * and the repair shops near by.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRowsJobsTest {

	private static final String PHONE = "13800138100";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Hal", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		// A system property outlives the test, so it is cleared here to keep a position set by one
		// test from reaching the next.
		System.clearProperty("stub.location");
		support.tearDown();
	}

	/**
	 * Shows the main activity with "tag" set to "MineHanlder" and lets pending work run before
	 * rows are looked up.
	 */
	private GoloMainActivity mineTab() {
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "MineHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		return main;
	}

	/** Taps a row of the Mine tab (its id is the row's ID constant). */
	private static void tapRow(GoloMainActivity main, int id) {
		View row = main.findViewById(id);
		// A missing row fails here with its id in the message, not later with a
		// NullPointerException in tap.
		assertNotNull("the Mine tab has row " + id, row);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(row);
	}

	/**
	 * Depth-first search that visits children in index order. It returns the view itself if it is
	 * a WebView, the first WebView found below it, or null when the tree holds none. For example,
	 * decor view, then content frame, then WebView returns that WebView.
	 */
	public static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = webView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The customer service row opens the Udesk chat, which this build does not ship: it says so. */
	@Test
	public void customerServiceSaysItIsUnavailable() {
		GoloMainActivity main = mineTab();
		tapRow(main, 112);
		VelneriaTestSupport.settle();
		// The toast is compared with the literal message rather than a resource string.
		assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
	}

	/** The FAQ row opens the help page in the app's web screen, under its title. */
	@Test
	public void opensTheFaq() {
		GoloMainActivity main = mineTab();
		tapRow(main, 107);
		Intent intent = support.nextStarted(UrlWebViewActivity.class);
		assertNotNull("the FAQ opens in the web screen", intent);
		WebViewEntity entity = (WebViewEntity) intent.getSerializableExtra("entity");
		// The assert checks only how the URL starts. The entity's URL is also the failure message.
		assertTrue(entity.getUrl(), entity.getUrl().startsWith("http://help.example/faq-app-"));

		UrlWebViewActivity web = support.show(UrlWebViewActivity.class, intent);
		List<String> texts = VelneriaTestSupport.visibleTexts(web.getWindow().getDecorView());
		assertTrue("the web screen shows the FAQ title: " + texts, texts.contains(web.getString(R.string.common_problem)));
		// The web view must actually have loaded the URL the intent carried, not just received it.
		assertEquals(entity.getUrl(), shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());
	}

	/** With a bound phone the coin-centre row opens the wallet page for this user. */
	@Test
	public void opensTheCoinCentre() {
		GoloMainActivity main = mineTab();
		tapRow(main, 109);
		Intent intent = support.nextStarted(BitCoinWebActivity.class);
		assertNotNull("the coin centre opens (the phone is bound)", intent);

		BitCoinWebActivity web = support.show(BitCoinWebActivity.class, intent);
		String uid = support.server.users.userIdOf(PHONE);
		String url = shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl();
		// The page must be on the wallet host and end with this user's server id as golo_id.
		assertTrue(url, url.startsWith("https://openapi.wallet.example/") && url.endsWith("golo_id=" + uid));
	}

	/** Without a bound shop the row lists the shops near by; one opens with its details. */
	@Test
	public void listsNearbyShopsAndOpensOne() {
		Map<String, Object> shop = new HashMap<String, Object>();
		shop.put("pub_name", "Dragon Motors");
		shop.put("company_name", "Dragon Motors Ltd");
		shop.put("signature", "Quick and clean");
		shop.put("address", "1 Harbour Road");
		shop.put("contact_phone", "075512345678");
		// add returns the stored record. Its generated id must reappear both as the shopID extra
		// and as the pub_id sent for the shop's details.
		String shopId = support.server.records.add("shop", shop).getString("id");
		// Written as latitude,longitude. The check below expects lon to start with "114." and lat
		// with "22.", so the query must not swap them.
		System.setProperty("stub.location", "22.54,114.05");

		GoloMainActivity main = mineTab();
		tapRow(main, 105);
		Intent intent = support.nextStarted(NearByShopActivity.class);
		assertNotNull("no shop is bound: the nearby shops open", intent);
		final NearByShopActivity nearby = support.show(NearByShopActivity.class, intent);
		VelneriaTestSupport.waitFor("the nearby shop is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(nearby.getWindow().getDecorView(), "Dragon Motors") != null;
			}
		});
		Call call = support.server.lastReceived("lbs.get_nearby_public");
		// Example: "22.54,114.05" must be sent as lat 22.54 and lon 114.05.
		assertTrue("the shops are asked for near the phone's position", call.get("lon").startsWith("114.")
				&& call.get("lat").startsWith("22."));

		VelneriaTestSupport.pause();
		View item = VelneriaTestSupport.findText(nearby.getWindow().getDecorView(), "Dragon Motors");
		// The text view sits inside the list item. The loop climbs parents up to the
		// RecyclerView's direct child, the item that takes the click.
		while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
			item = (View) item.getParent();
		}
		VelneriaTestSupport.tap(item);
		Intent open = support.nextStarted(ShopInformationActivity.class);
		assertNotNull("a tap opens the shop", open);
		assertEquals(shopId, open.getStringExtra("shopID"));
		final ShopInformationActivity info = support.show(ShopInformationActivity.class, open);
		VelneriaTestSupport.waitFor("the shop's details", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(info.getWindow().getDecorView(), "075512345678") != null;
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(info.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Dragon Motors") && texts.contains("Quick and clean"));
		// The details screen must ask the server for this shop by its id.
		assertEquals(shopId, support.server.lastReceived("shop.info").get("pub_id"));
	}

	/** Without a position (no location source): the screen says so and asks no shops; a retry with one lists them. */
	@Test
	public void saysTheLocationFailedWithoutAPosition() {
		Map<String, Object> shop = new HashMap<String, Object>();
		shop.put("pub_name", "Dragon Motors");
		// One shop exists, so the list would not be empty if the nearby query had been made.
		support.server.records.add("shop", shop);
		GoloMainActivity main = mineTab();
		tapRow(main, 105);
		final NearByShopActivity nearby = support.show(NearByShopActivity.class, support.nextStarted(NearByShopActivity.class));
		final String failed = nearby.getString(R.string.location_fail);
		VelneriaTestSupport.waitFor("the location failure is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(nearby.getWindow().getDecorView(), failed) != null;
			}
		});
		// Without a position, no nearby query may reach the server.
		assertNull(support.server.lastReceived("lbs.get_nearby_public"));

		// A position is set only now, so the retry below is the first attempt that has one.
		System.setProperty("stub.location", "22.54,114.05");
		VelneriaTestSupport.pause();
		// The retry control is found by its resource text, and must run the query again with the
		// new position.
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(nearby.getWindow().getDecorView(), nearby.getString(R.string.again_try_click)));
		VelneriaTestSupport.waitFor("the nearby shop is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(nearby.getWindow().getDecorView(), "Dragon Motors") != null;
			}
		});
	}
}
