package com.renvenix.golo3.car.maintenance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.CameraManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Verify a service's consume code (my rescue orders): the screen opens on its scan tab, next to the
 * tab for typing the code; a customer's code is taken only when the server holds it (a made-up code is
 * refused), and only once.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeCodeJobTest {

	private static final String PHONE = "13300133081";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Sam", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
		CameraManager.release();
	}

	@Test
	public void takesAStoredCodeOnce() {
		storeDorasCode();

		ConsumeActivity screen = open();
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(screen.getString(R.string.sao_yi_sao)));
		assertTrue(texts.toString(), texts.contains(screen.getString(R.string.string_of_number_check_is)));
		check(screen, "88009999");
		assertEquals("no such code", ShadowToast.getTextOfLatestToast());

		check(screen, "88001234");
		PopupWindow popup = org.robolectric.Shadows.shadowOf(support.app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		List<String> shown = VelneriaTestSupport.visibleTexts(popup.getContentView());
		assertTrue(shown.toString(), shown.contains("Dora") && shown.contains("8 Keyuan Road"));
		VelneriaTestSupport.tap(popup.getContentView().findViewById(R.id.confirm));
		VelneriaTestSupport.settle();
		assertEquals(screen.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// the service item the code was used for
		assertEquals("3", support.server.records.records("consume_code").get(0).getString("used_items"));

		check(open(), "88001234");
		assertEquals("the code has been used", ShadowToast.getTextOfLatestToast());
	}

	/** the code of a customer's paid emergency service, as the server holds it */
	private void storeDorasCode() {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("item_id", "3");
		Map<String, Object> code = new HashMap<String, Object>();
		code.put("consume_code", "88001234");
		code.put("goods_type", "6");
		code.put("user_name", "Dora");
		code.put("service_item", Collections.singletonList(item));
		Map<String, Object> emergency = new HashMap<String, Object>();
		emergency.put("addr", "8 Keyuan Road");
		emergency.put("moblie", "13300133082");
		code.put("emergencyMy", emergency);
		support.server.records.add("consume_code", code);
	}

	/** the scan tab: the customer's code held in the viewfinder is looked up and its service shown */
	@Test
	public void readsACodeInTheViewfinder() throws Exception {
		storeDorasCode();
		ConsumeActivity screen = open();
		// the system tells the scan tab its preview surface is ready
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview_view);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		frame(CameraManager.get(screen), "88001234");
		VelneriaTestSupport.settle();
		PopupWindow popup = org.robolectric.Shadows.shadowOf(support.app).getLatestPopupWindow();
		assertTrue("the code's service is shown", popup != null && popup.isShowing());
		List<String> shown = VelneriaTestSupport.visibleTexts(popup.getContentView());
		assertTrue(shown.toString(), shown.contains("Dora") && shown.contains("8 Keyuan Road"));
	}

	/** the camera delivers one grey (Y800) preview frame showing the text as a QR code in the framing square */
	private static void frame(CameraManager cm, String text) throws Exception {
		Point size = cm.getCameraResolution();
		Rect box = cm.getFramingRectInPreview();
		int side = Math.min(box.width(), box.height()) - 20;
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] y = new byte[size.x * size.y];
		Arrays.fill(y, (byte) 0xFF);
		for (int i = 0; i < side * side; i++) {
			y[(box.centerY() - side / 2 + i / side) * size.x + box.centerX() - side / 2 + i % side] = m.get(i % side, i / side) ? 0 : (byte) 0xFF;
		}
		Camera camera = ReflectionHelpers.getField(cm, "camera");
		shadowOf(camera).invokePreviewCallback(y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the code check as the emergency screens open it */
	private ConsumeActivity open() {
		ConsumeActivity screen = support.show(ConsumeActivity.class, new Intent(support.app, ConsumeActivity.class));
		VelneriaTestSupport.settle();
		return screen;
	}

	/** types a code on the number page (its tab tapped) and submits it */
	private static void check(ConsumeActivity screen, String code) {
		View page = screen.getWindow().getDecorView();
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(page, screen.getString(R.string.string_of_number_check_is)).getParent());
		VelneriaTestSupport.slide(page);
		((EditText) page.findViewById(R.id.et_no)).setText(code);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(page.findViewById(R.id.tv_submint));
		VelneriaTestSupport.settle();
	}
}
