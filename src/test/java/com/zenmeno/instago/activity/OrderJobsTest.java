package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvenix.golo3.R;

import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job B5, my orders: the order screen's "all" tab asks the server for the user's orders and lists
 * them with the car and its plate (another user's orders stay out).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.server.records.add("share_order", order(support.userId, "O-1", "粤B12345"));
		support.base.server.records.add("share_order", order("someone-else", "O-2", "粤B99999"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static Map<String, Object> order(String renter, String orderNo, String plate) {
		Map<String, Object> o = new HashMap<String, Object>();
		o.put("user_id", renter);
		o.put("vehOwnerId", "owner-1");
		o.put("orderNo", orderNo);
		o.put("vehNo", plate);
		o.put("vehicleBrand", "大众");
		o.put("vehicleModel", "高尔夫");
		o.put("orderZkydycBeginTime", "2026-12-20 09:00:00");
		o.put("orderZkydycEndTime", "2026-12-21 09:00:00");
		o.put("orderTimeLengthDesc", "1天");
		o.put("status", "3");
		return o;
	}

	@Test
	public void listsMyOrders() {
		NewOrderActivity screen = support.base.show(NewOrderActivity.class);
		final Call call = support.awaitCall("getVehicleOrders.do");
		assertEquals(support.userId, call.get("userId"));
		final RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().getFragments().get(0)
				.getView().findViewById(R.id.rvList);
		VelneriaTestSupport.waitFor("my order listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// the list adapter adds a footer row
				return list.getAdapter().getItemCount() == 2;
			}
		});
		View root = InstagoTestSupport.layout(list);
		assertNotNull(VelneriaTestSupport.findText(root, "粤B12345"));
		assertNotNull(VelneriaTestSupport.findText(root, "大众 高尔夫"));
		assertNull(VelneriaTestSupport.findText(root, "粤B99999"));
	}
}
