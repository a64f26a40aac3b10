/*
 * Declares typed handles for six_vehicle_consultation_head_info_include: seventeen views plus two
 * nested bindings, images and images4, for layouts included inside it. It also provides static
 * factories to inflate the layout or bind an existing root. The inflate and bind overloads without
 * a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which call ViewDataBinding.inflateInternal or bind with
 * R.layout.six_vehicle_consultation_head_info_include. A concrete subclass supplies all nineteen
 * handles once through the protected constructor.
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
 * Holds the views with an id of the six_vehicle_consultation_head_info_include layout.
 */
public abstract class SixVehicleConsultationHeadInfoIncludeBinding extends ViewDataBinding {
    public final LinearLayout allImgs;
    public final TextView attention;
    public final TextView carType;
    public final TextView content;
    public final TextView delete;
    public final TextView gossip;
    /**
     * This is a binding, not a view: the included layout's own views are reached through its
     * fields, for example images.getRoot() for its root.
     */
    public final SixVehicleConsultationItemImagesBinding images;
    /**
     * Typed as SixVehicleConsultationItemFourImagesBinding and distinct from images, so its views
     * are reached the same way, through images4's fields.
     */
    public final SixVehicleConsultationItemFourImagesBinding images4;
    public final TextView location;
    public final TextView moreReply;
    public final TextView nickName;
    public final LinearLayout reply;
    public final LinearLayout replyList;
    public final TextView report;
    public final ImageView reportIcon;
    public final LinearLayout reportLayout;
    /**
     * singleImage and userHead are GrayImageView rather than plain ImageView; reportIcon is the
     * only plain ImageView.
     */
    public final GrayImageView singleImage;
    public final TextView time;
    public final GrayImageView userHead;

    /**
     * Nineteen parameters in alphabetical field order; the two binding parameters sit among the
     * views at images and images4, so a subclass must pass the included bindings, not their root
     * views, at those positions.
     */
    protected SixVehicleConsultationHeadInfoIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout allImgs
        , TextView attention
        , TextView carType
        , TextView content
        , TextView delete
        , TextView gossip
        , SixVehicleConsultationItemImagesBinding images
        , SixVehicleConsultationItemFourImagesBinding images4
        , TextView location
        , TextView moreReply
        , TextView nickName
        , LinearLayout reply
        , LinearLayout replyList
        , TextView report
        , ImageView reportIcon
        , LinearLayout reportLayout
        , GrayImageView singleImage
        , TextView time
        , GrayImageView userHead
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allImgs = allImgs;
        this.attention = attention;
        this.carType = carType;
        this.content = content;
        this.delete = delete;
        this.gossip = gossip;
        this.images = images;
        this.images4 = images4;
        this.location = location;
        this.moreReply = moreReply;
        this.nickName = nickName;
        this.reply = reply;
        this.replyList = replyList;
        this.report = report;
        this.reportIcon = reportIcon;
        this.reportLayout = reportLayout;
        this.singleImage = singleImage;
        this.time = time;
        this.userHead = userHead;
    }
    /**
     * attachToRoot true adds the inflated root to root at once; false only borrows root's layout
     * parameters.
     */
    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationHeadInfoIncludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<SixVehicleConsultationHeadInfoIncludeBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_head_info_include, root, attachToRoot, component);
    }
    /**
     * No parent is given, so the caller adds the root to a hierarchy.
     */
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
