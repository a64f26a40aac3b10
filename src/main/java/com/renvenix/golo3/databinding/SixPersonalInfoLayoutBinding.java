/*
 * Binds the six_personal_info_layout layout and exposes its item container as a final field.
 * Objects come from inflating the layout, with or without a parent, or from bind on a view already
 * inflated from it. Each public overload without a component looks up the default component and
 * hands off to a deprecated overload that takes the component explicitly.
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

public abstract class SixPersonalInfoLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout itemLayout;

    /**
     * itemLayout is set here and never reassigned, since the field is final.
     */
    protected SixPersonalInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
    }

    @NonNull
    public static SixPersonalInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixPersonalInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SixPersonalInfoLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_personal_info_layout, root, attachToRoot, component);
    }
    @NonNull
    public static SixPersonalInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the parentless overload below, so the result has no parent until the caller
        // attaches getRoot().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixPersonalInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SixPersonalInfoLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_personal_info_layout, null, false, component);
    }
    @NonNull
    public static SixPersonalInfoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixPersonalInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind reuses a binding already tied to this view if there is one,
        // otherwise it creates one for the given layout id.
        return (SixPersonalInfoLayoutBinding)bind(component, view, R.layout.six_personal_info_layout);
    }
}
