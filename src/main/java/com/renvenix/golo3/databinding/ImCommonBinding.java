/*
 * Exposes the 29 id views of the im_common layout as public final fields. The constructor takes
 * them in alphabetical order of field name and assigns each once, after the ViewDataBinding
 * superclass is set up. The static inflate and bind overloads without a component fetch the
 * default from DataBindingUtil and forward to their deprecated twins, which inflate im_common
 * through inflateInternal or bind an existing tree.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views with an id of the im_common layout.
 */
public abstract class ImCommonBinding extends ViewDataBinding {
    public final Button cleanMssBt;
    public final RelativeLayout donotDisturbTimeLr;
    public final TextView fontBig;
    public final TextView fontLittle;
    public final TextView fontMiddle;
    /**
     * The CheckBox fields (getNotiCb, soundCheck, shockCheck, listenerByReceiverCb,
     * receiveMyhelpCb, receiveShareCb) hold only the view objects; their checked state is not
     * bound here.
     */
    public final CheckBox getNotiCb;
    /**
     * imLine1 and imLine2 are typed as plain View, so any view class in the layout satisfies the
     * cast made by the subclass.
     */
    public final View imLine1;
    public final View imLine2;
    public final CheckBox listenerByReceiverCb;
    public final TextView monetaryUnitRMB;
    public final CheckBox receiveMyhelpCb;
    public final RelativeLayout receiveMyhelpRl;
    public final CheckBox receiveShareCb;
    public final RelativeLayout shareLayout;
    public final CheckBox shockCheck;
    public final TextView softwareCommomsettingLineTv;
    public final RelativeLayout softwareCommomsettingNewMassageRl;
    public final RelativeLayout softwareCommomsettingShockRl;
    public final RelativeLayout softwareCommomsettingSoundRl;
    /**
     * softwareFontRl is a LinearLayout, unlike the RelativeLayout containers around it, so casting
     * it to RelativeLayout would fail.
     */
    public final LinearLayout softwareFontRl;
    public final RelativeLayout softwareMonetaryUnitLl;
    public final RelativeLayout softwareMonetaryUnitRl;
    public final RelativeLayout softwareUnitStandardsSettingRl;
    public final CheckBox soundCheck;
    public final TextView tvMonetaryUnitLine1;
    public final TextView tvMonetaryUnitLine2;
    public final TextView tvUnitLine;
    public final TextView unitStandardsBritish;
    public final TextView unitStandardsMetric;

    /**
     * Parameters arrive in the same alphabetical order as the fields, not in layout order. A
     * subclass must map each array slot to the right position, since many parameters share a type
     * and a swap would still compile.
     */
    protected ImCommonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cleanMssBt
        , RelativeLayout donotDisturbTimeLr
        , TextView fontBig
        , TextView fontLittle
        , TextView fontMiddle
        , CheckBox getNotiCb
        , View imLine1
        , View imLine2
        , CheckBox listenerByReceiverCb
        , TextView monetaryUnitRMB
        , CheckBox receiveMyhelpCb
        , RelativeLayout receiveMyhelpRl
        , CheckBox receiveShareCb
        , RelativeLayout shareLayout
        , CheckBox shockCheck
        , TextView softwareCommomsettingLineTv
        , RelativeLayout softwareCommomsettingNewMassageRl
        , RelativeLayout softwareCommomsettingShockRl
        , RelativeLayout softwareCommomsettingSoundRl
        , LinearLayout softwareFontRl
        , RelativeLayout softwareMonetaryUnitLl
        , RelativeLayout softwareMonetaryUnitRl
        , RelativeLayout softwareUnitStandardsSettingRl
        , CheckBox soundCheck
        , TextView tvMonetaryUnitLine1
        , TextView tvMonetaryUnitLine2
        , TextView tvUnitLine
        , TextView unitStandardsBritish
        , TextView unitStandardsMetric
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cleanMssBt = cleanMssBt;
        this.donotDisturbTimeLr = donotDisturbTimeLr;
        this.fontBig = fontBig;
        this.fontLittle = fontLittle;
        this.fontMiddle = fontMiddle;
        this.getNotiCb = getNotiCb;
        this.imLine1 = imLine1;
        this.imLine2 = imLine2;
        this.listenerByReceiverCb = listenerByReceiverCb;
        this.monetaryUnitRMB = monetaryUnitRMB;
        this.receiveMyhelpCb = receiveMyhelpCb;
        this.receiveMyhelpRl = receiveMyhelpRl;
        this.receiveShareCb = receiveShareCb;
        this.shareLayout = shareLayout;
        this.shockCheck = shockCheck;
        this.softwareCommomsettingLineTv = softwareCommomsettingLineTv;
        this.softwareCommomsettingNewMassageRl = softwareCommomsettingNewMassageRl;
        this.softwareCommomsettingShockRl = softwareCommomsettingShockRl;
        this.softwareCommomsettingSoundRl = softwareCommomsettingSoundRl;
        this.softwareFontRl = softwareFontRl;
        this.softwareMonetaryUnitLl = softwareMonetaryUnitLl;
        this.softwareMonetaryUnitRl = softwareMonetaryUnitRl;
        this.softwareUnitStandardsSettingRl = softwareUnitStandardsSettingRl;
        this.soundCheck = soundCheck;
        this.tvMonetaryUnitLine1 = tvMonetaryUnitLine1;
        this.tvMonetaryUnitLine2 = tvMonetaryUnitLine2;
        this.tvUnitLine = tvUnitLine;
        this.unitStandardsBritish = unitStandardsBritish;
        this.unitStandardsMetric = unitStandardsMetric;
    }
    /**
     * Inflates im_common under root with the default component; with attachToRoot true, the
     * returned binding's root is already added to root.
     */
    public static ImCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImCommonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout by id and returns the binding created for it, cast
        // to ImCommonBinding.
        return ViewDataBinding.<ImCommonBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_common, root, attachToRoot, component);
    }
    public static ImCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImCommonBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent, the tree is inflated detached and without parent layout params.
        return ViewDataBinding.<ImCommonBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.im_common, null, false, component);
    }
    /**
     * Creates or returns the binding for an existing im_common root, with the default component.
     */
    public static ImCommonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImCommonBinding bind(View view, Object component) {
        // The view must be the root of im_common.
        return (ImCommonBinding)bind(component, view, com.renvenix.golo3.R.layout.im_common);
    }
}
