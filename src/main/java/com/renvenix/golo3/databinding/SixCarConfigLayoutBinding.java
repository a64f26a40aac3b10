/*
 * Typed binding for the six_car_config_layout layout, giving direct access to its LinearLayout
 * itemLayout and TextView textDownloadConfig. All factory methods reduce to two ViewDataBinding
 * helpers, each tied to this layout id: inflateInternal for new views and bind for existing ones.
 * The default component is filled in when none is passed.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixCarConfigLayoutBinding extends ViewDataBinding {
	public final LinearLayout itemLayout;
	public final TextView textDownloadConfig;

	protected SixCarConfigLayoutBinding(Object dataBindingComponent, View root, int localFieldCount, LinearLayout itemLayout, TextView textDownloadConfig) {
		super(dataBindingComponent, root, localFieldCount);
		this.itemLayout = itemLayout;
		this.textDownloadConfig = textDownloadConfig;
	}

	public static SixCarConfigLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// The default component is read on each call, so a later setDefaultComponent affects
		// bindings created after it.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarConfigLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixCarConfigLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_car_config_layout, root, attachToRoot, component);
	}
	public static SixCarConfigLayoutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarConfigLayoutBinding inflate(LayoutInflater inflater, Object component) {
		// With no parent and attachToRoot false, the inflated root is returned unattached.
		return (SixCarConfigLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_car_config_layout, null, false, component);
	}
	public static SixCarConfigLayoutBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarConfigLayoutBinding bind(View view, Object component) {
		// Only views whose tree came from six_car_config_layout fit here, since the helper builds
		// its binding from that layout id.
		return (SixCarConfigLayoutBinding)bind(component, view, R.layout.six_car_config_layout);
	}
}
