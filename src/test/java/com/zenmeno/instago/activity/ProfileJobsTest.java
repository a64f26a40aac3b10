package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Call;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job A7, the profile: the nickname screen (opened from the profile with the current nickname) saves the new nickname on the server and hands it back
 * to the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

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
	public void savesTheNickname() {
		Intent intent = new Intent(support.base.app, EditNameActivity.class).putExtra("nickName", "Ann");
		final EditNameActivity screen = support.base.show(EditNameActivity.class, intent);
		((EditText) screen.findViewById(R.id.et_nickname)).setText(" 小安 ");
		screen.findViewById(R.id.tv_right).performClick();
		Call call = support.awaitCall("updateMessage.do");
		assertEquals("小安", call.get("nickName"));
		VelneriaTestSupport.waitFor("the screen closed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("小安", shadowOf(screen).getResultIntent().getStringExtra("nickName"));
		List<JSONObject> profiles = support.base.server.records.records("share_profile");
		assertTrue(profiles.size() == 1 && "小安".equals(profiles.get(0).getString("nick_name")));
	}
}
