package com.renvenix.golo3.setting;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job E8, my orders (opened from the mall's "my orders" with list type 2): the first tab asks the
 * stand-in server for the user's goods orders and lists the order it holds, with its amount.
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
	public void listsMyOrder() {
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("user_id", AppConfig.getUserId());
		order.put("order_type", "1");
		order.put("order_list_type", "2");
		order.put("title", "Oil change");
		order.put("total_fee", "88.00");
		support.server.records.add("order", order);

		Intent intent = new Intent(support.app, MyOrderListActivity.class);
		intent.putExtra("orderListType", 2);
		final MyOrderListActivity screen = support.show(MyOrderListActivity.class, intent);
		final ListView[] list = new ListView[1];
		VelneriaTestSupport.waitFor("the order is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				list[0] = filledList(screen.getWindow().getDecorView());
				return list[0] != null;
			}
		});
		assertNotNull(support.server.lastReceived("order.get_order_list"));
		ListAdapter rows = list[0].getAdapter();
		View row = rows.getView(list[0].getHeaderViewsCount(), null, list[0]);
		assertNotNull(VelneriaTestSupport.findText(row, "Oil change\n88.00"));
	}

	/** The list of the shown tab once it holds a row. */
	private static ListView filledList(View view) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
					+ list.getFooterViewsCount() ? list : null;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = filledList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
