/*
 * Covers the shop's customer screens. The tests seed a "client" group record holding one customer,
 * then open ClientManegerActivity and tap that customer's row to reach SellerViewLogActivity, the
 * car record. They check the extras the record receives, that a volume-down key press leaves it
 * open, and that its services page lists the seeded services. They also check that the pay button
 * starts a single PayPackageActivity carrying the SIM channel and the buyer. openCarlsRecord holds
 * the shared steps of seeding, opening and tapping, and pager finds the record's ViewPager by
 * walking the view tree.
 */
package com.renvenix.golo3.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.car.connector.activity.PayPackageActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Records;

/**
 * Shop customer management: the customer screen lists the shop's customers by group
 * as the stand-in server holds them, and tapping a customer opens that customer's car record.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerListJobTest {

	private static final String PHONE = "13300133031";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Shopkeeper", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheCustomersAndOpensACarRecord() {
		JSONObject carl = new JSONObject();
		carl.put("user_id", "7001");
		carl.put("nick_name", "Carl Customer");
		carl.put("if_pass", "1");
		JSONArray users = new JSONArray();
		users.add(carl);
		Map<String, Object> group = new HashMap<String, Object>();
		// The group is owned by the logged-in user, whose id was set by the login in setUp.
		group.put("user_id", AppConfig.getUserId());
		group.put("group_id", "g1");
		group.put("group_name", "Regulars");
		// user_list is a fastjson JSONArray of customer objects, nested inside the group record.
		group.put("user_list", users);
		support.server.records.add("client", group);

		final ClientManegerActivity screen = support.show(ClientManegerActivity.class);
		VelneriaTestSupport.waitFor("the customer is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Carl Customer") != null;
			}
		});
		TextView row = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Carl Customer");
		// The TextView holding the name is not what the test taps; the tap goes to its parent, the
		// row view.
		VelneriaTestSupport.tap(((android.view.View) row.getParent()));

		Intent started = support.awaitStart(SellerViewLogActivity.class);
		assertNotNull(started);
		// The customer's user_id, 7001, must arrive as both seller_user_id and client_user_id.
		assertEquals("7001", started.getStringExtra("seller_user_id"));
		// the record's car page asks for the car of this customer
		assertEquals("7001", started.getStringExtra("client_user_id"));

		// the customers-and-fans screen: fans first, the same customers on its second tab
		final ClientAndFansActivity both = support.show(ClientAndFansActivity.class);
		// The tab title is taken from the string resource rather than written out, so the tap
		// finds the title whatever text the resource holds.
		String clients = both.getString(com.renvenix.golo3.R.string.seller_client_title);
		// The tap goes to the parent of the customers tab title; the wait below then looks for
		// Carl on the screen.
		VelneriaTestSupport.tap(((android.view.View) VelneriaTestSupport.findText(both.getWindow().getDecorView(), clients).getParent()));
		VelneriaTestSupport.slide(both.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the customer is listed on the customers tab", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(both.getWindow().getDecorView(), "Carl Customer") != null;
			}
		});
	}

	@Test
	public void theCarRecordStaysOpenWhenTheVolumeIsTurnedDown() {
		JSONObject carl = new JSONObject();
		carl.put("user_id", "7001");
		carl.put("nick_name", "Carl Customer");
		carl.put("if_pass", "1");
		JSONArray users = new JSONArray();
		users.add(carl);
		Map<String, Object> group = new HashMap<String, Object>();
		group.put("user_id", AppConfig.getUserId());
		group.put("group_id", "g1");
		group.put("group_name", "Regulars");
		group.put("user_list", users);
		support.server.records.add("client", group);

		final ClientManegerActivity screen = support.show(ClientManegerActivity.class);
		VelneriaTestSupport.waitFor("the customer is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Carl Customer") != null;
			}
		});
		TextView row = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Carl Customer");
		VelneriaTestSupport.tap(((View) row.getParent()));
		// The record is shown from the exact intent the tap started, so it runs with the same
		// extras as in the app.
		SellerViewLogActivity record = support.show(SellerViewLogActivity.class, support.awaitStart(SellerViewLogActivity.class));

		// Both the down and the up event are sent, as in a real key press, so a handler on either
		// one is exercised.
		record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		VelneriaTestSupport.settle();
		// isFinishing turns true as soon as finish is called, so it catches the screen closing
		// before it is destroyed.
		assertFalse("the volume key closed the customer's car record", record.isFinishing());
		assertNotNull(VelneriaTestSupport.findText(record.getWindow().getDecorView(), "Carl Customer"));
	}

	/** Opens the customer's car record as a tap on the customer in the customer list opens it. */
	private SellerViewLogActivity openCarlsRecord() {
		JSONObject carl = new JSONObject();
		carl.put("user_id", "7001");
		carl.put("nick_name", "Carl Customer");
		carl.put("if_pass", "1");
		JSONArray users = new JSONArray();
		users.add(carl);
		Map<String, Object> group = new HashMap<String, Object>();
		group.put("user_id", AppConfig.getUserId());
		group.put("group_id", "g1");
		group.put("group_name", "Regulars");
		group.put("user_list", users);
		support.server.records.add("client", group);

		final ClientManegerActivity screen = support.show(ClientManegerActivity.class);
		VelneriaTestSupport.waitFor("the customer is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Carl Customer") != null;
			}
		});
		// The customer must be listed before the tap, so the wait comes first.
		VelneriaTestSupport.tap(((View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Carl Customer").getParent()));
		return support.show(SellerViewLogActivity.class, support.awaitStart(SellerViewLogActivity.class));
	}

	@Test
	public void theCarRecordListsTheServicesGivenToTheCustomer() {
		for (String title : new String[] { "Oil change", "Brake check" }) {
			Map<String, Object> service = new HashMap<String, Object>();
			service.put("uid", "7001");
			service.put("title", title);
			service.put("type", 2);
			service.put("created", "1700000000");
			// Services are seeded under the record kind that QUERY_SELLER_SERVICES reads; uid 7001
			// ties them to Carl.
			support.server.records.add(Records.shape(ClientInterface.QUERY_SELLER_SERVICES).kind, service);
		}
		final SellerViewLogActivity record = openCarlsRecord();
		// the user swipes from the car's page to the services page
		pager(record.getWindow().getDecorView()).setCurrentItem(1);
		VelneriaTestSupport.slide(record.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the services page lists both services", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				View page = record.getWindow().getDecorView();
				// The texts must be on screen, not merely in the view tree, to prove the services
				// page is the one shown.
				return VelneriaTestSupport.onScreen(VelneriaTestSupport.findText(page, "Oil change"))
						&& VelneriaTestSupport.onScreen(VelneriaTestSupport.findText(page, "Brake check"));
			}
		});
	}

	@Test
	public void payingForDataOpensOnePayScreenForTheBoxsSimChannel() {
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("client_user_id", "7001");
		car.put("car_series_name", "Golf");
		car.put("car_brand_vin", "WVWZZZ1KZAW000111");
		support.server.records.add(Records.shape(ClientInterface.GET_MINE_CAR_INFO).kind, car);
		Map<String, Object> sim = new HashMap<String, Object>();
		// chanel, spelled as the record has it, holds "33", the value that must arrive as the
		// Simchanel extra.
		sim.put("chanel", "33");
		support.server.records.add(Records.shape(ConnectorManagerInterface.GET_SIM_CARD_TRAFFIC).kind, sim);

		final SellerViewLogActivity record = openCarlsRecord();
		VelneriaTestSupport.waitFor("the car's details show", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Waiting for the VIN to show means the car-info reply has arrived before pay is
				// tapped.
				return VelneriaTestSupport.onScreen(VelneriaTestSupport.findText(record.getWindow().getDecorView(), "WVWZZZ1KZAW000111"));
			}
		});
		VelneriaTestSupport.tap(record.findViewById(com.renvenix.golo3.R.id.btn_pay));

		Intent pay = support.awaitStart(PayPackageActivity.class);
		assertEquals("33", pay.getStringExtra("Simchanel"));
		assertEquals("7001", pay.getStringExtra("buyer_id"));
		VelneriaTestSupport.settle();
		// Once the first start has been taken and the main thread has settled, no second
		// PayPackageActivity start may be queued; nextStarted returns null when none is.
		assertNull("a second pay screen opened over the first", support.nextStarted(PayPackageActivity.class));
		// The pay screen is shown from the intent that was started, to check that it opens with
		// the notice text.
		PayPackageActivity payScreen = support.show(PayPackageActivity.class, pay);
		assertNotNull(VelneriaTestSupport.findText(payScreen.getWindow().getDecorView(),
				payScreen.getString(com.renvenix.golo3.R.string.flow_separating_wifi_recharge_notice)));
	}

	/**
	 * A depth-first search returns the view itself if it is a ViewPager, or else the first pager
	 * found among its children in order, or null if there is none. For a view that is not a
	 * ViewGroup, the loop ends before its first pass.
	 */
	private static ViewPager pager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewPager found = pager(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
