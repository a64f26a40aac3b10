/*
 * Binds the six_remote_no_history_layout layout without exposing any child view, so callers reach
 * it only through getRoot(). The inflate overloads create the view hierarchy, with or without a
 * parent, and bind attaches to a view already inflated from it. Short overloads supply
 * DataBindingUtil's default component before delegating.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;

public abstract class SixRemoteNoHistoryLayoutBinding extends ViewDataBinding {

    /**
     * No child views are handed over; only the component, the root and the observed-field count go
     * to the superclass.
     */
    protected SixRemoteNoHistoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SixRemoteNoHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixRemoteNoHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned object is cast to this type, which throws ClassCastException if the layout
        // id maps to another binding.
        return (SixRemoteNoHistoryLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_remote_no_history_layout, root, attachToRoot, component);
    }
    @NonNull
    public static SixRemoteNoHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixRemoteNoHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SixRemoteNoHistoryLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_remote_no_history_layout, null, false, component);
    }
    @NonNull
    public static SixRemoteNoHistoryLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixRemoteNoHistoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an existing binding for view when one is present.
        return (SixRemoteNoHistoryLayoutBinding)bind(component, view, R.layout.six_remote_no_history_layout);
    }
}
