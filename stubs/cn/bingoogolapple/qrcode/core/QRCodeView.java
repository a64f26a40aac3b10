// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core): no registry serves
// BGAQRCode. A camera preview with a scan frame: startCamera/stopCamera open and close the camera,
// startSpot asks for frames and hands each to processData until a code is found, which goes to the
// Delegate on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView preview;
    private final ScanBoxView scanBox;
    private Camera camera;
    private Delegate delegate;
    private boolean spotting;
    private boolean surfaceReady;
    private AsyncTask<byte[], Void, String> decodeTask;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scanBox = new ScanBoxView(context);
        addView(scanBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Decodes one preview frame (NV21, width x height); returns the text of the code or null. */
    protected abstract String processData(byte[] data, int width, int height);

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            if (surfaceReady) {
                startPreview();
            }
        } catch (Exception e) {
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // preview was not running
            }
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            if (spotting) {
                camera.setOneShotPreviewCallback(this);
            }
        } catch (Exception e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void startSpot() {
        spotting = true;
        showScanRect();
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        spotting = false;
        if (decodeTask != null) {
            decodeTask.cancel(true);
            decodeTask = null;
        }
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    public void showScanRect() {
        scanBox.setVisibility(View.VISIBLE);
    }

    public void hiddenScanRect() {
        scanBox.setVisibility(View.GONE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (Exception e) {
            // the camera has no flash
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!spotting || cam == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeTask = new AsyncTask<byte[], Void, String>() {
            @Override
            protected String doInBackground(byte[]... params) {
                return processData(params[0], size.width, size.height);
            }

            @Override
            protected void onPostExecute(String result) {
                if (!spotting) {
                    return;
                }
                if (result != null && result.length() > 0) {
                    spotting = false;
                    if (delegate != null) {
                        delegate.onScanQRCodeSuccess(result);
                    }
                } else if (camera != null) {
                    camera.setOneShotPreviewCallback(QRCodeView.this);
                }
            }
        }.execute(data);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /** The square frame drawn over the preview. */
    private static final class ScanBoxView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBoxView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(BGAQRCodeUtil.dp2px(context, 2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The frame is a fixed white square, two thirds of the shorter side, and the attrs
            // given to the constructor go only to FrameLayout. BGAQRCode's ScanBoxView instead
            // reads its size, corner and scan-line styling from the view's XML attributes and
            // animates a moving scan line.
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
