package com.renvenix.golo3.insurance;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.GridView;

import com.renvenix.golo3.R;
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
 * offers (by name), before the user agrees and goes on.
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
		Map<String, Object> insurer = new HashMap<String, Object>();
		insurer.put("name", "Harbour Mutual");
		support.server.records.add("insurance", insurer);

		InsuranceStatementActivity screen = support.show(InsuranceStatementActivity.class);
		final GridView grid = (GridView) screen.findViewById(R.id.insurance_types_gridview);
		VelneriaTestSupport.waitFor("the insurer is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
			}
		});
		View cell = VelneriaTestSupport.rowAt(grid, 0);
		assertNotNull(VelneriaTestSupport.findText(cell, "Harbour Mutual"));
	}
}
