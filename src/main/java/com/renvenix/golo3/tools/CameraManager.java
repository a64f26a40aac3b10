/*
 * Single-instance wrapper over the legacy Camera API for a scanner. openDriver binds a
 * SurfaceHolder, startPreview starts frames, and each requestPreviewFrame delivers one frame to a
 * Handler as a message whose obj is the raw byte[], so callers re-request after every frame.
 * stopPreview and closeDriver undo those steps, and release also drops the shared instance so the
 * next get builds a new one. The cached preview size feeds getFramingRectInPreview, a centred
 * square in preview coordinates.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开、预览，并把预览帧（byte[]）作为消息 obj 发给 Handler
 */
@SuppressWarnings("deprecation")
public class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Point cameraResolution;
	private Rect framingRect;
	private Handler previewHandler;
	private int previewMessage;

	private CameraManager(Context context) {
		// Only the application context is kept, so the long-lived static instance does not hold an
		// Activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized CameraManager get(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
		return cameraManager;
	}

	public static CameraManager getInstance(Context context) {
		return get(context);
	}

	/** 已创建的实例，没有时为 null */
	public static synchronized CameraManager getCameraManager() {
		return cameraManager;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized boolean isPreviewing() {
		return previewing;
	}

	/** 打开相机并设置预览界面，成功返回 true */
	public synchronized boolean openDriver(SurfaceHolder holder) {
		try {
			if (camera == null) {
				// Camera.open() returns null when the device has no back-facing camera, and a
				// camera busy elsewhere throws RuntimeException, which is reported below as false.
				// A call made while the camera is already open only rebinds the holder.
				camera = Camera.open();
				if (camera == null) {
					return false;
				}
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			if (size != null) {
				cameraResolution = new Point(size.width, size.height);
			}
			return true;
		} catch (IOException e) {
			return false;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean openCamera(SurfaceHolder holder) {
		return openDriver(holder);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			// Clearing the framing rect makes it be recomputed from the next preview size;
			// cameraResolution itself is kept.
			framingRect = null;
		}
	}

	public void closeCamera() {
		closeDriver();
	}

	/** 关闭相机并释放实例 */
	public static synchronized void release() {
		if (cameraManager != null) {
			cameraManager.closeDriver();
			cameraManager = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// The one-shot callback is cleared first so that no pending frame is delivered once
			// preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
		// The handler is dropped even when not previewing, so a frame arriving afterwards finds no
		// handler and is discarded.
		previewHandler = null;
	}

	/** 下一帧预览数据作为消息 what 的 obj 发给 handler */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera == null || !previewing) {
			return;
		}
		previewHandler = handler;
		previewMessage = what;
		// The camera delivers a single frame and then removes this callback. The handler is read
		// when the frame arrives, so the frame goes to whichever handler was set last.
		camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera cam) {
				Handler h = previewHandler;
				if (h != null) {
					h.obtainMessage(previewMessage, data).sendToTarget();
				}
			}
		});
	}

	public Point getCameraResolution() {
		return cameraResolution;
	}

	/** 扫描框（预览坐标） */
	public Rect getFramingRect() {
		return getFramingRectInPreview();
	}

	/** 预览画面中央的扫描区域（预览坐标，边长为短边的 5/8） */
	public synchronized Rect getFramingRectInPreview() {
		if (cameraResolution == null) {
			return null;
		}
		if (framingRect == null) {
			// For 1920x1080 the side is 675, left is 622 and top is 202, giving Rect(622, 202,
			// 1297, 877). The rect is cached until closeDriver clears it.
			int side = Math.min(cameraResolution.x, cameraResolution.y) * 5 / 8;
			int left = (cameraResolution.x - side) / 2;
			int top = (cameraResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}
}
