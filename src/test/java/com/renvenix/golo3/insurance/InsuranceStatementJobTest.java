/*
 * Drives the insurance statement page through VelneriaTestSupport, which each test gets fresh and
 * which setUp and tearDown bracket. One test seeds a single "insurance" record on the test server
 * and waits until the page's insurer grid holds exactly one cell showing that record's name. The
 * other logs in, ticks the agreement, goes on to the car owner's form, and checks that the plate
 * field keeps seven characters when an eighth is inserted in the middle.
 */
package com.renvenix.golo3.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.insurance.activity.CarOwnersInfoActivity;
import com.renvenix.golo3.insurance.activity.InsuranceStatementActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Car insurance job, the statement: the statement page shows the insurers the stand-in server
 * offers (by name), before the user agrees and goes on to the car owner's form, whose plate
 * field holds seven characters.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceStatementJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheInsurers() {
		// The record carries only a name, so the name is the text the grid cell is expected to
		// show.
		Map<String, Object> insurer = new HashMap<String, Object>();
		insurer.put("name", "Harbour Mutual");
		support.server.records.add("insurance", insurer);

		InsuranceStatementActivity screen = support.show(InsuranceStatementActivity.class);
		final GridView grid = (GridView) screen.findViewById(R.id.insurance_types_gridview);
		VelneriaTestSupport.waitFor("the insurer is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The null check comes first so the condition stays false, instead of throwing,
				// while the grid has no adapter yet.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
			}
		});
		View cell = VelneriaTestSupport.rowAt(grid, 0);
		assertNotNull(VelneriaTestSupport.findText(cell, "Harbour Mutual"));
	}

	@Test
	public void theOwnersPlateKeepsSevenCharactersWhenOneIsTypedInTheMiddle() {
		support.register("13300133491", "Ola", "secret1");
		// The test stops here unless the first element that login returns reads "0".
		assertEquals("0", String.valueOf(support.login("13300133491", "secret1")[0]));
		InsuranceStatementActivity statement = support.show(InsuranceStatementActivity.class);
		// Agreement is ticked before next is tapped; awaitStart then yields the intent that
		// started the owner form.
		VelneriaTestSupport.tap(statement.findViewById(R.id.agree_ch));
		VelneriaTestSupport.tap(statement.findViewById(R.id.next_btn));
		CarOwnersInfoActivity owner = support.show(CarOwnersInfoActivity.class,
				support.awaitStart(CarOwnersInfoActivity.class));

		EditText plate = (EditText) owner.findViewById(R.id.car_plate_number);
		VelneriaTestSupport.tap(plate);
		// Inserting at position 0 of the empty field fills it with exactly seven characters, which
		// the field keeps whole.
		plate.getText().insert(0, "A12345B");
		assertEquals("A12345B", plate.getText().toString());
		// the cursor after "A12", one more character typed there
		plate.setSelection(3);
		// Inserting at index 3 would make "A12C345B", eight characters; after settle the text must
		// still be "A12345B", so the extra character is dropped and the original seven stay in
		// place.
		plate.getText().insert(3, "C");
		VelneriaTestSupport.settle();
		assertEquals("A12345B", plate.getText().toString());
	}
}
