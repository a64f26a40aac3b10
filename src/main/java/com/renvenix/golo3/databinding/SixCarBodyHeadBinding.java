/*
 * Holds references to the views of the six_car_body_head layout and offers static inflate and bind
 * methods that build an instance for it. No variable is declared, so an instance only exposes
 * views. The overloads without a component use DataBindingUtil's default component and defer to
 * deprecated overloads, which pass the layout id to inflateInternal or to bind.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Holds the views with an id of the six_car_body_head layout.
 */
public abstract class SixCarBodyHeadBinding extends ViewDataBinding {
    public final FrameLayout dashboardBg;
    public final ImageView imgGif;
    /**
     * Typed as a plain View, so the layout may use any view type here; callers get only View's
     * methods.
     */
    public final View mapClick;
    public final RelativeLayout mapHead;
    public final ImageView switchType;
    public final LinearLayout topOneLayout;
    public final LinearLayout topThreeLayout;
    public final LinearLayout topTwoLayout;

    protected SixCarBodyHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout dashboardBg
        , ImageView imgGif
        , View mapClick
        , RelativeLayout mapHead
        , ImageView switchType
        , LinearLayout topOneLayout
        , LinearLayout topThreeLayout
        , LinearLayout topTwoLayout
    ) {
        // Passes the number of observed local fields to the base class; the views are then stored
        // once as final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.dashboardBg = dashboardBg;
        this.imgGif = imgGif;
        this.mapClick = mapClick;
        this.mapHead = mapHead;
        this.switchType = switchType;
        this.topOneLayout = topOneLayout;
        this.topThreeLayout = topThreeLayout;
        this.topTwoLayout = topTwoLayout;
    }
    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true, the tree is added to root. With false, root supplies only layout
        // parameters.
        return ViewDataBinding.<SixCarBodyHeadBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_car_body_head, root, attachToRoot, component);
    }
    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixCarBodyHeadBinding inflate(LayoutInflater inflater, Object component) {
        // No parent: the tree is inflated unattached.
        return ViewDataBinding.<SixCarBodyHeadBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_car_body_head, null, false, component);
    }
    public static SixCarBodyHeadBinding bind(View view) {
        // The view must be the root of an inflated six_car_body_head layout; the default component
        // is passed on.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixCarBodyHeadBinding bind(View view, Object component) {
        // The view must be the root of six_car_body_head.
        return (SixCarBodyHeadBinding)bind(component, view, com.renvenix.golo3.R.layout.six_car_body_head);
    }
}
