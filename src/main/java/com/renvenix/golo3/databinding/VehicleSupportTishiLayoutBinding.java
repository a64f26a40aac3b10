/*
 * Gives typed access to the views of the vehicle_support_tishi_layout layout through final public
 * fields. Bindings come only from inflate or bind, and the concrete subclass finds the views and
 * passes them to the protected constructor. The overloads without a component fall back to
 * DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the vehicle_support_tishi_layout layout.
 */
public abstract class VehicleSupportTishiLayoutBinding extends ViewDataBinding {
    public final ImageView carRemoteNotSupportImg;
    public final LinearLayout carRemoteNotSupportImgtxt;
    public final LinearLayout carRemoteNotSupportLayout;
    public final TextView carRemoteNotSupportTxt;
    public final RelativeLayout supportLayout;
    public final TextView supportLink;
    public final TextView vehicleRemoteControlNotice;

    /**
     * The view arguments must come in the same order as the fields they fill; _localFieldCount
     * goes to ViewDataBinding unchanged.
     */
    protected VehicleSupportTishiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView carRemoteNotSupportImg
        , LinearLayout carRemoteNotSupportImgtxt
        , LinearLayout carRemoteNotSupportLayout
        , TextView carRemoteNotSupportTxt
        , RelativeLayout supportLayout
        , TextView supportLink
        , TextView vehicleRemoteControlNotice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carRemoteNotSupportImg = carRemoteNotSupportImg;
        this.carRemoteNotSupportImgtxt = carRemoteNotSupportImgtxt;
        this.carRemoteNotSupportLayout = carRemoteNotSupportLayout;
        this.carRemoteNotSupportTxt = carRemoteNotSupportTxt;
        this.supportLayout = supportLayout;
        this.supportLink = supportLink;
        this.vehicleRemoteControlNotice = vehicleRemoteControlNotice;
    }
    /**
     * Inflates with the default component; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    public static VehicleSupportTishiLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VehicleSupportTishiLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<VehicleSupportTishiLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.vehicle_support_tishi_layout, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the layout root's XML layout parameters are not applied at inflation.
     */
    public static VehicleSupportTishiLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VehicleSupportTishiLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<VehicleSupportTishiLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.vehicle_support_tishi_layout, null, false, component);
    }
    /**
     * For a view already inflated from this layout; the default component is used.
     */
    public static VehicleSupportTishiLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to ViewDataBinding.bind with this layout id and casts the binding it returns.
     */
    @Deprecated
    public static VehicleSupportTishiLayoutBinding bind(View view, Object component) {
        // The view must be the root of vehicle_support_tishi_layout.
        return (VehicleSupportTishiLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.vehicle_support_tishi_layout);
    }
}
