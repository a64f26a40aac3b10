/*
 * Starts the camera's video-capture activity, writing straight into a new .mp4 in the user's video
 * folder, and hands back that file's path once the camera returns. The planned file survives
 * recreation through the saved state, so the camera's result can still be matched to it.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.FileTool;

import java.io.File;

/**
 * Records a short video for a chat with the camera: RESULT_OK carries the file in the extra
 * "video_path"; nothing is returned when the recording is cancelled.
 */
public class RecordedVideoActivity extends BaseActivity {

    private static final int REQUEST_RECORD = 1;
    /** 小视频最长时间(秒) */
    private static final int MAX_SECONDS = 10;

    /**
     * The target file given to the camera; it is null only when a restored state held no path.
     */
    private File video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture is already under way, so only the target file is restored and
        // no second capture starts.
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("video");
            video = saved == null ? null : new File(saved);
            return;
        }
        File dir = new File(FileTool.getUserid4NamePath("video"));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Naming the file by the current milliseconds keeps each recording in its own file.
        video = new File(dir, System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(video));
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        // Quality 0 asks the camera for low quality, which keeps the clip small.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // When no app can record, the screen closes at once as cancelled.
        if (intent.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (video != null) {
            outState.putString("video", video.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file's length is checked as well as the result code, so an empty file counts as
        // cancelled.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && video != null
                && video.length() > 0) {
            Intent result = new Intent();
            result.putExtra("video_path", video.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            if (video != null) {
                // The unused or empty target file is removed so nothing is left behind in the
                // folder.
                video.delete();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
