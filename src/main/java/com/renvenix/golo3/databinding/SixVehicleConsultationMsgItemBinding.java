/*
 * Exposes the six views with ids of the message item layout as typed fields and offers inflate and
 * bind entry points. The overloads without a component add the library's default component; the
 * others forward unchanged. Each one resolves through this layout's resource id.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.view.GrayImageView;

/**
 * Holds the views with an id of the six_vehicle_consultation_msg_item layout.
 */
public abstract class SixVehicleConsultationMsgItemBinding extends ViewDataBinding {
    /**
     * The fields are final and set once. Their types match the casts the subclass applies to the
     * mapped slots, so a changed view type fails at construction, not on later use.
     */
    public final ImageView authentication;
    public final TextView content;
    public final TextView nickName;
    public final TextView postContent;
    public final TextView time;
    public final GrayImageView userHead;

    /**
     * _localFieldCount is the number of observable fields to watch; the shown subclass passes 0.
     */
    protected SixVehicleConsultationMsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView authentication
        , TextView content
        , TextView nickName
        , TextView postContent
        , TextView time
        , GrayImageView userHead
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authentication = authentication;
        this.content = content;
        this.nickName = nickName;
        this.postContent = postContent;
        this.time = time;
        this.userHead = userHead;
    }
    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null if none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true, the inflated root is added to root; when it is false, root
        // only supplies layout params.
        return ViewDataBinding.<SixVehicleConsultationMsgItemBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_msg_item, root, attachToRoot, component);
    }
    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SixVehicleConsultationMsgItemBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent, the inflated root gets no layout params from a parent.
        return ViewDataBinding.<SixVehicleConsultationMsgItemBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.six_vehicle_consultation_msg_item, null, false, component);
    }
    public static SixVehicleConsultationMsgItemBinding bind(View view) {
        // Uses the same default component as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id tells the library which binding class to build; the cast narrows the result to
     * this type.
     */
    @Deprecated
    public static SixVehicleConsultationMsgItemBinding bind(View view, Object component) {
        // The view must be the root of six_vehicle_consultation_msg_item.
        return (SixVehicleConsultationMsgItemBinding)bind(component, view, com.renvenix.golo3.R.layout.six_vehicle_consultation_msg_item);
    }
}
