/*
 * Holds the dialog TextView, the ExpandableListView expandlistview and the SideBar sidrbar of the
 * six_car_brand_layout layout. Callers obtain it from an inflate overload, which builds a fresh
 * view tree, or from a bind overload, which wraps an existing one. Each overload funnels through
 * its counterpart that takes an explicit component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.SideBar;

public abstract class SixCarBrandLayoutBinding extends ViewDataBinding {
	public final TextView dialog;
	public final ExpandableListView expandlistview;
	public final SideBar sidrbar;

	/**
	 * Takes the three views ready-made and stores them in final fields. Only a subclass can call
	 * it, since the class is abstract and the constructor protected.
	 */
	protected SixCarBrandLayoutBinding(Object dataBindingComponent, View root, int localFieldCount, TextView dialog, ExpandableListView expandlistview, SideBar sidrbar) {
		super(dataBindingComponent, root, localFieldCount);
		this.dialog = dialog;
		this.expandlistview = expandlistview;
		this.sidrbar = sidrbar;
	}

	public static SixCarBrandLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarBrandLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixCarBrandLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_car_brand_layout, root, attachToRoot, component);
	}
	public static SixCarBrandLayoutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarBrandLayoutBinding inflate(LayoutInflater inflater, Object component) {
		// Passes a null parent, so the returned root is detached and the caller must add it to a
		// view hierarchy.
		return (SixCarBrandLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_car_brand_layout, null, false, component);
	}
	public static SixCarBrandLayoutBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixCarBrandLayoutBinding bind(View view, Object component) {
		// The layout id tells the helper which binding to create for the given view, and the
		// result is cast back to this type.
		return (SixCarBrandLayoutBinding)bind(component, view, R.layout.six_car_brand_layout);
	}
}
