package com.renvenix.golo3.report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ExpandableListView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Fault and DTC statistics: the fault-code screen lists the diagnosed systems, each opened
 * on its fault codes with their descriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultCodeJobTest {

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
	public void listsTheSystemsWithTheirFaultCodes() {
		FaultCodeActivity screen = support.show(FaultCodeActivity.class);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expand_list);
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(true, list.isGroupExpanded(i));
		}
		// the power system (first group) holds the codes "0" and "1"
		assertNotNull(VelneriaTestSupport.findText(VelneriaTestSupport.rowAt(list, 0), "动力系统"));
		assertNotNull(VelneriaTestSupport.findText(VelneriaTestSupport.rowAt(list, 2), "动力系统1"));
	}
}
