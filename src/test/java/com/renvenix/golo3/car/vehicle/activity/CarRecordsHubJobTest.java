/*
 * Drives the car records hub and its add screens against the stub server, and checks what each
 * save sends. One test seeds a three-item maintenance cycle for the car and walks the inspection
 * and maintenance tabs. It then opens the maintenance add screen, which refuses to save without an
 * item; two items are picked in the picker, its result is handed back, and the stored record is
 * checked. The other tests add an inspection costing less than one, list a saved cost as typed,
 * and save a day's costs while a bad refuel total keeps the cost screen open.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.car.vehicle.fragment.VehicleInspectionRecordFragment;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;
import stubserver.Records;

/**
 * Car records hub: the tabs open (inspection, maintenance); on the maintenance tab "add" opens the
 * record screen, whose item picker lists the items the server holds for the car; two are picked and the
 * record is stored for the car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRecordsHubJobTest {

	private static final String PHONE = "13800138621";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Vic", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void addsAMaintenanceRecordFromTheHub() {
		// The cycle is keyed to the car's id and holds a single group whose child items carry an
		// id and a name, so the picker must list exactly one group.
		String carId = GoloCars.current(support, "M13579").getMine_car_id();
		Map<String, Object> cycle = new HashMap<String, Object>();
		cycle.put("mine_car_id", carId);
		cycle.put("mGroupName", "Engine");
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		// Item ids 3, 7 and 9 are stored in this order, so ticking the first two cells later must
		// give itemids "3,7".
		for (String[] item : new String[][] { { "3", "Oil" }, { "7", "Filter" }, { "9", "Belt" } }) {
			Map<String, String> child = new HashMap<String, String>();
			child.put("mChildId", item[0]);
			child.put("mChildName", item[1]);
			items.add(child);
		}
		cycle.put("childitem", items);
		support.server.records.add("maintenance_cycle", cycle);

		// as the trip cost screen opens it
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VehicleRecordsActivity.class);
		open.putExtra("mine_car_id", carId);
		VehicleRecordsActivity hub = support.show(VehicleRecordsActivity.class, open);
		// Both tabs are opened in turn, each followed by a slide over the window. The maintenance
		// tab, opened last, is the one whose title actions apply next.
		VelneriaTestSupport.tap(hub.findViewById(R.id.txtInspection));
		VelneriaTestSupport.slide(hub.getWindow().getDecorView());
		VelneriaTestSupport.tap(hub.findViewById(R.id.txtMaintenance));
		VelneriaTestSupport.slide(hub.getWindow().getDecorView());
		// the maintenance tab's cost-chart header
		List<String> texts = VelneriaTestSupport.visibleTexts(hub.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(hub.getString(R.string.his_maintenance_curve)));
		VelneriaTestSupport.pause();
		// On the maintenance tab the add action is the third child of the title's right layout,
		// index 2. awaitStart returns the intent that the tap started.
		VelneriaTestSupport.tap(((ViewGroup) hub.findViewById(R.id.title_right_layout)).getChildAt(2));
		Intent add = support.awaitStart(AddVehicleMaintenanceRecordActivity.class);
		AddVehicleMaintenanceRecordActivity screen = support.show(AddVehicleMaintenanceRecordActivity.class, add);
		((EditText) screen.findViewById(R.id.edt_mileage)).setText("12000");
		((EditText) screen.findViewById(R.id.edt_current)).setText("15000");
		((EditText) screen.findViewById(R.id.edt_price)).setText("450");
		// no item picked yet: refused
		VelneriaTestSupport.pause();
		// Mileage, current reading and price are filled in but no item is chosen, so confirm is
		// refused and the toast asks for the record content.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		assertEquals(screen.getString(R.string.maintenance_record_content), ShadowToast.getTextOfLatestToast());

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.layout_project));
		// The picker is started for a result, so its intent is taken from the shadow's pending
		// result start and then shown by hand.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		final MaintenanceProjectActivity picker = support.show(MaintenanceProjectActivity.class, pick);
		final ListView groups = (ListView) picker.findViewById(R.id.maintenance_listview);
		VelneriaTestSupport.waitFor("the car's items are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return groups.getAdapter() != null && groups.getAdapter().getCount() == 1;
			}
		});
		ViewGroup row = (ViewGroup) VelneriaTestSupport.rowAt(groups, 0);
		AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.item);
		// Cells 0 and 1 of the group's grid are ticked, which are items 3 and 7; item 9 stays
		// unticked.
		VelneriaTestSupport.tap((CheckBox) VelneriaTestSupport.rowAt(grid, 0));
		VelneriaTestSupport.tap((CheckBox) VelneriaTestSupport.rowAt(grid, 1));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) picker.findViewById(R.id.title_right_layout)).getChildAt(0));
		// The picker's result is handed back to the record screen by hand, as RESULT_OK with the
		// intent the picker set, before confirm is tapped again.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the record is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(ApiPaths.MAINTENANCE_DETAILS_CUSTOM) != null;
			}
		});
		Call call = support.server.lastReceived(ApiPaths.MAINTENANCE_DETAILS_CUSTOM);
		assertEquals(carId, call.get("mine_car_id"));
		// Only the two ticked ids are sent, joined by a comma. The mileage sent is the value typed
		// into edt_mileage, while the 15000 from edt_current is not among the checked fields.
		assertEquals("3,7", call.get("itemids"));
		assertEquals("12000", call.get("mileage"));
		assertEquals("450", call.get("price"));
		// The screen fills in the date itself, since the test never types one, so only its
		// presence is checked.
		assertNotNull(call.get("maintenance_date"));
	}

	/** the records hub of the current car, as the trip cost screen opens it */
	private VehicleRecordsActivity hub(String carId) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VehicleRecordsActivity.class);
		open.putExtra("mine_car_id", carId);
		return support.show(VehicleRecordsActivity.class, open);
	}

	/**
	 * Blocks until the stub server has received at least one call for the action, then settles
	 * before the caller checks toasts or finishing.
	 */
	private void awaitCall(final String action) {
		VelneriaTestSupport.waitFor(action + " reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(action) != null;
			}
		});
		VelneriaTestSupport.settle();
	}

	/** The empty inspection tab offers "add now"; a cost typed as 0, then .5, is stored as 0.5. */
	@Test
	public void addsAnInspectionCostingLessThanOne() {
		String carId = GoloCars.current(support, "M13580").getMine_car_id();
		VehicleRecordsActivity hub = hub(carId);
		VelneriaTestSupport.tap(hub.findViewById(R.id.txtInspection));
		VelneriaTestSupport.slide(hub.getWindow().getDecorView());
		// The inspection page is found among the hub's fragments by its type. If several match,
		// the last one listed wins; if none matches, page stays null.
		View tab = null;
		for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
			if (f instanceof VehicleInspectionRecordFragment) {
				tab = f.getView();
			}
		}
		final View page = tab;
		final String addNow = hub.getString(R.string.add_now);
		VelneriaTestSupport.waitFor("the empty tab offers to add", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(page, addNow) != null;
			}
		});
		// Taps the add-now text itself, looked up again within the page, and waits for the
		// inspection add screen to start.
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(page, addNow));
		Intent add = support.awaitStart(AddVehicleInspectionRecordActivity.class);
		AddVehicleInspectionRecordActivity screen = support.show(AddVehicleInspectionRecordActivity.class, add);
		EditText cost = (EditText) screen.findViewById(R.id.editAnnualInspectionCost);
		// The cost is typed one character at a time, so the field's text passes through "0" and
		// "0." before reaching "0.5". The server must still receive "0.5".
		cost.append("0");
		cost.append(".");
		cost.append("5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		awaitCall(CarArchivesInterface.SAVE_INSPECTION);
		Call call = support.server.lastReceived(CarArchivesInterface.SAVE_INSPECTION);
		assertEquals("0.5", call.get("check_money"));
		assertEquals(carId, call.get("mine_car_id"));
		assertEquals(screen.getString(R.string.add_record_success), ShadowToast.getTextOfLatestToast());
	}

	/** An inspection cost typed with two decimals is listed on the inspection tab as typed. */
	@Test
	public void listsAnInspectionCostAsTyped() {
		String carId = GoloCars.current(support, "M13582").getMine_car_id();
		// The add screen is shown with no intent extras, yet the hub opened later for carId must
		// list the saved cost.
		AddVehicleInspectionRecordActivity screen = support.show(AddVehicleInspectionRecordActivity.class);
		((EditText) screen.findViewById(R.id.editAnnualInspectionCost)).setText("12.34");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		awaitCall(CarArchivesInterface.SAVE_INSPECTION);
		VehicleRecordsActivity hub = hub(carId);
		VelneriaTestSupport.tap(hub.findViewById(R.id.txtInspection));
		VelneriaTestSupport.slide(hub.getWindow().getDecorView());
		final View page = hub.getWindow().getDecorView();
		VelneriaTestSupport.waitFor("the cost is listed as typed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The listed text is the yen sign followed by the cost with both decimals kept, as
				// in ¥12.34.
				return VelneriaTestSupport.findText(page, "\u00a512.34") != null;
			}
		});
	}

	/**
	 * The cost tab's "add": the day's costs are saved while a mistaken refuel total (a lone ".") is refused; the
	 * screen stays open until the refuel is put right, and the costs are not stored twice.
	 */
	@Test
	public void keepsTheCostScreenOpenUntilTheRefuelIsSaved() {
		String carId = GoloCars.current(support, "M13581").getMine_car_id();
		VehicleRecordsActivity hub = hub(carId);
		VelneriaTestSupport.tap(hub.findViewById(R.id.txtCost));
		VelneriaTestSupport.slide(hub.getWindow().getDecorView());
		VelneriaTestSupport.pause();
		// On the cost tab the add action is again the title's third child. The screen it starts is
		// settled before anything is typed into it.
		VelneriaTestSupport.tap(((ViewGroup) hub.findViewById(R.id.title_right_layout)).getChildAt(2));
		Intent add = support.awaitStart(AddVehicleCostRecordActivity.class);
		AddVehicleCostRecordActivity screen = support.show(AddVehicleCostRecordActivity.class, add);
		VelneriaTestSupport.settle();
		((EditText) screen.findViewById(R.id.parking_fees_edt)).setText("10");
		((EditText) screen.findViewById(R.id.price_content)).setText(".");
		((EditText) screen.findViewById(R.id.gasoline_money)).setText("7.5");
		// The parking fee of 10 and gasoline money of 7.5 are valid, but a refuel total of a lone
		// "." is not, so confirm saves the costs and stops at the refuel.
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		awaitCall(CarArchivesInterface.SAVE_COST_RECORD);
		// The add_oil_zero toast refuses the refuel, and the screen must not finish while the
		// refuel is unsaved.
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.add_oil_zero)));
		assertFalse("the refuel is still to be saved", screen.isFinishing());

		((EditText) screen.findViewById(R.id.price_content)).setText("260");
		VelneriaTestSupport.pause();
		// The second confirm, with a total of 260, sends the refuel, and after it the screen
		// finishes.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		awaitCall(CarArchivesInterface.SAVE_OIL_RECORD);
		assertEquals("260", support.server.lastReceived(CarArchivesInterface.SAVE_OIL_RECORD).get("total_price"));
		assertTrue("both tabs are saved", screen.isFinishing());
		// Exactly one cost record is stored in the kind that the save action maps to, so the
		// second confirm did not send the day's costs again.
		assertEquals(1, support.server.records.records(Records.shape(CarArchivesInterface.SAVE_COST_RECORD).kind).size());
	}
}
