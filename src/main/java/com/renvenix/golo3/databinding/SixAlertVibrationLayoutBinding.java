/*
 * Wraps the six_alert_vibration_layout layout and exposes its single SeekBar, seekVibration, as a
 * final field. The static factories come in pairs. Each short form fetches
 * DataBindingUtil.getDefaultComponent and delegates to the deprecated form that takes the
 * component explicitly, which then calls into ViewDataBinding.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.renvenix.golo3.R;

public abstract class SixAlertVibrationLayoutBinding extends ViewDataBinding {
	public final SeekBar seekVibration;

	protected SixAlertVibrationLayoutBinding(Object dataBindingComponent, View root, int localFieldCount, SeekBar seekVibration) {
		super(dataBindingComponent, root, localFieldCount);
		this.seekVibration = seekVibration;
	}

	public static SixAlertVibrationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertVibrationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (SixAlertVibrationLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_alert_vibration_layout, root, attachToRoot, component);
	}
	/**
	 * Suits callers with no parent view at hand. The result is attached nowhere, and with a null
	 * parent the root's layout_ attributes from the XML are not applied.
	 */
	public static SixAlertVibrationLayoutBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertVibrationLayoutBinding inflate(LayoutInflater inflater, Object component) {
		return (SixAlertVibrationLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_alert_vibration_layout, null, false, component);
	}
	/**
	 * Binds a view that was already inflated from this layout instead of inflating a new one, then
	 * exposes its seek bar through the same field.
	 */
	public static SixAlertVibrationLayoutBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static SixAlertVibrationLayoutBinding bind(View view, Object component) {
		return (SixAlertVibrationLayoutBinding)bind(component, view, R.layout.six_alert_vibration_layout);
	}
}
