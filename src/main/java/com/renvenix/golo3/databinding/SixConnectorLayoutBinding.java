/*
 * Exposes two TextViews, changeConnector and deleteConnector, and a LinearLayout called items from
 * the six_connector_layout layout. Static inflate and bind overloads create or attach the binding.
 * The short overloads read DataBindingUtil's default component and pass it on. The long ones hand
 * that component and the layout id to ViewDataBinding.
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

public abstract class SixConnectorLayoutBinding extends ViewDataBinding {
	public final TextView changeConnector;
	public final TextView deleteConnector;
	public final LinearLayout items;

	/**
	 * Each view reference is stored once in a final field; localFieldCount is forwarded unchanged
	 * to ViewDataBinding.
	 */
	protected SixConnectorLayoutBinding(Object dataBindingComponent, View root, int localFieldCount, TextView changeConnector, TextView deleteConnector, LinearLayout items) {
		super(dataBindingComponent, root, localFieldCount);
		this.changeConnector = changeConnector;
		this.deleteConnector = deleteConnector;
		this.items = items;
	}

	public static SixConnectorLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixConnectorLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// With attachToRoot true, the binding's root is already a child of root, so adding it to a
		// parent again fails because a view can have only one parent.
		return (SixConnectorLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_connector_layout, root, attachToRoot, component);
	}
	public static SixConnectorLayoutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixConnectorLayoutBinding inflate(LayoutInflater inflater, Object component) {
		return (SixConnectorLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_connector_layout, null, false, component);
	}
	public static SixConnectorLayoutBinding bind(View view) {
		// Wraps an existing view without inflating; the default component is looked up at call
		// time.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixConnectorLayoutBinding bind(View view, Object component) {
		return (SixConnectorLayoutBinding)bind(component, view, R.layout.six_connector_layout);
	}
}
