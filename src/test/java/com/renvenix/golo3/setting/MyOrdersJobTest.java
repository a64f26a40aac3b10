package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.o2o.GoloMallJobTest;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.renvenix.golo3.o2o.activity.IndOrderPayActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailHbRechargeActivity;
import com.renvenix.golo3.o2o.activity.OrderPayRechargeActivity;
import com.renvenix.golo3.setting.activity.RedEnvelopesActivity;
import com.renvenix.golo3.setting.activity.RedRechargeActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My orders (opened from the mall's "my orders" icon, list type 1): the first tab lists
 * each of the user's goods orders the stand-in server holds once, with its amount; a long press
 * cancels an order, which the server then no longer holds and the list no longer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobTest {

	private static final String PHONE = "13300133064";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Olga", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsMyOrdersOnceAndCancelsOne() {
		addOrder("Oil change", "88.00");
		addOrder("Wiper blades", "59.00");

		final MyOrderListActivity screen = openMyOrders();
		final View root = screen.getWindow().getDecorView();
		VelneriaTestSupport.waitFor("the orders are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(root, "Wiper blades\n59.00") != null;
			}
		});
		VelneriaTestSupport.settle();
		assertEquals(1, Collections.frequency(VelneriaTestSupport.visibleTexts(root), "Oil change\n88.00"));
		assertEquals(1, Collections.frequency(VelneriaTestSupport.visibleTexts(root), "Wiper blades\n59.00"));

		// a finger's long press on the oil change's words offers to cancel it
		longPress(root, VelneriaTestSupport.findText(root, "Oil change\n88.00"));
		// the dialog is on screen once its window has laid it out
		VelneriaTestSupport.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(VelneriaTestSupport.findText(dialog.getWindow().getDecorView(), screen.getString(R.string.order_cancel_fix)));
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(dialog.getWindow().getDecorView(), screen.getString(R.string.amount_ok)));

		VelneriaTestSupport.waitFor("the order is no longer listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(root, "Oil change\n88.00") == null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(root, "Wiper blades\n59.00"));
		List<com.alibaba.fastjson.JSONObject> held = support.server.records.records("order");
		assertEquals(1, held.size());
		assertEquals("Wiper blades", held.get(0).getString("title"));
	}

	/**
	 * A red-packet recharge of an amount typed on the wallet's recharge screen: my orders lists it, a tap
	 * on its row opens its pay screen (it stays unpaid), and its detail, as the red list's row opens it,
	 * shows the order and the red packets it returns (none); an order the server does not hold shows no data.
	 */
	@Test
	public void opensARechargeOrder() {
		for (String[] pack : new String[][] { { "p1", "Red 100", "100", "2" }, { "p2", "Red 200", "200", "5" } }) {
			Map<String, Object> record = new HashMap<String, Object>();
			record.put("product_id", pack[0]);
			record.put("product_name", pack[1]);
			record.put("price", pack[2]);
			record.put("rebate", pack[3]);
			support.server.records.add(ApiPaths.RECHARGE_RECORDS, record);
		}
		RedEnvelopesActivity wallet = support.show(RedEnvelopesActivity.class);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(wallet.findViewById(R.id.golo_red_rechange_tv));
		RedRechargeActivity recharge = support.show(RedRechargeActivity.class, support.nextStarted(RedRechargeActivity.class));
		VelneriaTestSupport.settle();
		View second = VelneriaTestSupport.findText(recharge.getWindow().getDecorView(), "Red 200");
		assertNotNull(second);
		VelneriaTestSupport.tap(((View) second.getParent()).findViewById(R.id.rb));
		VelneriaTestSupport.tap(((ViewGroup) recharge.findViewById(R.id.title_right_layout)).getChildAt(0));
		support.awaitStart(OrderPayRechargeActivity.class);
		final String id = support.server.records.records("order").get(0).getString("id");

		OrderPayRechargeActivity pay = openOrder("Red 200\n200.00", OrderPayRechargeActivity.class);
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), id));
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), StringUtils.formatPrice("200.00")));
		assertEquals("1", support.server.records.records("order").get(0).getString("status"));

		final OrderDetailHbRechargeActivity detail = support.show(OrderDetailHbRechargeActivity.class,
				new Intent(support.app, OrderDetailHbRechargeActivity.class).putExtra("orderId", id).putExtra("intentType", 7));
		VelneriaTestSupport.waitFor("the order is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(detail.getWindow().getDecorView(), id) != null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(detail.getWindow().getDecorView(), StringUtils.formatPrice("10.00")));

		final OrderDetailHbRechargeActivity none = support.show(OrderDetailHbRechargeActivity.class,
				new Intent(support.app, OrderDetailHbRechargeActivity.class).putExtra("orderId", "999999").putExtra("intentType", 7));
		VelneriaTestSupport.waitFor("no data is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(none.getWindow().getDecorView()).contains(none.getString(R.string.no_order_data));
			}
		});
	}

	/** an unpaid order of two goods, as the submit screen sends it: a tap on its row opens its pay screen, which lists its goods */
	@Test
	public void opensAnOrderOfGoodsWithItsGoods() {
		for (String[] item : new String[][] { { "12", "Wiper blades", "59" }, { "13", "Washer fluid", "15" } }) {
			Map<String, Object> goods = new HashMap<String, Object>();
			goods.put("id", item[0]);
			goods.put("name", item[1]);
			goods.put("price", item[2]);
			goods.put("pub_id", "5");
			goods.put("pub_name", "golo mall");
			Map<String, Object> detail = new HashMap<String, Object>();
			detail.put("goods", goods);
			support.server.records.add("business_category", detail);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("cart", "[{\"id\":\"12\",\"count\":1},{\"id\":\"13\",\"count\":2}]");
		new OrderLogic(support.app).submitOrder(params);
		VelneriaTestSupport.waitFor("the order is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.records.records("order").size() == 1;
			}
		});

		IndOrderPayActivity pay = openOrder("Wiper blades, Washer fluid\n89.00", IndOrderPayActivity.class);
		View screen = pay.getWindow().getDecorView();
		assertNotNull(VelneriaTestSupport.findText(GoloMallJobTest.goodsRow(screen, "Wiper blades"), "Quantity: 1"));
		assertNotNull(VelneriaTestSupport.findText(GoloMallJobTest.goodsRow(screen, "Washer fluid"), "Quantity: 2"));
	}

	/** taps the first stored order's row in my orders (its title and price, then its date) and shows the screen it opens */
	private <T extends Activity> T openOrder(String head, Class<T> screen) {
		final View root = openMyOrders().getWindow().getDecorView();
		final String row = head + "\n" + support.server.records.records("order").get(0).getString("create_date");
		VelneriaTestSupport.waitFor("the order is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(root, row) != null;
			}
		});
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(root, row));
		T shown = support.show(screen, support.awaitStart(screen));
		VelneriaTestSupport.settle();
		return shown;
	}

	/** my orders, from the mall's second title icon (the mall with the category the server holds) */
	private MyOrderListActivity openMyOrders() {
		Map<String, Object> category = new HashMap<String, Object>();
		category.put("id", "7");
		category.put("name", "Wipers");
		support.server.records.add(ApiPaths.GOLO_MALL_CATEGORY, category);
		Intent mall = new Intent(support.app, BusinessActivity.class);
		mall.putExtra("businessType", (byte) 100);
		final BusinessActivity business = support.show(BusinessActivity.class, mall);
		VelneriaTestSupport.waitFor("the mall is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return business.findViewById(R.id.title_right_layout) != null;
			}
		});
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) business.findViewById(R.id.title_right_layout)).getChildAt(1));
		Intent intent = support.nextStarted(MyOrderListActivity.class);
		assertEquals(1, intent.getIntExtra("orderListType", 0));
		return support.show(MyOrderListActivity.class, intent);
	}

	/** an order of the user as the server holds it */
	private void addOrder(String title, String fee) {
		Map<String, Object> goods = new HashMap<String, Object>();
		goods.put("goodsType", 1);
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("user_id", AppConfig.getUserId());
		order.put("order_type", "1");
		order.put("order_list_type", "1");
		order.put("title", title);
		order.put("total_fee", fee);
		order.put("goods", goods);
		support.server.records.add("order", order);
	}

	/** a finger held on the middle of an on-screen view past the long-press time, as the window hands it the touches */
	private static void longPress(View root, View view) {
		assertTrue(VelneriaTestSupport.onScreen(view));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}
}
