/*
 * Names the views with an id in the six_report_layout layout: a LinearLayout, and, through an
 * include, a whole SixReportItemLayoutBinding for the embedded item layout. Static methods obtain
 * a binding by inflating the layout or by wrapping a root inflated from it. Overloads without a
 * component use DataBindingUtil's default and forward to the deprecated ones, which call the
 * ViewDataBinding helpers with this layout's id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the views with an id of the six_report_layout layout.
 */
public abstract class SixReportLayoutBinding extends ViewDataBinding {
    /**
     * This is a binding, not a view, so the item's views are reached through it, for example
     * reportItemLayout.txtReportName.
     */
    public final SixReportItemLayoutBinding reportItemLayout;
    public final LinearLayout topLayout;

    protected SixReportLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SixReportItemLayoutBinding reportItemLayout
        , LinearLayout topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reportItemLayout = reportItemLayout;
        this.topLayout = topLayout;
    }
    public static SixReportLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixReportLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root supplies layout parameters; attachToRoot decides whether the new view is also added
        // to root.
        return ViewDataBinding.<SixReportLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_report_layout, root, attachToRoot, component);
    }
    public static SixReportLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixReportLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // There is no parent and attachToRoot is false, so the returned root stays detached.
        return ViewDataBinding.<SixReportLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_report_layout, null, false, component);
    }
    public static SixReportLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixReportLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_report_layout.
        return (SixReportLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_report_layout);
    }
}
