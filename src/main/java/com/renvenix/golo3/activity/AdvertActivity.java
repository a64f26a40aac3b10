package com.renvenix.golo3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

/**
 * The splash advert: the advert picture (picUrl) full screen for three seconds, then the screen
 * the splash was going to (target_activity_class, with the user id, account and password it was
 * given) opens in its place. A tap on the picture opens the advert's page (webUrl) first.
 */
public class AdvertActivity extends BaseActivity {

	private static final long SHOW_TIME = 3000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean moved;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			goOn();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView advert = new ImageView(this);
		advert.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(advert);
		String picUrl = getIntent().getStringExtra("picUrl");
		if (!StringUtils.isEmpty(picUrl)) {
			new FinalBitmap(this).display(advert, picUrl);
		}
		final String webUrl = getIntent().getStringExtra("webUrl");
		advert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtils.isEmpty(webUrl)) {
					handler.removeCallbacks(next);
					goOn();
					GoloIntentManager.startWebView(AdvertActivity.this, "", webUrl);
				}
			}
		});
		handler.postDelayed(next, SHOW_TIME);
	}

	/** The screen the splash was going to, once. */
	private void goOn() {
		if (moved) {
			return;
		}
		moved = true;
		String target = getIntent().getStringExtra("target_activity_class");
		if (!StringUtils.isEmpty(target)) {
			Intent intent = new Intent();
			intent.setClassName(this, target);
			for (String key : new String[] { "user_id", "user_account", "user_password" }) {
				if (getIntent().hasExtra(key)) {
					intent.putExtra(key, getIntent().getStringExtra(key));
				}
			}
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(next);
	}
}
