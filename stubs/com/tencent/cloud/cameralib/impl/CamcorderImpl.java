// Stand-in for Tencent Cloud's camera library CamcorderImpl (com.tencent.cloud.cameralib.impl): no
// registry serves it. Records with android.hardware.Camera and MediaRecorder into the cache folder.
package com.tencent.cloud.cameralib.impl;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.cloud.cameralib.ICamcorder;

import java.io.File;

@SuppressWarnings("deprecation")
public class CamcorderImpl implements ICamcorder {
    private static final String TAG = "CamcorderImpl";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextureView textureView;
    private OnStateListener listener;
    private Camera camera;
    private int cameraId = -1;
    private MediaRecorder recorder;
    private File recordingFile;
    private File videoFile;

    @Override
    public void init(TextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void setOnStateListener(OnStateListener listener) {
        this.listener = listener;
    }

    private void log(String message) {
        if (listener != null) {
            listener.onLog(TAG, message);
        }
    }

    private void fail(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnythingFailed(e);
                }
            }
        });
    }

    /** Opens the front camera (else the first one) and starts the preview, then reports prepared. */
    @Override
    public void prepareAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (CamcorderImpl.this) {
                        if (camera == null) {
                            openCamera();
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            log("camera prepared");
                            if (listener != null) {
                                listener.onCamcorderPrepared();
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }
        }, TAG).start();
    }

    private void openCamera() throws Exception {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            throw new IllegalStateException("no camera");
        }
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        if (camera == null) {
            throw new IllegalStateException("camera " + cameraId + " could not be opened");
        }
        SurfaceTexture texture = textureView != null ? textureView.getSurfaceTexture() : null;
        if (texture != null) {
            camera.setPreviewTexture(texture);
        }
        camera.startPreview();
    }

    @Override
    public synchronized void startRecord() {
        if (camera == null || recorder != null) {
            return;
        }
        try {
            File dir = textureView != null ? textureView.getContext().getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
            recordingFile = new File(dir, "camcorder_" + System.currentTimeMillis() + ".mp4");
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
                recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            }
            recorder.setOutputFile(recordingFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            log("recording to " + recordingFile);
        } catch (Exception e) {
            releaseRecorder();
            recordingFile = null;
            fail(e);
        }
    }

    /** Stops the recording; the file is kept when the recorder wrote it. */
    @Override
    public synchronized void stopRecord() {
        if (recorder == null) {
            return;
        }
        boolean written = false;
        try {
            recorder.stop();
            written = true;
        } catch (RuntimeException e) {
            // stopped right after start: no valid data was written
            log("recording too short: " + e.getMessage());
        }
        releaseRecorder();
        if (written && recordingFile != null) {
            videoFile = recordingFile;
        } else if (recordingFile != null) {
            recordingFile.delete();
        }
        recordingFile = null;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                // already locked
            }
        }
    }

    @Override
    public File getVideoFile() {
        return videoFile;
    }
}
