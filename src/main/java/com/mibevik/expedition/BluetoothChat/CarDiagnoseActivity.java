/*
 * Shows one menu page from the engine, or a directory listing when no menu is supplied, and passes
 * the chosen answer back through Constant.feedback and Constant.bridge.putData(). A single
 * answered flag lets only the first selection or back press through, so a double tap cannot send
 * two answers for one page. NEXT_PAGES lists every broadcast action that signals the engine's next
 * page; this screen and the other page screens register for the same set and close on any of them.
 * Constant.car_diagnose_two_titel works as a stack of menu titles that grows on entry and shrinks
 * on back.
 */
package com.mibevik.expedition.BluetoothChat;

import java.util.ArrayList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevik.entity.Constant;
import com.mibevik.entity.MenuData;
import com.mibevik.expeditionphone.BaseActivity;

/**
 * 诊断菜单。extra "menuData" 为菜单（第 0 项是标题，之后各项）；选中第 i 项时回答 2 字节序号（大端，从 0 起），
 * 返回键回答 Constant.previousMenu。诊断软件刚加载时（extra "paths"、"FileList"）显示软件目录和文件，
 * 等待引擎的第一个页面。引擎的下一个页面到达后本界面关闭（由 MainActivity 打开下一个界面）。
 */
public class CarDiagnoseActivity extends BaseActivity {
	/**
	 * Shared by the other page screens in this package; adding an action here makes all of them
	 * close when it arrives.
	 */
	static final String[] NEXT_PAGES = { "feedbackMeauData", "SPT_DS_MENU_ID", "SPT_ACTIVE_TEST",
			"SPT_VW_DATASTREAM_ID", "SPT_EX_DATASTREAM_ID", "SPT_STREAM_SELECT_ID_EX", "SPT_TROUBLE_CODE",
			"SPT_TROUBLE_CODE_FROZEN", "SPT_DATASTREAM_ID_EX", "SPT_FILE_MENU", "SPT_SPECIAL_FUNCTION_ID",
			"SPT_EXIT_SHOW_WINDOW" };

	/**
	 * Null in directory mode. answer and the back handler both check it, so directory mode never
	 * sends a reply.
	 */
	private ArrayList<MenuData> menuData;
	/**
	 * Set by the first answer and never cleared, so later taps or back presses on this page do
	 * nothing.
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
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setTextSize(20);
		root.addView(title);
		ListView listView = new ListView(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		ArrayList<String> items = new ArrayList<String>();
		menuData = (ArrayList<MenuData>) getIntent().getSerializableExtra("menuData");
		if (menuData != null && !menuData.isEmpty()) {
			title.setText(menuData.get(0).getMenuContent());
			// A title is pushed only if not already present, so reopening a menu with the same
			// title does not stack a duplicate.
			if (!Constant.car_diagnose_two_titel.contains(menuData.get(0).getMenuContent())) {
				Constant.car_diagnose_two_titel.add(menuData.get(0).getMenuContent());
			}
			// Starts at 1 because entry 0 is the title, so list position p shows menu entry p+1.
			for (int i = 1; i < menuData.size(); i++) {
				items.add(menuData.get(i).getMenuContent());
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Worked example: position 300 gives 300>>8 = 1 and 300 & 0xFF = 44, so the
					// answer is {0x01, 0x2C}; positions above 65535 lose their upper bits.
					answer(new byte[] { (byte) ((position >> 8) & 0xFF), (byte) (position & 0xFF) });
				}
			});
			// The title entry's site picks the initially visible row. Values outside
			// 0..items.size()-1 are ignored, so a negative or stale site leaves the list at the
			// top.
			int site = menuData.get(0).getSite();
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
			if (site >= 0 && site < items.size()) {
				listView.setSelection(site);
			}
		} else {
			// Directory mode: no click listener is attached, so taps do nothing and the screen
			// waits for the engine's first page broadcast.
			title.setText(getIntent().getStringExtra("paths"));
			ArrayList<String> files = getIntent().getStringArrayListExtra("FileList");
			if (files != null) {
				items.addAll(files);
			}
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		}

		IntentFilter filter = new IntentFilter();
		for (String action : NEXT_PAGES) {
			filter.addAction(action);
		}
		// Same export rule as the other page screens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(nextPageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(nextPageReceiver, filter);
		}
	}

	/** 把回答交给等待中的诊断线程 */
	private void answer(byte[] feedback) {
		// The menuData check keeps directory mode from writing feedback.
		if (answered || menuData == null) {
			return;
		}
		answered = true;
		// The answer is stored before putData is called. If bridge is null, the answer stays
		// stored but nothing is signalled, and answered remains true.
		Constant.feedback = feedback;
		if (Constant.bridge != null) {
			Constant.bridge.putData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && menuData != null) {
			// Removes the last title, but only before any answer, so a repeated back press does
			// not remove a parent's title as well.
			if (!answered && Constant.car_diagnose_two_titel.size() > 0) {
				Constant.car_diagnose_two_titel.remove(Constant.car_diagnose_two_titel.size() - 1);
			}
			answer(Constant.previousMenu);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate.
		unregisterReceiver(nextPageReceiver);
		super.onDestroy();
	}
}
