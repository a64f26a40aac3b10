/*
 * Declares typed handles for the seven id'd views of six_vehicle_consultation_comment_item, among
 * them a GrayImageView for userHead, plus static factories to inflate the layout or attach to an
 * inflated one. Each inflate and bind overload without a component argument delegates to the one
 * that takes DataBindingUtil.getDefaultComponent(). That overload calls
 * ViewDataBinding.inflateInternal or bind with R.layout.six_vehicle_consultation_comment_item. The
 * protected constructor stores each view once in a final field.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.view.GrayImageView;

/**
 * Holds the views with an id of the six_vehicle_consultation_comment_item layout.
 */
public abstract class SixVehicleConsultationCommentItemBinding extends ViewDataBinding {
    public final ImageView authentication;
    public final TextView content;
    public final TextView nickName;
    public final TextView nickName2;
    public final LinearLayout replayLayout;
    public final TextView time;
    public final GrayImageView userHead;

    /**
     * A subclass passes views in this parameter order, which is alphabetical by field name; the
     * local field count goes straight to ViewDataBinding.
     */
    protected SixVehicleConsultationCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView authentication
        , TextView content
        , TextView nickName
        , TextView nickName2
        , LinearLayout replayLayout
        , TextView time
        , GrayImageView userHead
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authentication = authentication;
        this.content = content;
        this.nickName = nickName;
        this.nickName2 = nickName2;
        this.replayLayout = replayLayout;
        this.time = time;
        this.userHead = userHead;
    }
    /**
     * Passing a parent with attachToRoot false gives the root the parent's layout parameters
     * without adding it; passing true adds it to root at once.
     */
    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixVehicleConsultationCommentItemBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_comment_item, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the root gets no parent layout parameters and must be added to a
     * hierarchy by the caller.
     */
    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationCommentItemBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<SixVehicleConsultationCommentItemBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_comment_item, null, false, component);
    }
    public static SixVehicleConsultationCommentItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationCommentItemBinding bind(View view, Object component) {
        // The view must be the root of six_vehicle_consultation_comment_item.
        return (SixVehicleConsultationCommentItemBinding)bind(component, view, com.renvenix.golo3.R.layout.six_vehicle_consultation_comment_item);
    }
}
