package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.Records;

/**
 * Jobs E1 and E4, the golo mall: the mall screen lists the goods the stand-in server holds under
 * its category (asked for by the category's key), and the goods detail screen shows the detail the
 * server holds for the goods.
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
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheGoodsOfTheMallCategory() {
		Map<String, Object> category = new HashMap<String, Object>();
		category.put("id", "7");
		category.put("name", "Wipers");
		support.server.records.add(ApiPaths.GOLO_MALL_CATEGORY, category);
		Map<String, Object> goods = new HashMap<String, Object>();
		goods.put("goods_type", "7");
		goods.put("goodsId", "g12");
		goods.put("goodsName", "Wiper blades");
		goods.put("serDiscountsPrice", "59");
		support.server.records.add(Records.shape(ApiPaths.GOLO_MALL_GOODS_LIST).kind, goods);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class);
		intent.putExtra("businessType", (byte) 100);
		final BusinessActivity screen = support.show(BusinessActivity.class, intent);
		VelneriaTestSupport.waitFor("the mall goods are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				ListView list = (ListView) screen.findViewById(R.id.services_lvi);
				return list != null && VelneriaTestSupport.findText(list, "Wiper blades") != null;
			}
		});
		assertEquals("7", support.server.lastReceived(ApiPaths.GOLO_MALL_GOODS_LIST).get("goods_type"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.services_lvi), "\u00a559"));
	}

	@Test
	public void showsTheGoodsDetail() {
		Map<String, Object> goods = new HashMap<String, Object>();
		goods.put("name", "Wiper blades");
		goods.put("price", "59");
		goods.put("market_price", "79");
		Map<String, Object> detail = new HashMap<String, Object>();
		detail.put("cate_id", "g12");
		detail.put("status", "1");
		detail.put("mailFlag", "1");
		detail.put("goods", goods);
		// the goods' detail, looked up by its id (business.category_detail)
		support.server.records.add("business_category", detail);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndGoodsDetailActivity.class);
		intent.putExtra("goodsId", "g12");
		intent.putExtra("isGoloMall", true);
		final IndGoodsDetailActivity screen = support.show(IndGoodsDetailActivity.class, intent);
		VelneriaTestSupport.waitFor("the goods are shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.goods_name_tvw) != null;
			}
		});
		assertEquals("g12", support.server.lastReceived(ApiPaths.BUSINESS_CATEGORY_DETAIL).get("cate_id"));
		assertEquals("Wiper blades", ((TextView) screen.findViewById(R.id.goods_name_tvw)).getText().toString());
		assertEquals(screen.getString(R.string.business_money_sign, "59"),
				((TextView) screen.findViewById(R.id.goods_price_tvw)).getText().toString());
	}
}
