/*
 * Tests the car-group picker. A car group is saved directly in the local database, and
 * MyCarGroupActivity is opened with flag 68 until the group name shows. Ticking the row's radio
 * button and pressing the title-bar confirm must finish the screen with RESULT_OK. The returned
 * intent must carry the picked GroupEntity, which is read through Robolectric's shadow activity.
 */
package com.renvenix.golo3.cargroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.IMService;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pick one of my car groups as the target of a share: the picker lists the car groups
 * the user is in, and the one tapped and confirmed goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PickMyCarGroupJobTest {

	private static final String PHONE = "13300133032";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Driver", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void returnsTheCarGroupPicked() {
		// The id 5501 is what the returned entity must carry, and the car group type is what the
		// test relies on to have it listed as a car group.
		GroupEntity group = new GroupEntity("5501", IMService.GROUP_TYPE_CAR);
		group.setGroup_name("Weekend Drivers");
		group.setRefuse("0");
		DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);

		Intent intent = new Intent(RuntimeEnvironment.application, MyCarGroupActivity.class);
		intent.putExtra("flag", 68);
		final MyCarGroupActivity screen = support.show(MyCarGroupActivity.class, intent);
		VelneriaTestSupport.waitFor("the car group is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Searching the whole window, not just the list, finds the name in whatever row
				// view holds it.
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Weekend Drivers") != null;
			}
		});
		// The list is looked up only after the wait, so its first row is the seeded group.
		ListView list = (ListView) screen.findViewById(R.id.mygroup_list);
		// the picker's rows carry a radio button, which takes the tap
		VelneriaTestSupport.tap(VelneriaTestSupport.rowAt(list, 0).findViewById(R.id.group_single_check));
		// Confirm is the first child of the title's right layout.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));

		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The picked group comes back as a Serializable extra under groupEntity, so it is compared
		// by id rather than by object identity.
		GroupEntity picked = (GroupEntity) shadow.getResultIntent().getSerializableExtra("groupEntity");
		assertEquals("5501", picked.getGroup_id());
	}
}
