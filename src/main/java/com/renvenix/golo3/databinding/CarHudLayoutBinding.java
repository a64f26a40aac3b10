/*
 * Declares the typed holder for car_hud_layout, which has 47 views with ids: 22 TextViews, 23
 * ImageViews and two LinearLayouts. Each TextView field has an ImageView field with the same name
 * plus Img, and hudPower is the one ImageView without a TextView partner. All fields are final and
 * set once, in the order of the constructor's parameters. The static inflate and bind methods
 * reach ViewDataBinding helpers with the car_hud_layout id, adding DataBindingUtil's default
 * component when none is given.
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

/**
 * Holds the views with an id of the car_hud_layout layout.
 */
public abstract class CarHudLayoutBinding extends ViewDataBinding {
    /**
     * direction and directionImg are separate views; nothing here links one to the other, so
     * updating one leaves the other unchanged.
     */
    public final TextView direction;
    public final ImageView directionImg;
    /**
     * The only ImageView with no matching TextView field.
     */
    public final ImageView hudPower;
    /**
     * The instantaneousFuelCosumpatiom group has three TextViews, Tv, TvText and Unit, each
     * followed by its Img ImageView.
     */
    public final TextView instantaneousFuelCosumpatiomTv;
    public final ImageView instantaneousFuelCosumpatiomTvImg;
    public final TextView instantaneousFuelCosumpatiomTvText;
    public final ImageView instantaneousFuelCosumpatiomTvTextImg;
    public final TextView instantaneousFuelCosumpatiomUnit;
    public final ImageView instantaneousFuelCosumpatiomUnitImg;
    /**
     * left and right are the only LinearLayout fields; every other field is a TextView or an
     * ImageView.
     */
    public final LinearLayout left;
    /**
     * monaddtimeminunit has no Text or Unit companions, only monaddtimeminunitImg.
     */
    public final TextView monaddtimeminunit;
    public final ImageView monaddtimeminunitImg;
    /**
     * The newCarMain fields hold a carspeed TextView and a monenginespeed group of three
     * TextViews, each with its Img partner.
     */
    public final TextView newCarMainTvcarspeed;
    public final ImageView newCarMainTvcarspeedImg;
    public final TextView newCarMainTvmonenginespeed;
    public final ImageView newCarMainTvmonenginespeedImg;
    public final TextView newCarMainTvmonenginespeedText;
    public final ImageView newCarMainTvmonenginespeedTextImg;
    public final TextView newCarMainTvmonenginespeedUnit;
    public final ImageView newCarMainTvmonenginespeedUnitImg;
    public final LinearLayout right;
    /**
     * speedText and speedUnit, each with its Img partner, are fields distinct from
     * newCarMainTvcarspeed.
     */
    public final TextView speedText;
    public final ImageView speedTextImg;
    public final TextView speedUnit;
    public final ImageView speedUnitImg;
    /**
     * theTravelMileage, voltageTv and waterTemperatureTv each have the same three-part shape as
     * the fuel group: a main TextView, a Text TextView and a Unit TextView, each with an Img.
     */
    public final TextView theTravelMileage;
    public final ImageView theTravelMileageImg;
    public final TextView theTravelMileageText;
    public final ImageView theTravelMileageTextImg;
    public final TextView theTravelMileageUnit;
    public final ImageView theTravelMileageUnitImg;
    /**
     * time and timeText pair with timeImg and timeTextImg but have no Unit field.
     */
    public final TextView time;
    public final ImageView timeImg;
    public final TextView timeText;
    public final ImageView timeTextImg;
    public final TextView voltageTv;
    public final ImageView voltageTvImg;
    public final TextView voltageTvText;
    public final ImageView voltageTvTextImg;
    public final TextView voltageTvUnit;
    public final ImageView voltageTvUnitImg;
    public final TextView waterTemperatureTv;
    public final ImageView waterTemperatureTvImg;
    public final TextView waterTemperatureTvText;
    public final ImageView waterTemperatureTvTextImg;
    public final TextView waterTemperatureTvUnit;
    public final ImageView waterTemperatureTvUnitImg;

    /**
     * The 47 view parameters repeat the field order exactly. Since many neighbours share a type,
     * passing two TextViews or two ImageViews in swapped positions compiles and silently binds the
     * wrong views.
     */
    protected CarHudLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView direction
        , ImageView directionImg
        , ImageView hudPower
        , TextView instantaneousFuelCosumpatiomTv
        , ImageView instantaneousFuelCosumpatiomTvImg
        , TextView instantaneousFuelCosumpatiomTvText
        , ImageView instantaneousFuelCosumpatiomTvTextImg
        , TextView instantaneousFuelCosumpatiomUnit
        , ImageView instantaneousFuelCosumpatiomUnitImg
        , LinearLayout left
        , TextView monaddtimeminunit
        , ImageView monaddtimeminunitImg
        , TextView newCarMainTvcarspeed
        , ImageView newCarMainTvcarspeedImg
        , TextView newCarMainTvmonenginespeed
        , ImageView newCarMainTvmonenginespeedImg
        , TextView newCarMainTvmonenginespeedText
        , ImageView newCarMainTvmonenginespeedTextImg
        , TextView newCarMainTvmonenginespeedUnit
        , ImageView newCarMainTvmonenginespeedUnitImg
        , LinearLayout right
        , TextView speedText
        , ImageView speedTextImg
        , TextView speedUnit
        , ImageView speedUnitImg
        , TextView theTravelMileage
        , ImageView theTravelMileageImg
        , TextView theTravelMileageText
        , ImageView theTravelMileageTextImg
        , TextView theTravelMileageUnit
        , ImageView theTravelMileageUnitImg
        , TextView time
        , ImageView timeImg
        , TextView timeText
        , ImageView timeTextImg
        , TextView voltageTv
        , ImageView voltageTvImg
        , TextView voltageTvText
        , ImageView voltageTvTextImg
        , TextView voltageTvUnit
        , ImageView voltageTvUnitImg
        , TextView waterTemperatureTv
        , ImageView waterTemperatureTvImg
        , TextView waterTemperatureTvText
        , ImageView waterTemperatureTvTextImg
        , TextView waterTemperatureTvUnit
        , ImageView waterTemperatureTvUnitImg
    ) {
        // The superclass must be set up before any field is assigned; the assignments themselves
        // have no order dependency.
        super(_bindingComponent, _root, _localFieldCount);
        this.direction = direction;
        this.directionImg = directionImg;
        this.hudPower = hudPower;
        // Each assignment copies the argument of the same name, so the field order above mirrors
        // the parameter order.
        this.instantaneousFuelCosumpatiomTv = instantaneousFuelCosumpatiomTv;
        this.instantaneousFuelCosumpatiomTvImg = instantaneousFuelCosumpatiomTvImg;
        this.instantaneousFuelCosumpatiomTvText = instantaneousFuelCosumpatiomTvText;
        this.instantaneousFuelCosumpatiomTvTextImg = instantaneousFuelCosumpatiomTvTextImg;
        this.instantaneousFuelCosumpatiomUnit = instantaneousFuelCosumpatiomUnit;
        this.instantaneousFuelCosumpatiomUnitImg = instantaneousFuelCosumpatiomUnitImg;
        this.left = left;
        this.monaddtimeminunit = monaddtimeminunit;
        this.monaddtimeminunitImg = monaddtimeminunitImg;
        this.newCarMainTvcarspeed = newCarMainTvcarspeed;
        this.newCarMainTvcarspeedImg = newCarMainTvcarspeedImg;
        this.newCarMainTvmonenginespeed = newCarMainTvmonenginespeed;
        this.newCarMainTvmonenginespeedImg = newCarMainTvmonenginespeedImg;
        this.newCarMainTvmonenginespeedText = newCarMainTvmonenginespeedText;
        this.newCarMainTvmonenginespeedTextImg = newCarMainTvmonenginespeedTextImg;
        this.newCarMainTvmonenginespeedUnit = newCarMainTvmonenginespeedUnit;
        this.newCarMainTvmonenginespeedUnitImg = newCarMainTvmonenginespeedUnitImg;
        this.right = right;
        this.speedText = speedText;
        this.speedTextImg = speedTextImg;
        this.speedUnit = speedUnit;
        this.speedUnitImg = speedUnitImg;
        this.theTravelMileage = theTravelMileage;
        this.theTravelMileageImg = theTravelMileageImg;
        this.theTravelMileageText = theTravelMileageText;
        this.theTravelMileageTextImg = theTravelMileageTextImg;
        this.theTravelMileageUnit = theTravelMileageUnit;
        this.theTravelMileageUnitImg = theTravelMileageUnitImg;
        this.time = time;
        this.timeImg = timeImg;
        this.timeText = timeText;
        this.timeTextImg = timeTextImg;
        this.voltageTv = voltageTv;
        this.voltageTvImg = voltageTvImg;
        this.voltageTvText = voltageTvText;
        this.voltageTvTextImg = voltageTvTextImg;
        this.voltageTvUnit = voltageTvUnit;
        this.voltageTvUnitImg = voltageTvUnitImg;
        this.waterTemperatureTv = waterTemperatureTv;
        this.waterTemperatureTvImg = waterTemperatureTvImg;
        this.waterTemperatureTvText = waterTemperatureTvText;
        this.waterTemperatureTvTextImg = waterTemperatureTvTextImg;
        this.waterTemperatureTvUnit = waterTemperatureTvUnit;
        this.waterTemperatureTvUnitImg = waterTemperatureTvUnitImg;
    }
    /**
     * Inflates under root with the default component; the result is added to root only when
     * attachToRoot is true.
     */
    public static CarHudLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form taking an explicit component; the other inflate overload with a root passes
     * DataBindingUtil's default component here.
     */
    @Deprecated
    public static CarHudLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<CarHudLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.car_hud_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, leaving the caller to attach the result.
     */
    public static CarHudLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CarHudLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<CarHudLayoutBinding>inflateInternal(inflater, com.renvenix.golo3.R.layout.car_hud_layout, null, false, component);
    }
    /**
     * Binds a view already inflated from car_hud_layout, using the default component.
     */
    public static CarHudLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form; bind(View) forwards here with the default component, and the cast assumes
     * the binding found is a CarHudLayoutBinding.
     */
    @Deprecated
    public static CarHudLayoutBinding bind(View view, Object component) {
        // The view must be the root of car_hud_layout.
        return (CarHudLayoutBinding)bind(component, view, com.renvenix.golo3.R.layout.car_hud_layout);
    }
}
