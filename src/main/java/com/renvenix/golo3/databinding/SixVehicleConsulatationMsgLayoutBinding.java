/*
 * Wraps the six_vehicle_consulatation_msg_layout layout and exposes its single text view as a
 * final field. Callers obtain a binding by inflating the layout or by binding an existing view
 * inflated from it. Each public overload without a component delegates with DataBindingUtil's
 * default component, and the deprecated overloads make the actual ViewDataBinding call with the
 * layout id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixVehicleConsulatationMsgLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView msgCount;

    /**
     * msgCount is stored once; the other three arguments go straight to the ViewDataBinding
     * constructor.
     */
    protected SixVehicleConsulatationMsgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView msgCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.msgCount = msgCount;
    }

    @NonNull
    public static SixVehicleConsulatationMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixVehicleConsulatationMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Root, when given, provides layout parameters during inflation even if attachToRoot is
        // false.
        return (SixVehicleConsulatationMsgLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_vehicle_consulatation_msg_layout, root, attachToRoot, component);
    }
    @NonNull
    public static SixVehicleConsulatationMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixVehicleConsulatationMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The cast throws ClassCastException if the layout id resolves to a binding of a different
        // type.
        return (SixVehicleConsulatationMsgLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_vehicle_consulatation_msg_layout, null, false, component);
    }
    @NonNull
    public static SixVehicleConsulatationMsgLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixVehicleConsulatationMsgLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // An existing binding for view is returned when there is one; otherwise a new one is
        // created.
        return (SixVehicleConsulatationMsgLayoutBinding)bind(component, view, R.layout.six_vehicle_consulatation_msg_layout);
    }
}
