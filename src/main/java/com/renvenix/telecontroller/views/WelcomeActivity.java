/*
 * Shows the welcome screen, sizes its two images from the screen width, and starts a helper
 * thread, which receives this activity, right after creation.
 */
package com.renvenix.telecontroller.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.util.common.ScreenUtil;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity {

	Handler handler = new WelcomeHandler(this);
	private ImageView peopleImage;
	private ImageView textImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.welcome_activity);
		super.onCreate(savedInstanceState);

		new WelcomeThread(this).start();
	}

	@Override
	public void initViews() {
		super.initViews();

		peopleImage = (ImageView) findViewById(R.id.iv_people);
		
		ViewGroup.LayoutParams lp = peopleImage.getLayoutParams();
		
		// Height is 416/640 of the screen width; a 720-pixel screen gives 468.
		lp.height = ScreenUtil.getScreenWidth(this)*416/640;
		peopleImage.setLayoutParams(lp);

		
		textImage = (ImageView) findViewById(R.id.iv_text);
		
		ViewGroup.LayoutParams lp2 = textImage.getLayoutParams();
		
		lp2.width = ScreenUtil.getScreenWidth(this)*5/10;
		// Width is half the screen, and height keeps a 312:393 ratio using integer division; a
		// 720-pixel screen gives 360 by 453.
		lp2.height = lp2.width*393/312;
		textImage.setLayoutParams(lp2);
	}

}
