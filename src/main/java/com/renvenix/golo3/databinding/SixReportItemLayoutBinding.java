/*
 * Names the six id-bearing views of the six_report_item_layout layout, one of them a
 * RelativeLayout container. It also gives static ways to obtain a binding, either by inflating
 * that layout or by wrapping a root inflated from it. The constructor stores its arguments in
 * alphabetical field order, so a subclass must pass each view at the matching position. Overloads
 * without a component use DataBindingUtil's default and forward to the deprecated ones, which call
 * the ViewDataBinding helpers with this layout's id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_report_item_layout layout.
 */
public abstract class SixReportItemLayoutBinding extends ViewDataBinding {
    public final ImageView imgReportCheck;
    public final ImageView imgReportType;
    public final TextView reportNoChoose;
    /**
     * This is the only container among the fields; the other five are ImageViews and TextViews.
     */
    public final RelativeLayout rlReportLayout;
    public final TextView txtReportName;
    public final TextView txtReportTime;

    protected SixReportItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgReportCheck
        , ImageView imgReportType
        , TextView reportNoChoose
        , RelativeLayout rlReportLayout
        , TextView txtReportName
        , TextView txtReportTime
    ) {
        // The two ImageViews and the three TextViews share types, so swapped arguments compile and
        // silently point a field at the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgReportCheck = imgReportCheck;
        this.imgReportType = imgReportType;
        this.reportNoChoose = reportNoChoose;
        this.rlReportLayout = rlReportLayout;
        this.txtReportName = txtReportName;
        this.txtReportTime = txtReportTime;
    }
    public static SixReportItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixReportItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root supplies layout parameters; attachToRoot decides whether the new view is also added
        // to root.
        return ViewDataBinding.<SixReportItemLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_report_item_layout, root, attachToRoot, component);
    }
    public static SixReportItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixReportItemLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // Returns a detached root, because there is no parent and attachToRoot is false.
        return ViewDataBinding.<SixReportItemLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_report_item_layout, null, false, component);
    }
    public static SixReportItemLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixReportItemLayoutBinding bind(View view, Object component) {
        // The view must be the root of six_report_item_layout.
        return (SixReportItemLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.six_report_item_layout);
    }
}
