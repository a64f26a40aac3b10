/*
 * Binds the six_alert_water_dialog layout, whose only exposed view is the SeekBar seekTpt.
 * Inflating or binding goes through static methods that resolve the data binding component,
 * falling back to the default one. ViewDataBinding then creates the concrete binding for that
 * layout id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.renvenix.golo3.R;

public abstract class SixAlertWaterDialogBinding extends ViewDataBinding {
	public final SeekBar seekTpt;

	/**
	 * The seek bar arrives already found in the view tree; this class keeps only the reference and
	 * leaves localFieldCount to ViewDataBinding.
	 */
	protected SixAlertWaterDialogBinding(Object dataBindingComponent, View root, int localFieldCount, SeekBar seekTpt) {
		super(dataBindingComponent, root, localFieldCount);
		this.seekTpt = seekTpt;
	}

	public static SixAlertWaterDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertWaterDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The downcast throws ClassCastException at run time if the returned binding is not a
		// subclass of this type.
		return (SixAlertWaterDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_alert_water_dialog, root, attachToRoot, component);
	}
	public static SixAlertWaterDialogBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertWaterDialogBinding inflate(LayoutInflater inflater, Object component) {
		return (SixAlertWaterDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_alert_water_dialog, null, false, component);
	}
	public static SixAlertWaterDialogBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertWaterDialogBinding bind(View view, Object component) {
		return (SixAlertWaterDialogBinding)bind(component, view, R.layout.six_alert_water_dialog);
	}
}
