/*
 * One Robolectric test logs in through the fixture, opens the profile from the drawer, edits the
 * nickname on a child screen and hands that screen's result back to the profile. It then checks
 * the updateMessage.do request and the share_profile record the stub server kept.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.renvenix.golo3.R;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile (drawer "个人信息"): it shows the user's nickname and phone; the nickname
 * screen saves a new nickname on the server and the profile shows it.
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
	public void showsMeAndSavesTheNickname() {
		UserInfoActivity profile = support.drawer(support.logIn(), R.id.ll_mine, UserInfoActivity.class);
		InstagoTestSupport.awaitText(profile, "Ann");
		InstagoTestSupport.awaitText(profile, InstagoTestSupport.PHONE);

		EditNameActivity edit = support.open(profile, R.id.rl_edit_nickname, EditNameActivity.class);
		((EditText) edit.findViewById(R.id.et_nickname)).setText(" 小安 ");
		InstagoTestSupport.tap(edit.findViewById(R.id.tv_right));
		// The typed nickname has spaces around it, so a nickName without them shows the input is
		// trimmed before sending.
		assertEquals("小安", support.awaitCall("updateMessage.do").get("nickName"));
		// Hands the edit screen's result back to the profile before the new name is awaited there.
		InstagoTestSupport.result(profile, edit);
		InstagoTestSupport.awaitText(profile, "小安");
		// The stub server stores the nickname in the share_profile record's nick_name field.
		assertEquals("小安", support.base.server.records.records("share_profile").get(0).getString("nick_name"));
	}
}
