/*
 * Abstract base for the six_map_base_layout binding, holding public final references to its
 * twenty-eight views: text fields, layouts, a CaptureView, an image button and an image view. It
 * has no bindable variables, so callers use it only to reach views by field instead of looking
 * them up. The constructor stores each view passed in by a subclass, and the static inflate and
 * bind methods create or attach the binding for that one layout resource.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.view.CaptureView;

/**
 * The fields are final and are set only in the constructor, so a binding keeps the same view
 * objects for its whole life.
 */
public abstract class SixMapBaseLayoutBinding extends ViewDataBinding {
    public final TextView address;
    public final RelativeLayout addressLayout;
    public final TextView avgOil;
    public final TextView avgSpeed;
    public final TextView avgWater;
    public final TextView badDriving;
    public final LinearLayout badDrivingLayout;
    /**
     * The only field whose type is a view class from the app itself rather than the Android
     * framework.
     */
    public final CaptureView captureView;
    public final TextView carNum;
    public final LinearLayout childerLayout;
    public final RelativeLayout dashboardBg;
    public final TextView date;
    public final TextView duration;
    public final TextView durationTime;
    public final LinearLayout layout1;
    public final ImageButton mapPlay;
    public final TextView mile;
    public final TextView money;
    public final TextView navto;
    public final LinearLayout nearLayout;
    public final TextView offline;
    public final TextView oil;
    public final TextView online;
    public final TextView speed;
    public final ImageView switchType;
    public final TextView time;
    public final LinearLayout topLayout;
    public final TextView totalMile;

    /**
     * The parameters are in the same order as the fields, and a subclass has to pass views in
     * exactly this order, because neighbouring parameters of the same type, such as the TextViews,
     * would be swapped without any error.
     */
    protected SixMapBaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView address
        , RelativeLayout addressLayout
        , TextView avgOil
        , TextView avgSpeed
        , TextView avgWater
        , TextView badDriving
        , LinearLayout badDrivingLayout
        , CaptureView captureView
        , TextView carNum
        , LinearLayout childerLayout
        , RelativeLayout dashboardBg
        , TextView date
        , TextView duration
        , TextView durationTime
        , LinearLayout layout1
        , ImageButton mapPlay
        , TextView mile
        , TextView money
        , TextView navto
        , LinearLayout nearLayout
        , TextView offline
        , TextView oil
        , TextView online
        , TextView speed
        , ImageView switchType
        , TextView time
        , LinearLayout topLayout
        , TextView totalMile
    ) {
        // The super call passes the binding component, the root view and the count of observed
        // local fields before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.addressLayout = addressLayout;
        this.avgOil = avgOil;
        this.avgSpeed = avgSpeed;
        this.avgWater = avgWater;
        this.badDriving = badDriving;
        this.badDrivingLayout = badDrivingLayout;
        this.captureView = captureView;
        this.carNum = carNum;
        this.childerLayout = childerLayout;
        this.dashboardBg = dashboardBg;
        this.date = date;
        this.duration = duration;
        this.durationTime = durationTime;
        this.layout1 = layout1;
        this.mapPlay = mapPlay;
        this.mile = mile;
        this.money = money;
        this.navto = navto;
        this.nearLayout = nearLayout;
        this.offline = offline;
        this.oil = oil;
        this.online = online;
        this.speed = speed;
        this.switchType = switchType;
        this.time = time;
        this.topLayout = topLayout;
        this.totalMile = totalMile;
    }
    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; attachToRoot decides whether the new views are
        // added to root or only use it for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates six_map_base_layout through ViewDataBinding, which creates the views and the
        // binding for this layout together.
        return ViewDataBinding.inflateInternal(inflater, com.renvenix.golo3.R.layout.six_map_base_layout, root, attachToRoot, component);
    }
    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent by way of the overload below, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixMapBaseLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the caller has to add the returned root view
        // to a hierarchy itself.
        return ViewDataBinding.<SixMapBaseLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_map_base_layout, null, false, component);
    }
    public static SixMapBaseLayoutBinding bind(View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixMapBaseLayoutBinding bind(View view, Object component) {
        // Passes the layout id so the binding is built for six_map_base_layout, and casts the
        // result to this type.
        return (SixMapBaseLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_map_base_layout);
    }
}
