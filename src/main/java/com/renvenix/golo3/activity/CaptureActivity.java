/*
 * Scans codes from the camera preview and returns a matching code to the calling activity.
 * onResume opens the camera once the preview surface exists, either at once or later from
 * surfaceCreated; initCamera then creates CaptrueHandler, which requests preview frames tagged
 * DECODE. Each frame is cropped to the framing rectangle and scanned by the ZBar ImageScanner; a
 * miss requests another frame and a hit goes to handleDecode. onPause stops the handler and closes
 * the camera, and onDestroy releases the scanner.
 */
package com.renvenix.golo3.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.tools.CameraManager;
import com.renvenix.golo3.view.ViewfinderView;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Non-null only after initCamera has opened the camera and before onPause clears it.
	 */
	private CaptrueHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to decide whether
	 * the camera can open right away.
	 */
	private boolean hasSurface;
	private boolean vibrate;
	private ImageView backImageView = null;

	private static final long VIBRATE_DURATION = 200L;
	private ImageScanner scanner;

	/**
	 * Message codes for CaptrueHandler; a DECODE message carries the preview frame bytes in obj.
	 */
	public static final int DECODE = 100;
	public static final int RESTART_PREVIEW = 101;


	static {
		// Loaded once with the class, before onCreate creates any ImageScanner. The scanner's
		// native library is absent where the scanner runs without it (the ZBar stand-in).
		try {
		System.loadLibrary("iconv");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanqr);

		initUI();

		hasSurface = false;
		initScanner();

	}

	private void initUI() {
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		backImageView = (ImageView) findViewById(R.id.capture_back);
		backImageView.setOnClickListener(this);

	}


	private void initScanner() {

		scanner = new ImageScanner();
		scanner.setConfig(64, Config.X_DENSITY, 3);
		scanner.setConfig(64, Config.Y_DENSITY, 3);
		// Enables ZBar's result cache, which the scanner keeps across successive frames.
		scanner.enableCache(true);

	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// After a pause the surface may still exist, so the camera opens now; otherwise the
		// registered callback opens it in surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}

		vibrate = true;
	}

	@Override
	protected void onPause() {
		// The handler is stopped before the driver closes, so queued DECODE messages are dropped
		// rather than handled with a closed camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		CameraManager.getInstance(this).closeDriver();

		// Removes the callback that onResume registered, so the next resume does not add it a
		// second time.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// handleMessage checks scanner for null, so a frame that arrives after this point is
		// skipped instead of being scanned.
		scanner.destroy();
		scanner = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Key code 121 cancels the scan with RESULT_CANCELED.
			case 121:
				setResult(RESULT_CANCELED);
				finishActivity();
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second camera open if the surface is reported created again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {

		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}

		// An already open camera already has a handler, so nothing more is set up.
		if (CameraManager.getInstance(this).isOpen()) {
			return;
		}

		if (CameraManager.getInstance(this).openDriver(surfaceHolder)) {
			if (handler == null) {
				handler = new CaptrueHandler(this);
			}
		} else {
			// If the driver cannot open, the activity closes instead of showing an empty preview.
			finishActivity();
		}
	}



	private void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void playBeepSoundAndVibrate() {

		if (vibrate) {
			Vibrator vib = (Vibrator) this
					.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(VIBRATE_DURATION);
		}
	}

	private void handleDecode(String result) {
		playBeepSoundAndVibrate();

		// An empty result shows a toast and leaves the activity open.
		if (result.equals("")) {
			Toast.makeText(this, "\u626b\u63cf\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
		} else {
			Log.i("\u626b\u63cf\u7ed3\u679c", result);

			// Only text starting with "golo" is returned, under the extra "serialNoPsw"; any other
			// code shows a toast and closes without setting a result, so the caller sees the
			// default RESULT_CANCELED.
			if (result.startsWith("golo")) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("serialNoPsw", result);
				setResult(RESULT_OK, resultIntent);
			} else {
				Toast.makeText(this, R.string.no_golobox_qr_code, Toast.LENGTH_SHORT).show();
			}
			finishActivity();
		}

	}

	/**
	 * Static, so it keeps no implicit reference to the activity; it casts the stored Context back
	 * to CaptureActivity to reach the scanner and callbacks.
	 */
	private static class CaptrueHandler extends Handler {

		private final Context context;
		/**
		 * SUCCESS moves to PREVIEW when a frame is requested, PREVIEW returns to SUCCESS after a
		 * decode, and DONE is set by quitSynchronously.
		 */
		private State state;

		private enum State {
			PREVIEW, SUCCESS, DONE
		}

		CaptrueHandler(Context context) {
			this.context = context;
			// Starts in SUCCESS so that restartPreviewAndDecode below requests the first frame.
			state = State.SUCCESS;
			try {
			CameraManager.getInstance(context).startPreview();
			} catch (RuntimeException e) {
				e.printStackTrace();
				// On a preview failure the activity is finished, but the first frame is still
				// requested afterwards.
				ActivityStackUtils.finishActivity(CaptureActivity.class);
			}
			restartPreviewAndDecode();
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case RESTART_PREVIEW:
				restartPreviewAndDecode();
				break;
			case DECODE:
				Point size = CameraManager.getInstance(context).getCameraResolution();
				Rect rect = CameraManager.getInstance(context).getFramingRectInPreview();
				// If either value is null, the frame is dropped and no new frame is requested.
				if(size != null && rect != null) {

					Image barcode = new Image(size.x, size.y, "Y800");
					// The crop limits scanning to the viewfinder area inside the full preview
					// image.
					barcode.setCrop(rect.left, rect.top, rect.width(), rect.height());

					barcode.setData((byte[]) message.obj);
					if (((CaptureActivity) context).scanner != null) {
						int result = ((CaptureActivity) context).scanner.scanImage(barcode);

						String resultStr = null;
						// scanImage returns the number of symbols found; every symbol's text is
						// joined, so two symbols "ab" and "cd" give "abcd".
						if (result != 0) {
							SymbolSet syms = ((CaptureActivity) context).scanner.getResults();

							StringBuilder builder = new StringBuilder();
							for (Symbol sym : syms) {
								builder.append(sym.getData());
							}
							resultStr = builder.toString();

							state = State.SUCCESS;

							((CaptureActivity) context).handleDecode(resultStr);

						} else {
							// No symbol found, so the next preview frame is requested and the scan
							// loop continues.
							CameraManager.getInstance(context).requestPreviewFrame(this, DECODE);
						}
					}
				}

				break;
			default:
				break;
			}
		}

		public void quitSynchronously() {
			// DONE stops restartPreviewAndDecode from requesting frames after the handler quits.
			state = State.DONE;
			CameraManager.getInstance(context).stopPreview();
			removeMessages(RESTART_PREVIEW);
			removeMessages(DECODE);
		}

		private void restartPreviewAndDecode() {
			// Acts only from SUCCESS, so a request made while a frame is still pending (PREVIEW)
			// does not start a second frame request.
			if (state == State.SUCCESS) {
				state = State.PREVIEW;
				CameraManager.getInstance(context).requestPreviewFrame(this,
						DECODE);
				((CaptureActivity) context).drawViewfinder();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.capture_back:
				finishActivity();
				break;

			default:
				break;
		}
	}

}
