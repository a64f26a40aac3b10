package com.renvenix.golo3.view;

import android.view.View;

/**
 * ZhinanView 子控件的点击：交给它的 FloatViewClickListener.onViewClick
 */
public class ButtonClickListener implements View.OnClickListener {

	private final ZhinanView zhinanView;

	public ButtonClickListener(ZhinanView zhinanView) {
		this.zhinanView = zhinanView;
	}

	@Override
	public void onClick(View v) {
		if (zhinanView.floatViewListener != null) {
			zhinanView.floatViewListener.onViewClick();
		}
	}
}
