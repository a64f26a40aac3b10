package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Referring friends: the share screen asks the server (a request with no fields of its own)
 * for the referral page and the rewards, and tells what new and old users get.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("url", "http://127.0.0.1/invite");
		m.put("newUserPrice", 20);
		m.put("oldUserPrice", 10);
		m.put("isRegistGive", 1);
		support.base.server.records.add("recommand_html_url", m);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheReferralRewards() {
		ShareActivity screen = support.drawer(support.logIn(), R.id.tv_share_app, ShareActivity.class);
		support.awaitCall("getRecommandHtmlUrl.do");
		final TextView hint = (TextView) screen.findViewById(R.id.tv_hint);
		VelneriaTestSupport.waitFor("the rewards", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.onScreen(hint) && hint.getText().toString().startsWith("新用户注册成功后");
			}
		});
		assertEquals("新用户注册成功后\n新用户获得20.0元优惠金额\n老用户获得10.0元优惠金额", hint.getText().toString());
	}
}
