/*
 * Drives the vehicle screens under Robolectric as a user that setUp registers, logs in and gives
 * one car with the plate 粤B12345 through the shared VehicleLogic singleton. addCar stores a car
 * the way the add-car screen does and waits for the CREATE_CAR event, and storedCar reads the
 * single car record back from the stub server. pick answers the single-choice dialogs that the
 * add-car rows open, and chooseBrand answers the brand screen with a result Intent. Each test taps
 * after pause(), waits for the server's answer or for the screen to close, then checks the request
 * the server received and the record it stored. The singleton's state is dropped with destory()
 * before and after each test because it outlives one test.
 */
package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Jobs of the vehicle screens, as a logged-in user with one car stored on the stand-in server:
 * add a car, the car's details, default car and deletion, change the plate and activate a
 * box for the car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

	/**
	 * The account's phone; setUp registers it with the password secret1 before every test.
	 */
	private static final String PHONE = "13500135000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	/**
	 * The app's singleton VehicleLogic, which holds the car list and current car the screens read;
	 * the tests query it directly to check what the app kept.
	 */
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Gus", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// The same instance that the screens use, so cars added here are the ones the screens
		// show.
		vehicles = Singlton.getInstance(VehicleLogic.class);
		// Called before the first addCar, so the car list holds only this test's cars; the
		// engine-type test reloads what this call drops.
		vehicles.destory();
		// The created car becomes the current car, which the plate, details and box screens all
		// work on.
		addCar("粤B12345");
	}

	@After
	public void tearDown() {
		// Runs before support.tearDown so the singleton keeps no cars once the test's screens are
		// gone.
		vehicles.destory();
		support.tearDown();
	}

	/** Stores a car the way the add-car screen does (VehicleLogic.createCar); it becomes the current car. */
	private void addCar(String plate) {
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				// The first event argument is the server's result code, kept so the wait below can
				// end and the assertion can read it.
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", plate);
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		params.put("car_brand_vin", "LSVAB2180E2123456");
		params.put("current_mileage", "100");
		// The request is asynchronous; its answer arrives on the main looper, which waitFor keeps
		// running.
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		// The listener is taken off the singleton once it has served, so later CREATE_CAR events,
		// such as the one in addsAVehicle, no longer write to this array.
		vehicles.removeListener(listener);
		// "0" is the code these tests take as a stored car.
		assertEquals("0", code[0]);
	}

	private JSONObject storedCar() {
		List<JSONObject> cars = support.server.records.records("car");
		// Fails unless the server holds exactly one car, so only tests that keep the single car
		// from setUp call this.
		assertEquals(1, cars.size());
		return cars.get(0);
	}

	/** The plate screen shows the current plate; a new ending is stored on the server. */
	@Test
	public void changesThePlateNumber() {
		// Shown without an Intent: the screen reads the plate of the current car from the
		// singleton.
		final VehicleModifyCarNumActivity screen = support.show(VehicleModifyCarNumActivity.class);
		EditText plate = (EditText) screen.findViewById(R.id.et_car_palte);
		VelneriaTestSupport.settle();
		View decor = screen.getWindow().getDecorView();
		// The region prefix and the rest of the plate are shown as separate texts; the message
		// lists the visible texts if the region is missing.
		assertNotNull("the region: " + VelneriaTestSupport.visibleTexts(decor), VelneriaTestSupport.findText(decor, "粤B"));
		// findText must return the plate field itself, which proves the field shows the rest of
		// the plate after the region.
		assertEquals("the rest of the plate", plate, VelneriaTestSupport.findText(decor, "12345"));
		// Only the part after the region is typed; the region shown above stays as it is.
		plate.setText("C5432");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_add_car));

		VelneriaTestSupport.waitFor("the screen closes after the change", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		Call call = support.server.lastReceived("mine_car.update_mine_car");
		assertNotNull(call);
		// The update must name the car that the server stores.
		assertEquals(storedCar().getString("mine_car_id"), call.get("mine_car_id"));
		// only the ending: the stand-in server's form parsing (stubserver.Call.readBody) turns the
		// percent-encoded province character into "?"
		assertTrue(storedCar().getString("mine_car_plate_num").endsWith("BC5432"));
		// The app's current car holds the whole new plate, region included, as the screen built
		// it.
		assertEquals("粤BC5432", vehicles.getCurrentCarCord().getMine_car_plate_num());
	}

	/**
	 * Serial number and password of a box are sent for the current car; a box the server does not
	 * hold and one bound to another user are refused; the server's box is bound to the car, the screen closes.
	 */
	@Test
	public void activatesABoxForTheCar() {
		// One box that no user holds and one bound to the user id "999", who is not the logged-in
		// user.
		support.server.records.add("connector", box("971234567890", null));
		support.server.records.add("connector", box("971234567891", "999"));
		final ConnectorActivateActivity screen = support.show(ConnectorActivateActivity.class);
		// Both arrays pair by index: a serial the server does not hold with the no-such-box toast,
		// and the box bound to another user with the already-activated toast.
		String[] refused = { "971234567899", "971234567891" };
		int[] toasts = { R.string.connector_no_exist, R.string.connector_already_activated_by_other };
		for (int i = 0; i < refused.length; i++) {
			((EditText) screen.findViewById(R.id.et_serial_no)).setText(refused[i]);
			((EditText) screen.findViewById(R.id.et_serial_pwd)).setText("12345678");
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(screen.findViewById(R.id.txtActivate));
			// The expected text is read from the screen's string resource, so the check follows
			// the app's own wording.
			final String toast = screen.getString(toasts[i]);
			VelneriaTestSupport.waitFor("refused: " + refused[i], new VelneriaTestSupport.Condition() {
				@Override
				public boolean met() {
					return toast.equals(ShadowToast.getTextOfLatestToast());
				}
			});
		}
		((EditText) screen.findViewById(R.id.et_serial_no)).setText("971234567890");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.txtActivate));

		VelneriaTestSupport.waitFor("the screen closes after the activation", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		Call call = support.server.lastReceived("product.regist_product_afterConfig");
		assertNotNull(call);
		assertEquals("971234567890", call.get("serial_no"));
		assertEquals("12345678", call.get("password"));
		// The activation is sent for the car stored in setUp, which is the current car.
		assertEquals(storedCar().getString("mine_car_id"), call.get("mine_car_id"));
		// The server has bound the box's serial to the car record.
		assertEquals("971234567890", storedCar().getString("serial_no"));
	}

	private static Map<String, String> box(String serial, String boundTo) {
		Map<String, String> box = new HashMap<String, String>();
		box.put("serial_no", serial);
		box.put("password", "12345678");
		// Without a user the box counts as free; with one it counts as bound to that user.
		if (boundTo != null) {
			box.put("user_id", boundTo);
		}
		return box;
	}

	/** The details show the current car; "default car" makes it the default on the server and here. */
	@Test
	public void showsTheCarAndMakesItTheDefault() {
		// A second car; addCar makes it the current car, so the details screen shows it and not
		// the car from setUp.
		addCar("粤B67890");
		String id = vehicles.getCurrentCarCord().getMine_car_id();
		VehicleInfoActivity screen = support.show(VehicleInfoActivity.class);
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue("the details show the current car: " + texts, texts.contains("粤B67890"));
		// Both cars carry the same VIN from addCar, so this line checks only that the VIN row is
		// shown.
		assertTrue(texts.contains("LSVAB2180E2123456"));
		View makeDefault = screen.findViewById(R.id.txt_default_car);
		// The default-car button must be visible; tap would otherwise fail with a less precise
		// message.
		assertEquals(View.VISIBLE, makeDefault.getVisibility());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(makeDefault);

		final String carId = id;
		VelneriaTestSupport.waitFor("the car is the default", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Polls the current car in the singleton until the server's answer has marked it
				// with is_default "1".
				return "1".equals(vehicles.getCurrentCarCord().getIs_default());
			}
		});
		Call call = support.server.lastReceived("set.default_cehicle");
		assertNotNull(call);
		// The server request must name the car that was current before the tap.
		assertEquals(carId, call.get("mine_car_id"));
	}

	/** "delete car", confirmed, removes the car from the server and from the app's list. */
	@Test
	public void deletesTheCar() {
		VehicleInfoActivity screen = support.show(VehicleInfoActivity.class);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.txt_delete_car));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the deletion is confirmed in a dialog", dialog instanceof MaterialDialog);
		// settle lets the dialog's buttons be laid out before tap checks that the positive button
		// is on screen.
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));

		VelneriaTestSupport.waitFor("the car is deleted", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Both conditions are needed: the removal request arrived and the server's car
				// table is now empty.
				return support.server.lastReceived("mine_car.remove_mine_car") != null
						&& support.server.records.records("car").isEmpty();
			}
		});
		// Lets the app finish handling the answer, so the singleton's car list is updated before
		// its size is checked.
		VelneriaTestSupport.settle();
		assertEquals(0, vehicles.getCarCords().size());
	}

	/** Picks an item of the single-choice dialog on top. */
	private static void pick(final String item) {
		VelneriaTestSupport.waitFor("a dialog offering " + item, new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The latest dialog must be showing and offer the item, since the row opens the
				// dialog asynchronously.
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && VelneriaTestSupport.findText(d.getWindow().getDecorView(), item) != null;
			}
		});
		TextView text = VelneriaTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
		// The text's parent, the dialog row, is tapped the way a finger taps a list item.
		VelneriaTestSupport.tap(((View) text.getParent()));
		VelneriaTestSupport.settle();
	}

	/**
	 * Plate, brand (from the brand screen), model (the server knows none for the brand, so
	 * the brand stands in), year, gearbox, displacement, mileage and VIN; confirmed, the server
	 * stores the car and the box activation comes next.
	 */
	@Test
	public void addsAVehicle() {
		VehicleAddActivity screen = support.show(VehicleAddActivity.class);
		VelneriaTestSupport.settle();
		// The region field is found by its hint, since it shows no text until a region is chosen.
		TextView region = VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), screen.getString(R.string.car_plate_region));
		assertNotNull("the plate region", region);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(region);
		// The plate screen is not run; its start request is taken and answered below with a result
		// Intent holding the region.
		Intent plateScreen = support.nextStarted(CarPlateActivity.class);
		assertNotNull("the plate region screen is opened", plateScreen);
		Intent plate = new Intent();
		plate.putExtra("data", "粤B");
		// receiveResult delivers the result as if the plate screen had finished with RESULT_OK and
		// the region 粤B.
		shadowOf(screen).receiveResult(plateScreen, Activity.RESULT_OK, plate);
		((EditText) screen.findViewById(R.id.et_car_palte)).setText("D7777");

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(100)); // the brand row
		Intent brandScreen = support.nextStarted(CarBrandActivity.class);
		assertNotNull("the brand screen is opened", brandScreen);
		CarSeries series = new CarSeries();
		series.carSeriesId = "42";
		series.carSeriesName = "Zeta";
		series.autoCode = "ZETA";
		series.detailId = "4201";
		Intent brand = new Intent();
		brand.putExtra("data", series);
		// The brand comes back as a CarSeries in the "data" extra; its detailId 4201 is what the
		// model list is requested for.
		shadowOf(screen).receiveResult(brandScreen, Activity.RESULT_OK, brand);

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(200)); // the model row
		final VehicleAddActivity shown = screen;
		VelneriaTestSupport.waitFor("the model list answer", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The server knows no model for this brand, so the model row ends up showing the
				// brand name Zeta.
				return VelneriaTestSupport.visibleTexts(shown.findViewById(200)).contains("Zeta");
			}
		});
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(400)); // the year row
		// The current year is used because the year dialog offers it, and it must be saved as
		// car_producing_year.
		String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
		pick(year);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(500)); // the gearbox row
		pick(screen.getString(R.string.gear_box_automatic));
		VelneriaTestSupport.pause();
		TextView unit = VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), screen.getString(R.string.car_displacemen));
		assertNotNull("the displacement's unit", unit);
		VelneriaTestSupport.tap(unit);
		// The displacement unit is picked before the value, and the two are sent together as
		// "1.6L".
		pick("L");
		((TextView) screen.findViewById(R.id.txt_car_displacemen)).setText("1.6");
		((TextView) screen.findViewById(R.id.et_dashboard_miles)).setText("5000");
		((TextView) screen.findViewById(R.id.et_vin)).setText("LSVAB2180E2999999");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_add_car));
		// The confirmation dialog must be showing; a refusal shows a toast and no dialog.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue("the car is confirmed in a dialog", confirm instanceof MaterialDialog && confirm.isShowing());
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE));

		// The app starts box activation once the car is stored, which marks the end of the add.
		support.awaitStart(ConnectorActivateActivity.class);
		JSONObject car = null;
		// The new car is found by its VIN; the loop keeps the last match.
		for (JSONObject c : support.server.records.records("car")) {
			if ("LSVAB2180E2999999".equals(c.getString("car_brand_vin"))) {
				car = c;
			}
		}
		assertNotNull("the server stored the car", car);
		// Only the ending is checked, because the province character is not kept by the server's
		// form parsing.
		assertTrue(car.getString("mine_car_plate_num").endsWith("BD7777"));
		assertEquals("42", car.getString("car_series_id"));
		assertEquals("Zeta", car.getString("car_series_name"));
		// With no model known, the brand name stands in as car_type_id.
		assertEquals("Zeta", car.getString("car_type_id"));
		assertEquals(year, car.getString("car_producing_year"));
		// Picking the automatic gearbox stores the gearbox type "1".
		assertEquals("1", car.getString("car_gearbox_type"));
		assertEquals("1.6L", car.getString("car_displacement"));
		assertEquals("5000", car.getString("current_mileage"));
		// The car from setUp and the new one.
		assertEquals(2, vehicles.getCarCords().size());
	}

	/** Answers the brand screen with the given brand. */
	private void chooseBrand(VehicleAddActivity screen, String id, String name, String detailId) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(100)); // the brand row
		Intent brandScreen = support.nextStarted(CarBrandActivity.class);
		assertNotNull("the brand screen is opened", brandScreen);
		CarSeries series = new CarSeries();
		series.carSeriesId = id;
		series.carSeriesName = name;
		// For example, "Omega" gives the autoCode "OMEGA".
		series.autoCode = name.toUpperCase();
		series.detailId = detailId;
		Intent brand = new Intent();
		brand.putExtra("data", series);
		shadowOf(screen).receiveResult(brandScreen, Activity.RESULT_OK, brand);
	}

	/**
	 * A diesel model is picked for one brand, then the brand is changed to one the server
	 * knows no model of (it stands in, with petrol); the car is stored as petrol, with no engine mismatch.
	 */
	@Test
	public void addsAVehicleAfterChangingTheBrand() {
		// Stored as engine types "1" and "2" in this order, so the model's engineType "2" refers
		// to the second name.
		String[] engines = { "汽油", "柴油" };
		for (int i = 0; i < engines.length; i++) {
			Map<String, Object> engine = new HashMap<String, Object>();
			engine.put("id", String.valueOf(i + 1));
			engine.put("name", engines[i]);
			support.server.records.add("car_engine_type", engine);
		}
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("id", "7");
		// Shares detailId 4201 with the Zeta brand, so only that brand offers this model.
		model.put("detailId", "4201");
		model.put("carType", "Zeta TDI");
		model.put("engineType", "2");
		support.server.records.add("market_car_type", model);
		// loaded with the car list, as after the log-in (setUp's destory() dropped them)
		vehicles.queryCarArchive();
		VelneriaTestSupport.waitFor("the engine types", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return vehicles.getEngineTypeNames().length == 2;
			}
		});

		final VehicleAddActivity screen = support.show(VehicleAddActivity.class);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), screen.getString(R.string.car_plate_region)));
		Intent plate = new Intent();
		plate.putExtra("data", "粤B");
		shadowOf(screen).receiveResult(support.nextStarted(CarPlateActivity.class), Activity.RESULT_OK, plate);
		((EditText) screen.findViewById(R.id.et_car_palte)).setText("D8888");
		chooseBrand(screen, "42", "Zeta", "4201");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(200)); // the model row
		pick("Zeta TDI");
		// Picking the model shows its engine type, the second name, in the row with id 300.
		assertTrue(VelneriaTestSupport.visibleTexts(screen.findViewById(300)).contains("柴油"));

		// The new brand's detailId 4301 matches no model on the server, so the model row falls
		// back to the brand name.
		chooseBrand(screen, "43", "Omega", "4301");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(200));
		VelneriaTestSupport.waitFor("the brand standing in for the model", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.findViewById(200)).contains("Omega");
			}
		});
		// The engine row now shows the first engine name, the one the car is stored with, and not
		// the earlier model's second name.
		assertTrue(VelneriaTestSupport.visibleTexts(screen.findViewById(300)).contains("汽油"));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(400)); // the year row
		pick(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(500)); // the gearbox row
		pick(screen.getString(R.string.gear_box_manual));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), screen.getString(R.string.car_displacemen)));
		pick("L");
		((TextView) screen.findViewById(R.id.txt_car_displacemen)).setText("2.0");
		((TextView) screen.findViewById(R.id.et_dashboard_miles)).setText("800");
		((TextView) screen.findViewById(R.id.et_vin)).setText("LSVAB2180E2888888");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btn_add_car));
		Dialog confirm = ShadowDialog.getLatestDialog();
		// If the engine check refused the car, no dialog is showing, and the message carries the
		// toast that the app showed instead.
		assertTrue("the car is confirmed in a dialog, not refused as a wrong engine: " + ShadowToast.getTextOfLatestToast(),
				confirm instanceof MaterialDialog && confirm.isShowing());
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE));

		support.awaitStart(ConnectorActivateActivity.class);
		JSONObject car = null;
		for (JSONObject c : support.server.records.records("car")) {
			if ("LSVAB2180E2888888".equals(c.getString("car_brand_vin"))) {
				car = c;
			}
		}
		assertNotNull("the server stored the car", car);
		assertEquals("Omega", car.getString("car_series_name"));
		// The stored engine type is "1", the first name, matching the brand that stands in for the
		// model rather than the model picked earlier.
		assertEquals("1", car.getString("engine_type"));
	}
}
