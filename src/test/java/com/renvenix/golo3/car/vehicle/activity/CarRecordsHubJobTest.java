package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.config.ApiPaths;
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

/**
 * Job G "car records hub": the tabs open (inspection, maintenance); on the maintenance tab "add" opens the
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
		String carId = GoloCars.current(support, "M13579").getMine_car_id();
		Map<String, Object> cycle = new HashMap<String, Object>();
		cycle.put("mine_car_id", carId);
		cycle.put("mGroupName", "Engine");
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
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
		VelneriaTestSupport.tap(hub.findViewById(R.id.txtInspection));
		VelneriaTestSupport.slide(hub.getWindow().getDecorView());
		VelneriaTestSupport.tap(hub.findViewById(R.id.txtMaintenance));
		VelneriaTestSupport.slide(hub.getWindow().getDecorView());
		// the maintenance tab's cost-chart header
		List<String> texts = VelneriaTestSupport.visibleTexts(hub.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(hub.getString(R.string.his_maintenance_curve)));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) hub.findViewById(R.id.title_right_layout)).getChildAt(2));
		Intent add = support.awaitStart(AddVehicleMaintenanceRecordActivity.class);
		AddVehicleMaintenanceRecordActivity screen = support.show(AddVehicleMaintenanceRecordActivity.class, add);
		((EditText) screen.findViewById(R.id.edt_mileage)).setText("12000");
		((EditText) screen.findViewById(R.id.edt_current)).setText("15000");
		((EditText) screen.findViewById(R.id.edt_price)).setText("450");
		// no item picked yet: refused
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		assertEquals(screen.getString(R.string.maintenance_record_content), ShadowToast.getTextOfLatestToast());

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.layout_project));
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
		VelneriaTestSupport.tap((CheckBox) VelneriaTestSupport.rowAt(grid, 0));
		VelneriaTestSupport.tap((CheckBox) VelneriaTestSupport.rowAt(grid, 1));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) picker.findViewById(R.id.title_right_layout)).getChildAt(0));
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
		assertEquals("3,7", call.get("itemids"));
		assertEquals("12000", call.get("mileage"));
		assertEquals("450", call.get("price"));
		assertNotNull(call.get("maintenance_date"));
	}
}
