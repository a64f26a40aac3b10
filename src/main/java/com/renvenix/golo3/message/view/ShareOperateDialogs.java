package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The menu of a long-pressed item (resend, copy, forward, favourite, delete...): a list of the
 * given entries; a click goes to the listener and closes the menu.
 */
public class ShareOperateDialogs extends Dialog {

	public ShareOperateDialogs(Activity activity, final AdapterView.OnItemClickListener listener,
			String[] items, int screenWidth) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
		setContentView(list);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = screenWidth * 4 / 5;
			window.setAttributes(lp);
		}
	}
}
