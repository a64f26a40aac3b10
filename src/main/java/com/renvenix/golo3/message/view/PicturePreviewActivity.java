/*
 * Builds its layout in code inside the BaseActivity frame: an image filling the free height above
 * a row of cancel and confirm buttons. The uri is turned into a file path once in onCreate and
 * stored in path. Both the preview decode and the confirm result use that path. When no path is
 * found, the picture is shown straight from the uri, and the confirm result carries the uri text
 * instead.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * Shows a picture (the intent's data: a file or gallery uri) before it is sent or used as a
 * background. Confirm returns RESULT_OK with the picture's file path as data; cancel returns
 * nothing. The extra "bg" marks a chat background.
 */
public class PicturePreviewActivity extends BaseActivity {

    /**
     * File path from WorkTask.uriToPath, or null when it gives none; read again by the confirm
     * button.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // With no data there is nothing to show, so the screen closes without setting a result,
        // and the caller gets RESULT_CANCELED.
        if (uri == null) {
            finish();
            return;
        }
        path = WorkTask.uriToPath(this, uri);

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // No path or a failed decode gives null, and the ImageView then loads the uri itself.
        Bitmap bitmap = path == null ? null : decode(path);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageURI(uri);
        }
        // Height 0 with weight 1 gives the image all the space left after the button row.
        body.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // A plain path parsed as a uri has no scheme, so getPath or toString on the result
                // gives the path back.
                data.setData(Uri.parse(path != null ? path : getIntent().getData().toString()));
                // Passes bg back as received, or null when the caller sent none.
                data.putExtra("bg", getIntent().getStringExtra("bg"));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        body.addView(buttons);
        initView(R.drawable.six_back, getString(R.string.favor_picture), body);
    }

    /** The picture scaled down to the screen width. */
    private Bitmap decode(String file) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // The first pass reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file, options);
        int width = getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Doubles the sample while the halved width still reaches the screen width. Example: 4000
        // pixels wide on a 1080 screen gives 4000/2=2000≥1080, so the sample becomes 2. Then
        // 4000/4=1000<1080 stops the loop, and the picture decodes 2000 wide.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this pass decodes pixels at the chosen
        // sample.
        options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(file, options);
    }
}
