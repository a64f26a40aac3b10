/*
 * Full-screen preview that shows one picture from a local path or a URL and closes when the
 * picture or the close button is tapped. onCreate only records the intent extras and wires the
 * clicks. onResume does the loading, so the image is requested again each time the screen resumes.
 */
package com.velneria.activity.qrcode;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityLargerImageLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ImageLoader;

import java.io.File;

public class LargeImageActivity extends BaseActivity {
    private File file;
    private String filePath2;
    private String url;
    ActivityLargerImageLayoutBinding binding;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Each extra is optional and any combination may be present; the order of checks in
        // onResume decides which one is shown.
        if(getIntent().getStringExtra("filePath")!=null){
            String filePath = getIntent().getStringExtra("filePath");
            file = new File(filePath);
        }
        if(getIntent().getStringExtra("filePath2")!=null){
            filePath2 = getIntent().getStringExtra("filePath2");
        }
        if(getIntent().getStringExtra("url")!=null){
            url = getIntent().getStringExtra("url");
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_larger_image_layout,null,false);
        binding.previewImage.setOnClickListener(this);
        binding.largeImageClose.setOnClickListener(this);
        initScreenView(binding.getRoot());
    }
    @Override
    public void onClick(View v) {
        // Both targets finish the screen, so tapping the image dismisses it just like the close
        // button.
        switch (v.getId()) {
            case R.id.preview_image:
                finishActivity();
                break;
            case R.id.large_image_close:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Priority is "filePath" first, then "filePath2", then a non-empty "url"; with none of
        // them set the view stays as inflated. Both local paths go through loadImage4Thum with the
        // same 0.5f argument, while the URL goes through loadAsBitmap.
        if (file != null) {
            ImageLoader.getInstance().loadImage4Thum(this, file.getAbsolutePath(), binding.previewImage, 0.5f);
        } else if (filePath2 != null) {
            ImageLoader.getInstance().loadImage4Thum(this, filePath2, binding.previewImage, 0.5f);
        } else if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadAsBitmap(this, url, binding.previewImage);
        }
    }
}
