/*
 * Gives typed access to the two ImageViews of the six_alert_layout layout, alertImage and close.
 * Callers get an instance from inflate, which builds the layout, or from bind, which wraps a view
 * already inflated from it. Every path ends in a ViewDataBinding helper with the layout id fixed.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.golo3.R;

public abstract class SixAlertLayoutBinding extends ViewDataBinding {
	/**
	 * Both image views are final and set once in the constructor, so they always point at the
	 * views of this one inflated tree.
	 */
	public final ImageView alertImage;
	public final ImageView close;

	protected SixAlertLayoutBinding(Object dataBindingComponent, View root, int localFieldCount, ImageView alertImage, ImageView close) {
		super(dataBindingComponent, root, localFieldCount);
		this.alertImage = alertImage;
		this.close = close;
	}

	public static SixAlertLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixAlertLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_alert_layout, root, attachToRoot, component);
	}
	public static SixAlertLayoutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertLayoutBinding inflate(LayoutInflater inflater, Object component) {
		return (SixAlertLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_alert_layout, null, false, component);
	}
	public static SixAlertLayoutBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertLayoutBinding bind(View view, Object component) {
		// The view should be the root of a six_alert_layout inflation; the layout id passed here
		// tells the helper which binding to build for it.
		return (SixAlertLayoutBinding)bind(component, view, R.layout.six_alert_layout);
	}
}
