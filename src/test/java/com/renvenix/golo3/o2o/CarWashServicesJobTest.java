package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.o2o.activity.IndOrderCarWashSubmitActivity;
import com.renvenix.golo3.o2o.activity.IndOrderPayActivity;
import com.renvenix.golo3.o2o.activity.SellerServeCarWashActivity;
import com.renvenix.golo3.o2o.activity.ServicesAndPackagesDetailActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Car wash at a shop: the shop's car-wash screen asks the stand-in server for that shop's
 * services and lists them with their names and prices; a tap opens the service's detail page, whose
 * Book a service opens the order form; its Submit orders the service from that shop, and the pay
 * screen shows the service and its price, and no shipping address or recipient.
 */
@RunWith(RobolectricTestRunner.class)
public class CarWashServicesJobTest {

	private static final String PHONE = "13300133023";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// the phone's position, which the service's detail page locates first
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,114.05");
		support.register(PHONE, "Wes", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void listsTheShopsCarWashServices() {
		// the services the server holds for shop 7, asked for under the shop's id
		Map<String, Object> wash = new HashMap<String, Object>();
		wash.put("id", "7");
		wash.put("goodsId", "41");
		wash.put("goodsName", "Foam wash");
		wash.put("facName", "Fix It");
		wash.put("serDiscountsPrice", "25");
		support.server.records.add(ApiPaths.NEARBY_BUSINESS, wash);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerServeCarWashActivity.class);
		intent.putExtra("pub_id", "7");
		intent.putExtra("pub_name", "Fix It");
		intent.putExtra("lat", "22.54");
		intent.putExtra("lon", "114.05");
		SellerServeCarWashActivity screen = support.show(SellerServeCarWashActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.services_lvi);
		VelneriaTestSupport.waitFor("the services are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return rows(list) != null && rows(list).getCount() == 1;
			}
		});
		Call call = support.server.lastReceived(ApiPaths.NEARBY_BUSINESS);
		assertEquals("7", call.get("id"));
		assertEquals(View.VISIBLE, list.getVisibility());
		View row = VelneriaTestSupport.rowAt(list, list.getHeaderViewsCount());
		assertNotNull(VelneriaTestSupport.findText(row, "Foam wash"));
		assertNotNull(VelneriaTestSupport.findText(row, "\u00a525"));

		// a tap opens the service's detail page, which shows what the server holds for that service
		Map<String, Object> detail = new HashMap<String, Object>();
		detail.put("shop_id", "41");
		detail.put("product_id", "41");
		detail.put("product_name", "Foam wash");
		detail.put("price", "25");
		detail.put("is_golo", "0");
		detail.put("status", "1");
		Map<String, Object> shop = new HashMap<String, Object>();
		shop.put("facId", "7");
		shop.put("facName", "Fix It");
		detail.put("shop_info", Collections.singletonList(shop));
		support.server.records.add("service_package", detail);
		VelneriaTestSupport.tapRow(list, list.getHeaderViewsCount());
		final ServicesAndPackagesDetailActivity page = support.show(ServicesAndPackagesDetailActivity.class,
				support.awaitStart(ServicesAndPackagesDetailActivity.class));
		VelneriaTestSupport.waitFor("the service's detail is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(page.findViewById(R.id.txt_service_item), "Foam wash") != null;
			}
		});
		assertEquals("41", support.server.lastReceived(ApiPaths.SERVICES_OR_PACKAGES_DETAIL).get("shop_id"));

		// Book a service opens the order form, whose Submit orders the service; the pay screen shows it
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(page.findViewById(R.id.txt_subscribe));
		IndOrderCarWashSubmitActivity form = support.show(IndOrderCarWashSubmitActivity.class,
				support.awaitStart(IndOrderCarWashSubmitActivity.class));
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(form.findViewById(R.id.o2o_order_submit_btn));
		IndOrderPayActivity pay = support.show(IndOrderPayActivity.class, support.awaitStart(IndOrderPayActivity.class));
		VelneriaTestSupport.settle();
		assertEquals("[{\"id\":\"41\",\"seller_id\":\"7\",\"count\":1}]", support.server.lastReceived(InterfaceConfig.ORDER_CREATE).get("cart"));
		View shown = pay.getWindow().getDecorView();
		assertNotNull(VelneriaTestSupport.findText(shown, "Foam wash"));
		assertNotNull(VelneriaTestSupport.findText(shown, String.format(pay.getString(R.string.order_price), "25.00")));
		for (String text : VelneriaTestSupport.visibleTexts(shown)) {
			assertFalse(text, text.startsWith(pay.getString(R.string.shipping_address_colon).trim())
					|| text.startsWith(pay.getString(R.string.messrs_str).trim()));
		}
	}

	@Test
	public void refusesARedPacketAboveWhatTheUserHoldsAndLeavesTheFormFree() {
		// the order form as the service's detail page opens it for one service of shop 7
		Goods goods = new Goods();
		goods.setId("41");
		goods.setName("Foam wash");
		goods.setPrice("25");
		goods.setPub_id("7");
		goods.setPub_name("Fix It");
		goods.setGoodsType(2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndOrderCarWashSubmitActivity.class);
		intent.putExtra("shoppingcart", ShoppingCart.create(goods));
		intent.putExtra("isShoppincartIntent", false);
		IndOrderCarWashSubmitActivity form = support.show(IndOrderCarWashSubmitActivity.class, intent);
		VelneriaTestSupport.settle();

		// a red-packet part above what the user holds (nothing) is refused, and no spinner stays over the form
		((EditText) form.findViewById(R.id.red_packet_use_edit)).setText("5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(form.findViewById(R.id.o2o_order_submit_btn));
		VelneriaTestSupport.settle();
		assertEquals(form.getString(R.string.hongbao_use_over_limit), ShadowToast.getTextOfLatestToast());
		assertNull(support.server.lastReceived(InterfaceConfig.ORDER_CREATE));
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertFalse(spinner != null && spinner.isShowing());
	}

	@Test
	public void tellsThatTheNetworkIsOffAndLeavesNoSpinner() {
		// the phone has no network when the shop's car-wash screen opens, and when the user taps to load again
		shadowOf((ConnectivityManager) support.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerServeCarWashActivity.class);
		intent.putExtra("pub_id", "7");
		intent.putExtra("pub_name", "Fix It");
		SellerServeCarWashActivity screen = support.show(SellerServeCarWashActivity.class, intent);
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.network_ineffective)));
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		VelneriaTestSupport.tap(screen.findViewById(R.id.no_data_click));
		VelneriaTestSupport.settle();
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	/** the screen's own rows, without the list's pull header and footer */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
