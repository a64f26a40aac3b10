/*
 * Lists data stream items through DataStreamAdapter and answers the engine by writing a one-byte
 * code to Constant.spt_data_stream_button and raising CToJava.dataStreamFlag. Half a second after
 * opening, it answers 00 on its own. A back press cancels that pending answer and answers FF, even
 * if 00 already went out. It closes when any next-page broadcast arrives.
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
import android.widget.ListView;

import com.mibevik.adapter.DataStreamAdapter;
import com.mibevik.entity.Constant;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expeditionphone.BaseActivity;

/**
 * 可选数据流项（0x22 页）。extra "SPT_DATASTREAM_ID_EX" 为各项。页面显示后按钮回答 00（继续刷新），
 * 返回键回答 FF。引擎的下一个页面到达后本界面关闭。
 */
public class DataStreamItemActivity extends BaseActivity {
	private final Handler handler = new Handler();
	/**
	 * Blocks a second automatic answer; only the back handler resets it.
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
		ListView listView = new ListView(this);
		setContentView(listView);
		// The extra may be null; it is passed to the adapter unchanged.
		ArrayList<SptExDataStreamIdItem> list = (ArrayList<SptExDataStreamIdItem>) getIntent()
				.getSerializableExtra("SPT_DATASTREAM_ID_EX");
		listView.setAdapter(new DataStreamAdapter(list, this));
		IntentFilter filter = new IntentFilter();
		for (String action : CarDiagnoseActivity.NEXT_PAGES) {
			filter.addAction(action);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(nextPageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(nextPageReceiver, filter);
		}
		// Posted rather than run at once, so the automatic answer goes out after onCreate returns.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				answer((byte) 0x00);
			}
		}, 500);
	}

	private void answer(byte button) {
		if (answered) {
			return;
		}
		answered = true;
		// The button byte is written before the flag, so it is in place when the flag is observed.
		Constant.spt_data_stream_button = new byte[] { button };
		CToJava.dataStreamFlag = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Removing the pending runnable and clearing answered lets FF be sent even after the
			// automatic 00, and keeps 00 from following it.
			handler.removeCallbacksAndMessages(null);
			answered = false;
			answer((byte) 0xFF);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancels a 00 answer still pending when the screen closes.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(nextPageReceiver);
		super.onDestroy();
	}
}
