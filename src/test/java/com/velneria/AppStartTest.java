/*
 * Runs the start with no user registered. It checks that the Application is a GoloApplication with
 * its static context set, shows GuideActivity, moves its ViewPager to the last page and taps the
 * view reading "Enter". The started intent must name GoloMainActivity with tag "CarHanlder". That
 * same intent then opens the main screen, whose visible texts are printed and must include the
 * four tab labels.
 */
package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.activity.GuideActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The program's start, as a user starts it: the Application of the manifest (GoloApplication), the
 * launcher GuideActivity with its first-run guide pages, its "enter" button, then the main screen
 * GoloMainActivity. Prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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
	public void startsTheGuideThenTheMainScreen() {
		assertTrue("the manifest's Application runs", support.app instanceof GoloApplication);
		assertNotNull(GoloApplication.context);

		GuideActivity guide = support.show(GuideActivity.class);
		VelneriaTestSupport.settle();
		System.out.println("== GuideActivity (first run: guide pages)");
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		assertNotNull("the guide pages are shown on the first run", pages);
		// the user swipes to the last page, where the enter button is
		pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
		VelneriaTestSupport.settle();
		View enter = VelneriaTestSupport.findText(guide.getWindow().getDecorView(), "Enter");
		assertNotNull("the last guide page shows its enter button", enter);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(enter);

		Intent main = support.nextStarted(GoloMainActivity.class);
		assertNotNull("the guide's enter button starts the main screen", main);
		assertEquals(GoloMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("CarHanlder", main.getStringExtra("tag"));

		GoloMainActivity activity = support.show(GoloMainActivity.class, main);
		VelneriaTestSupport.settle();
		// The texts are collected once; the same list feeds the printout and the four contains
		// checks, and each failure message includes it so a missing tab shows what was there
		// instead.
		List<String> texts = VelneriaTestSupport.visibleTexts(activity.getWindow().getDecorView());
		System.out.println("== GoloMainActivity shows:");
		for (String text : texts) {
			System.out.println("   " + text);
		}
		for (int tab : new int[] { R.string.six_car_main, R.string.six_trip_main, R.string.six_message_main, R.string.six_mine_main }) {
			assertTrue("the tab bar shows " + activity.getString(tab) + ": " + texts, texts.contains(activity.getString(tab)));
		}
	}
}
