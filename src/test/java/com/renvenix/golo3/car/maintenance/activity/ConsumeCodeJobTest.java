package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job "verify a service's consume code" (my rescue orders): the screen opens on its scan tab, next to the tab
 * for typing the code.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeCodeJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register("13800138671", "Cora", "secret1");
		assertEquals("0", String.valueOf(support.login("13800138671", "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void opensTheScanAndTheCodeTabs() {
		// as my rescue orders open it
		ConsumeActivity screen = support.show(ConsumeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ConsumeActivity.class));
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(screen.getString(R.string.sao_yi_sao)));
		assertTrue(texts.toString(), texts.contains(screen.getString(R.string.string_of_number_check_is)));
	}
}
