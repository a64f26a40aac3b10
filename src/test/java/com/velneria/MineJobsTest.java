/*
 * Drives the Mine tab's screens under Robolectric as a user that setUp registers and logs in, then
 * checks both the screen and what the stub server received or stores. Each test opens a fresh main
 * screen through mineTab(), and calls pause() before each tap so the app's double-click guards
 * accept it. Screens the app asks to start are picked up with nextStarted or awaitStart and then
 * shown from that recorded Intent. Dialogs are read through ShadowDialog.getLatestDialog(), so
 * each must have appeared, after settle(), before it is cast and filled. A changed password or
 * nickname is confirmed by logging in again.
 */
package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.renvenix.golo3.R;
import com.renvenix.golo3.self.activities.ContactBindAty;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.mine.ChangePawActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.mine.TradingRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Jobs of the Mine tab, each from its screen against the stand-in server, as a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	/**
	 * The phone number is both the account's log-in key and the phone extra that the unbinding
	 * screen receives; setUp registers it with the password secret1 before every test.
	 */
	private static final String PHONE = "13700137000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		// Must run first: it starts the stub server and points the app's URLs at it, so the
		// registration and log-in below reach that server.
		support.setUp();
		support.register(PHONE, "Cleo", "secret1");
		// login returns the arguments of the LOGIN event, and the first one must read "0", which
		// every test here treats as a successful log-in, so all screens start as the logged-in
		// user.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		// Closes every screen shown through support, newest first, and stops the server, so no
		// screen or port is carried into the next test.
		support.tearDown();
	}

	/** The settings check the current password (a wrong one once), then the new one is set and logs in. */
	@Test
	public void changesThePassword() {
		VelneriaTestSupport.pause();
		// The row tap only records a start request for the settings screen; nextStarted takes that
		// Intent, and show then builds and resumes the screen from it.
		VelneriaTestSupport.tap(mineTab().findViewById(108)); // the settings row
		MineSoftwareSettingActivity settings = support.show(MineSoftwareSettingActivity.class,
				support.nextStarted(MineSoftwareSettingActivity.class));

		// The wrong password goes first, so the refusal is checked against a screen that has not
		// yet opened the password screen.
		checkCurrentPassword(settings, "secret9");
		VelneriaTestSupport.awaitToast("password is wrong");
		// nextStarted(Class) drains the recorded starts and skips other screens, so null here
		// proves that the refused password opened no password screen.
		assertNull(support.nextStarted(ChangePawActivity.class));
		checkCurrentPassword(settings, "secret1");
		// The server checks the right password asynchronously, so awaitStart polls the looper
		// until the start request appears, where nextStarted would find nothing yet.
		final ChangePawActivity screen = support.show(ChangePawActivity.class, support.awaitStart(ChangePawActivity.class));
		((EditText) screen.findViewById(R.id.paw)).setText("secret2");
		((EditText) screen.findViewById(R.id.pwd_confirm)).setText("secret2");
		// The first right-hand menu view of the screen sends the new password, which the two
		// fields above must both hold.
		VelneriaTestSupport.tap(screen.getRightMenuView(0));

		VelneriaTestSupport.waitFor("the screen closes after the change", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		// A log-in with secret2 that returns "0" shows that the server now holds the new password,
		// not only that the screen closed.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret2")[0]));
	}

	/** Types the current password into the settings' check dialog and confirms it. */
	private static void checkCurrentPassword(MineSoftwareSettingActivity settings, String password) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(settings.findViewById(R.id.update_psw));
		// settle runs the looper long enough for the check dialog to be built, so getLatestDialog
		// returns it and not an older dialog; the cast fails if the latest dialog is not a
		// MaterialDialog.
		VelneriaTestSupport.settle();
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		dialog.getInputEditText().setText(password);
		VelneriaTestSupport.tap(dialog.getActionButton(DialogAction.POSITIVE));
	}

	/** Unbinding the phone (as the contact screen starts it) asks for the current password: a wrong one is refused. */
	@Test
	public void unbindingThePhoneChecksThePassword() {
		// The extras are set by hand as the contact screen sets them: bind type "2", not yet
		// bound, and the account's phone.
		Intent intent = new Intent(support.app, ContactBindAty.class);
		intent.putExtra("bind_type", "2");
		intent.putExtra("is_bind", "0");
		intent.putExtra("phone", PHONE);
		final ContactBindAty screen = support.show(ContactBindAty.class, intent);
		((EditText) screen.findViewById(R.id.etxtPassword)).setText("secret9");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnCheckPassword));
		VelneriaTestSupport.awaitToast("password is wrong");
		// After the refused password the code entry stays hidden; the right password below must
		// make it appear.
		assertFalse(screen.findViewById(R.id.llCheckCode).isShown());
		((EditText) screen.findViewById(R.id.etxtPassword)).setText("secret1");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.btnCheckPassword));
		// The server's answer arrives on the main looper, so the code entry is awaited rather than
		// checked at once.
		VelneriaTestSupport.waitFor("the code entry", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.llCheckCode).isShown();
			}
		});
	}

	/** Change the nickname from the Mine tab; after a new log-in the Mine tab shows it. */
	@Test
	public void changesTheNickname() {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(mineTab().findViewById(R.id.info_area));
		PersonalInfoActivity screen = support.show(PersonalInfoActivity.class, support.nextStarted(PersonalInfoActivity.class));
		// settle lets the personal info screen lay out its rows before the nickname row is tapped;
		// tap would otherwise fail on a row that is not yet on screen.
		VelneriaTestSupport.settle();
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(101)); // the nickname row (ITEM_NICKNAME)
		VelneriaTestSupport.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the nickname is edited in a dialog", dialog instanceof MaterialDialog);
		((MaterialDialog) dialog).getInputEditText().setText("Cleo2");
		VelneriaTestSupport.tap(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));

		VelneriaTestSupport.waitFor("the new nickname reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// lastReceived gives the latest user.set_base request or null; the wait ends only
				// once that request carries Cleo2 as its name.
				Call c = support.server.lastReceived("user.set_base");
				return c != null && "Cleo2".equals(c.get("name"));
			}
		});
		VelneriaTestSupport.settle();
		// Clearing the token and logging in again means the Mine tab built next takes its data
		// from the fresh log-in, so the nickname shown is the one the server returned.
		UserInfoManager.getInstance().cleanToken();
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// mineTab() shows a new main screen, and visibleTexts keeps only texts that are on screen,
		// so a nickname that is hidden or scrolled away does not count.
		List<String> texts = VelneriaTestSupport.visibleTexts(mineTab().getWindow().getDecorView());
		assertTrue("the Mine tab shows the new nickname: " + texts, texts.contains("Cleo2"));
	}

	/** The driving age: a run of digits too long for a number is refused as too high, a right one is stored and shown. */
	@Test
	public void changesTheDrivingAge() {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(mineTab().findViewById(R.id.info_area));
		final PersonalInfoActivity screen = support.show(PersonalInfoActivity.class, support.nextStarted(PersonalInfoActivity.class));
		VelneriaTestSupport.settle();
		// Eleven digits, more than an int can hold (its maximum, 2147483647, has ten digits); the
		// expected toast is the screen's own message for an age that is too high.
		enterDrivingAge(screen, "12345678901");
		VelneriaTestSupport.awaitToast(screen.getString(R.string.personal_infomation_driverage_old));
		// No user.set_ext request must have reached the server: the age is refused before anything
		// is sent.
		assertNull(support.server.lastReceived("user.set_ext"));

		enterDrivingAge(screen, "8");
		VelneriaTestSupport.waitFor("the age is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// findText matches the whole trimmed text, so the row must show exactly the number
				// 8 followed by the year unit.
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "8年") != null;
			}
		});
		// The server receives the bare number as driving_date, without the unit the screen adds.
		assertEquals("8", support.server.lastReceived("user.set_ext").get("driving_date"));
	}

	private static void enterDrivingAge(PersonalInfoActivity screen, String age) {
		VelneriaTestSupport.pause();
		// The same row and dialog serve both tries, so each call reopens the dialog and reads the
		// newest one from ShadowDialog.
		VelneriaTestSupport.tap(screen.findViewById(106)); // the driving age row (ITEM_DRIVING_AGE)
		VelneriaTestSupport.settle();
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		dialog.getInputEditText().setText(age);
		VelneriaTestSupport.tap(dialog.getActionButton(DialogAction.POSITIVE));
	}

	private GoloMainActivity mineTab() {
		Intent tab = new Intent(support.app, GoloMainActivity.class);
		// The tag extra "MineHanlder" makes the main screen open on the Mine tab; every row id
		// tapped through mineTab() belongs to that tab.
		tab.putExtra("tag", "MineHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, tab);
		VelneriaTestSupport.settle();
		return main;
	}

	/**
	 * The trading records ask the server for the wallet and data-plan orders (types 22 and
	 * 26) and show those it holds, not the user's other orders.
	 */
	@Test
	public void showsTheTradingRecords() {
		// Two orders of the requested types and one of another type, all belonging to the
		// logged-in user; only the first two may appear.
		addOrder("22", "Red packet recharge", "30.00");
		addOrder("26", "Data plan 1GB", "20.00");
		addOrder("1", "Wiper blades", "59.00");

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(mineTab().findViewById(103)); // the trading records row
		final TradingRecordActivity screen = support.show(TradingRecordActivity.class, support.nextStarted(TradingRecordActivity.class));
		VelneriaTestSupport.waitFor("the first record is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Red packet recharge") != null;
			}
		});
		// The list request names both types as the single string "[22,26]".
		assertEquals("[22,26]", support.server.lastReceived("my.order_list").get("type"));
		// The first record's amount line must be shown as one whole text that matches after
		// trimming.
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "\u652f\u4ed8\u91d1\u989d\uff1a\uffe530.00"));
		// each record fills the screen: the user scrolls to the next, which is the last
		RecyclerView list = recyclerOf(screen.getWindow().getDecorView());
		// With the two records the server returns, the last position is 1, the data-plan record
		// that one screenful does not show.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		VelneriaTestSupport.settle();
		List<String> texts = VelneriaTestSupport.visibleTexts(list);
		assertTrue(texts.toString(), texts.contains("Data plan 1GB"));
		// The wiper-blade order has type 1, which the request leaves out, so it must not appear at
		// any position.
		assertFalse(texts.toString(), texts.contains("Wiper blades"));
	}

	/**
	 * A depth-first search that returns the first RecyclerView in tree order, or null, so the list
	 * is found without knowing its id.
	 */
	private static RecyclerView recyclerOf(android.view.View view) {
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = recyclerOf(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** a finished order of the user, as the server holds it */
	private void addOrder(String type, String title, String amount) {
		Map<String, Object> order = new HashMap<String, Object>();
		// Taken from the logged-in session, so addOrder gives a usable id only after setUp's
		// log-in.
		order.put("user_id", UserInfoManager.getInstance().getUserId());
		order.put("type", type);
		order.put("status", "4");
		order.put("title", title);
		order.put("amount", amount);
		order.put("created", "2026-12-01 10:00");
		// Stored straight into the server's order table; the app reads these orders only through
		// its list request.
		support.server.records.add("order", order);
	}
}
