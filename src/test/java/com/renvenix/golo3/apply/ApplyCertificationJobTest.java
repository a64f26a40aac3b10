package com.renvenix.golo3.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import stubserver.Call;

/**
 * Technician certification: on the new application form, asking for the verification
 * code sends the typed phone to the stand-in server, and the send button then counts down
 * instead of sending again; the ID card photos picked are shown in their row.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCertificationJobTest {

	private static final String PHONE = "13300133013";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ike", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsTheVerificationCodeAndCountsDown() {
		ApplyCertificationActivity screen = support.show(ApplyCertificationActivity.class);
		VelneriaTestSupport.settle();
		((EditText) screen.findViewById(R.id.edt_tel)).setText("13800138000");
		final Button send = (Button) screen.findViewById(R.id.btn_send);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(send);

		VelneriaTestSupport.waitFor("the code request reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(RegistInterface.REQUEST_VERIFY_CODE) != null;
			}
		});
		Call call = support.server.lastReceived(RegistInterface.REQUEST_VERIFY_CODE);
		assertEquals("13800138000", call.get("keyword"));
		VelneriaTestSupport.waitFor("the send button counts down", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.onScreen(send) && String.valueOf(send.getText()).matches("\\d+s");
			}
		});
		assertFalse(send.isEnabled());
	}

	@Test
	public void showsTheAttachedIdCardPhotos() throws Exception {
		ApplyCertificationActivity screen = support.show(ApplyCertificationActivity.class);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(screen.findViewById(R.id.add_pic));
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull(pick);
		// the picture picker answers with the two photos taken
		ArrayList<String> paths = new ArrayList<String>();
		for (String side : new String[] { "front", "back" }) {
			File photo = File.createTempFile("idcard-" + side, ".jpg");
			photo.deleteOnExit();
			paths.add(photo.getAbsolutePath());
		}
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("paths", paths));
		VelneriaTestSupport.settle();

		// each photo is a tile of the ID card row (an image the screen tags with its place in the list)
		ViewGroup row = (ViewGroup) screen.findViewById(R.id.group_get_pic_layout);
		assertEquals(2, row.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(i, ((ViewGroup) row.getChildAt(i)).getChildAt(0).getTag());
			assertTrue(VelneriaTestSupport.onScreen(((ViewGroup) row.getChildAt(i)).getChildAt(0)));
		}
	}
}
