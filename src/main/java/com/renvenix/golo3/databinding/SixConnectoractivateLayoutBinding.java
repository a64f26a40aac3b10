/*
 * Exposes the five views with ids of six_connectoractivate_layout as public final fields and
 * offers static factories that create the binding. Each inflate overload without a component
 * passes the library's default DataBindingComponent to its deprecated twin. That twin hands the
 * layout id to inflateInternal, which inflates the layout and returns the matching binding. The
 * bind overloads follow the same path for a view that is already inflated.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_connectoractivate_layout layout.
 */
public abstract class SixConnectoractivateLayoutBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from views a subclass found in the layout; callers read them
     * directly instead of calling findViewById.
     */
    public final EditText etSerialNo;
    public final EditText etSerialPwd;
    public final ImageView imgCarLogo;
    public final TextView txtActivate;
    public final TextView txtBrand;

    protected SixConnectoractivateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etSerialNo
        , EditText etSerialPwd
        , ImageView imgCarLogo
        , TextView txtActivate
        , TextView txtBrand
    ) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.etSerialNo = etSerialNo;
        this.etSerialPwd = etSerialPwd;
        this.imgCarLogo = imgCarLogo;
        this.txtActivate = txtActivate;
        this.txtBrand = txtBrand;
    }
    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // If attachToRoot is false, the parent only supplies layout parameters and the new view is
        // not added to it.
        return ViewDataBinding.<SixConnectoractivateLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_connectoractivate_layout, root, attachToRoot, component);
    }
    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater) {
        // Without a parent the layout is inflated detached, with null as root and false as
        // attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixConnectoractivateLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixConnectoractivateLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_connectoractivate_layout, null, false, component);
    }
    public static SixConnectoractivateLayoutBinding bind(View view) {
        // Delegates with the default component; the cast in the two-argument bind fails if the
        // view belongs to another layout's binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixConnectoractivateLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_connectoractivate_layout.
        return (SixConnectoractivateLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_connectoractivate_layout);
    }
}
