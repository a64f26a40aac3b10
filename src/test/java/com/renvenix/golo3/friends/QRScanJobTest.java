package com.renvenix.golo3.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenix.golo3.R;
import com.renvenix.golo3.friends.activity.QRScanActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.CameraManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Scan a friend's QR code, as the invite screen's "QR code" choice starts the scanner: the scanner
 * opens (it needs no native library), reads the friend's id from the camera frame and opens the
 * friend's profile, which shows her name.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScanJobTest {

	private static final String FRIEND = "13300133021";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// the scan's beep (raw/beep), as the phone's media player reads it
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		support.register(FRIEND, "Fay", "secret1");
		support.register("13300133020", "Gus", "secret1");
		assertEquals("0", String.valueOf(support.login("13300133020", "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
		CameraManager.release();
	}

	@Test
	public void opensAndReadsAFriendsCode() throws Exception {
		frame(openScanner(), support.server.users.userIdOf(FRIEND));
		InformationAty profile = support.show(InformationAty.class, support.awaitStart(InformationAty.class));
		VelneriaTestSupport.waitFor("the scanned friend's profile shows her name", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(profile.getWindow().getDecorView()).contains("Fay");
			}
		});
	}

	@Test
	public void aCodeOfNobodySaysTheScanFailed() throws Exception {
		frame(openScanner(), "999999");
		VelneriaTestSupport.awaitToast(support.app.getString(R.string.toast_scan_failed));
	}

	private QRScanActivity openScanner() {
		QRScanActivity screen = support.show(QRScanActivity.class, new Intent(support.app, QRScanActivity.class));
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview_view);
		screen.surfaceCreated(preview.getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		return screen;
	}

	/** the camera delivers one grey (Y800) preview frame showing the text as a QR code where the screen scans */
	private static void frame(QRScanActivity screen, String text) throws Exception {
		CameraManager cm = CameraManager.get(screen);
		Point size = cm.getCameraResolution();
		Rect box = cm.getFramingRect();
		// the code is held in the framing square, which the screen scans
		Rect scanned = new Rect(box);
		int side = Math.min(scanned.width(), scanned.height()) - 20;
		int left = scanned.centerX() - side / 2;
		int top = scanned.centerY() - side / 2;
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] y = new byte[size.x * size.y];
		Arrays.fill(y, (byte) 0xFF);
		for (int i = 0; i < side * side; i++) {
			y[(top + i / side) * size.x + left + i % side] = m.get(i % side, i / side) ? 0 : (byte) 0xFF;
		}
		Camera camera = ReflectionHelpers.getField(cm, "camera");
		shadowOf(camera).invokePreviewCallback(y);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
