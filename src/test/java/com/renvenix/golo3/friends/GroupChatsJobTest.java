package com.renvenix.golo3.friends;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.IMService;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.activity.PeopleTalkActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job C6 (my group chats): the group-chat list shows the user's group chats; picking friends and
 * confirming creates a new group chat on the stand-in server, which then joins the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatsJobTest {

	private static final String PHONE = "13300133034";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Gina", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsAndCreatesGroupChats() {
		GroupEntity chat = new GroupEntity("6601", IMService.GROUP_TYPE_SAVED);
		chat.setGroup_name("Carpool Chat");
		chat.setRefuse("0");
		DaoMaster.getInstance().getSession().getGroupDao().saveGroup(chat);

		final PeopleTalkActivity screen = support.show(PeopleTalkActivity.class);
		waitForText(screen, "Carpool Chat");

		((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		Intent picked = new Intent();
		picked.putExtra("ids", "7201,7202");
		picked.putExtra("names", "Hal,Ivy");
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();

		waitForText(screen, "Hal,Ivy");
		assertNotNull(support.server.lastReceived("chat.create_group"));
	}

	private static void waitForText(final Activity screen, final String text) {
		VelneriaTestSupport.waitFor(text + " is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), text) != null;
			}
		});
	}
}
