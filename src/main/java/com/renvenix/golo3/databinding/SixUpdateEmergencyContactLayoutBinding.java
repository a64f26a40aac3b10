/*
 * Wraps the six_update_emergency_contact_layout layout, exposing its text input and its save label
 * as final fields. Instances are created by inflating the layout or by binding a view already
 * inflated from it. The overloads without a component argument take DataBindingUtil's default one
 * and hand off to the deprecated overloads, which call ViewDataBinding with the layout id.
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
import com.renvenix.golo3.view.ClearEditText;

/**
 * contact is a ClearEditText from com.renvenix.golo3.view, and save is a plain TextView. Both are
 * final and required by the layout.
 */
public abstract class SixUpdateEmergencyContactLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ClearEditText contact;

    @NonNull
    public final TextView save;

    /**
     * The subclass passes the two views looked up in the layout; they are assigned once and never
     * replaced.
     */
    protected SixUpdateEmergencyContactLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ClearEditText contact, TextView save) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contact = contact;
        this.save = save;
    }

    @NonNull
    public static SixUpdateEmergencyContactLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none was set, and it is passed on unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixUpdateEmergencyContactLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SixUpdateEmergencyContactLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_update_emergency_contact_layout, root, attachToRoot, component);
    }
    @NonNull
    public static SixUpdateEmergencyContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixUpdateEmergencyContactLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated view has no container layout parameters until the
        // caller adds it somewhere.
        return (SixUpdateEmergencyContactLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_update_emergency_contact_layout, null, false, component);
    }
    @NonNull
    public static SixUpdateEmergencyContactLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixUpdateEmergencyContactLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casting throws ClassCastException when the binding resolved for the view and layout id
        // is not of this type.
        return (SixUpdateEmergencyContactLayoutBinding)bind(component, view, R.layout.six_update_emergency_contact_layout);
    }
}
