/*
 * Holds typed references to the four views of the six_add_efence layout: two LinearLayouts, an
 * EditText called name and a TextView called textNum. Its static methods inflate that layout or
 * bind an existing view of it. They pass the default data binding component unless the caller
 * supplies one, then cast the result to this type.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixAddEfenceBinding extends ViewDataBinding {
	public final LinearLayout inputLayout;
	public final LinearLayout itemsLayout;
	public final EditText name;
	public final TextView textNum;

	protected SixAddEfenceBinding(Object dataBindingComponent, View root, int localFieldCount, LinearLayout inputLayout, LinearLayout itemsLayout, EditText name, TextView textNum) {
		super(dataBindingComponent, root, localFieldCount);
		this.inputLayout = inputLayout;
		this.itemsLayout = itemsLayout;
		this.name = name;
		this.textNum = textNum;
	}

	/**
	 * When attachToRoot is true, the inflated view is added to root. When false, root only
	 * supplies layout parameters and the caller must add the view itself.
	 */
	public static SixAddEfenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAddEfenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixAddEfenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_efence, root, attachToRoot, component);
	}
	public static SixAddEfenceBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAddEfenceBinding inflate(LayoutInflater inflater, Object component) {
		// Inflates with a null parent and attachToRoot false, so the view starts detached and gets
		// no layout parameters from a parent.
		return (SixAddEfenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_add_efence, null, false, component);
	}
	public static SixAddEfenceBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAddEfenceBinding bind(View view, Object component) {
		return (SixAddEfenceBinding)bind(component, view, R.layout.six_add_efence);
	}
}
