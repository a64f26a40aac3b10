/*
 * Seeds two fines for the logged-in user on the same plate, one with handled "0" and one with "1",
 * and the first test follows them from the list to the details and then to the handle popup. It
 * reads each request the screens send through awaitCall. Because screens fill only after the stub
 * answers, every check on shown content first polls with waitFor or awaitRow. The second test adds
 * a fine that carries an order number and follows it from the details on to OrderDetailActivity.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.TrafficBean;
import com.zenmeno.instago.traffic.TrafficViolationDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * The renter's traffic fines: the fines screen opens on the fines not yet handled, lists
 * them (handled ones stay on the other tab) and opens a fine's details, which show that fine and
 * check with the server whether it has been dealt with.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficViolationJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// The two fines differ only in handled and area, so the area text alone tells which row is
		// on screen.
		support.base.server.records.add("violation", fine(support.userId, "粤B12345", "0", "深圳南山"));
		support.base.server.records.add("violation", fine(support.userId, "粤B12345", "1", "深圳福田"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * violationSole is derived from handled, so handled "0" gives "VS-0". Two fines built with the
	 * same handled value would therefore share an id, which is why the second test overwrites it.
	 */
	private static Map<String, Object> fine(String renter, String plate, String handled, String area) {
		Map<String, Object> f = new HashMap<String, Object>();
		f.put("userId", renter);
		f.put("vehNo", plate);
		f.put("handled", handled);
		f.put("area", area);
		f.put("date", "2026-12-01 10:00:00");
		f.put("violationSole", "VS-" + handled);
		return f;
	}

	@Test
	public void listsTheFinesToHandleAndOpensOne() {
		TrafficViolationActivity screen = support.drawer(support.logIn(), R.id.ll_violate_regulations, TrafficViolationActivity.class);
		// The screen's first list request asks only for fines with handled "0".
		Call call = support.awaitCall("getViolationList.do");
		assertEquals("0", call.get("handled"));
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvList);
		// A count of 2 is the one unhandled fine plus the footer; if the handled fine were listed,
		// the count would be 3.
		VelneriaTestSupport.waitFor("the fine to handle", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// the list adapter adds a footer row
				return list.getAdapter().getItemCount() == 2;
			}
		});
		View row = VelneriaTestSupport.awaitRow(list, "深圳南山");
		// row does not wait, so it is checked only after awaitRow has shown the list filled.
		assertNull(VelneriaTestSupport.row(list, "深圳福田"));

		InstagoTestSupport.tap(row.findViewById(R.id.traffic_item));
		Intent detail = support.base.awaitStart(TrafficViolationDetailsActivity.class);
		// The tapped row hands its TrafficBean to the details through the "trafficList" extra.
		TrafficBean fine = detail.getParcelableExtra("trafficList");
		assertEquals("深圳南山", fine.getArea());

		// the details ask for the fine by its id and keep the user signed in
		TrafficViolationDetailsActivity details = support.base.show(TrafficViolationDetailsActivity.class, detail);
		// The id sent is the unhandled fine's, "VS-0", not the "VS-1" of the handled one.
		assertEquals("VS-0", support.awaitCall("selectVehicleViolationBySole.do").get("violationSole"));
		final View shown = details.getWindow().getDecorView();
		VelneriaTestSupport.waitFor("the fine's details", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(shown, "深圳南山") != null;
			}
		});
		// Opening the details must leave the logged-in user in the static ServerApi.USER_ID.
		assertEquals(support.userId, ServerApi.USER_ID);

		// "handled": the server finds the fine not dealt with yet, so the button stops taking clicks
		InstagoTestSupport.tap(details.findViewById(R.id.button_handled));
		// the popup shows with the next frame
		VelneriaTestSupport.settle();
		// Robolectric's shadow of the application gives the latest popup window, and the
		// handle_now view inside it sends the check request.
		InstagoTestSupport.tap(Shadows.shadowOf(support.base.app).getLatestPopupWindow().getContentView().findViewById(R.id.handle_now));
		assertEquals("VS-0", support.awaitCall("violationDisposeCheckBySole.do").get("violationSole"));
		final View handled = details.findViewById(R.id.button_handled);
		VelneriaTestSupport.waitFor("the handled button off", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The test passes only once the stub's answer has made the button stop taking
				// clicks.
				return !handled.isClickable();
			}
		});
	}

	@Test
	public void theOrderRowOfAFineOpensItsOrder() {
		// fine() would give this fine "VS-0", the same id as the setUp fine, so it gets "VS-9";
		// orderNo links it to an order.
		Map<String, Object> fine = fine(support.userId, "粤B67890", "0", "深圳宝安");
		fine.put("violationSole", "VS-9");
		fine.put("orderNo", "DD202612010001");
		support.base.server.records.add("violation", fine);
		TrafficViolationActivity screen = support.drawer(support.logIn(), R.id.ll_violate_regulations, TrafficViolationActivity.class);
		View row = VelneriaTestSupport.awaitRow((RecyclerView) screen.findViewById(R.id.rvList), "深圳宝安");
		// Here the details are opened straight from the row's traffic_item view, without checking
		// the intent.
		TrafficViolationDetailsActivity details = support.open(row.findViewById(R.id.traffic_item), TrafficViolationDetailsActivity.class);
		InstagoTestSupport.awaitText(details, "深圳宝安");
		// The traffic_detail view opens the order, and the order number reaches it as the
		// "orderNo" extra.
		OrderDetailActivity order = support.open(details, R.id.traffic_detail, OrderDetailActivity.class);
		assertEquals("DD202612010001", order.getIntent().getStringExtra("orderNo"));
	}
}
