/*
 * Runs the update check that the about screen starts, against "version" records on the server,
 * compared with the running app's ApplicationConfig.app_version. setUp clears the AppUpdate
 * singleton, logs in and adds a release older than the running app, so every test begins with at
 * least one release that is not newer; tearDown clears the singleton again. The tests open
 * AboutActivity and wait either for the no-new-version text or for a MaterialDialog offer, which
 * one test takes on into a download; the last test goes on to the feedback screen reached from
 * there.
 */
package com.velneria.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.velneria.activity.UrlWebViewActivity;
import com.renvenix.golo3.setting.activity.AboutActivity;
import com.renvenix.golo3.setting.activity.FeedBackActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.VelneriaTestSupport;
import com.velneria.utils.AppUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * The update check (v.utils.AppUpdate) as the "about" screen runs it: the server is asked
 * for the latest version of this app above the one running (1.0), and offers the newest it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private static final String PHONE = "13000130000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Cleared before anything runs, so no updateInfo from an earlier check remains.
		AppUpdate.getInstance().destory();
		support.register(PHONE, "Lu", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// a release older than the running app
		release("0.9", "the old one");
	}

	@After
	public void tearDown() {
		AppUpdate.getInstance().destory();
		support.tearDown();
	}

	/**
	 * Adds a release for this app id whose download url points at the server, named after the
	 * version.
	 */
	private void release(String version, String remark) {
		Map<String, Object> release = new HashMap<String, Object>();
		release.put("app_id", ApplicationConfig.getAppId());
		release.put("vision_no", version);
		release.put("remark", remark);
		release.put("url", support.server.url() + "/files/golo-" + version + ".apk");
		support.server.records.add("version", release);
	}

	@Test
	public void findsNoNewVersion() {
		final AboutActivity screen = support.show(AboutActivity.class);
		VelneriaTestSupport.waitFor("the answer shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView())
						.contains(screen.getString(R.string.no_new_version));
			}
		});
		Call call = support.server.lastReceived("version.latest");
		assertNotNull(call);
		// The request carries the running version and the app id the server filters by.
		assertEquals(ApplicationConfig.app_version, call.get("vision_no"));
		assertEquals(ApplicationConfig.getAppId(), call.get("app_id"));
		// With nothing newer, no update info is kept.
		assertTrue(AppUpdate.getInstance().updateInfo == null);
	}

	/** Of two newer releases, the newest is offered, with its number and what it brings. */
	@Test
	public void offersTheNewestVersion() {
		release("1.2", "maps offline");
		// Compared as text, "1.2" would sort above "1.10"; compared part by part, 10 beats 2, and
		// the offer must show 1.10 with its remark.
		release("1.10", "trip reports");
		final AboutActivity screen = support.show(AboutActivity.class);
		VelneriaTestSupport.waitFor("the new version offered", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d.isShowing();
			}
		});
		MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
		List<String> texts = VelneriaTestSupport.visibleTexts(offer.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(screen.getString(R.string.find_new_version)));
		assertTrue(texts.toString(), texts.contains("版本:1.10\n更新内容:\ntrip reports"));
		// With an offer shown, the no-new-version text must not appear.
		assertTrue(!VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView())
				.contains(screen.getString(R.string.no_new_version)));
	}

	/** The user asks to cancel a download, and it ends before they answer: the question goes with it. */
	@Test
	public void aFinishedDownloadClosesTheCancelQuestion() {
		// the phone's storage, where the download goes
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Map<String, Object> release = new HashMap<String, Object>();
		release.put("app_id", ApplicationConfig.getAppId());
		release.put("vision_no", "1.2");
		release.put("remark", "maps offline");
		// The server holds a 4096-byte file for this url, so the download can finish by itself.
		release.put("url", support.server.files.put(support.server.url(), "golo-1.2.apk", new byte[4096]));
		support.server.records.add("version", release);
		support.show(AboutActivity.class);
		VelneriaTestSupport.waitFor("the new version offered", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof MaterialDialog && d.isShowing();
			}
		});
		final MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
		// Accepting starts the download; the negative button, tapped while it runs, asks whether
		// to cancel.
		VelneriaTestSupport.tap(offer.getActionButton(DialogAction.POSITIVE));
		VelneriaTestSupport.tap(offer.getActionButton(DialogAction.NEGATIVE));
		Dialog ask = ShadowDialog.getLatestDialog();
		// The question is a dialog of its own, not the offer.
		assertTrue(ask != offer && ask.isShowing());
		VelneriaTestSupport.waitFor("the download ends", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The offer closing is taken as the end of the download.
				return !offer.isShowing();
			}
		});
		assertFalse("the cancel question is gone", ask.isShowing());
	}

	/** Help and feedback, from the about screen: the FAQ link and the type choice show their words; empty feedback is refused, a suggestion is stored. */
	@Test
	public void sendsASuggestion() {
		AboutActivity about = support.show(AboutActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(about.getWindow().getDecorView(), about.getString(R.string.help_feedbacks)));
		final FeedBackActivity screen = support.show(FeedBackActivity.class, support.nextStarted(FeedBackActivity.class));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.common_problem)));
		assertNotNull("the FAQ page is opened", support.nextStarted(UrlWebViewActivity.class));
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.feedback_type_suggestion)));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.getRightMenuView(0));
		// Sending with no text is refused with a toast.
		VelneriaTestSupport.awaitToast(screen.getString(R.string.feedback_content_not_null));
		((EditText) screen.findViewById(R.id.et_feedback)).setText("Show the fuel price");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.getRightMenuView(0));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.submit_success));
		Call call = support.server.lastReceived("client_feedback.add");
		// Choosing the suggestion type sends "1" as problem_type.
		assertEquals("1", call.get("problem_type"));
		assertEquals("Show the fuel price", call.get("content"));
	}
}
