/*
 * Drop-down menu anchored under a view: labels are listed in a ListView inside a PopupWindow, and
 * a tap closes the popup, puts the label into the title TextView and reports the position to the
 * listener. The popup is built on the first show and reused afterwards.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 标题下拉菜单：选中一项后标题显示该项，并把序号（从 0 起）交给监听者
 */
public class TitlePopupMenu {

	public interface OnItemSelectedListener {
		void onPeriodSelected(int position);
	}

	private final Context context;
	private final View anchor;
	private final TextView title;
	private final String[] labels;
	private PopupWindow popup;
	private OnItemSelectedListener listener;

	public TitlePopupMenu(Context context, View anchor, TextView title, String[] labels) {
		this.context = context;
		this.anchor = anchor;
		this.title = title;
		this.labels = labels;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (popup == null) {
			ListView list = new ListView(context);
			list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
			list.setBackgroundColor(0xffffffff);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					select(position);
				}
			});
			// The popup is focusable; with a background set and outside touch enabled, a tap
			// outside it closes it.
			popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popup.setBackgroundDrawable(new ColorDrawable(0));
			popup.setOutsideTouchable(true);
		}
		popup.showAsDropDown(anchor);
	}

	void select(int position) {
		dismiss();
		// The title changes only for an in-range position, but the listener is told of every
		// position.
		if (title != null && position >= 0 && position < labels.length) {
			title.setText(labels[position]);
		}
		if (listener != null) {
			listener.onPeriodSelected(position);
		}
	}

	/**
	 * Does nothing before the first show or when the popup is already hidden.
	 */
	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
}
