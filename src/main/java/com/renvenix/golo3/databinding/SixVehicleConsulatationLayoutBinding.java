/*
 * Binds the six_vehicle_consulatation_layout layout and exposes one container as a final field. A
 * binding comes from inflating the layout, optionally into a parent, or from bind on a view
 * already inflated from it. Shorter overloads supply the default component from DataBindingUtil
 * and delegate to the deprecated overloads, which call ViewDataBinding with this layout's id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.R;

public abstract class SixVehicleConsulatationLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout search;

    /**
     * search is assigned once from the view the subclass finds in the layout.
     */
    protected SixVehicleConsulatationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.search = search;
    }

    @NonNull
    public static SixVehicleConsulatationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixVehicleConsulatationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true and root is not null, the inflated view is added to root.
        return (SixVehicleConsulatationLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_vehicle_consulatation_layout, root, attachToRoot, component);
    }
    @NonNull
    public static SixVehicleConsulatationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixVehicleConsulatationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SixVehicleConsulatationLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_vehicle_consulatation_layout, null, false, component);
    }
    @NonNull
    public static SixVehicleConsulatationLayoutBinding bind(@NonNull View view) {
        // Expects a view inflated from six_vehicle_consulatation_layout, since that id is fixed
        // below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixVehicleConsulatationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (SixVehicleConsulatationLayoutBinding)bind(component, view, R.layout.six_vehicle_consulatation_layout);
    }
}
