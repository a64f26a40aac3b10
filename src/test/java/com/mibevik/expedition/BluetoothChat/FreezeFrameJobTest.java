/*
 * Robolectric test of the freeze-frame screen. It opens FaultCodeFrozenActivity with two codes and
 * checks the texts it shows. It then broadcasts a trouble-code page and expects a new start of the
 * same activity showing the new codes. codes() gives every entry the state "current" and the
 * description "about <code>", so each code yields three texts.
 */
package com.mibevik.expedition.BluetoothChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;

import com.mibevik.entity.SptTroubleTest;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Freeze-frame data: the screen lists the codes the engine sends it, and
 * the trouble codes the engine sends next take its place.
 */
@RunWith(RobolectricTestRunner.class)
public class FreezeFrameJobTest {

	/**
	 * A fresh support object per test instance, set up and torn down around each test.
	 */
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
	public void showsTheTroubleCodesThatFollow() {
		// the freeze-frame codes, as the screens of the session open it
		Intent frozen = new Intent(support.app, FaultCodeFrozenActivity.class);
		// The ArrayList of entries travels as a Serializable extra under this key.
		frozen.putExtra("SPT_TROUBLE_CODE_FROZEN", codes("P0300", "P0171"));
		FaultCodeFrozenActivity screen = support.show(FaultCodeFrozenActivity.class, frozen);
		// Texts come per entry in list order as code, state, description.
		assertEquals(Arrays.asList("P0300", "current", "about P0300", "P0171", "current", "about P0171"),
				VelneriaTestSupport.visibleTexts(screen.findViewById(com.renvenix.golo3.R.id.view)));
		// the engine's trouble-code page, as CToJava broadcasts it
		Intent page = new Intent("SPT_TROUBLE_CODE");
		Bundle bundle = new Bundle();
		bundle.putSerializable("SPT_TROUBLE_CODE", codes("P0420", "U0100"));
		bundle.putInt("type", 14);
		page.putExtras(bundle);
		support.app.sendBroadcast(page);
		// Lets the broadcast be delivered and handled before looking for a started screen.
		VelneriaTestSupport.settle();
		// nextStarted yields null when no such start happened, which the assertion turns into a
		// failure.
		Intent next = support.nextStarted(FaultCodeFrozenActivity.class);
		assertNotNull("the codes open in a new screen", next);
		FaultCodeFrozenActivity codes = support.show(FaultCodeFrozenActivity.class, next);
		assertEquals(Arrays.asList("P0420", "current", "about P0420", "U0100", "current", "about U0100"),
				VelneriaTestSupport.visibleTexts(codes.findViewById(com.renvenix.golo3.R.id.view)));
	}

	/**
	 * Builds one entry per code with fixed state and a description derived from the code, for
	 * example "about P0420".
	 */
	private static ArrayList<SptTroubleTest> codes(String... codes) {
		ArrayList<SptTroubleTest> list = new ArrayList<SptTroubleTest>();
		for (String code : codes) {
			SptTroubleTest test = new SptTroubleTest();
			test.setTroubleCodeContent(code);
			test.setTroubleDescribeContent("about " + code);
			test.setTroubleStateContent("current");
			list.add(test);
		}
		return list;
	}
}
