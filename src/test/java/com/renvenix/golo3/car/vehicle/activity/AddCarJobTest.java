/*
 * Walks the add-car flow in two halves joined by an activity result. First,
 * VehicleCarBrandActivity is shown on its own, a brand and then a series are picked, and the
 * result intent it finishes with is kept. Next, VehicleAddNewCarsActivity is shown, and the
 * start-for-result from its brand row is answered with that saved intent. A model is then picked
 * from those loaded for the series, and saving is tried with a refused displacement and then a
 * valid one. setUp seeds one brand with one nested series and one model, so each list holds a
 * single known entry. A second test types into a plate field that is already full.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Add a car: the brand screen lists the brands the server holds, a brand and then one of its series is
 * picked; the add-car screen takes them, lists the series' models, and "sure" stores the car with its plate,
 * brand, series and model on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCarJobTest {

	private static final String PHONE = "13800138511";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Lou", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> series = new HashMap<String, Object>();
		series.put("carSeriesId", "111");
		series.put("carSeriesName", "A4");
		List<Map<String, Object>> subList = new ArrayList<Map<String, Object>>();
		subList.add(series);
		Map<String, Object> brand = new HashMap<String, Object>();
		brand.put("carSeriesId", "11");
		brand.put("carSeriesName", "Audi");
		brand.put("autoCode", "AUDI");
		// The series is nested in the brand's subList, so one server record supplies both the
		// brand list and the series list.
		brand.put("subList", subList);
		support.server.records.add("x431_car_series", brand);
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("carModel", "A4 2.0T");
		model.put("carType", "Sedan");
		support.server.records.add("car_models", model);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void addsACar() {
		// the brand, then its series
		final VehicleCarBrandActivity brands = support.show(VehicleCarBrandActivity.class);
		VelneriaTestSupport.waitFor("the brands are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// getChildrenCount(0) of 1 means the first group of the brand adapter holds the
				// single seeded brand.
				return brands.brandAdapter != null && brands.brandAdapter.getChildrenCount(0) == 1;
			}
		});
		// the brands are on the picker's second tab ("Common brands"), the brand's series then on the first
		View root = brands.getWindow().getDecorView();
		String[] tabs = brands.getResources().getStringArray(R.array.car_brand);
		// The tap goes to the parent of the tab's text; tabs[1] is the brands tab, and tabs[0]
		// later shows the series.
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(root, tabs[1]).getParent());
		VelneriaTestSupport.slide(root);
		assertNotNull("the brand on screen", VelneriaTestSupport.row(brands.firstPageList, "Audi"));
		VelneriaTestSupport.tapRow(brands.firstPageList, 1);
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(root, tabs[0]).getParent());
		VelneriaTestSupport.slide(root);
		assertNotNull("the brand's series are listed", VelneriaTestSupport.row(brands.secondPageList, "A4"));
		VelneriaTestSupport.tapRow(brands.secondPageList, 1);
		// Picking a series finishes the picker at once, so its result can be read from the shadow
		// without waiting.
		assertTrue("picking a series answers", brands.isFinishing());
		Intent picked = shadowOf(brands).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
		assertEquals("Audi", picked.getStringExtra("brand"));
		assertEquals("A4", picked.getStringExtra("sub_name"));

		// the new car
		final VehicleAddNewCarsActivity screen = support.show(VehicleAddNewCarsActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.llVehicleBrand));
		// Tapping the brand row only starts the picker for result. Instead of running the picker
		// again, the test answers that request with the intent saved above.
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(VehicleCarBrandActivity.class.getName(), asked.getComponent().getClassName());
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, picked);
		assertNotNull("the series picked is shown", VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "A4"));
		// Receiving the series makes the screen load that series' models; with one model seeded,
		// the count reaches 1.
		VelneriaTestSupport.waitFor("the series' models are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.modelAdapter.getCount() == 1;
			}
		});
		// the model row opens the series' models
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.llVehicleModel));
		VelneriaTestSupport.tapRow(screen.modelListView, 0);
		// The model row shows carType, Sedan, and that same value is later stored as car_type_id.
		assertNotNull("the model picked is shown", VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Sedan"));

		// The stored plate is the area button's prefix followed by the typed number, so the prefix
		// is read before saving.
		String prefix = screen.areaButton.getText().toString();
		((EditText) screen.findViewById(R.id.car_plate_number)).setText("A12345");
		// a displacement that starts with "." is refused; "2" in litres is sent as 2.0L
		((EditText) screen.findViewById(R.id.editVehicleDisplacement)).setText(".5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		// The first save is refused with the pl_specification toast, so the second tap is the one
		// that reaches the server.
		assertEquals(screen.getString(R.string.pl_specification), ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.editVehicleDisplacement)).setText("2");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.llVehicleDisplacementUnit));
		ListView units = (ListView) screen.unitPopup.getContentView();
		// Row 0 of the unit popup is chosen; with 2 typed, the stored displacement reads 2.0L.
		VelneriaTestSupport.tapRow(units, 0);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("car").isEmpty();
			}
		});
		// No car is seeded in this test, so the first car record is the one just saved.
		JSONObject car = support.server.records.records("car").get(0);
		assertEquals(prefix + "A12345", car.getString("mine_car_plate_num"));
		assertEquals("Audi", car.getString("car_series_name"));
		assertEquals("A4", car.getString("car_sub_type_name"));
		assertEquals("Sedan", car.getString("car_type_id"));
		assertEquals("2.0L", car.getString("car_displacement"));
	}

	@Test
	public void aCharacterTypedIntoAFullPlateIsDropped() {
		VehicleAddNewCarsActivity screen = support.show(VehicleAddNewCarsActivity.class);
		EditText plate = (EditText) screen.findViewById(R.id.car_plate_number);
		// The test treats this seven-character text as a full plate. The insert below goes through
		// an input connection, as a soft keyboard's would, rather than through setText.
		plate.setText("A123456");
		// the keyboard types "B" with the cursor after "A1"
		plate.requestFocus();
		plate.setSelection(2);
		plate.onCreateInputConnection(new EditorInfo()).commitText("B", 1);
		VelneriaTestSupport.pause();
		// The text must be unchanged after the pause: the B is dropped and no existing character
		// is pushed out.
		assertEquals("A123456", plate.getText().toString());
	}
}
