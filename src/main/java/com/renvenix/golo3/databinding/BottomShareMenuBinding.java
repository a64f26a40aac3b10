/*
 * Declares the typed holder for bottom_share_menu: four LinearLayout rows and one RelativeLayout,
 * each a final field set once by the constructor. inflate creates the layout and bind attaches to
 * one already created, both by passing the bottom_share_menu layout id to ViewDataBinding helpers.
 * The short overloads supply DataBindingUtil's default component.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Holds the views with an id of the bottom_share_menu layout.
 */
public abstract class BottomShareMenuBinding extends ViewDataBinding {
    /**
     * The four LinearLayout fields share one type, so their order in the constructor is the only
     * thing that keeps them apart.
     */
    public final LinearLayout llTripShareFriend;
    public final LinearLayout llTripShareQnze;
    public final LinearLayout llTripShareQq;
    public final LinearLayout llTripShareWechat;
    public final RelativeLayout rlSharwindowCancle;

    /**
     * Arguments come in the alphabetical order of the field names, and the subclass maps slot
     * numbers to this order.
     */
    protected BottomShareMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llTripShareFriend
        , LinearLayout llTripShareQnze
        , LinearLayout llTripShareQq
        , LinearLayout llTripShareWechat
        , RelativeLayout rlSharwindowCancle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTripShareFriend = llTripShareFriend;
        this.llTripShareQnze = llTripShareQnze;
        this.llTripShareQq = llTripShareQq;
        this.llTripShareWechat = llTripShareWechat;
        this.rlSharwindowCancle = rlSharwindowCancle;
    }
    /**
     * Inflates under root using the default component and attaches only when attachToRoot is true.
     */
    public static BottomShareMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomShareMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<BottomShareMenuBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.bottom_share_menu, root, attachToRoot, component);
    }
    /**
     * No parent: the caller must attach the returned root itself.
     */
    public static BottomShareMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomShareMenuBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<BottomShareMenuBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.bottom_share_menu, null, false, component);
    }
    /**
     * Binds an already inflated bottom_share_menu root with the default component.
     */
    public static BottomShareMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomShareMenuBinding bind(View view, Object component) {
        // The view must be the root of bottom_share_menu.
        return (BottomShareMenuBinding)bind(component, view, com.renvenix.golo3.R.layout.bottom_share_menu);
    }
}
