package com.renvenix.golo3.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.MessageActivity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;


import message.provider.FaceProvider;

/**
 * Reaches the chat screens the way the user does (the main screen's Messages tab, a row of it,
 * the chat's title bar) and reads what their rows show.
 */
public class ChatScreens {

	/** The main screen as the guide starts it, switched to its Messages tab by a tap on the tab. */
	public static GoloMainActivity openMessagesTab(ChatTestSupport chat) {
		Intent intent = new Intent(chat.app, GoloMainActivity.class);
		intent.putExtra("tag", "CarHanlder");
		GoloMainActivity main = chat.support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		TextView tab = VelneriaTestSupport.findText(main.findViewById(R.id.bottom_menu_layout),
				main.getString(R.string.six_message_main));
		assertNotNull("the main screen has its Messages tab", tab);
		VelneriaTestSupport.tap(((View) tab.getParent()));
		ViewPager pages = (ViewPager) main.findViewById(R.id.container);
		VelneriaTestSupport.slide(pages);
		VelneriaTestSupport.settle();
		return main;
	}

	/** Taps the row of the list that shows the text and returns the screen the app starts. */
	public static <T extends Activity> T tapRow(ChatTestSupport chat, ListView list, String text, Class<T> screen) {
		int position = rowShowing(list, text);
		assertTrue("a row shows " + text, position >= 0);
		VelneriaTestSupport.tapRow(list, position);
		Intent started = chat.support.nextStarted(screen);
		assertNotNull("the tap opens " + screen.getSimpleName(), started);
		T opened = chat.support.show(screen, started);
		VelneriaTestSupport.settle();
		return opened;
	}

	/** The chat with the conversation whose row in the Messages tab shows the text. */
	public static MessageActivity openChat(ChatTestSupport chat, GoloMainActivity main, String text) {
		return tapRow(chat, (ListView) main.findViewById(R.id.history_list), text, MessageActivity.class);
	}

	/** Taps the chat's title-bar button and returns the settings screen the app starts. */
	public static <T extends Activity> T openSettings(ChatTestSupport chat, MessageActivity chatScreen, Class<T> screen) {
		VelneriaTestSupport.tap(((ViewGroup) chatScreen.findViewById(R.id.title_right_layout)).getChildAt(0));
		Intent started = chat.support.nextStarted(screen);
		assertNotNull("the title bar opens " + screen.getSimpleName(), started);
		T opened = chat.support.show(screen, started);
		VelneriaTestSupport.settle();
		return opened;
	}

	/**
	 * The position of the first row of the list whose views show the text, once the list is
	 * scrolled to it as a user scrolls (VelneriaTestSupport.rowAt), or -1.
	 */
	public static int rowShowing(ListView list, String text) {
		for (int i = 0; i < VelneriaTestSupport.rowCount(list); i++) {
			View row = VelneriaTestSupport.rowAt(list, i);
			if (row != null && VelneriaTestSupport.visibleTexts(row).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Ticks the rows of a contact picker that show these names, once they are listed. */
	public static void tick(final ListView contacts, String... names) throws Exception {
		for (final String name : names) {
			ChatTestSupport.waitFor(name + " is listed", () -> rowShowing(contacts, name) >= 0);
			VelneriaTestSupport.tap(VelneriaTestSupport.rowAt(contacts, rowShowing(contacts, name)).findViewById(R.id.selectCheck));
		}
	}

	/**
	 * The position of the first row of the list with a text that reads as the given one where
	 * a face is drawn by its name (FaceProvider's span over its code), or -1.
	 */
	public static int rowReading(ListView list, String text) {
		for (int i = 0; i < VelneriaTestSupport.rowCount(list); i++) {
			View row = VelneriaTestSupport.rowAt(list, i);
			if (row != null && reads(row, text)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean reads(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && VelneriaTestSupport.onScreen(view)) {
			SpannableStringBuilder seen = new SpannableStringBuilder(((TextView) view).getText());
			for (FaceProvider.FaceNameSpan face : seen.getSpans(0, seen.length(), FaceProvider.FaceNameSpan.class)) {
				seen.replace(seen.getSpanStart(face), seen.getSpanEnd(face), face.name);
			}
			return text.equals(seen.toString().trim());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (reads(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Whether a row of the chat's list shows the text. */
	public static boolean chatShows(Activity chatScreen, String text) {
		return rowShowing((ListView) chatScreen.findViewById(R.id.chat_list_view), text) >= 0;
	}
}
