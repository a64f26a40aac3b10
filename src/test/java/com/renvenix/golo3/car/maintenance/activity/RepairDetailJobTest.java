/*
 * Covers two flows across three screens. PublishSerActivity is built by hand with a Robolectric
 * ActivityController, so the test can pause, stop, restart and resume it around
 * MaintenanceDetailActivity. The support object shows that detail screen from the intent the list
 * tried to start. The first test makes a car current, publishes a request, finds it in the mine
 * tab and opens it. It then posts replies through the comment dialog and hands the detail's result
 * back to the list. The second test seeds a request and a reply on the stub server and adopts the
 * reply through MaintenanceAdoptCommentActivity. The controller lives in a field so tearDown can
 * wind it down after either test.
 */
package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.CommentDialog;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.Records;

/**
 * Publish a help request and request detail: a help request the user sent from the publish tab is
 * listed in the "mine" tab and, opened there, shows its text;
 * replies written there (an empty one is not sent) are listed under it and counted, there and, on Back, on its row in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairDetailJobTest {

	private static final String PHONE = "13800138786";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	/** the list screen, paused and stopped while the detail covers it */
	private ActivityController<PublishSerActivity> list;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Mia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		// The null check lets tearDown still run when a test fails before it builds the list.
		if (list != null) {
			// Taking the list through pause, stop and destroy ends its lifecycle before the shared
			// support state is torn down.
			list.pause().stop().destroy();
		}
		support.tearDown();
	}

	@Test
	public void showsTheRequestAndItsReplies() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "M13579");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("car_series_id", "12");
		// The seeded car is marked is_default 1. Clearing the current car and reloading makes the
		// app pick it up, and the wait confirms plate M13579 is current before publishing.
		support.server.records.add("car", car);
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return cars.getCurrentCar() != null && "M13579".equals(cars.getCurrentCar().getMine_car_plate_num());
			}
		});
		// the request, sent from the publish tab and listed in the "mine" tab
		Intent intent = new Intent(PublishSerActivity.class.getName());
		// The intent carries the activity name as its action and also an explicit class, so the
		// controller can build the activity directly.
		intent.setClass(RuntimeEnvironment.getApplication(), PublishSerActivity.class);
		list = Robolectric.buildActivity(PublishSerActivity.class, intent).setup();
		final PublishSerActivity publish = list.get();
		VelneriaTestSupport.settle();
		((EditText) publish.findViewById(R.id.write_descrip_edt)).setText("Engine light is on");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) publish.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the request is sent", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("repair.info_submit") != null;
			}
		});
		VelneriaTestSupport.pause();
		// The mine tab is reached by tapping its title and then sliding; only after that is its
		// list searched for the new request.
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(publish.getWindow().getDecorView(), publish.getString(R.string.mine)));
		VelneriaTestSupport.slide(publish.getWindow().getDecorView());
		final ListView mine = (ListView) publish.findViewById(R.id.publish_ser_list);
		VelneriaTestSupport.waitFor("the request is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(mine, "Engine light is on") != null;
			}
		});
		// findText returns the text view inside the row. Climbing parents until the direct child
		// of the ListView yields the row itself, which the tap must hit. The wait above ensures
		// the text is inside mine, so the loop ends.
		View row = VelneriaTestSupport.findText(mine, "Engine light is on");
		while (row.getParent() != mine) {
			row = (View) row.getParent();
		}
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(row);
		// The list is paused before the detail is shown and stopped after it, the order Android
		// uses when one activity covers another. The intent taken from nextStarted is kept in open
		// and reused later to deliver the result.
		list.pause();
		Intent open = support.nextStarted(MaintenanceDetailActivity.class);
		assertNotNull("the request opens", open);
		final MaintenanceDetailActivity screen = support.show(MaintenanceDetailActivity.class, open);
		list.stop();
		final TextView description = (TextView) screen.findViewById(R.id.excep_descrip);
		VelneriaTestSupport.waitFor("the request is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(description, "Engine light is on") != null;
			}
		});
		final TextView replies = (TextView) screen.findViewById(R.id.replay_text);
		assertTrue("the reply count is on screen", VelneriaTestSupport.onScreen(replies));
		// contains is used because the count sits inside label text; the same check is repeated
		// with 1 and 2 after each reply.
		assertTrue(replies.getText().toString(), replies.getText().toString().contains("0"));

		// an empty reply is not sent; written ones are listed and counted
		reply(screen, "");
		VelneriaTestSupport.settle();
		assertEquals(null, support.server.lastReceived("submit.reply"));
		reply(screen, "It starts after a second try");
		VelneriaTestSupport.waitFor("the reply is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "It starts after a second try") != null;
			}
		});
		assertTrue(replies.getText().toString(), replies.getText().toString().contains("1"));
		reply(screen, "And the fan is loud");
		VelneriaTestSupport.waitFor("the second reply is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "And the fan is loud") != null;
			}
		});
		assertTrue(replies.getText().toString(), replies.getText().toString().contains("2"));
		// getChildCount counts the reply rows the ListView has laid out, so two replies give 2.
		assertEquals(2, ((ListView) screen.findViewById(R.id.detail_listView)).getChildCount());

		// Back (the key) closes the detail; its result reaches the list, which comes back: the row counts both replies
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("the detail closes", screen.isFinishing());
		// The test brings the covered list back by hand in a fixed order: restart, deliver the
		// result, then resume. The detail's result code and result intent are matched against the
		// original start intent, which is the order Android uses when a covered activity returns.
		list.restart();
		shadowOf(publish).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		list.resume();
		VelneriaTestSupport.settle();
		// reply_count is formatted with 2 and searched among the list's texts; if it is missing,
		// the failure message lists every visible text.
		assertNotNull(VelneriaTestSupport.visibleTexts(mine).toString(),
				VelneriaTestSupport.findText(mine, publish.getString(R.string.reply_count, "2")));
	}

	/** the poster adopts the only reply, another user's, on the request's detail: the server gets it as adopted */
	@Test
	public void adoptsTheOnlyReply() {
		// A second user is registered to author the reply, while the user logged in by setUp stays
		// the poster.
		support.register("13800138787", "Ole", "secret1");
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("user_id", support.server.users.userIdOf(PHONE));
		request.put("content", "Brakes squeal");
		// create_time is in milliseconds, one minute before the reply's, so the request predates
		// the reply.
		request.put("create_time", System.currentTimeMillis() - 60000);
		// The id the stub server assigns to the request is kept so the reply can point at it
		// through post_id.
		String postId = support.server.records.add("repair", request).getString("id");

		// the "mine" tab lists the request; opened, its detail shows a reply that came in meanwhile
		Intent intent = new Intent(PublishSerActivity.class.getName());
		intent.setClass(RuntimeEnvironment.getApplication(), PublishSerActivity.class);
		list = Robolectric.buildActivity(PublishSerActivity.class, intent).setup();
		PublishSerActivity publish = list.get();
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(publish.getWindow().getDecorView(), publish.getString(R.string.mine)).getParent());
		VelneriaTestSupport.slide(publish.getWindow().getDecorView());
		View row = VelneriaTestSupport.awaitRow(publish.findViewById(R.id.publish_ser_list), "Brakes squeal");
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("post_id", postId);
		reply.put("user_id", support.server.users.userIdOf("13800138787"));
		reply.put("content", "Change the pads");
		reply.put("create_time", System.currentTimeMillis());
		// The reply is added after the list shows the request but before the detail opens. Its
		// record kind is looked up from the shape for ApiPaths.SUBMIT_REPLY, and its assigned id
		// is kept for the final check.
		String replyId = support.server.records.add(Records.shape(ApiPaths.SUBMIT_REPLY).kind, reply).getString("id");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(row);
		list.pause();
		MaintenanceDetailActivity screen = support.show(MaintenanceDetailActivity.class, support.nextStarted(MaintenanceDetailActivity.class));
		list.stop();
		// The test waits for the adopt text to be on screen before it taps it.
		final TextView adopt = (TextView) screen.findViewById(R.id.adopt_text);
		VelneriaTestSupport.waitFor("adopting is offered", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.onScreen(adopt);
			}
		});
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(adopt);
		final MaintenanceAdoptCommentActivity choose = support.show(MaintenanceAdoptCommentActivity.class,
				support.nextStarted(MaintenanceAdoptCommentActivity.class));
		View only = VelneriaTestSupport.awaitRow(choose.findViewById(R.id.maintenance_kjlistview), "Change the pads");
		// Ticking the reply's check box in its row selects it; the first right-hand child of the
		// title bar then confirms the choice.
		VelneriaTestSupport.tap(only.findViewById(R.id.check_box_adopt_comment));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) choose.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the adoption is taken and the choice closes", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return choose.isFinishing();
			}
		});
		// The adoption request must name the seeded reply by comment_id; replyId is the id the
		// stub server gave that record.
		assertEquals(replyId, support.server.lastReceived(ApiPaths.REPAIR_FORM_SUBMIT).get("comment_id"));
	}

	/** "reply", the text typed in the dialog, send */
	private static void reply(MaintenanceDetailActivity screen, String text) {
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.replay_text));
		VelneriaTestSupport.settle(); // the dialog comes up
		// getLatestDialog returns the most recently shown dialog, so the assertion checks that it
		// is the comment dialog and still open.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the reply dialog opens", dialog instanceof CommentDialog && dialog.isShowing());
		// The dialog's content is read by position: child 0 is the text field and child 1 the send
		// control. Reordering that layout breaks this helper.
		ViewGroup box = (ViewGroup) ((CommentDialog) dialog).getContentView();
		((EditText) box.getChildAt(0)).setText(text);
		VelneriaTestSupport.tap(box.getChildAt(1));
	}
}
