package com.renvenix.golo3.car;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

/**
 * A tab's pager slides to its page as the screen draws its frames; Robolectric draws none, so a
 * smooth scroll stops part way and the page stays off screen. This runs the frames.
 */
public class PagerFrames {

	/** Runs the frames until every pager of the view tree shows the page it was sent to. */
	public static void slide(View view) {
		if (view instanceof ViewPager) {
			ViewPager pages = (ViewPager) view;
			for (int frame = 0; frame < 60 && pages.getScrollX() != pages.getCurrentItem() * (pages.getWidth() + pages.getPageMargin()); frame++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				pages.computeScroll();
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				slide(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
