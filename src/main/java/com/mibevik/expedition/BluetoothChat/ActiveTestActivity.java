/*
 * Builds an action-test screen in code: a stream list filling the space above a row of evenly
 * weighted buttons, all taken from the serialized SptActiveTest extra. Replies go through press,
 * which stores a byte code in Constant.activeNextCode and then raises CToJava.activeFlag. The
 * delayed startup runnable raises the flag without storing a code. The screen closes itself when
 * any broadcast named in CarDiagnoseActivity.NEXT_PAGES arrives.
 */
package com.mibevik.expedition.BluetoothChat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibevik.adapter.StremAdapter;
import com.mibevik.entity.Constant;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptActiveTestButton;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expeditionphone.BaseActivity;

/**
 * 动作测试。extra "ACTIVE_TEST" 为测试页（数据流和按钮）。页面显示后即通知引擎继续（没有按键时回答 noButton），
 * 按下按钮时回答该按钮的序号，返回键回答 FF FF。引擎的下一个页面到达后本界面关闭。
 */
public class ActiveTestActivity extends BaseActivity {
	/**
	 * Posts to the creating thread. Its pending runnable is removed in onDestroy, so it cannot
	 * raise the flag after the screen is gone.
	 */
	private final Handler handler = new Handler();
	private final BroadcastReceiver nextPageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any next-page broadcast means the engine has moved on. overridePendingTransition(0,
			// 0) turns off the closing animation.
			finishActivity();
			overridePendingTransition(0, 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView streams = new ListView(this);
		root.addView(streams, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttons);
		setContentView(root);

		// When the extra is absent, the screen shows an empty list and no buttons, but it still
		// registers the receiver and still raises the flag.
		SptActiveTest activeTest = (SptActiveTest) getIntent().getSerializableExtra("ACTIVE_TEST");
		if (activeTest != null) {
			streams.setAdapter(new StremAdapter(this, activeTest.getActiveTestStreams()));
			for (final SptActiveTestButton button : activeTest.getActiveTestButtons()) {
				Button b = new Button(this);
				b.setText(button.getActiveButtonContent());
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the low byte of the site is sent; for example, site 3 becomes
						// {0x03}.
						press(new byte[] { (byte) button.getActiveButtonSite() });
					}
				});
				// A width of 0 with weight 1 splits the row equally among however many buttons
				// there are.
				buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
		}

		IntentFilter filter = new IntentFilter();
		for (String action : CarDiagnoseActivity.NEXT_PAGES) {
			filter.addAction(action);
		}
		// From API 33, dynamically registered receivers must state whether they are exported.
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(nextPageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(nextPageReceiver, filter);
		}
		// 显示后让引擎继续刷新
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raises the flag without writing Constant.activeNextCode, so whatever code is
				// already stored there is what gets read.
				CToJava.activeFlag = true;
			}
		}, 500);
	}

	/**
	 * Unlike the other page screens, there is no answered guard here, so each press overwrites the
	 * code and raises the flag again.
	 */
	private void press(byte[] code) {
		// The code is written before the flag, so it is in place when the flag is seen.
		Constant.activeNextCode = code;
		CToJava.activeFlag = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed instead of closing the activity; the screen closes only once a
			// next-page broadcast arrives.
			press(Constant.previousMenu);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending 500 ms runnable.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(nextPageReceiver);
		super.onDestroy();
	}
}
