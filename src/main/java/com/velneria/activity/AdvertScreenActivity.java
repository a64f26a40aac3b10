/*
 * Shows a full-screen advert image taken from the "advert" intent extra, with a countdown on the
 * skip label that closes the screen when it reaches zero. Tapping the image opens the advert's
 * page in a web view and closes this screen; tapping skip just closes it. Every way out goes
 * through finishActivity, which reports RESULT_OK.
 */
package com.velneria.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixWelcomeBinding;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.main.GoloMainActivity;

import java.io.Serializable;

public class AdvertScreenActivity extends BaseActivity {
	SixWelcomeBinding binding;
	AdvertEntity advertEntity;
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable serializable = getIntent().getSerializableExtra(
				"advert");
		// Without an advert extra there is nothing to show, so the screen closes at once, still
		// with RESULT_OK.
		if (null == serializable) {
			finishActivity();
			return;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
		advertEntity = (AdvertEntity) serializable;
		binding = DataBindingUtil.inflate(inflater, R.layout.six_welcome, null,
				false);
		initView(binding.getRoot());
		ImageLoader.getInstance().loadImg(advertEntity.image_url,
				binding.advert, this);
		binding.advert.setOnClickListener(this);
		binding.skip.setOnClickListener(this);

		TimerTaskUtils.startTimer(AdvertScreenActivity.class.getSimpleName(),
				1000, new Runnable() {

					@Override
					public void run() {
						// The label is set before count changes, so successive ticks show 3, 2, 1
						// and then 0. The fourth tick, with count at 3, stops the timer and closes
						// the screen.
						binding.skip.setText((3 - count) + "秒 跳过");
						if (count == 3) {
							stopTime();
							finishActivity();
						} else {
							count++;
						}
					}
				}, ApplicationConfig.handler);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.advert:
			GoloIntentManager.startWebView(this, advertEntity.title,
					advertEntity.adv_url);
			finishActivity();
			break;
		case R.id.skip:
			this.finishActivity();
		}
	}

	@Override
	public void finishActivity() {
		setResult(RESULT_OK);
		super.finishActivity();
	}

	void stopTime() {
		TimerTaskUtils.stopTimer(AdvertScreenActivity.class.getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the named timer here also covers exits by tap, so no tick runs after the screen
		// is gone.
		stopTime();
		GoloMainActivity.isAdverShow = false;
	}
}
