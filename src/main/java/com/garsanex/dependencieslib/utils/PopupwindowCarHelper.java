/*
 * Shows a full-screen drop-down list below an anchor view, and resets a companion TextView's arrow
 * icon and colour when the list closes. A lazy singleton holds the current PopupWindow, so dismiss
 * can close it from anywhere, including from the translucent background view inside the popup.
 */
package com.garsanex.dependencieslib.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsanex.dependencieslib.R;
import com.garsanex.dependencieslib.adapter.PopupwindowSelectorAdapter;

public class PopupwindowCarHelper {

	private static PopupwindowCarHelper popupwindowCarSelector = null;
	private PopupWindow mPopupWindow;

	private PopupwindowCarHelper() {

	}

	/**
	 * Created on the first call and reused on every later one.
	 */
	public static PopupwindowCarHelper getInstance() {
		if (popupwindowCarSelector == null) {
			popupwindowCarSelector = new PopupwindowCarHelper();
		}
		return popupwindowCarSelector;
	}

	/**
	 * 下拉弹出PopupWindow显示
	 * 
	 * @param mContext
	 * @param parent
	 */
	public void showPopupwindow(final Context mContext,
								final View parent, final TextView tv, PopupwindowSelectorAdapter mAdapter) {
		// 一个自定义的布局，作为显示的内容
		View contentView = View.inflate(mContext,
				R.layout.popupwindow_selector, null);

		ListView lv_popupwindow = (ListView) contentView.findViewById(R.id.lv_popupwindow);
		TextView tv_popupwindow_backgroud = (TextView) contentView.findViewById(R.id.tv_popupwindow_backgroud);

		lv_popupwindow.setAdapter(mAdapter);

		// Sized to match its parent and focusable, so it takes touch and key input until it is
		// dismissed.
		mPopupWindow = new PopupWindow(contentView,
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

		mPopupWindow.setFocusable(true);
		
		// Translucent black with alpha 0x55 fills the area around the list.
		ColorDrawable dw = new ColorDrawable(0x55000000);
		// 设置弹出窗体的背景
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setOutsideTouchable(true);
		// 作为下拉视图显示
		mPopupWindow
				.showAsDropDown(parent);
		// This listener fires however the window closes (outside touch, back key or dismiss()), so
		// the TextView is reset each time.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				Drawable img_off = mContext.getResources().getDrawable(
						R.mipmap.ic_down);
				// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
				// are first set to its minimum size.
				img_off.setBounds(0, 0, img_off.getMinimumWidth(),
						img_off.getMinimumHeight());
				tv.setCompoundDrawables(null, null, img_off, null); 
				tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
			}
		});
		tv_popupwindow_backgroud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	/**
	 * 隐藏PopupWindow
	 */
	public void dismiss() {
		// Only a window that is showing is dismissed and cleared; calling this again after that
		// does nothing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
}
