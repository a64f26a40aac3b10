package com.velneria.activity.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Call;

/**
 * Jobs of the car's records (VehicleMaintenActivity's tabs), each from its add screen against the
 * stand-in server, as a logged-in user with one car: cost, maintenance,
 * insurance; the annual inspection is VehicleRecordsJobTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {

	private static final String PHONE = "13400134000";
	private static final String SERIAL = "971234500022";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;
	private String carId;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Hal", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		vehicles.destory();
		addCar("粤B22222");
		carId = vehicles.getCurrentCarCord().getMine_car_id();
		assertNotNull(carId);
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	/** Stores a car the way the add-car screen does (VehicleLogic.createCar); it becomes the current car. */
	private void addCar(String plate) {
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", plate);
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		params.put("car_brand_vin", "LSVAB2180E2654321");
		params.put("serial_no", SERIAL);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		vehicles.removeListener(listener);
		assertEquals("0", code[0]);
	}

	private static void awaitFinish(final Activity screen) {
		VelneriaTestSupport.waitFor("the screen closes after saving", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
	}

	/** The Car tab of the main screen. */
	private GoloMainActivity openCarTab() {
		GoloMainActivity main = support.show(GoloMainActivity.class,
				new Intent(support.app, GoloMainActivity.class).putExtra("tag", "CarHanlder"));
		VelneriaTestSupport.settle();
		while (support.nextStarted() != null) {
			// what the main screen started by itself is not under test here
		}
		return main;
	}

	/** The Car tab's maintenance manager, opened on its maintenance records. */
	private VehicleMaintenActivity openRecords(GoloMainActivity main) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) main.findViewById(R.id.top_two_layout)).getChildAt(0));
		VelneriaTestSupport.settle();
		VehicleMaintenActivity records = support.show(VehicleMaintenActivity.class, support.nextStarted(VehicleMaintenActivity.class));
		VelneriaTestSupport.settle();
		return records;
	}

	/** The header's mileage: typed in its dialog (a wrong value once), it is kept for the car and shown again. */
	@Test
	public void keepsTheTypedMileage() {
		GoloMainActivity main = openCarTab();
		VehicleMaintenActivity records = openRecords(main);
		typeMileage(records, "0");
		assertEquals("请输入正确的值", ShadowToast.getTextOfLatestToast());
		typeMileage(records, "24100");
		final View shown = records.getWindow().getDecorView();
		VelneriaTestSupport.waitFor("the mileage is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(shown, "24100") != null;
			}
		});

		// the user opens the maintenance manager again
		records.finish();
		final VehicleMaintenActivity again = openRecords(main);
		VelneriaTestSupport.waitFor("the mileage is shown again", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(again.getWindow().getDecorView(), "24100") != null;
			}
		});
	}

	private static void typeMileage(Activity records, String mileage) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(records.findViewById(R.id.img_edit));
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		dialog.getInputEditText().setText(mileage);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(dialog.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.settle();
	}

	/** The daily costs (bridge, parking) of a day are stored for the car. */
	@Test
	public void addsADailyCostRecord() {
		AddCostActivity screen = support.show(AddCostActivity.class);
		VelneriaTestSupport.settle();
		((EditText) screen.findViewById(R.id.car_bridge_fee)).setText("15");
		((EditText) screen.findViewById(R.id.car_stop_fee)).setText("8");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		awaitFinish(screen);

		Call call = support.server.lastReceived("mine_car.save_mine_car_fee");
		assertNotNull(call);
		assertEquals(carId, call.get("mine_car_id"));
		assertEquals("15", call.get("car_bridge_fee"));
		assertEquals("8", call.get("car_stop_fee"));
		List<JSONObject> stored = support.server.records.records("car_fee");
		assertEquals(1, stored.size());
		assertEquals("15", stored.get(0).getString("car_bridge_fee"));
	}

	/**
	 * Two maintenances of one day, each at its mileage with the items picked on the item screen,
	 * added from the maintenance manager's records tab, are stored for the car and listed there, each
	 * as its own row; one, edited through its row's edit icon, is listed with its new values in its place.
	 */
	@Test
	public void addsAMaintenanceRecord() {
		// the maintenance items the server holds for the car
		JSONArray sublist = new JSONArray();
		for (String[] item : new String[][] { { "3", "oil" }, { "7", "filter" }, { "9", "belt" } }) {
			JSONObject child = new JSONObject(true);
			child.put("id", item[0]);
			child.put("item_name", item[1]);
			sublist.add(child);
		}
		Map<String, Object> category = new HashMap<String, Object>();
		category.put("mine_car_id", carId);
		category.put("type_name", "Engine");
		category.put("sublist", sublist);
		support.server.records.add("maintain_item", category);
		// the Car tab's maintenance manager, its records tab, "add"
		final VehicleMaintenActivity records = openRecords(openCarTab());
		addRecord(records, "23650", "780", 0, 1, 2);
		assertEquals("3,7,9", support.server.lastReceived("golo_car.save_maintain_record").get("item_ids"));
		addRecord(records, "23700", "120", 0);
		assertEquals("3", support.server.lastReceived("golo_car.save_maintain_record").get("item_ids"));

		final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		VelneriaTestSupport.waitFor("both records are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				VelneriaTestSupport.pause();
				List<String> texts = VelneriaTestSupport.visibleTexts(records.getWindow().getDecorView());
				return texts.contains("oil,filter,belt") && texts.contains("oil");
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(records.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(today, "23650", "780", "23700", "120")));

		// a record's edit icon opens it on the add screen
		View row = (View) VelneriaTestSupport.findText(records.getWindow().getDecorView(), "23700").getParent();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(row.findViewById(R.id.imgRecordEdit));
		Intent edit = shadowOf(records).getNextStartedActivityForResult().intent;
		assertEquals(MaintenanceAddActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("23700", ((CarMaintenance) edit.getSerializableExtra("data")).getMileage());
		// there the user corrects its mileage and price and saves: the record is changed, not copied
		MaintenanceAddActivity screen = support.show(MaintenanceAddActivity.class, edit);
		EditText mileage = (EditText) screen.findViewById(R.id.total_mile);
		assertEquals("23700", mileage.getText().toString());
		mileage.setText("23750");
		((EditText) screen.findViewById(R.id.price)).setText("135");
		// and its items: oil off, filter on
		pickItems(screen, 0, 1);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		awaitFinish(screen);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(records).receiveResult(edit, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		VelneriaTestSupport.waitFor("the changed record is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				VelneriaTestSupport.pause();
				return VelneriaTestSupport.findText(records.getWindow().getDecorView(), "23750") != null;
			}
		});
		texts = VelneriaTestSupport.visibleTexts(records.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("23650", "780", "23750", "135")));
		assertTrue("the old values are gone: " + texts, !texts.contains("23700") && !texts.contains("120"));
		row = (View) VelneriaTestSupport.findText(records.getWindow().getDecorView(), "23750").getParent();
		assertNotNull("one row reads the new values", VelneriaTestSupport.findText(row, "135"));
		assertNotNull("the row reads the new items", VelneriaTestSupport.findText(row, "filter"));
		assertEquals("7", support.server.lastReceived("golo_car.save_maintain_record").get("item_ids"));
		assertEquals(2, support.server.records.records("maintain").size());
	}

	/** adds a maintenance at a mileage and price with the first items of the item screen ticked */
	private void addRecord(VehicleMaintenActivity records, String mileage, String price, int... ticks) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(records.getRightMenuView(1));
		Intent add = shadowOf(records).getNextStartedActivityForResult().intent;
		MaintenanceAddActivity screen = support.show(MaintenanceAddActivity.class, add);
		((EditText) screen.findViewById(R.id.total_mile)).setText(mileage);
		((EditText) screen.findViewById(R.id.price)).setText(price);
		// the items row reads what it asks for until items are picked
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), screen.getString(R.string.maintenance_project)));
		pickItems(screen, ticks);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		awaitFinish(screen);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		shadowOf(records).receiveResult(add, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** taps the items' boxes on the item screen opened from the add screen, and confirms */
	private void pickItems(MaintenanceAddActivity screen, int... taps) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.project));
		Intent pick = support.nextStarted(MaintenanceProjectActivity.class);
		assertNotNull("the item screen is opened", pick);
		MaintenanceProjectActivity picker = support.show(MaintenanceProjectActivity.class, pick);
		final ListView categories = (ListView) picker.findViewById(R.id.maintenance_listview);
		VelneriaTestSupport.waitFor("the car's items are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return categories.getAdapter() != null && categories.getAdapter().getCount() == 1;
			}
		});
		// the user ticks the items
		View category = VelneriaTestSupport.rowAt(categories, 0);
		assertNotNull("the category's row is on screen", category);
		AdapterView<?> grid = (AdapterView<?>) category.findViewById(R.id.item);
		for (int i : taps) {
			View item = VelneriaTestSupport.rowAt(grid, i);
			assertNotNull("item " + i + " is on screen", item);
			VelneriaTestSupport.tap(item.findViewById(R.id.checkbox));
		}
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(picker.title_right_layout.getChildAt(0));
		Intent result = shadowOf(picker).getResultIntent();
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
	}

	/**
	 * Items picked in two categories, the second far down the item screen: the item screen opened
	 * again and confirmed as it opens still returns both, and the record is stored with both.
	 */
	@Test
	public void keepsThePickedItemsOfEveryCategory() {
		String[] names = { "Engine", "Brakes", "Tyres", "Lights", "Body" };
		for (int c = 0; c < names.length; c++) {
			JSONArray sublist = new JSONArray();
			for (int i = 1; i <= 3; i++) {
				JSONObject child = new JSONObject(true);
				child.put("id", String.valueOf(10 * c + i));
				child.put("item_name", names[c].toLowerCase(Locale.US) + " " + i);
				sublist.add(child);
			}
			Map<String, Object> category = new HashMap<String, Object>();
			category.put("mine_car_id", carId);
			category.put("type_name", names[c]);
			category.put("sublist", sublist);
			support.server.records.add("maintain_item", category);
		}
		VehicleMaintenActivity records = openRecords(openCarTab());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(records.getRightMenuView(1));
		MaintenanceAddActivity screen = support.show(MaintenanceAddActivity.class,
				shadowOf(records).getNextStartedActivityForResult().intent);
		((EditText) screen.findViewById(R.id.total_mile)).setText("24100");
		((EditText) screen.findViewById(R.id.price)).setText("300");
		// the first item of the first category and of the last, scrolled to
		openItems(screen, 0, 4);
		TextView picked = (TextView) screen.findViewById(R.id.maintenance_item);
		assertEquals("engine 1,body 1", picked.getText().toString());
		// the item screen again, confirmed without scrolling
		openItems(screen);
		assertEquals("engine 1,body 1", picked.getText().toString());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		awaitFinish(screen);
		assertEquals("1,41", support.server.lastReceived("golo_car.save_maintain_record").get("item_ids"));
	}

	/** opens the item screen from the add screen, ticks the first item of each category given, and confirms */
	private void openItems(MaintenanceAddActivity screen, int... categoriesTicked) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.project));
		Intent pick = support.nextStarted(MaintenanceProjectActivity.class);
		MaintenanceProjectActivity picker = support.show(MaintenanceProjectActivity.class, pick);
		final ListView categories = (ListView) picker.findViewById(R.id.maintenance_listview);
		VelneriaTestSupport.waitFor("the car's items are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return categories.getAdapter() != null && categories.getAdapter().getCount() == 5;
			}
		});
		for (int c : categoriesTicked) {
			View grid = VelneriaTestSupport.rowAt(categories, c).findViewById(R.id.item);
			VelneriaTestSupport.tap(VelneriaTestSupport.rowAt(grid, 0).findViewById(R.id.checkbox));
		}
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(picker.title_right_layout.getChildAt(0));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	/** The company is picked from the server's list; the insurance is stored for the car. */
	@Test
	public void addsAnInsuranceRecord() {
		// the server knows one insurance company
		Map<String, String> company = new HashMap<String, String>();
		company.put("company_id", "7");
		company.put("company_name", "Acme");
		support.server.records.add("insurance_company", company);

		AddInsuranceActivity screen = support.show(AddInsuranceActivity.class);
		((EditText) screen.findViewById(R.id.price)).setText("2600");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.company_layout));
		VelneriaTestSupport.waitFor("the company list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d.isShowing()
						&& VelneriaTestSupport.findText(d.getWindow().getDecorView(), "Acme") != null;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView acme = VelneriaTestSupport.findText(dialog.getWindow().getDecorView(), "Acme");
		VelneriaTestSupport.tap(((View) acme.getParent()));
		VelneriaTestSupport.settle();
		assertNotNull("the company is shown", VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Acme"));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		awaitFinish(screen);

		List<JSONObject> stored = support.server.records.records("car_insurance");
		assertEquals(1, stored.size());
		JSONObject insurance = stored.get(0);
		assertEquals(carId, insurance.getString("mine_car_id"));
		assertEquals("7", insurance.getString("insurance_company_id"));
		assertEquals("Acme", insurance.getString("insurance_company"));
		assertEquals("2600", insurance.getString("insurance_money"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), insurance.getString("insurance_date"));
	}
}
