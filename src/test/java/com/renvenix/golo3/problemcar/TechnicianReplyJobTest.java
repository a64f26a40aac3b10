package com.renvenix.golo3.problemcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job K "technician: a problem car's report plus reply": from a problem car the technician opens the
 * report, goes to the reply page, types a reply and sends it; the server receives the reply for
 * that problem car and the input is emptied.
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

	@Test
	public void sendsTheReply() {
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
		pages.setCurrentItem(1);
		VelneriaTestSupport.settle();
		final EditText input = (EditText) pages.findViewById(R.id.comment_content);
		input.setText("Check the lambda sensor first");
		VelneriaTestSupport.pause();
		((LinearLayout) screen.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();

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
	}
}
