/*
 * Subclasses supply reload, and each click on the view calls it.
 */
package com.renvenix.golo3.insurance.activity;

import android.view.View;

/**
 * 无数据界面的重新加载：点击时调用 reload
 */
abstract class NoDataReloadViewLister implements View.OnClickListener {

	public abstract void reload();

	@Override
	public void onClick(View v) {
		reload();
	}
}
