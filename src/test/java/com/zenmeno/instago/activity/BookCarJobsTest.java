package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Booking a car: from the home map's "use a car" list the user opens a car, books it (the
 * share platform checks agreement, identity and licence, and that the car is free), the order form
 * shows the price of the rent and its fees, and the order is placed.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCarJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		bookable(support, true);
	}

	/** a car up for rent, and a renter who has signed the agreement and whose identity (and licence) are verified */
	public static void bookable(InstagoTestSupport support, boolean licence) {
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("vehId", "101");
		car.put("goloVehId", "G1");
		car.put("vehOwnerId", "100002");
		car.put("vehicleBrand", "大众");
		car.put("vehicleModel", "高尔夫");
		car.put("vehNo", "粤B12345");
		car.put("pickupAddress", "深圳南山科技园");
		car.put("pickupLatitude", "22.54");
		car.put("pickupLongitude", "113.95");
		car.put("leasePrice", "200");
		car.put("insurancePrice", "20");
		car.put("platformGuaranteeFee", "10");
		car.put("allGuaranteeService", "15");
		car.put("deposit", "1000");
		car.put("vehRentStatus", "READY");
		support.base.server.records.add("share_vehicle", car);
		Map<String, Object> agreement = new HashMap<String, Object>();
		agreement.put("user_id", support.userId);
		agreement.put("isSignAgreement", "1");
		support.base.server.records.add("agreement", agreement);
		Map<String, Object> verified = new HashMap<String, Object>();
		verified.put("user_id", support.userId);
		verified.put("idCardSaved", "1");
		verified.put("faceChecked", "1");
		verified.put("licenceChecked", licence ? "1" : "0");
		support.base.server.records.add("share_auth", verified);
	}

	/** the car's page, reached from the home map's "use a car" list */
	public static BookVehicleActivity carPage(InstagoTestSupport support) {
		UseCarListActivity list = support.open(support.startAsGoloUser(), R.id.bt_use_car, UseCarListActivity.class);
		View car = InstagoTestSupport.row(list.findViewById(R.id.lr_recycle_view), "大众 高尔夫", R.id.lly_item);
		BookVehicleActivity book = support.open(car, BookVehicleActivity.class);
		InstagoTestSupport.awaitText(book, "大众 高尔夫");
		return book;
	}

	/** the order form of the car ("book" on its page) */
	static SubmitOrderActivity orderForm(InstagoTestSupport support) {
		return support.open(carPage(support), R.id.btn_book_car_save, SubmitOrderActivity.class);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void booksACarFromTheList() {
		SubmitOrderActivity form = orderForm(support);
		// two days: rent 400, insurance 40, platform fee 20, deposit 1000, and road rescue 30 on top
		InstagoTestSupport.awaitText(form, "¥ 1490.00");
		InstagoTestSupport.awaitText(form, "0张");
		// road rescue is on at first, as the total has it; turned off ("不需要") its fee leaves the total
		CompoundButton rescue = form.findViewById(R.id.swbtn_comprehensive_support_service);
		assertTrue(rescue.isChecked());
		InstagoTestSupport.tap(rescue);
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.btn_cancel));
		InstagoTestSupport.awaitText(form, "¥ 1460.00");

		InstagoTestSupport.tap(form.findViewById(R.id.btn_book_car_save));
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.btn_confirm));
		NewOrderActivity orders = support.base.show(NewOrderActivity.class, support.base.awaitStart(NewOrderActivity.class));
		JSONObject order = support.base.server.records.records("share_order").get(0);
		assertEquals(support.userId, order.getString("user_id"));
		assertEquals("101", order.getString("vehId"));
		assertEquals("1", order.getString("status"));
		assertTrue(order.getString("orderPrices").contains("\"priceUnit\":\"200.00\""));
		// road rescue left out on the form: neither on the order nor in its total
		assertNull(order.getString("allGuaranteeService"));
		assertEquals("1460.00", order.getString("orderCostTotal"));
		View list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvList);
		OrderDetailActivity detail = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.ll_order_item), OrderDetailActivity.class);
		InstagoTestSupport.awaitText(detail, "¥1460");
	}

	@Test
	public void bindsAPhoneAfterLoggingInFromTheCarPage() throws InterruptedException {
		support.base.register("ann@example.com", "Ann", "secret1");
		UseCarListActivity list = support.open(support.start(), R.id.bt_use_car, UseCarListActivity.class);
		View car = InstagoTestSupport.row(list.findViewById(R.id.lr_recycle_view), "大众 高尔夫", R.id.lly_item);
		BookVehicleActivity book = support.open(car, BookVehicleActivity.class);
		InstagoTestSupport.awaitText(book, "大众 高尔夫");
		// not logged in yet: "book" opens the log-in, and the user logs in there with an account that has no phone
		InstagoTestSupport.tap(book.findViewById(R.id.btn_book_car_save));
		Intent login = support.base.nextStarted();
		assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().startsWith("com.velneria.activity.login."));
		support.base.login("ann@example.com", "secret1");
		// back on the car page, "book" again (the page's tap guard reads the wall clock) asks for a phone
		Thread.sleep(3000);
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(book.findViewById(R.id.btn_book_car_save));
		final List<EditText> edits = new ArrayList<EditText>();
		VelneriaTestSupport.waitFor("the phone dialog", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && collect(dialog.getWindow().getDecorView(), edits).size() > 1;
			}
		});
		View dialog = edits.get(0).getRootView();
		edits.get(0).setText("13900139888");
		// the code is sent five seconds after the last tap at the earliest (the same wall-clock guard)
		Thread.sleep(5000);
		InstagoTestSupport.tap(VelneriaTestSupport.findText(dialog, book.getString(R.string.send_code)));
		InstagoTestSupport.awaitToast("验证码发送成功");
		View submit = VelneriaTestSupport.findText(dialog, book.getString(R.string.submit));
		edits.get(1).setText("12");
		InstagoTestSupport.tap(submit);
		InstagoTestSupport.awaitToast(book.getString(R.string.str_inputagain));
		edits.get(1).setText(StubServer.lastSmsCode("13900139888"));
		InstagoTestSupport.tap(submit);
		InstagoTestSupport.awaitToast("绑定成功");
		assertEquals("13900139888", support.base.server.records.records("share_phone").get(0).getString("userPhone"));
	}

	private static List<EditText> collect(View view, List<EditText> edits) {
		if (view instanceof EditText && !edits.contains(view)) {
			edits.add((EditText) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), edits);
			}
		}
		return edits;
	}
}
