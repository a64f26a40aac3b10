package stubs.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.CaptureActivity;
import com.renvenix.golo3.tools.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The golo box's QR code scan: CaptureActivity reads camera preview frames with the ZBar
 * stand-in and returns a "golo" code to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityScanTest {

	private ActivityController<CaptureActivity> controller;

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		CameraManager.release();
	}

	@Test
	public void aGoloCodeInTheFrameIsReturned() throws Exception {
		CaptureActivity screen = open();

		frame(screen, "golo98765432");

		ShadowActivity shadow = shadowOf(screen);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("golo98765432", shadow.getResultIntent().getStringExtra("serialNoPsw"));
	}

	@Test
	public void anEmptyFrameIsSkippedAndAnotherCodeReturnsNothing() throws Exception {
		CaptureActivity screen = open();

		// no code in view: the next frame is asked for
		frame(screen, null);
		assertFalse(screen.isFinishing());

		// a code that is not a golo box's: the scan ends without a result
		frame(screen, "http://example.invalid/x");
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	private CaptureActivity open() {
		controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity screen = controller.get();
		// the system tells the screen its preview surface is ready
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview_view);
		screen.surfaceCreated(preview.getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** the camera delivers one grey (Y800) preview frame showing the text as a QR code in the framing square */
	private static void frame(CaptureActivity screen, String text) throws Exception {
		CameraManager cm = CameraManager.getInstance(screen);
		Point size = cm.getCameraResolution();
		Rect box = cm.getFramingRectInPreview();
		byte[] y = new byte[size.x * size.y];
		Arrays.fill(y, (byte) 0xFF);
		if (text != null) {
			// the screen scans the framing square
			Rect scanned = new Rect(box);
			int side = Math.min(scanned.width(), scanned.height()) - 20;
			int left = scanned.centerX() - side / 2;
			int top = scanned.centerY() - side / 2;
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			for (int r = 0; r < side; r++) {
				for (int c = 0; c < side; c++) {
					if (m.get(c, r)) {
						y[(top + r) * size.x + left + c] = 0;
					}
				}
			}
		}
		Camera camera = ReflectionHelpers.getField(cm, "camera");
		shadowOf(camera).invokePreviewCallback(y);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
