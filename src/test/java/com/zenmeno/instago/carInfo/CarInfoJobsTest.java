/*
 * Tests the share file of a car not yet on the platform, along two routes that both fill the
 * single share_vehicle record seeded in setUp. In the first route, the car list's rental
 * management opens the form, which takes the engine number and picks seats and fuel from popup
 * lists. The photo page then refuses to go on until both licence photos are picked, and the save
 * gives the record an id copied into vehId. In the second route, the progress screen is opened
 * directly and the basic-info form shows the chosen labels, which are saved. The pick helper
 * drives the popup lists in both.
 */
package com.zenmeno.instago.carInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.constants.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The car's file for sharing (my shared cars, a car not yet on the platform): engine
 * number, seats and fuel, then the two sides of the driving licence (refused without them) go to
 * the server in one call, which gives the car its id.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInfoJobsTest {

	/**
	 * Each test gets a fresh support object; setUp and tearDown bracket it.
	 */
	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// the owner's golo car, not yet on the share platform (no vehId)
		Map<String, Object> car = new HashMap<String, Object>();
		// vehOwnerId ties the car to the logged-in user so it appears in that user's car list, and
		// the missing vehId is what the first test later sees filled in.
		car.put("vehOwnerId", support.userId);
		car.put("goloVehId", "GV1");
		car.put("vehNo", "粤B12345");
		support.base.server.records.add("share_vehicle", car);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsTheCarsFileWithTheLicence() {
		MyCarActivity cars = support.open(support.logIn(), R.id.btn_car_rent_change, MyCarActivity.class);
		// Finds the list row showing this plate and returns its rental-management view.
		View rent = InstagoTestSupport.row(cars.findViewById(R.id.lv_car_owner_list), "粤B12345", R.id.tv_car_rental_management);
		ConsummateCarInfoActivity form = support.open(rent, ConsummateCarInfoActivity.class);
		// Confirms the alert that the form shows on opening before any field is touched.
		InstagoTestSupport.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		((EditText) form.findViewById(R.id.edit_engine)).setText("EN12345");
		// Seat row index 2 and fuel row index 1 are saved here as vehicleSeatNum "5" and
		// vehicleGasolineModel "2".
		pick(form, R.id.text_site, R.id.site_list, 2);
		pick(form, R.id.text_oil, R.id.list_oil, 1);
		CommitPICActivity photos = support.open(form, R.id.next, CommitPICActivity.class);

		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(photos.findViewById(R.id.next));
		// A tap with no licence photos must give this toast instead of moving on.
		InstagoTestSupport.awaitToast("行驶证照片不能为空");
		support.pickPhoto(photos, photos.findViewById(R.id.driver_license_face));
		support.pickPhoto(photos, photos.findViewById(R.id.driver_license_back));
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(photos.findViewById(R.id.next));
		assertNotNull(support.base.awaitStart(CarInfoFinishActivity.class));
		// setUp adds exactly one share_vehicle record, so index 0 is that car, updated by the
		// save.
		JSONObject saved = support.base.server.records.records("share_vehicle").get(0);
		assertEquals("EN12345", saved.getString("vehEngineNo"));
		assertEquals("5", saved.getString("vehicleSeatNum"));
		assertEquals("2", saved.getString("vehicleGasolineModel"));
		assertNotNull(saved.getString("driverFrontIMG"));
		assertNotNull(saved.getString("driverBackIMG"));
		// The server's id for the record must have been copied into vehId, which the car lacked
		// before.
		assertEquals(saved.getString("id"), saved.getString("vehId"));
	}

	@Test
	public void picksTheSeatsAndFuelOfTheBasicInfo() {
		support.logIn();
		// the share file's progress, as my shared car (MineShareCarActivity) opens it for a car not yet on the platform
		Intent intent = new Intent(support.base.app, NewConsummateProgressActivity.class);
		// The string "null", not a null reference, is passed as the car id.
		intent.putExtra(Constant.CARID, "null");
		intent.putExtra("goloVehId", "GV1");
		intent.putExtra("auto_code", "AUTO-9");
		NewConsummateProgressActivity progress = support.base.show(NewConsummateProgressActivity.class, intent);
		NewConsummateCarInfoActivity form = support.open(progress, R.id.rl_1, NewConsummateCarInfoActivity.class);
		// The default seat label shows before any pick.
		InstagoTestSupport.awaitText(form, "5座");
		pick(form, R.id.rl_site, R.id.site_list, 2);
		pick(form, R.id.rl_oil_type, R.id.list_oil, 1);
		// On this form the same row indexes give 7座 and 95（97）号, saved as "7" and "2".
		InstagoTestSupport.awaitText(form, "7座");
		InstagoTestSupport.awaitText(form, "95（97）号");
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(form.findViewById(R.id.next));
		// The save lands asynchronously, so the record is polled until vehSaveState is set before
		// its fields are read.
		VelneriaTestSupport.waitFor("the basic info saved", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.base.server.records.records("share_vehicle").get(0).getString("vehSaveState") != null;
			}
		});
		JSONObject saved = support.base.server.records.records("share_vehicle").get(0);
		assertEquals("7", saved.getString("vehicleSeatNum"));
		assertEquals("2", saved.getString("vehicleGasolineModel"));
	}

	/** Picks a row of the list that a tap on the field pops up. */
	private static void pick(Activity form, int field, int list, int row) {
		VelneriaTestSupport.pause();
		InstagoTestSupport.tap(form.findViewById(field));
		// Reads the latest popup of the whole application, so the field tap must have opened one
		// or an earlier list would be used.
		ListView rows = (ListView) Shadows.shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(list);
		VelneriaTestSupport.tapRow(rows, row);
	}
}
