/*
 * Opens the insurance screen and waits until its item layout holds exactly two children. It then
 * checks that the first child shows the preferred insurance name and carries the
 * preference_insurance id, and that tapping that child starts the statement activity.
 */
package com.renvenix.golo3.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.insurance.activity.InsuranceActivity;
import com.renvenix.golo3.insurance.activity.InsuranceStatementActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Car insurance job, the types: the insurance screen lists the two kinds of car insurance by name
 * (its rows are made from the insurance_types_item names), and tapping the preferred insurance
 * opens its statement.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTypesJobTest {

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
	public void listsTheInsuranceTypesAndOpensTheStatement() {
		final InsuranceActivity screen = support.show(InsuranceActivity.class);
		VelneriaTestSupport.waitFor("the insurance types are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The layout is looked up inside the condition because it may not exist yet; a
				// null layout counts as not ready.
				ViewGroup items = (ViewGroup) screen.findViewById(R.id.insurance_item_layout);
				return items != null && items.getChildCount() == 2;
			}
		});
		ViewGroup items = (ViewGroup) screen.findViewById(R.id.insurance_item_layout);
		assertNotNull(VelneriaTestSupport.findText(items.getChildAt(0), "Preferred car insurance"));
		assertNotNull(VelneriaTestSupport.findText(items.getChildAt(1), "ZhongAn car insurance"));
		// The id check ties the first row to the view the screen treats as preferred, not only to
		// the text it shows.
		assertEquals(R.id.preference_insurance, items.getChildAt(0).getId());

		VelneriaTestSupport.tap(items.getChildAt(0));
		// awaitStart returns the intent that started the statement screen; the test fails if no
		// such start is seen.
		assertNotNull(support.awaitStart(InsuranceStatementActivity.class));
	}
}
