/*
 * Typed view holder for the six_traffic_layout layout. Ten views with ids are exposed as public
 * final fields, with no bindable variables, so the caller sets their content directly. Instances
 * come from the static inflate overloads, which inflate the layout, or from bind, which wraps an
 * existing root view. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_traffic_layout layout.
 */
public abstract class SixTrafficLayoutBinding extends ViewDataBinding {
    /**
     * All ten fields are final and set once in the constructor.
     */
    public final TextView endDate1;
    public final TextView endDate2;
    public final LinearLayout itemLayout;
    public final LinearLayout secondLayout;
    public final TextView traffic1;
    public final TextView traffic1Title;
    public final TextView traffic2;
    public final TextView traffic3;
    public final TextView trafficName;
    public final LinearLayout type2;

    /**
     * A subclass passes the views already located and cast, in field-name order. The parent
     * constructor records the root and component first, and this constructor only stores the
     * views.
     */
    protected SixTrafficLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView endDate1
        , TextView endDate2
        , LinearLayout itemLayout
        , LinearLayout secondLayout
        , TextView traffic1
        , TextView traffic1Title
        , TextView traffic2
        , TextView traffic3
        , TextView trafficName
        , LinearLayout type2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endDate1 = endDate1;
        this.endDate2 = endDate2;
        this.itemLayout = itemLayout;
        this.secondLayout = secondLayout;
        this.traffic1 = traffic1;
        this.traffic1Title = traffic1Title;
        this.traffic2 = traffic2;
        this.traffic3 = traffic3;
        this.trafficName = trafficName;
        this.type2 = type2;
    }
    /**
     * attachToRoot true adds the inflated view to root. false uses root only for layout
     * parameters.
     */
    public static SixTrafficLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixTrafficLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixTrafficLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_traffic_layout, root, attachToRoot, component);
    }
    /**
     * Same as passing no parent with attachToRoot false, plus the default component.
     */
    public static SixTrafficLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixTrafficLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // Uses the given component instead of the default one, and the result has no parent.
        return ViewDataBinding.<SixTrafficLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_traffic_layout, null, false, component);
    }
    /**
     * Wraps a view already inflated from six_traffic_layout instead of creating a new one.
     */
    public static SixTrafficLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixTrafficLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_traffic_layout.
        return (SixTrafficLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_traffic_layout);
    }
}
