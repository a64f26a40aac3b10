package com.renvenix.golo3.message.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

import java.io.File;

import message.model.MessageObj;

/**
 * Plays the video of a chat or favourite: extra "BUNDLE" holds the MessageObj "MEDIA" (the local
 * file when it is there, else the server address) and "ispublic".
 */
public class ShowVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        MessageObj media = bundle == null ? null : (MessageObj) bundle.getParcelable("MEDIA");
        if (media == null) {
            finish();
            return;
        }
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        String local = media.getFilePath();
        if (local != null && new File(local).exists()) {
            video.setVideoPath(local);
        } else if (media.getUri() != null) {
            video.setVideoURI(Uri.parse(media.getUri()));
        } else if (media.getUrl() != null) {
            video.setVideoURI(Uri.parse(media.getUrl()));
        }
        initView(R.drawable.six_back, getString(R.string.chat_select_vedio), video);
        video.start();
    }
}
