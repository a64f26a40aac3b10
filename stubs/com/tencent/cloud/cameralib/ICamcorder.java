// Stand-in for Tencent Cloud's camera library ICamcorder (com.tencent.cloud.cameralib): no registry
// serves it. Records a video from the front camera, previewed in a TextureView.
package com.tencent.cloud.cameralib;

import android.view.TextureView;

import java.io.File;

public interface ICamcorder {
    interface OnStateListener {
        void onCamcorderPrepared();

        void onLog(String tag, String log);

        void onAnythingFailed(Exception e);
    }

    void init(TextureView textureView);

    void setOnStateListener(OnStateListener listener);

    void prepareAsync();

    void startRecord();

    void stopRecord();

    /** The last recorded file, or null when nothing was recorded. */
    File getVideoFile();
}
