package com.zenmeno.instago;

import static org.junit.Assert.assertTrue;

import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * InstaGo's start, as a user starts it from its launcher entry: the splash, the guide of the first
 * run and its button, then the home map. Prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagoStartTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void startsTheSplashTheGuideThenTheHomeMap() {
		MainActivity home = support.start();
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(home.getWindow().getDecorView());
		System.out.println("== InstaGo MainActivity shows:");
		for (String text : texts) {
			System.out.println("   " + text);
		}
		assertTrue("the home map's tab is there: " + texts, texts.contains("分时"));
		assertTrue("the home map's use-a-car button is there: " + texts, texts.contains("立即用车"));
	}
}
