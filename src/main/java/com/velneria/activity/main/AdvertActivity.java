/*
 * Shows an advert image from the AdvertEntity passed as the serializable extra "advert", loading
 * its image_url fitted to center. The extra must be present when onCreate runs, because image_url
 * is read from it directly. The close button and the image both finish the activity. Tapping the
 * image also opens a destination: one specific advert id leads to MoneyPackgeActivity, and every
 * other id leads to a web view with the advert's title and adv_url.
 */
package com.velneria.activity.main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixAlertLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.mine.MoneyPackgeActivity;

public class AdvertActivity extends BaseActivity {
    SixAlertLayoutBinding binding;
    AdvertEntity advertEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.six_alert_layout);
        binding.close.setOnClickListener(this);
        binding.alertImage.setOnClickListener(this);
        advertEntity= (AdvertEntity) getIntent().getSerializableExtra("advert");
        ImageLoader.getInstance().loadImgFitCenter(advertEntity.image_url,binding.alertImage,this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close:
                finishActivity();
                break;

            case R.id.alert_image:
                finishActivity();
                // The isEmpty check comes first, so an empty or null id goes to the web view.
                if (!StringUtils.isEmpty(advertEntity.id)&&advertEntity.id.equals("100693")){
                    showActivity(MoneyPackgeActivity.class);
                }else {
                    GoloIntentManager.startWebView(this, advertEntity.title, advertEntity.adv_url);
                }

                break;


        }
    }
}
