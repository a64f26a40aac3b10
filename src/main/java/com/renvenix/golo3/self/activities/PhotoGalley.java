/*
 * Shows one image full screen from a single ImageView built in code, with no layout file. The
 * "url" intent extra is loaded into it through a FinalBitmap created in onCreate and released in
 * onDestroy.
 */
package com.renvenix.golo3.self.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.golo3.afinal.FinalBitmap;

/**
 * One album photo ("url", of the user "user_id") shown over the whole screen on black; a tap
 * closes it.
 */
public class PhotoGalley extends Activity {

	/**
	 * Null until onCreate assigns it, which is why onDestroy checks it before releasing.
	 */
	private FinalBitmap bitmapLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView photo = new ImageView(this);
		photo.setBackgroundColor(Color.BLACK);
		// FIT_CENTER keeps the aspect ratio and fits the whole picture inside the screen, leaving
		// black bars around it.
		photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(photo);
		bitmapLoader = new FinalBitmap(this);
		bitmapLoader.display(photo, getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
		}
	}
}
