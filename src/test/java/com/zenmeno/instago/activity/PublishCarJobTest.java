/*
 * Robolectric tests seed a paused car owned by the fixture's user and a finished real-name record,
 * then reach the car's rent settings from the owner's car list. Tests that expect saving to go
 * through add an ali_account payee record before opening the screen; the one without it follows a
 * popup to the add account screen instead. Each test taps save, then reads the stub server's
 * requests and its share_vehicle or ali_account records, and one reopens the settings to see the
 * saved scores again.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.carInfo.BoundCarHousekeeperActivity;
import com.zenmeno.instago.carInfo.MyCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Publishing a car for rent (my shared cars, "rental management"): with a price set,
 * "save" checks that the owner may publish (real name and payee account done), saves the lease and,
 * once the owner says "start renting", puts the car up for rent.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCarJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> car = new HashMap<String, Object>();
		car.put("vehOwnerId", support.userId);
		car.put("vehId", "301");
		car.put("goloVehId", "GV1");
		car.put("vehNo", "粤B12345");
		car.put("pickupAddress", "深圳南山,科技园北门");
		car.put("pickupLongitude", "113.95");
		car.put("pickupLatitude", "22.54");
		// keepsBothScoreRequirements first sees this value on screen as 600分, before picking 8.
		car.put("creditRequire", "600");
		// SUSPEND is the paused state: publishing is expected to make it READY, while declining to
		// start renting leaves it SUSPEND.
		car.put("vehRentStatus", "SUSPEND");
		support.base.server.records.add("share_vehicle", car);
		// the owner's real name is verified (ID card and face video)
		Map<String, Object> verified = new HashMap<String, Object>();
		verified.put("user_id", support.userId);
		// Both flags at "1" mark the ID card and face check as done, leaving the payee account as
		// the step the tests vary.
		verified.put("idCardSaved", "1");
		verified.put("faceChecked", "1");
		support.base.server.records.add("share_auth", verified);
	}

	/** the rent settings of the owner's car, reached from my shared cars (the home screen's owner button) */
	static RentalManagementActivity rentSettings(InstagoTestSupport support) {
		// The home screen's owner button opens the car list; the plate finds the row and its
		// rental management link opens the settings.
		MyCarActivity cars = support.open(support.logIn(), R.id.btn_car_rent_change, MyCarActivity.class);
		View settings = InstagoTestSupport.row(cars.findViewById(R.id.lv_car_owner_list), "粤B12345", R.id.tv_car_rental_management);
		RentalManagementActivity screen = support.open(settings, RentalManagementActivity.class);
		// Waiting for getVehicleAllInfo.do and settling lets the loaded car fill the screen before
		// the caller reads or types into its fields.
		support.awaitCall("getVehicleAllInfo.do");
		VelneriaTestSupport.settle();
		return screen;
	}

	/** Taps a score field, confirms its first-time explanation, turns the wheel to the score and confirms. */
	private static void pickScore(RentalManagementActivity screen, int field, int score) {
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(screen.findViewById(field));
		// the dialog shows with the next frame
		VelneriaTestSupport.settle();
		// The first dialog is the explanation; its positive button leads to the score wheel, which
		// is the latest dialog once settled.
		InstagoTestSupport.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		VelneriaTestSupport.settle();
		ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// The wheel counts from zero and scores from one, so a score of 8 is set as value 7, and
		// the car record then holds "8".
		wheel(picker).setValue(score - 1);
		// Confirms with the button whose text is the platform's OK string, found in the dialog
		// content.
		InstagoTestSupport.tap(VelneriaTestSupport.findText(picker, screen.getString(android.R.string.ok)));
	}

	/**
	 * Depth-first: returns the view if it is a NumberPicker, otherwise the first picker among its
	 * children in order, or null if there is none; a non-ViewGroup leaf skips the loop.
	 */
	private static NumberPicker wheel(View view) {
		if (view instanceof NumberPicker) {
			return (NumberPicker) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void setsThePriceAndStartsRenting() {
		// With a payee account stored, saving passes the pre-publish check and reaches the lease
		// request.
		Map<String, Object> payee = new HashMap<String, Object>();
		payee.put("user_id", support.userId);
		payee.put("alipayAccount", "ann@example.com");
		support.base.server.records.add("ali_account", payee);

		RentalManagementActivity screen = rentSettings(support);
		TextView driving = (TextView) screen.findViewById(R.id.tv_driving_level_requirements);
		// The seeded car has no drivingRequire, and the field is expected empty with only its hint
		// showing.
		assertEquals("", driving.getText().toString());
		assertEquals("请选择驾驶分要求", String.valueOf(driving.getHint()));
		assertEquals("请填写出租价格（元/天）", String.valueOf(((EditText) screen.findViewById(R.id.et_rental_price)).getHint()));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(android.R.id.content), "自动接单"));
		((EditText) screen.findViewById(R.id.et_rental_price)).setText("150");
		InstagoTestSupport.tap(screen.findViewById(R.id.btn_car_rent_save));
		// The check request comes with the save, followed by the lease request carrying the typed
		// price as leasePrice.
		support.awaitCall("beforeCheckRelease.do");
		Call lease = support.awaitCall("updateVehicleLease.do");
		assertEquals("150", lease.get("leasePrice"));
		// The confirm button of the dialog after the save is the start-renting choice, which sends
		// publishVehicleForApp.do with value "2".
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.btn_confirm));
		assertEquals("2", support.awaitCall("publishVehicleForApp.do").get("value"));
		support.base.awaitStart(BoundCarHousekeeperActivity.class);
		JSONObject car = support.base.server.records.records("share_vehicle").get(0);
		// After publishing, the stub server holds the car as READY with the saved price.
		assertEquals("READY", car.getString("vehRentStatus"));
		assertEquals("150", car.getString("leasePrice"));
	}

	/** The deposit the owner types is saved with the lease, not the one the screen loaded. */
	@Test
	public void savesTheTypedDeposit() {
		Map<String, Object> payee = new HashMap<String, Object>();
		payee.put("user_id", support.userId);
		payee.put("alipayAccount", "ann@example.com");
		support.base.server.records.add("ali_account", payee);

		RentalManagementActivity screen = rentSettings(support);
		((EditText) screen.findViewById(R.id.et_rental_price)).setText("150");
		((EditText) screen.findViewById(R.id.et_deposit_price)).setText("2000");
		InstagoTestSupport.tap(screen.findViewById(R.id.btn_car_rent_save));
		// The start-renting dialog follows the lease request, so by then the record holds the
		// deposit.
		InstagoTestSupport.awaitDialogView(R.id.btn_confirm);
		// 2000 is the typed value, not whatever deposit was loaded with the car.
		assertEquals("2000", support.base.server.records.records("share_vehicle").get(0).getString("deposit"));
	}

	/** Without an Alipay payee account the owner is sent to add one, and it is saved. */
	@Test
	public void asksForThePayeeAccountFirst() {
		RentalManagementActivity screen = rentSettings(support);
		((EditText) screen.findViewById(R.id.et_rental_price)).setText("150");
		InstagoTestSupport.tap(screen.findViewById(R.id.btn_car_rent_save));
		// No ali_account record is seeded in this test, so the check leads to a popup whose
		// tv_verified view opens the add account screen.
		support.awaitCall("beforeCheckRelease.do");
		VelneriaTestSupport.settle();
		View bind = Shadows.shadowOf(support.base.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_verified);
		AddAccountActivity account = support.open(bind, AddAccountActivity.class);
		((EditText) account.findViewById(R.id.ed_name)).setText("张安");
		((EditText) account.findViewById(R.id.ed_account)).setText(" ann@example.com ");
		// tv_right saves; the confirmation dialog that follows must be accepted with its positive
		// button before the screen finishes.
		InstagoTestSupport.tap(account.findViewById(R.id.tv_right));
		VelneriaTestSupport.settle();
		InstagoTestSupport.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		InstagoTestSupport.finished(account);
		JSONObject saved = support.base.server.records.records("ali_account").get(0);
		assertEquals(support.userId, saved.getString("user_id"));
		// The account was typed with spaces around it; the stored value is trimmed.
		assertEquals("ann@example.com", saved.getString("alipayAccount"));
		assertEquals("张安", saved.getString("userName"));
	}

	/** Both score requirements picked are saved; the car stays paused (否) and its settings show them again. */
	@Test
	public void keepsBothScoreRequirements() {
		Map<String, Object> payee = new HashMap<String, Object>();
		payee.put("user_id", support.userId);
		payee.put("alipayAccount", "ann@example.com");
		support.base.server.records.add("ali_account", payee);

		MyCarActivity cars = support.open(support.logIn(), R.id.btn_car_rent_change, MyCarActivity.class);
		View list = cars.findViewById(R.id.lv_car_owner_list);
		RentalManagementActivity screen = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.tv_car_rental_management), RentalManagementActivity.class);
		// The credit requirement loaded from the seeded car shows as 600分 before any pick.
		InstagoTestSupport.awaitText(screen, "600分");
		((EditText) screen.findViewById(R.id.et_rental_price)).setText("150");
		pickScore(screen, R.id.tv_credit_rating_requirements, 8);
		pickScore(screen, R.id.tv_driving_level_requirements, 7);
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(screen.findViewById(R.id.btn_car_rent_save));
		// The cancel button declines to start renting, so the settings are saved while the car
		// stays SUSPEND.
		InstagoTestSupport.tap(InstagoTestSupport.awaitDialogView(R.id.btn_cancel));
		InstagoTestSupport.awaitToast("设置成功");
		// Delivers the settings screen's result to the car list before the record is checked and
		// the row is opened again.
		InstagoTestSupport.result(cars, screen);
		JSONObject car = support.base.server.records.records("share_vehicle").get(0);
		assertEquals("SUSPEND", car.getString("vehRentStatus"));
		// The picks of 8 and 7 are stored as those numbers, replacing the seeded 600.
		assertEquals("8", car.getString("creditRequire"));
		assertEquals("7", car.getString("drivingRequire"));

		// Opening a new settings screen from the same list shows the saved values are loaded back
		// from the server.
		RentalManagementActivity again = support.open(InstagoTestSupport.row(list, "粤B12345", R.id.tv_car_rental_management), RentalManagementActivity.class);
		InstagoTestSupport.awaitText(again, "7分");
		InstagoTestSupport.awaitText(again, "8分");
		InstagoTestSupport.awaitText(again, "150");
	}
}
