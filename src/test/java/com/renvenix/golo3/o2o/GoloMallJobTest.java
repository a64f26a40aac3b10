package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;
import com.renvenix.golo3.o2o.activity.IndOrderPayActivity;
import com.renvenix.golo3.o2o.activity.IndOrderSubmitActivity;
import com.renvenix.golo3.o2o.activity.ShoppingCartActivity;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Records;

/**
 * The golo mall: the mall screen lists the goods the stand-in server holds
 * under its category (asked for by the category's key); two goods put into the cart from their
 * detail screens stay in the cart, which submits them as one order; the order's pay screen shows
 * its total, and paying it leaves it unpaid (the pay stand-ins never report paid); my orders then
 * lists it with both goods, its total and time, and a tap on it opens its pay screen. Buy now on a
 * goods' detail orders that goods alone; a cart of three goods shows them all and their total.
 */
@RunWith(RobolectricTestRunner.class)
public class GoloMallJobTest {

	private static final String PHONE = "13300133026";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ola", "secret1");
		support.login(PHONE, "secret1");
		Map<String, Object> category = new HashMap<String, Object>();
		category.put("id", "7");
		category.put("name", "Wipers");
		support.server.records.add(ApiPaths.GOLO_MALL_CATEGORY, category);
		addGoods("12", "Wiper blades", "59");
		addGoods("13", "Washer fluid", "15");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheGoodsOfTheMallCategory() {
		final BusinessActivity screen = openMall();
		assertEquals("7", support.server.lastReceived(ApiPaths.GOLO_MALL_GOODS_LIST).get("goods_type"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.services_lvi), "\u00a559"));
	}

	@Test
	public void ordersTheGoodsOfTheCartAndLeavesThemUnpaid() {
		addAddress();
		BusinessActivity mall = openMall();
		addToCart(mall, "Wiper blades", "59");
		addToCart(mall, "Washer fluid", "15");

		// the cart (the mall's first title icon) holds both goods
		VelneriaTestSupport.tap(((ViewGroup) mall.findViewById(R.id.title_right_layout)).getChildAt(0));
		final ShoppingCartActivity cart = support.show(ShoppingCartActivity.class, support.nextStarted(ShoppingCartActivity.class));
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(cart.getWindow().getDecorView());
		assertEquals(1, count(texts, "Wiper blades"));
		assertEquals(1, count(texts, "Washer fluid"));
		VelneriaTestSupport.tap(cart.findViewById(R.id.shopping_cart_submit_order));

		final IndOrderSubmitActivity submit = showSubmit();
		// a red-packet part above what the user holds (nothing) is refused before anything is sent
		((EditText) submit.findViewById(R.id.red_packet_use_edit)).setText("5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) submit.findViewById(R.id.title_right_layout)).getChildAt(0));
		assertEquals(submit.getString(R.string.hongbao_use_over_limit), ShadowToast.getTextOfLatestToast());
		assertEquals(null, support.server.lastReceived(InterfaceConfig.ORDER_CREATE));

		((EditText) submit.findViewById(R.id.red_packet_use_edit)).setText("");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) submit.findViewById(R.id.title_right_layout)).getChildAt(0));
		final IndOrderPayActivity pay = support.show(IndOrderPayActivity.class, support.awaitStart(IndOrderPayActivity.class));
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), String.format(pay.getString(R.string.order_price), "74.00")));
		JSONObject order = support.server.records.records("order").get(0);
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), order.getString("id")));
		// with its time and the address it ships to
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), order.getString("create_date")));
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), pay.getString(R.string.shipping_address_colon) + "1 Harbour Road"));
		// the order keeps both goods of the cart
		String goods = order.getJSONArray("goods_items").toJSONString();
		assertEquals(goods, 2, order.getJSONArray("goods_items").size());
		assertTrue(goods, goods.contains("\"Wiper blades\"") && goods.contains("\"Washer fluid\""));

		// pay with the first channel offered: the payment is asked for, and the order stays unpaid
		View channel = OrderPayJobTest.payWayRow(pay.findViewById(R.id.o2o_pay_selection_channel));
		VelneriaTestSupport.tap(channel);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(pay.findViewById(R.id.o2o_pay_submit_btn));
		VelneriaTestSupport.waitFor("the payment is asked for", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(InterfaceConfig.ORDER_PREPARE_PAY) != null;
			}
		});
		assertEquals(order.getString("id"), support.server.lastReceived(InterfaceConfig.ORDER_PREPARE_PAY).get("order_id"));
		VelneriaTestSupport.settle();
		assertFalse(pay.isFinishing());
		assertEquals("1", support.server.records.records("order").get(0).getString("status"));

		// my orders (the mall's second title icon): the order's row names both goods, its amount and time
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) mall.findViewById(R.id.title_right_layout)).getChildAt(1));
		MyOrderListActivity orders = support.show(MyOrderListActivity.class, support.nextStarted(MyOrderListActivity.class));
		final View list = orders.getWindow().getDecorView();
		final String row = "Wiper blades, Washer fluid\n74.00\n"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.getLongValue("create_time")));
		VelneriaTestSupport.waitFor("the order's row", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(list, row) != null;
			}
		});
		// a tap on the row opens the unpaid order's pay screen
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(list, row));
		IndOrderPayActivity again = support.show(IndOrderPayActivity.class, support.awaitStart(IndOrderPayActivity.class));
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(again.getWindow().getDecorView(), order.getString("id")));
	}

	@Test
	public void buysAGoodsThroughBuyNow() {
		addAddress();
		IndGoodsDetailActivity detail = openGoods(openMall(), "Washer fluid", "15");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(detail.getWindow().getDecorView(), detail.getString(R.string.buy_now)));
		IndOrderSubmitActivity submit = showSubmit();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) submit.findViewById(R.id.title_right_layout)).getChildAt(0));
		IndOrderPayActivity pay = support.show(IndOrderPayActivity.class, support.awaitStart(IndOrderPayActivity.class));
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), String.format(pay.getString(R.string.order_price), "15.00")));
		JSONObject order = support.server.records.records("order").get(0);
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), order.getString("id")));
		String goods = order.getJSONArray("goods_items").toJSONString();
		assertEquals(goods, 1, order.getJSONArray("goods_items").size());
		assertTrue(goods, goods.contains("\"Washer fluid\""));
	}

	@Test
	public void showsACartOfThreeGoodsAndItsTotal() {
		addGoods("14", "Oil filter", "26");
		BusinessActivity mall = openMall();
		addToCart(mall, "Wiper blades", "59");
		addToCart(mall, "Washer fluid", "15");
		addToCart(mall, "Oil filter", "26");
		VelneriaTestSupport.tap(((ViewGroup) mall.findViewById(R.id.title_right_layout)).getChildAt(0));
		ShoppingCartActivity cart = support.show(ShoppingCartActivity.class, support.nextStarted(ShoppingCartActivity.class));
		VelneriaTestSupport.settle();
		View screen = cart.getWindow().getDecorView();
		assertNotNull(VelneriaTestSupport.findText(screen, "Wiper blades"));
		assertNotNull(VelneriaTestSupport.findText(screen, "Washer fluid"));
		assertNotNull(VelneriaTestSupport.findText(screen, "Oil filter"));
		assertNotNull(VelneriaTestSupport.findText(screen, "\u00a5100.00"));
	}

	/**
	 * A cart row's plus adds one of the goods and the total follows, the order then carries that count;
	 * minus down to nought asks whether to delete the goods, and the user keeps them.
	 */
	@Test
	public void changesAQuantityInTheCartAndOrdersIt() {
		addAddress();
		BusinessActivity mall = openMall();
		addToCart(mall, "Wiper blades", "59");
		addToCart(mall, "Washer fluid", "15");
		VelneriaTestSupport.tap(((ViewGroup) mall.findViewById(R.id.title_right_layout)).getChildAt(0));
		ShoppingCartActivity cart = support.show(ShoppingCartActivity.class, support.nextStarted(ShoppingCartActivity.class));
		VelneriaTestSupport.settle();
		View screen = cart.getWindow().getDecorView();
		// plus on the washer fluid's row: two of it, and the total follows
		View fluid = goodsRow(screen, "Washer fluid");
		VelneriaTestSupport.tap(fluid.findViewById(R.id.goods_count_plus_img));
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(fluid, "2"));
		assertNotNull(VelneriaTestSupport.findText(screen, "\u00a589.00"));

		// minus on the wiper blades' row, down to nought and once more: the user is asked, and keeps them
		View wipers = goodsRow(screen, "Wiper blades");
		VelneriaTestSupport.tap(wipers.findViewById(R.id.goods_count_minus_img));
		VelneriaTestSupport.tap(wipers.findViewById(R.id.goods_count_minus_img));
		VelneriaTestSupport.settle();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertNotNull(VelneriaTestSupport.findText(ask.getWindow().getDecorView(), cart.getString(R.string.delete_goods_confirm)));
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(ask.getWindow().getDecorView(), cart.getString(android.R.string.cancel)));
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(wipers, "1"));

		// the order carries the two
		VelneriaTestSupport.tap(cart.findViewById(R.id.shopping_cart_submit_order));
		IndOrderSubmitActivity submit = showSubmit();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) submit.findViewById(R.id.title_right_layout)).getChildAt(0));
		IndOrderPayActivity pay = support.show(IndOrderPayActivity.class, support.awaitStart(IndOrderPayActivity.class));
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(pay.getWindow().getDecorView(), String.format(pay.getString(R.string.order_price), "89.00")));
		String goods = support.server.records.records("order").get(0).getJSONArray("goods_items").toJSONString();
		assertTrue(goods, goods.contains("\"count\":2"));
		// the pay screen lists each goods with its count
		assertNotNull(VelneriaTestSupport.findText(goodsRow(pay.getWindow().getDecorView(), "Washer fluid"), "Quantity: 2"));
		assertNotNull(VelneriaTestSupport.findText(goodsRow(pay.getWindow().getDecorView(), "Wiper blades"), "Quantity: 1"));
	}

	/**
	 * Two users of one phone put the same goods into their carts: the second one's cart holds it once,
	 * with her count, and the first one's cart still holds hers.
	 */
	@Test
	public void keepsTheCartOfEachUserOfThePhone() {
		addToCart(openMall(), "Wiper blades", "59");
		UserInfoManager.getInstance().cleanToken();
		support.register("13300133027", "Pia", "secret1");
		support.login("13300133027", "secret1");
		BusinessActivity mall = openMall();
		addToCart(mall, "Wiper blades", "59");
		addToCart(mall, "Wiper blades", "59");
		VelneriaTestSupport.tap(((ViewGroup) mall.findViewById(R.id.title_right_layout)).getChildAt(0));
		ShoppingCartActivity cart = support.show(ShoppingCartActivity.class, support.nextStarted(ShoppingCartActivity.class));
		VelneriaTestSupport.settle();
		assertEquals(1, count(VelneriaTestSupport.visibleTexts(cart.getWindow().getDecorView()), "Wiper blades"));
		assertNotNull(VelneriaTestSupport.findText(goodsRow(cart.getWindow().getDecorView(), "Wiper blades"), "2"));

		UserInfoManager.getInstance().cleanToken();
		support.login(PHONE, "secret1");
		mall = openMall();
		VelneriaTestSupport.tap(((ViewGroup) mall.findViewById(R.id.title_right_layout)).getChildAt(0));
		cart = support.show(ShoppingCartActivity.class, support.nextStarted(ShoppingCartActivity.class));
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(goodsRow(cart.getWindow().getDecorView(), "Wiper blades"), "1"));
	}

	/** the cart's (or an order's) row that names the goods */
	public static View goodsRow(View screen, String name) {
		View row = VelneriaTestSupport.findText(screen, name);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** the user's delivery address, saved before */
	private void addAddress() {
		Map<String, Object> address = new HashMap<String, Object>();
		address.put("user_id", AppConfig.getUserId());
		address.put("contactName", "Ola");
		address.put("contact_phone", PHONE);
		address.put("address", "1 Harbour Road");
		support.server.records.add(Records.shape(ApiPaths.GOODS_LIST).kind, address);
	}

	/** the order's submit screen, once it shows the user's address */
	private IndOrderSubmitActivity showSubmit() {
		final IndOrderSubmitActivity submit = support.show(IndOrderSubmitActivity.class,
				support.nextStarted(IndOrderSubmitActivity.class));
		VelneriaTestSupport.waitFor("the address is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				for (String text : VelneriaTestSupport.visibleTexts(submit.getWindow().getDecorView())) {
					if (text.endsWith("1 Harbour Road")) {
						return true;
					}
				}
				return false;
			}
		});
		return submit;
	}

	/** the goods in the mall's list and their detail, as the server holds them */
	private void addGoods(String id, String name, String price) {
		Map<String, Object> listed = new HashMap<String, Object>();
		listed.put("goods_type", "7");
		listed.put("goodsId", id);
		listed.put("goodsName", name);
		listed.put("serDiscountsPrice", price);
		support.server.records.add(Records.shape(ApiPaths.GOLO_MALL_GOODS_LIST).kind, listed);
		Map<String, Object> goods = new HashMap<String, Object>();
		goods.put("id", id);
		goods.put("name", name);
		goods.put("price", price);
		goods.put("pub_id", "5");
		goods.put("pub_name", "golo mall");
		Map<String, Object> detail = new HashMap<String, Object>();
		detail.put("cate_id", id);
		detail.put("status", "1");
		detail.put("goods", goods);
		// the goods' detail, looked up by its id (business.category_detail)
		support.server.records.add("business_category", detail);
	}

	private BusinessActivity openMall() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class);
		intent.putExtra("businessType", (byte) 100);
		final BusinessActivity screen = support.show(BusinessActivity.class, intent);
		VelneriaTestSupport.waitFor("the mall goods are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				ListView list = (ListView) screen.findViewById(R.id.services_lvi);
				return list != null && VelneriaTestSupport.findText(list, "Washer fluid") != null;
			}
		});
		return screen;
	}

	/** opens the goods from the mall's list and puts it into the cart */
	private void addToCart(Activity mall, String name, String price) {
		IndGoodsDetailActivity detail = openGoods(mall, name, price);
		final int added = support.server.records.records("shopping_cart").size();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(detail.findViewById(R.id.o2o_in_shop_cart_id));
		VelneriaTestSupport.waitFor("the goods are in the server's cart", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.records.records("shopping_cart").size() > added;
			}
		});
		VelneriaTestSupport.settle();
	}

	/** the goods' detail, opened from the mall's list */
	private IndGoodsDetailActivity openGoods(Activity mall, final String name, String price) {
		ListView list = (ListView) mall.findViewById(R.id.services_lvi);
		VelneriaTestSupport.tapRow(list, list.getPositionForView(VelneriaTestSupport.row(list, name)));
		Intent intent = shadowOf(mall).getNextStartedActivity();
		final IndGoodsDetailActivity detail = support.show(IndGoodsDetailActivity.class, intent);
		VelneriaTestSupport.waitFor("the goods are shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(detail.getWindow().getDecorView(), name) != null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(detail.getWindow().getDecorView(), detail.getString(R.string.business_money_sign, price)));
		return detail;
	}

	private static int count(List<String> texts, String text) {
		int n = 0;
		for (String t : texts) {
			n += t.equals(text) ? 1 : 0;
		}
		return n;
	}
}
