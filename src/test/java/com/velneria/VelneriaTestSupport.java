package com.velneria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.activity.login.SmsCodeLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stubserver.StubServer;

/**
 * What the velneria screen tests share: the stand-in server that the app's configuration points
 * at, waiting on the main looper, the visible texts of a view tree and an account on the server.
 */
public class VelneriaTestSupport {

	public StubServer server;
	public Application app;

	/** Starts the stand-in server on a free port and points the app's base URLs at it. */
	public void setUp() throws Exception {
		server = StubServer.start(0);
		app = RuntimeEnvironment.getApplication();
		if (ApplicationConfig.appInfo == null) {
			ApplicationConfig.setAppInfo(app);
		}
		ApplicationConfig.appInfo.curPath = server.url();
		ApplicationConfig.appInfo.official_path = server.url();
		ApplicationConfig.appInfo.test_path = server.url();
		new ConfigLogic().clearTable();
		// the app's state lives in statics, which outlive one test: start logged out
		if (UserInfoManager.getInstance().checkIsLogin()) {
			UserInfoManager.getInstance().cleanToken();
		}
		// with no chat handler of an earlier test's main screen still listening (MessageDeal)
		java.lang.reflect.Field deal = com.renvenix.golo3.message.MessageDeal.class.getDeclaredField("instance");
		deal.setAccessible(true);
		if (deal.get(null) != null) {
			((com.renvenix.golo3.message.MessageDeal) deal.get(null)).clearlisteners();
			com.renvenix.golo3.message.MessageDeal.release();
		}
		// and with the golo3 logic objects of a new process (they hold the Context of the test that made them)
		ServiceLocator.clear();
		message.task.SharePreferenceMsgUtils.release();
	}

	public void tearDown() {
		// the screens' presenters listen to the app's singletons, which outlive one test
		for (int i = screens.size() - 1; i >= 0; i--) {
			try {
				screens.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen that finished itself is already gone
			}
		}
		screens.clear();
		StubServer.stop();
	}

	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** Starts a screen (create, start, resume, visible); it is closed again at tearDown. */
	public <T extends Activity> T show(Class<T> type, Intent intent) {
		ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
				: Robolectric.buildActivity(type, intent);
		screens.add(controller);
		return controller.setup().get();
	}

	public <T extends Activity> T show(Class<T> type) {
		return show(type, null);
	}

	public interface Condition {
		boolean met();
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive there). */
	public static void waitFor(String what, Condition condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.met()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		throw new AssertionError("timed out waiting for: " + what);
	}

	/** Lets the queued main-looper work and the pending HTTP answers run for a moment. */
	public static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The app's clock at the last pause; the clock starts again with each test, the app's click guards do not. */
	private static long clockFloor;

	/** Lets the app's clock pass the last tap by two seconds, so that its double-click guards accept the next tap. */
	public static void pause() {
		long now = SystemClock.elapsedRealtime();
		long target = Math.max(now, clockFloor) + 2000;
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(target - now));
		clockFloor = SystemClock.elapsedRealtime();
	}

	/** The texts of the TextViews (and their subclasses) of a view tree that are on screen, in tree order. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	/** The first TextView (or Button) of a view tree on screen that shows the text, or null. */
	public static TextView findText(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim()) && onScreen(view)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first input of a view tree on screen whose hint reads the text (what an empty field shows), or null. */
	public static TextView findHint(View view, String hint) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && hint.equals(String.valueOf(((TextView) view).getHint()).trim()) && onScreen(view)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findHint(((ViewGroup) view).getChildAt(i), hint);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collect(View view, List<String> texts) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && onScreen(view)) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/**
	 * Whether a phone shows the view: shown in a window, laid out with a width and a height, and
	 * inside the window or inside a scrolling parent (a ScrollView, a list) that is itself on screen.
	 */
	public static boolean onScreen(View view) {
		if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return false;
		}
		Rect seen = new Rect(0, 0, view.getWidth(), view.getHeight());
		View child = view;
		while (child.getParent() instanceof View) {
			View parent = (View) child.getParent();
			seen.offset(child.getLeft() + Math.round(child.getTranslationX()) - parent.getScrollX(),
					child.getTop() + Math.round(child.getTranslationY()) - parent.getScrollY());
			if (scrolls(parent)) {
				seen.set(0, 0, parent.getWidth(), parent.getHeight());
			}
			if (!seen.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
				return false;
			}
			child = parent;
		}
		return true;
	}

	private static boolean scrolls(View view) {
		return view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
				|| view instanceof ScrollingView;
	}

	/**
	 * The row (or cell) that a list (a ListView, GridView or RecyclerView) lays out for the position,
	 * once the list has been scrolled to it as a user scrolls, or null when it is not on screen.
	 */
	public static View rowAt(View list, int position) {
		View row = null;
		if (list instanceof RecyclerView) {
			((RecyclerView) list).scrollToPosition(position);
			settleLayout(list);
			RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
			row = holder == null ? null : holder.itemView;
		} else if (list instanceof AbsListView) {
			AbsListView rows = (AbsListView) list;
			if (position < rows.getFirstVisiblePosition() || position > rows.getLastVisiblePosition()) {
				rows.setSelection(position);
				settleLayout(list);
			}
			row = rows.getChildAt(position - rows.getFirstVisiblePosition());
		}
		return onScreen(row) ? row : null;
	}

	/** The first row of a list that shows the text once scrolled to (see rowAt), or null. */
	public static View row(View list, String text) {
		for (int i = 0; i < rowCount(list); i++) {
			View row = rowAt(list, i);
			if (row != null && findText(row, text) != null) {
				return row;
			}
		}
		return null;
	}

	/** Waits until a row of the list shows the text (see row) and returns that row. */
	public static View awaitRow(final View list, final String text) {
		final View[] found = new View[1];
		waitFor("a row showing \"" + text + "\"", new Condition() {
			@Override
			public boolean met() {
				found[0] = row(list, text);
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** How many rows the list's adapter holds (with a ListView's header and footer rows). */
	public static int rowCount(View list) {
		if (list instanceof RecyclerView) {
			return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
		}
		return list instanceof AbsListView && ((AbsListView) list).getAdapter() != null ? ((AbsListView) list).getAdapter().getCount() : 0;
	}

	/**
	 * Taps a view as a finger does: only a view that is on screen (see onScreen) and shows
	 * something, a text, a picture or a background, on itself or on a child, and is enabled. It waits a
	 * few seconds for a view that a just-opened screen is still laying out.
	 */
	public static void tap(View view) {
		for (long end = System.currentTimeMillis() + 3000; !(onScreen(view) && showsSomething(view))
				&& System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		if (!onScreen(view)) {
			throw new AssertionError("not on screen: " + describe(view));
		}
		if (!showsSomething(view)) {
			throw new AssertionError("shows nothing: " + describe(view));
		}
		if (!view.isEnabled()) {
			throw new AssertionError("disabled, a tap does nothing: " + describe(view));
		}
		view.performClick();
	}

	private static boolean showsSomething(View view) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.getBackground() != null || view instanceof TextView && (((TextView) view).getText().toString().trim().length() > 0
				|| ((TextView) view).getHint() != null || view instanceof CompoundButton
				|| Arrays.asList(((TextView) view).getCompoundDrawables()).stream().anyMatch(Objects::nonNull))
				|| view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsSomething(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static String describe(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId()) + " " + view;
		} catch (RuntimeException e) {
			return String.valueOf(view);
		}
	}

	/**
	 * Taps a list's row as a user taps it: the laid-out row at the position (see rowAt). A row
	 * with a shown child that takes focus (a CheckBox, a Button) gets no item click on a phone, as AbsListView
	 * checks with hasExplicitFocusable; nor does a disabled row, nor a row that is itself clickable (it takes the touch).
	 */
	public static void tapRow(AbsListView list, int position) {
		View row = rowAt(list, position);
		if (row == null) {
			throw new AssertionError("row " + position + " is not on screen");
		}
		if (row.hasExplicitFocusable()) {
			throw new AssertionError("row " + position + " holds a child that takes focus: a phone gives it no item click");
		}
		if (!row.isEnabled() || !list.getAdapter().isEnabled(position)) {
			throw new AssertionError("row " + position + " is disabled: a phone gives it no item click");
		}
		if (row.isClickable()) {
			throw new AssertionError("row " + position + " is itself clickable: it takes the touch, the list gets no item click");
		}
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/**
	 * Runs the frames until every pager of the view tree shows the page it was sent to: a pager
	 * slides to a tapped tab's page as the screen draws its frames, and the test host draws none,
	 * so the slide would stop part way with the page off screen.
	 */
	public static void slide(View view) {
		if (view instanceof ViewPager) {
			ViewPager pages = (ViewPager) view;
			for (int frame = 0; frame < 60 && pages.getScrollX() != pages.getCurrentItem() * (pages.getWidth() + pages.getPageMargin()); frame++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				pages.computeScroll();
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				slide(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Runs the main looper until the view's window has laid out what changed. */
	private static void settleLayout(View view) {
		for (int i = 0; i < 10 && view.isLayoutRequested(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The activity the app asked to start next, or null. */
	public Intent nextStarted() {
		Intent started = shadowOf(app).getNextStartedActivity();
		if (started == null) {
			return null;
		}
		// as a phone's startActivity does: the next screen gets the Intent read back from a Parcel
		Parcel parcel = Parcel.obtain();
		try {
			started.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** The next start of the given screen among what the app asked to start (others are skipped), or null. */
	public Intent nextStarted(Class<? extends Activity> screen) {
		Intent intent;
		while ((intent = nextStarted()) != null) {
			if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		return null;
	}

	/** Waits until the app asks to start the given screen and returns that request. */
	public Intent awaitStart(final Class<? extends Activity> screen) {
		final Intent[] found = new Intent[1];
		waitFor("the start of " + screen.getSimpleName(), new Condition() {
			@Override
			public boolean met() {
				found[0] = nextStarted(screen);
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Waits until the app shows the text in a toast. */
	public static void awaitToast(final String text) {
		waitFor("the toast \"" + text + "\"", new Condition() {
			@Override
			public boolean met() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** A code of the same length as the one sent, with its first digit changed: a wrong code to type. */
	public static String wrongCode(String code) {
		return (code.startsWith("1") ? "2" : "1") + code.substring(1);
	}

	/** On the SMS log-in screen: the phone, "send code", the code the server sent, "log in". */
	public static void smsLogIn(SmsCodeLoginActivity screen, final String phone) {
		((TextView) screen.findViewById(R.id.phone)).setText(phone);
		pause();
		tap(screen.findViewById(R.id.send_code));
		waitFor("the SMS code", new Condition() {
			@Override
			public boolean met() {
				return StubServer.lastSmsCode(phone) != null;
			}
		});
		((TextView) screen.findViewById(R.id.code)).setText(StubServer.lastSmsCode(phone));
		pause();
		tap(screen.findViewById(R.id.login));
	}

	// ---- an account on the stand-in server, made the way the registration screen makes it ----

	private final Events events = new Events();

	public String requestCode(String phone, String isres, String isCheck) {
		RegistLogic logic = new RegistLogic(app);
		logic.addListener(events, RegistLogic.GET_CODE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("req_info", phone);
		params.put("isres", isres);
		if (isCheck != null) {
			params.put("is_check", isCheck);
		}
		logic.getVerifyCode(params);
		events.await(logic, RegistLogic.GET_CODE);
		return StubServer.lastSmsCode(phone);
	}

	public void register(String phone, String nick, String password) {
		register(phone, nick, password, "1");
	}

	/** isAgree "0": the account has not yet agreed to the terms */
	public void register(String phone, String nick, String password, String isAgree) {
		String code = requestCode(phone, "3", "1");
		RegistLogic logic = new RegistLogic(app);
		logic.addListener(events, RegistLogic.REGIST);
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", ApplicationConfig.getAppId());
		params.put("nation_id", "143");
		params.put("loginKey", phone);
		params.put("password", MD5Util.MD5(password));
		params.put("nick_name", nick);
		params.put("verify_code", code);
		params.put("is_agree", isAgree);
		logic.regist(params);
		events.await(logic, RegistLogic.REGIST);
	}

	/** Logs in through LoginLogic, as the password screen does. */
	public Object[] login(String phone, String password) {
		LoginLogic logic = new LoginLogic(app);
		logic.addListener(events, LoginLogic.LOGIN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("login_key", phone);
		params.put("password", MD5Util.MD5(password));
		params.put("imei", "000000000000000");
		params.put("d_model", Build.MODEL);
		params.put("lan", "zh");
		params.put("app_id", ApplicationConfig.getAppId());
		params.put("time", Long.toString(System.currentTimeMillis()));
		params.put("system_ver", "Android " + Build.VERSION.RELEASE);
		logic.login(params);
		return events.await(logic, LoginLogic.LOGIN);
	}

	/** The events the logic classes fire. */
	private static class Events implements PropertyListener {
		private final List<Object[]> got = new ArrayList<Object[]>();

		@Override
		public synchronized void onMessageReceive(Object sender, int msgId, Object... args) {
			got.add(new Object[] { sender, msgId, args });
		}

		Object[] await(final Object sender, final int msgId) {
			final Object[][] found = new Object[1][];
			waitFor("event " + msgId, new Condition() {
				@Override
				public boolean met() {
					synchronized (Events.this) {
						for (Object[] e : got) {
							if (e[0] == sender && (Integer) e[1] == msgId) {
								got.remove(e);
								found[0] = (Object[]) e[2];
								return true;
							}
						}
					}
					return false;
				}
			});
			return found[0];
		}
	}
}
