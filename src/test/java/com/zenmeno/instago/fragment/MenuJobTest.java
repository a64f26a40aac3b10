package com.zenmeno.instago.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.activity.MainActivity;
import com.zenmeno.instago.activity.MyMessageActivity;
import com.zenmeno.instago.activity.NewOrderActivity;
import com.zenmeno.instago.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
/**
 * The drawer: opening the menu of the home screen shows the logged-in user and the credit
 * and driving scores in the drawer's header; its rows, by their words, lead to messages, orders and
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> score = new HashMap<String, Object>();
		score.put("user_id", support.userId);
		score.put("creditScore", "650.0");
		score.put("drivingLevel", "88");
		support.base.server.records.add("driving_score", score);
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("user_id", support.userId);
		message.put("title", "订单已确认");
		message.put("content", "车主已接单");
		message.put("createTime", "2026-12-16 09:30");
		support.base.server.records.add("push_message", message);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsMeAndMyScores() {
		final MainActivity screen = support.logIn();
		InstagoTestSupport.openDrawer(screen);
		VelneriaTestSupport.waitFor("my name and scores", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "Ann".equals(text(screen, R.id.tv_name)) && "650分".equals(text(screen, R.id.tv_ID_xydj_value));
			}
		});
		assertEquals("88分", text(screen, R.id.tv_ID_jsdj_value));
		assertEquals("我的优惠券", text(screen, R.id.tv_privilege));
	}

	@Test
	public void rowsLeadToMessagesOrdersAndSettings() {
		MainActivity screen = support.logIn();
		InstagoTestSupport.openDrawer(screen);
		InstagoTestSupport.awaitText(tap(screen, "我的消息", MyMessageActivity.class), "车主已接单");
		InstagoTestSupport.awaitText(tap(screen, "我的订单", NewOrderActivity.class), "暂无订单");
		SettingActivity settings = tap(screen, "设置", SettingActivity.class);
		assertNotNull(VelneriaTestSupport.findText(settings.getWindow().getDecorView(), "修改密码"));
		assertNotNull(VelneriaTestSupport.findText(settings.getWindow().getDecorView(), "退出登录"));
	}

	@Test
	public void leavingTheHomeScreenWhileMyInfoLoadsLeavesTheAppRunning() {
		MainActivity first = support.logIn();
		// InstaGo opened again (the guide's Intent); its drawer asks for my info, and the user leaves before the answer
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(support.base.app, MainActivity.class)).setup();
		synchronized (support.base.server) { // the server takes the request only after the screen is gone
			InstagoTestSupport.openDrawer(home.get());
			home.pause().stop().destroy();
		}
		VelneriaTestSupport.settle();
		InstagoTestSupport.openDrawer(first);
		InstagoTestSupport.awaitText(first, "Ann");
	}

	/** Taps a drawer row where its word shows: the touch goes to the first clickable view holding the word. */
	private <T extends Activity> T tap(MainActivity screen, String word, Class<T> next) {
		View view = VelneriaTestSupport.findText(screen.findViewById(R.id.fragment_menu), word);
		assertNotNull(word + " in " + VelneriaTestSupport.visibleTexts(screen.findViewById(R.id.fragment_menu)), view);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		return support.open(view, next);
	}

	/** The text of the view where it shows on screen, else null. */
	private static String text(MainActivity screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		return VelneriaTestSupport.onScreen(view) ? view.getText().toString() : null;
	}
}
