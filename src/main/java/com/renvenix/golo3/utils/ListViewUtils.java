/*
 * Sizes a ListView to the summed height of all its rows plus the dividers between them, so it can
 * sit inside a scrolling parent without scrolling itself.
 */
package com.renvenix.golo3.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 中的 ListView：高度设为全部行的高度之和
 */
public class ListViewUtils {

	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int total = 0;
		// Rows are measured with at most the list's current width and an unbounded height.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 dividers: 3 rows of 50 px with a 2 px divider give 150 + 4 = 154; an
		// empty adapter gives 0.
		params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void updateHeight(ListView listView) {
		setListViewHeight(listView);
	}
}
