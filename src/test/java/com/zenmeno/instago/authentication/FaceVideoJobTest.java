package com.zenmeno.instago.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * The video step of the real-name check: the screen shows the code to read aloud, the user holds
 * the button while the front camera records (at most five seconds), and the clip is sent for the
 * face check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceVideoJobTest.Recorder.class)
public class FaceVideoJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	/** The phone's recorder: what it records is in its output file once it stops. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void stop() {
			super.stop();
			try {
				FileOutputStream out = new FileOutputStream(getOutputPath());
				out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
				out.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		shadowOf(support.base.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void aHoldPastFiveSecondsSendsTheClipOnce() throws InterruptedException {
		support.logIn();
		// the ID card step saved the card; its answer's id is what the ID card screen hands on
		Map<String, Object> auth = new HashMap<String, Object>();
		auth.put("user_id", support.userId);
		auth.put("idCardSaved", "1");
		String id = support.base.server.records.add("share_auth", auth).getString("id");
		RecorderActivity screen = support.base.show(RecorderActivity.class, new Intent(support.base.app, RecorderActivity.class)
				.putExtra("authenticationId", id).putExtra("IfRentalManagement", false));
		support.awaitCall("faceLiveGetFour.do");
		View button = screen.findViewById(R.id.button_capture);
		long down = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		VelneriaTestSupport.settle();
		// held past the five seconds: the recording stops and the clip goes out
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		support.base.awaitStart(FaceIdentificationSuccessActivity.class);
		// then the user lets go: the clip is not sent again, and no second success page opens
		button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		Thread.sleep(2000);
		VelneriaTestSupport.settle();
		assertNull(support.base.nextStarted(FaceIdentificationSuccessActivity.class));
		int sent = 0;
		for (Call call : support.base.server.received()) {
			if (call.action.endsWith("faceIdCardLiveDetectFour.do")) {
				sent++;
			}
		}
		assertEquals(1, sent);
	}
}
