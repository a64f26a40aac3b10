/*
 * Shows one picture full-screen and closes when the picture or the close icon is tapped. The
 * picture comes from an intent extra, either a local file path or a second string that Glide loads
 * as given. initData keeps the values, onResume hands them to Glide, and the extras are read in
 * initData.
 */
package com.zenmeno.instago.tenant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

import java.io.File;

public class LargeImageActivity extends BaseActivity {

    @BindView(R.id.preview_image)
    ImageView previewImage;
    @BindView(R.id.large_image_close)
    ImageView largeImageClose;
    @BindView(R.id.rl_large)
    RelativeLayout rlLarge;
    private File file;
    private String filePath2;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_larger_image_layout);
    }

    @Override
    protected void initData() {

        // The extra is fetched twice: once for the null check and once for its value.
        if (getIntent().getStringExtra("filePath") != null){
            String filePath = getIntent().getStringExtra("filePath");
            file=new File(filePath);
        }
        if(getIntent().getStringExtra("filePath2") != null){
            filePath2=getIntent().getStringExtra("filePath2");

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (previewImage!=null){
            // A file takes priority: filePath2 is loaded only when no "filePath" extra was given.
            // With neither extra, the view stays empty.
            if (file!=null){
                Glide.with(this)
                        .load(file)
                        .thumbnail(0.5f)
                        .into(previewImage);
            }else if (filePath2!=null){
                Glide.with(this)
                        .load(filePath2)
                        .thumbnail(0.5f)
                        .into(previewImage);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both ids lead to the same result, so a tap anywhere on the picture also closes the screen.
     */
    @OnClick({R.id.preview_image, R.id.large_image_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview_image:
                finish();
                break;
            case R.id.large_image_close:
                finish();
                break;
        }
    }
}
