/*
 * Wraps the six_no_traffic_layout layout and exposes its two text views as final fields. Callers
 * either inflate the layout fresh or bind to a view already inflated from it. The overloads
 * without a component argument fill in the default component from DataBindingUtil and delegate.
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

public abstract class SixNoTrafficLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleTip;

    /**
     * Sets both text views once; the super call receives the binding component, the root view and
     * the count of observed local fields.
     */
    protected SixNoTrafficLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView titleTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.titleTip = titleTip;
    }

    @NonNull
    public static SixNoTrafficLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixNoTrafficLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new view is added to root; either way a non-null root
        // supplies the layout parameters used while inflating.
        return (SixNoTrafficLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_no_traffic_layout, root, attachToRoot, component);
    }
    @NonNull
    public static SixNoTrafficLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixNoTrafficLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated view gets no layout parameters from a container and stays
        // detached until the caller adds it.
        return (SixNoTrafficLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_no_traffic_layout, null, false, component);
    }
    @NonNull
    public static SixNoTrafficLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixNoTrafficLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (SixNoTrafficLayoutBinding)bind(component, view, R.layout.six_no_traffic_layout);
    }
}
