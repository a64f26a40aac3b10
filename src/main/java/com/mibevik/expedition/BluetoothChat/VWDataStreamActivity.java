/*
 * Renders each stream item as one text row in a scrolling column and answers the engine by storing
 * a code in Constant.streamNextCode and calling Constant.bridge.putData(). Half a second after
 * opening, it sends Constant.noInterruptStreamCode. Back cancels that and sends FF, even if the
 * first answer already went out. Any next-page broadcast closes the screen.
 */
package com.mibevik.expedition.BluetoothChat;

import java.util.ArrayList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mibevik.entity.Constant;
import com.mibevik.entity.SptVwDataStreamIdItem;
import com.mibevik.expeditionphone.BaseActivity;

/**
 * 大众数据流（通道形式）。extra "SPT_VW_DATASTREAM_ID" 为各项（名称、数值、单位）。页面显示后回答
 * Constant.noInterruptStreamCode 让引擎刷新，返回键回答 FF。引擎的下一个页面到达后本界面关闭。
 */
public class VWDataStreamActivity extends BaseActivity {
	private final Handler handler = new Handler();
	/**
	 * Blocks a second automatic answer; only the back handler clears it before answering.
	 */
	private boolean answered = false;
	private final BroadcastReceiver nextPageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finishActivity();
			overridePendingTransition(0, 0);
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		LinearLayout rows = new LinearLayout(this);
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		setContentView(scroll);
		ArrayList<SptVwDataStreamIdItem> list = (ArrayList<SptVwDataStreamIdItem>) getIntent()
				.getSerializableExtra("SPT_VW_DATASTREAM_ID");
		// When the extra is absent, the column stays empty, but the automatic answer is still
		// sent.
		if (list != null) {
			for (SptVwDataStreamIdItem item : list) {
				TextView row = new TextView(this);
				// An empty unit leaves a trailing space after the value.
				row.setText(item.getStreamTextIdContent() + "    " + item.getStreamStr() + " " + item.getStreamUnitIdContent());
				rows.addView(row);
			}
		}
		IntentFilter filter = new IntentFilter();
		for (String action : CarDiagnoseActivity.NEXT_PAGES) {
			filter.addAction(action);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(nextPageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(nextPageReceiver, filter);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				answer(Constant.noInterruptStreamCode);
			}
		}, 500);
	}

	private void answer(byte[] code) {
		if (answered) {
			return;
		}
		answered = true;
		// The code is stored before putData. If bridge is null, the code stays stored but nothing
		// is signalled, and answered remains true.
		Constant.streamNextCode = code;
		if (Constant.bridge != null) {
			Constant.bridge.putData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handler.removeCallbacksAndMessages(null);
			// Clearing answered lets FF go out after the automatic answer; removing the callback
			// first keeps the automatic answer from following FF.
			answered = false;
			answer(new byte[] { (byte) 0xFF });
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancels an automatic answer still pending when the screen closes.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(nextPageReceiver);
		super.onDestroy();
	}
}
