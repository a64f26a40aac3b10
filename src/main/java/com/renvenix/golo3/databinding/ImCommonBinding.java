package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the im_common layout.
 */
public abstract class ImCommonBinding extends ViewDataBinding {
    public final TextView cleanMssBt;
    public final RelativeLayout donotDisturbTimeLr;
    public final CheckBox getNotiCb;
    public final CheckBox listenerByReceiverCb;
    public final CheckBox shockCheck;
    public final TextView softwareCommomsettingLineTv;
    public final RelativeLayout softwareCommomsettingShockRl;
    public final RelativeLayout softwareCommomsettingSoundRl;
    public final CheckBox soundCheck;

    protected ImCommonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cleanMssBt
        , RelativeLayout donotDisturbTimeLr
        , CheckBox getNotiCb
        , CheckBox listenerByReceiverCb
        , CheckBox shockCheck
        , TextView softwareCommomsettingLineTv
        , RelativeLayout softwareCommomsettingShockRl
        , RelativeLayout softwareCommomsettingSoundRl
        , CheckBox soundCheck
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cleanMssBt = cleanMssBt;
        this.donotDisturbTimeLr = donotDisturbTimeLr;
        this.getNotiCb = getNotiCb;
        this.listenerByReceiverCb = listenerByReceiverCb;
        this.shockCheck = shockCheck;
        this.softwareCommomsettingLineTv = softwareCommomsettingLineTv;
        this.softwareCommomsettingShockRl = softwareCommomsettingShockRl;
        this.softwareCommomsettingSoundRl = softwareCommomsettingSoundRl;
        this.soundCheck = soundCheck;
    }
    public static ImCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ImCommonBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_common, root, attachToRoot, component);
    }
    public static ImCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImCommonBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ImCommonBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_common, null, false, component);
    }
    public static ImCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImCommonBinding bind(View view, Object component) {
        // The view must be the root of im_common.
        return (ImCommonBinding)bind(component, view, com.renvenix.golo3.R.layout.im_common);
    }
}
