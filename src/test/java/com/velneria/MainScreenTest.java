package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.message.ChatScreens;
import com.renvenix.golo3.message.ChatTestSupport;
import com.velneria.activity.GuideActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/**
 * Jobs of the start and the main screen: the guide only on the first run, the terms that a
 * logged-in user must accept, and the Mine tab with the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static final String PHONE = "13600136000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private GoloMainActivity startMain(String tag) {
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", tag);
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		return main;
	}

	/** Once the guide was left with "enter", the next start goes straight to the main screen. */
	@Test
	public void skipsTheGuideOnTheSecondStart() {
		support.app.getSharedPreferences("guid", 0).edit().putBoolean("isguid", false).commit();

		GuideActivity guide = support.show(GuideActivity.class);

		Intent next = support.nextStarted(GoloMainActivity.class);
		assertNotNull("the main screen is started at once", next);
		assertEquals("CarHanlder", next.getStringExtra("tag"));
		assertEquals(null, guide.findViewById(R.id.guidePages));
	}

	/** A user who has not agreed to the terms gets the terms dialog; "agree" is stored. */
	@Test
	public void asksForTheTermsAndStoresTheAgreement() {
		support.register(PHONE, "Eve", "secret1", "0");
		support.login(PHONE, "secret1");

		startMain("CarHanlder");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the terms dialog is shown", dialog instanceof MaterialDialog && dialog.isShowing());
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));

		final String uid = support.server.users.userIdOf(PHONE);
		VelneriaTestSupport.waitFor("the server stores the agreement", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.users.user(uid).getIntValue("is_agree_clause") == 1;
			}
		});
	}

	/** The Mine tab of a logged-in user shows the user's nickname. */
	@Test
	public void showsTheMineTabWithTheProfile() {
		support.register(PHONE, "Dana", "secret1");
		support.login(PHONE, "secret1");

		GoloMainActivity main = startMain("MineHanlder");
		List<String> texts = VelneriaTestSupport.visibleTexts(main.getWindow().getDecorView());
		assertTrue("the Mine tab shows the nickname: " + texts, texts.contains("Dana"));
		assertTrue(texts.contains(main.getString(R.string.six_mine_main)));
	}

	/** The Trip tab of a user without a car offers to add one. */
	@Test
	public void tripTabWithoutACarOffersToAddOne() {
		support.register(PHONE, "Finn", "secret1");
		support.login(PHONE, "secret1");

		GoloMainActivity main = startMain("TripHanlder");
		TextView addCar = VelneriaTestSupport.findText(main.getWindow().getDecorView(), main.getString(R.string.add_car));
		assertNotNull("the Trip tab offers to add a car: "
				+ VelneriaTestSupport.visibleTexts(main.getWindow().getDecorView()), addCar);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(addCar);
		assertNotNull(support.nextStarted(VehicleAddActivity.class));
	}

	/** Two friends write; the Messages tab lists both conversations with their texts. */
	@Test
	public void messageTabListsTheConversations() throws Exception {
		ChatTestSupport chat = new ChatTestSupport();
		chat.setUp();
		try {
			ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
			ChatTestSupport.Peer bob = chat.peer(ChatTestSupport.newId());
			chat.loginApp(PHONE, "Gus");
			GoloMainActivity main = ChatScreens.openMessagesTab(chat);
			ViewPager pages = (ViewPager) main.findViewById(R.id.container);
			VelneriaTestSupport.slide(pages);
			assertNotNull(VelneriaTestSupport.findText(main.getWindow().getDecorView(), main.getString(R.string.message_main)));

			ann.sendText(chat.me, "hi from Ann");
			bob.sendText(chat.me, "hi from Bob");
			final ListView tab = (ListView) main.findViewById(R.id.history_list);
			VelneriaTestSupport.waitFor("the tab lists Ann and Bob", () -> tab.isShown()
					&& VelneriaTestSupport.row(tab, "hi from Ann") != null && VelneriaTestSupport.row(tab, "hi from Bob") != null);
		} finally {
			chat.tearDown();
		}
	}
}
