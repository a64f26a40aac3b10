/*
 * Wraps a TitlePopupMenu, showing and dismissing it and relaying each selected position, counted
 * from 0, to an OnPeriodSelectedListener.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 时间段下拉选择：选中后标题显示该项，并把序号（从 0 起）交给监听者
 */
public class PeriodPopupWindow {

	public interface OnPeriodSelectedListener {
		void onPeriodSelected(int day);
	}

	private final TitlePopupMenu menu;

	public PeriodPopupWindow(Context context, View anchor, TextView title, String[] labels) {
		menu = new TitlePopupMenu(context, anchor, title, labels);
	}

	/**
	 * Replaces any listener set earlier on the menu; with a null listener the adapter is still
	 * installed and simply ignores selections.
	 */
	public void setOnPeriodSelectedListener(final OnPeriodSelectedListener listener) {
		menu.setOnItemSelectedListener(new TitlePopupMenu.OnItemSelectedListener() {
			@Override
			public void onPeriodSelected(int position) {
				if (listener != null) {
					listener.onPeriodSelected(position);
				}
			}
		});
	}

	public void show() {
		menu.show();
	}

	public void dismiss() {
		menu.dismiss();
	}
}
