/*
 * Gives typed access to the three views of the six_modify_carnum layout, created either by
 * inflating that layout or by wrapping a view already inflated from it. Every inflate and bind
 * overload ends in one of two ViewDataBinding calls with the layout id fixed. The shorter
 * overloads only add the default binding component and delegate.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;

public abstract class SixModifyCarnumBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnAddCar;

    @NonNull
    public final EditText etCarPalte;

    @NonNull
    public final TextView txtCarPlate;

    /**
     * A subclass passes in the views it found in the layout, and each is stored once in a final
     * field, so the references stay fixed for the binding's life.
     */
    protected SixModifyCarnumBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAddCar, EditText etCarPalte, TextView txtCarPlate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddCar = btnAddCar;
        this.etCarPalte = etCarPalte;
        this.txtCarPlate = txtCarPlate;
    }

    @NonNull
    public static SixModifyCarnumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component was set as the default through DataBindingUtil, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixModifyCarnumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout resolves to a binding of this type; otherwise it
        // throws ClassCastException.
        return (SixModifyCarnumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_modify_carnum, root, attachToRoot, component);
    }
    @NonNull
    public static SixModifyCarnumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixModifyCarnumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SixModifyCarnumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.six_modify_carnum, null, false, component);
    }
    @NonNull
    public static SixModifyCarnumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SixModifyCarnumBinding bind(@NonNull View view, @Nullable Object component) {
        return (SixModifyCarnumBinding)bind(component, view, R.layout.six_modify_carnum);
    }
}
