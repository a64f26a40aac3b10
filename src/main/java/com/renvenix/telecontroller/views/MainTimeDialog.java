/*
 * Shows a full-width dialog with two buttons and an image, sized from the screen width, and starts
 * a helper thread as soon as the content is built. Any button click clears active and dismisses
 * the dialog. The handler, image view, active flag and countdown length are package-visible
 * fields, and the helper classes receive the dialog itself through this.
 */
package com.renvenix.telecontroller.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.util.common.ScreenUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class MainTimeDialog extends Dialog implements View.OnClickListener {
	Handler handler = new DialogHandler(this);

	ImageView timeImageView;
	boolean active = true;
	int countdownSeconds = 5;// 定义倒计时的时间
	
	private Context context;

	public MainTimeDialog(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_time_dialog);

		View view = findViewById(R.id.ll_time_dialog);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = ScreenUtil.getScreenWidth(context);
		// Keeps the 588:320 width-to-height ratio using integer division; a 1080-pixel-wide screen
		// gives 1080*320/588 = 587.
		lp.height = lp.width * 320 / 588;
		view.setLayoutParams(lp);

		Button timeButton = (Button) findViewById(R.id.btn_time_ok);
		timeButton.setOnClickListener(this);

		timeButton = (Button) findViewById(R.id.btn_time_cancel);
		timeButton.setOnClickListener(this);
		
		timeImageView=(ImageView) findViewById(R.id.iv_time);

		new CountdownThread(this).start();

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (v.getId() == R.id.btn_time_ok) {

		} else if (v.getId() == R.id.btn_time_cancel) {

		}

		// Runs for both buttons, so either one clears the active state before the dialog closes.
		active = false;
		this.dismiss();
	}

}
