package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the six_vehicle_consultation_head_info_include layout.
 */
public abstract class SixVehicleConsultationHeadInfoIncludeBinding extends ViewDataBinding {
    public final LinearLayout allImgs;
    public final TextView attention;
    public final TextView carType;
    public final TextView content;
    public final TextView delete;
    public final TextView location;
    public final TextView nickName;
    public final TextView report;
    public final ImageView reportIcon;
    public final LinearLayout reportLayout;
    public final ImageView singleImage;
    public final TextView time;
    public final ImageView userHead;

    protected SixVehicleConsultationHeadInfoIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout allImgs
        , TextView attention
        , TextView carType
        , TextView content
        , TextView delete
        , TextView location
        , TextView nickName
        , TextView report
        , ImageView reportIcon
        , LinearLayout reportLayout
        , ImageView singleImage
        , TextView time
        , ImageView userHead
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allImgs = allImgs;
        this.attention = attention;
        this.carType = carType;
        this.content = content;
        this.delete = delete;
        this.location = location;
        this.nickName = nickName;
        this.report = report;
        this.reportIcon = reportIcon;
        this.reportLayout = reportLayout;
        this.singleImage = singleImage;
        this.time = time;
        this.userHead = userHead;
    }
    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixVehicleConsultationHeadInfoIncludeBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_head_info_include, root, attachToRoot, component);
    }
    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixVehicleConsultationHeadInfoIncludeBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_head_info_include, null, false, component);
    }
    public static SixVehicleConsultationHeadInfoIncludeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationHeadInfoIncludeBinding bind(View view, Object component) {
        // The view must be the root of six_vehicle_consultation_head_info_include.
        return (SixVehicleConsultationHeadInfoIncludeBinding)bind(component, view, com.renvenix.golo3.R.layout.six_vehicle_consultation_head_info_include);
    }
}
