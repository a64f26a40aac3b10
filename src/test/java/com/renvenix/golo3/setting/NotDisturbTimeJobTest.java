/*
 * Drives the do-not-disturb periods page under Robolectric for a user whom setUp registers and
 * logs in through the shared support object, torn down after each test. Each test reaches the page
 * from the message settings, opens the picker dialog from the title bar and sets its four wheels
 * before confirming. One test destroys the page, waits until the server's last user.set_conf call
 * carries the periods, checks their JSON form and opens the page again. The other adds two periods
 * in a row and expects the second, overlapping one to be refused.
 */
package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.setting.activity.NotDisturbTimeActivity;
import com.renvenix.golo3.view.timepicker.WheelView;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.message.MessageSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Call;

/**
 * Do-not-disturb periods: from the message settings the user opens the periods, adds
 * 22:00-07:00; leaving the page sends the periods to the stand-in server, and the period is
 * listed when the page is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotDisturbTimeJobTest {

	/**
	 * The number registered and logged in before every test.
	 */
	private static final String PHONE = "13300133062";

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own support object
	 * and server state.
	 */
	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		// The support must be set up first because register and login both go through it.
		support.setUp();
		support.register(PHONE, "Dora", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void addsAPeriodAndKeepsIt() {
		MessageSettingActivity settings = support.show(MessageSettingActivity.class);
		VelneriaTestSupport.tap(settings.findViewById(R.id.donot_disturb_time_lr));
		// Building the page from the intent the settings screen started gives it the same extras a
		// real start would.
		Intent intent = support.awaitStart(NotDisturbTimeActivity.class);

		// The controller is kept so the page's lifecycle can be driven later; setup() takes it
		// through create, start and resume.
		ActivityController<NotDisturbTimeActivity> page = Robolectric.buildActivity(NotDisturbTimeActivity.class, intent).setup();
		// The first child of the right title area is what opens the picker dialog.
		VelneriaTestSupport.tap(((ViewGroup) page.get().findViewById(R.id.title_right_layout)).getChildAt(0));
		// Settling lets the dialog show, so getLatestDialog returns the picker and not an older
		// dialog.
		VelneriaTestSupport.settle();
		// The wheel index is the value itself: items 22, 0, 7 and 0 give the text 22:00-07:00
		// checked below, so a 7 is shown as 07.
		MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.from_hour)).setCurrentItem(22);
		((WheelView) picker.findViewById(R.id.from_minute)).setCurrentItem(0);
		((WheelView) picker.findViewById(R.id.to_hour)).setCurrentItem(7);
		((WheelView) picker.findViewById(R.id.to_minute)).setCurrentItem(0);
		VelneriaTestSupport.tap(picker.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.settle();
		// The new period must be listed before the page is left, so the later check is about
		// sending and not about adding.
		assertNotNull(VelneriaTestSupport.findText(page.get().getWindow().getDecorView(), "22:00-07:00"));

		// Nothing is saved by a button: only leaving the page sends the periods.
		page.pause().stop().destroy();
		VelneriaTestSupport.waitFor("the periods reach the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The call is null until the first set_conf arrives, and a set_conf without
				// disturb_time does not count.
				Call call = support.server.lastReceived("user.set_conf");
				return call != null && call.get("disturb_time") != null;
			}
		});
		// One JSON object per period, with isOn set to YES and the time as the listed text.
		assertEquals("[{\"isOn\":\"YES\",\"time\":\"22:00-07:00\"}]",
				support.server.lastReceived("user.set_conf").get("disturb_time"));
		VelneriaTestSupport.settle();

		// A fresh activity can only list the period if it was kept after the first page was
		// destroyed.
		NotDisturbTimeActivity again = support.show(NotDisturbTimeActivity.class);
		VelneriaTestSupport.settle();
		assertNotNull("the period is kept", VelneriaTestSupport.findText(again.getWindow().getDecorView(), "22:00-07:00"));
	}

	/** a period that starts before the overnight one and runs into it (20:00-23:00 over 22:00-07:00) is refused */
	@Test
	public void refusesAnOverlappingPeriod() {
		MessageSettingActivity settings = support.show(MessageSettingActivity.class);
		VelneriaTestSupport.tap(settings.findViewById(R.id.donot_disturb_time_lr));
		NotDisturbTimeActivity page = support.show(NotDisturbTimeActivity.class, support.awaitStart(NotDisturbTimeActivity.class));
		// Each pair is a start hour and an end hour, with both minutes zero; 22 to 7 runs over
		// midnight and 20 to 23 starts before 22 and ends inside it.
		for (int[] period : new int[][] { { 22, 7 }, { 20, 23 } }) {
			VelneriaTestSupport.tap(((ViewGroup) page.findViewById(R.id.title_right_layout)).getChildAt(0));
			VelneriaTestSupport.settle();
			MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
			((WheelView) picker.findViewById(R.id.from_hour)).setCurrentItem(period[0]);
			((WheelView) picker.findViewById(R.id.from_minute)).setCurrentItem(0);
			((WheelView) picker.findViewById(R.id.to_hour)).setCurrentItem(period[1]);
			((WheelView) picker.findViewById(R.id.to_minute)).setCurrentItem(0);
			VelneriaTestSupport.tap(picker.getActionButton(DialogAction.POSITIVE));
			VelneriaTestSupport.settle();
		}
		// The refusal is shown as the repeat toast once the second period is confirmed.
		VelneriaTestSupport.awaitToast(page.getString(R.string.not_disturb_time_repeat));
		// The first period stays listed and the refused one is never added.
		assertNotNull(VelneriaTestSupport.findText(page.getWindow().getDecorView(), "22:00-07:00"));
		assertNull(VelneriaTestSupport.findText(page.getWindow().getDecorView(), "20:00-23:00"));
	}
}
