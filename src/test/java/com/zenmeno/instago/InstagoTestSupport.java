package com.zenmeno.instago;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.MainActivity;
import com.zenmeno.instago.activity.SettingActivity;
import com.zenmeno.instago.activity.SplashActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.splash.GuideActivity;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;

import stubserver.Call;
import stubserver.StubServer;

/**
 * What the InstaGo tests share: the stand-in server (through VelneriaTestSupport), kept on the port
 * that ServerApi took its host from when it was first loaded, an account on it, InstaGo's start
 * (splash, guide, home screen) and its own log-in (drawer, settings, log-in screen).
 */
public class InstagoTestSupport {

	public static final String PHONE = "13900139333";
	public static final String PASSWORD = "secret1";

	public final VelneriaTestSupport base = new VelneriaTestSupport();
	public String userId;

	public void setUp() throws Exception {
		base.setUp();
		// a new start of the process: no InstaGo set-up and no image loader yet (an earlier test of this JVM may have made them)
		Fresco.shutDown();
		forget();
		// ServerApi.HOST is fixed when the class is first loaded: keep the server on that port
		int port = URI.create(ServerApi.HOST).getPort();
		if (port != base.server.port()) {
			base.server = StubServer.start(port);
			ApplicationConfig.appInfo.curPath = base.server.url();
			ApplicationConfig.appInfo.official_path = base.server.url();
			ApplicationConfig.appInfo.test_path = base.server.url();
		}
		base.register(PHONE, "Ann", PASSWORD);
		userId = base.server.users.userIdOf(PHONE);
		// the image loader's native-library loader wants a library folder, which the test host leaves unset
		File libs = new File(base.app.getFilesDir(), "lib");
		libs.mkdirs();
		base.app.getApplicationInfo().nativeLibraryDir = libs.getPath();
	}

	/** Each test is a new start of the process: InstaGo's statics begin empty again. */
	public void tearDown() {
		base.tearDown();
		ServerApi.USER_ID = "";
		ServerApi.TOKEN = "";
		forget();
	}

	/** InstaGo's set-up (InstagoAppManager) is made again by the next start. */
	private static void forget() {
		try {
			Field instance = InstagoAppManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts InstaGo from its launcher entry: the splash, the guide of the first run, the home screen. */
	public MainActivity start() {
		base.show(SplashActivity.class, launcher());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		GuideActivity guide = base.show(GuideActivity.class, base.nextStarted(GuideActivity.class));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.view_pager);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
		VelneriaTestSupport.settle();
		return open(guide, R.id.btn_experience_now, MainActivity.class);
	}

	/** The Intent of InstaGo's launcher entry in the manifest. */
	public Intent launcher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(base.app.getPackageName());
		for (ResolveInfo entry : base.app.getPackageManager().queryIntentActivities(main, 0)) {
			if (entry.activityInfo.name.equals(SplashActivity.class.getName())) {
				return main.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
			}
		}
		throw new AssertionError("InstaGo has no launcher entry");
	}

	/** Starts InstaGo and logs in with its own log-in screen, reached from the drawer's settings. */
	public MainActivity logIn() {
		MainActivity home = start();
		LoginActivity login = open(drawer(home, R.id.ll_setting, SettingActivity.class), R.id.tv_share, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
		((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
		tap(login.findViewById(R.id.btn_login));
		finished(login);
		return home;
	}

	/**
	 * Logs in to the main app (its own log-in), then starts InstaGo: the share features (booking, a
	 * friend's cars) link that account to the share platform.
	 */
	public MainActivity startAsGoloUser() {
		base.login(PHONE, PASSWORD);
		return start();
	}

	/** Opens the home screen's drawer and taps one of its rows. */
	public <T extends Activity> T drawer(MainActivity home, int row, Class<T> next) {
		openDrawer(home);
		VelneriaTestSupport.settle();
		return open(home, row, next);
	}

	/** Taps the home screen's menu icon and lets the drawer slide in as the screen draws its frames. */
	public static void openDrawer(MainActivity home) {
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		// shut first, as on a phone: the home screen's onPause shuts it behind the screen a row opened (this host pauses none)
		drawer.closeDrawer(Gravity.START, false);
		VelneriaTestSupport.pause();
		tap(home.findViewById(R.id.iv_menu));
		for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(Gravity.START); frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	/** Taps a view as a user does: only a view that is on screen and shows something (see VelneriaTestSupport.tap). */
	public static void tap(View view) {
		VelneriaTestSupport.tap(view);
	}

	private static String describe(View view) {
		if (view == null) {
			return "null";
		}
		try {
			return view.getResources().getResourceEntryName(view.getId()) + " " + view;
		} catch (RuntimeException e) {
			return String.valueOf(view);
		}
	}

	/** Taps the view and shows the screen that the tap starts, with the Intent it built. */
	public <T extends Activity> T open(Activity from, int view, Class<T> next) {
		return open(from.findViewById(view), next);
	}

	public <T extends Activity> T open(View view, Class<T> next) {
		VelneriaTestSupport.pause();
		tap(view);
		return base.show(next, base.awaitStart(next));
	}

	/**
	 * Picks a photo for a picture slot of the screen, as a user does: the slot's popup, "gallery", a
	 * photo from the gallery app, then the crop screen's OK.
	 */
	public void pickPhoto(Activity screen, View slot) {
		shadowOf(base.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File photo = new File(base.app.getFilesDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap picture = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.BLUE);
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		VelneriaTestSupport.pause();
		tap(slot);
		VelneriaTestSupport.settle();
		tap(shadowOf(base.app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_open_gallery));
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		UCropActivity crop = base.show(UCropActivity.class, base.awaitStart(UCropActivity.class));
		tap(VelneriaTestSupport.findText(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)));
		result(screen, crop);
	}

	/** Hands the result of a screen that has closed itself to the screen that started it. */
	public static void result(Activity caller, Activity screen) {
		finished(screen);
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Waits until the screen has closed itself. */
	public static void finished(final Activity screen) {
		VelneriaTestSupport.waitFor("the screen closed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
	}

	/** The last InstaGo request whose path ends with the ServerApi key's last part, or null. */
	public Call lastCall(String pathEnd) {
		List<Call> calls = base.server.received();
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).action.endsWith(pathEnd)) {
				return calls.get(i);
			}
		}
		return null;
	}

	/** Waits for an InstaGo request whose path ends with pathEnd and returns it. */
	public Call awaitCall(final String pathEnd) {
		VelneriaTestSupport.waitFor("a request to " + pathEnd, new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return lastCall(pathEnd) != null;
			}
		});
		return lastCall(pathEnd);
	}

	/**
	 * Waits until a list (ListView or RecyclerView) of the screen lays out a row that shows the text,
	 * scrolled to as a user scrolls, and returns the view with the id in that row.
	 */
	public static View row(View list, String text, int view) {
		View row = VelneriaTestSupport.awaitRow(list, text);
		View found = row.getId() == view ? row : row.findViewById(view);
		if (found == null) {
			throw new AssertionError("the row showing \"" + text + "\" has no view " + describe(row) + " / " + view);
		}
		return found;
	}

	/** The view with the id in the latest shown dialog that has one, or null. */
	public static View dialogView(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
				return shown.get(i).findViewById(id);
			}
		}
		return null;
	}

	/** Waits until a shown dialog holds a view with the id and returns it. */
	public static View awaitDialogView(final int id) {
		VelneriaTestSupport.waitFor("a dialog with view " + id, new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return dialogView(id) != null;
			}
		});
		return dialogView(id);
	}

	/** Waits until the app shows the toast. */
	public static void awaitToast(final String text) {
		VelneriaTestSupport.waitFor("the toast \"" + text + "\"", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits until the screen shows the text in a visible view. */
	public static void awaitText(final Activity screen, final String text) {
		VelneriaTestSupport.waitFor("\"" + text + "\" on " + screen.getClass().getSimpleName(), new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), text) != null;
			}
		});
	}
}
