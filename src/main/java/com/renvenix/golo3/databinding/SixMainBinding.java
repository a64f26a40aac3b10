/*
 * Gives typed access to the six_main layout's LinearLayout bottomMenuLayout and ViewPager
 * container. Inflate overloads build a new tree and bind overloads wrap an existing one. Each
 * overload reduces to a ViewDataBinding helper with this layout id and either the default or a
 * supplied component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;

public abstract class SixMainBinding extends ViewDataBinding {
	public final LinearLayout bottomMenuLayout;
	public final ViewPager container;

	/**
	 * The menu layout and the ViewPager come in already located; this class adds no listeners or
	 * adapters of its own.
	 */
	protected SixMainBinding(Object dataBindingComponent, View root, int localFieldCount, LinearLayout bottomMenuLayout, ViewPager container) {
		super(dataBindingComponent, root, localFieldCount);
		this.bottomMenuLayout = bottomMenuLayout;
		this.container = container;
	}

	public static SixMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// When root is given and attachToRoot is false, root only supplies layout parameters for
		// the inflated view.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_main, root, attachToRoot, component);
	}
	public static SixMainBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixMainBinding inflate(LayoutInflater inflater, Object component) {
		return (SixMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_main, null, false, component);
	}
	public static SixMainBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixMainBinding bind(View view, Object component) {
		// Casts the helper's result to this type, throwing ClassCastException if the returned
		// object is of another type.
		return (SixMainBinding)bind(component, view, R.layout.six_main);
	}
}
