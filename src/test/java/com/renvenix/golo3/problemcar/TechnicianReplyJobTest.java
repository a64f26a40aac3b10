package com.renvenix.golo3.problemcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;
import stubserver.Records;

/**
 * "technician: a problem car's report plus reply": from a problem car the technician opens the
 * report, goes to the reply page, types a reply and sends it; the server receives the reply for
 * that problem car, the input is emptied and the car's replies are listed with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TechnicianReplyJobTest {

	private static final String PHONE = "13800138764";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Olaf", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static ViewPager pager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ViewPager found = pager(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** a reply the server holds for a post */
	private void reply(String postId, String content) {
		Map<String, String> r = new HashMap<String, String>();
		r.put("post_id", postId);
		r.put("content", content);
		r.put("user_id", AppConfig.getUserId());
		r.put("create_time", String.valueOf(System.currentTimeMillis() - 60000));
		support.server.records.add(Records.shape(ApiPaths.SUBMIT_REPLY).kind, r);
	}

	@Test
	public void sendsTheReply() {
		reply("3301", "Replace the fuel filter");
		reply("3302", "Another car's reply");
		// as the problem-car list opens a problem car
		WebViewEntity entity = new WebViewEntity();
		entity.setTitle("Full check");
		entity.setUrl(support.server.url() + "/files/report-9.html?id=9");
		entity.setCar_plate_num("B77777");
		entity.setDiag_report_type(1);
		entity.setExamination_time("2026-12-02 09:00");
		entity.setFavorite(true);
		entity.setShare(true);
		entity.setReport_id("901");
		entity.setReMark("3301");
		Intent intent = new Intent();
		intent.putExtra(WebViewEntity.class.getName(), entity);
		final TechnicianReportAndReplyActivity screen = support.show(TechnicianReportAndReplyActivity.class, intent);
		VelneriaTestSupport.settle();

		ViewPager pages = pager(screen.getWindow().getDecorView());
		assertNotNull(pages);
		// the reply tab (its title line sits in the tab that takes the tap)
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(),
				screen.getString(R.string.maintenance_reply)).getParent());
		VelneriaTestSupport.slide(pages);
		VelneriaTestSupport.settle();
		final EditText input = (EditText) pages.findViewById(R.id.comment_content);
		input.setText("Check the lambda sensor first");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((LinearLayout) screen.findViewById(R.id.title_right_layout)).getChildAt(0));

		VelneriaTestSupport.waitFor("the reply reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("submit.reply") != null;
			}
		});
		Call call = support.server.lastReceived("submit.reply");
		assertEquals("3301", call.get("post_id"));
		assertEquals("Check the lambda sensor first", call.get("content"));
		VelneriaTestSupport.waitFor("the input is emptied", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return input.getText().length() == 0;
			}
		});
		// the list reads the post's replies again: the earlier one and the new one, not another post's
		final ViewPager shown = pages;
		VelneriaTestSupport.waitFor("the reply is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(shown).contains("Check the lambda sensor first");
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(shown);
		assertTrue(texts.toString(), texts.contains("Replace the fuel filter"));
		assertFalse(texts.toString(), texts.contains("Another car's reply"));
	}

}
