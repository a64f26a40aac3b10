package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The renter's order detail: an order the owner has not taken yet can be cancelled; after
 * the confirmation the server holds it as cancelled by the renter; a cancel it refuses says why.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.server.records.add("share_order", OrderJobsTest.order(support.userId, "SO20261217101", "粤B12345"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void cancelsAnOrderNotYetTaken() {
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		OrderDetailActivity detail = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item), OrderDetailActivity.class);
		InstagoTestSupport.awaitText(detail, "SO20261217101");
		InstagoTestSupport.tap(detail.findViewById(cn.udesk.R.id.btn_cancel));
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.dialog_ok));
		assertEquals("SO20261217101", support.awaitCall("updateOrderForTenantCancel.do").get("orderNo"));
		// the detail asks for the order again, now cancelled by the renter
		VelneriaTestSupport.waitFor("the order asked for again", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.base.server.received().indexOf(support.lastCall("getVehicleOrderInfo.do"))
						> support.base.server.received().indexOf(support.lastCall("updateOrderForTenantCancel.do"));
			}
		});
		assertEquals("11", support.base.server.records.records("share_order").get(0).getString("status"));
	}

	/** the owner cancelled the order meanwhile: the renter's cancel is refused, and the screen says why */
	@Test
	public void aRefusedCancelSaysWhy() {
		NewOrderActivity orders = support.drawer(support.logIn(), R.id.ll_order, NewOrderActivity.class);
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		OrderDetailActivity detail = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item), OrderDetailActivity.class);
		InstagoTestSupport.awaitText(detail, "SO20261217101");
		String id = support.base.server.records.records("share_order").get(0).getString("id");
		support.base.server.records.update("share_order", id, Collections.singletonMap("status", "12"));
		InstagoTestSupport.tap(detail.findViewById(cn.udesk.R.id.btn_cancel));
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.dialog_ok));
		InstagoTestSupport.awaitToast("订单当前状态不能进行此操作");
		assertEquals("12", support.base.server.records.records("share_order").get(0).getString("status"));
	}
}
