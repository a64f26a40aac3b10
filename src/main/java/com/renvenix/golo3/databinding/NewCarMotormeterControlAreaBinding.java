/*
 * Declares the typed view holder for the new_car_motormeter_control_area layout, with one public
 * final reference per view that has an id, typed as RelativeLayout, ImageView, TextView or
 * MyProgressView. Each static inflate and bind factory passes that layout resource to
 * ViewDataBinding, which builds the concrete binding and returns it cast to this type. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads that take one. Only the protected constructor sets the
 * fields, so a subclass must have located every view before calling it.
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

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.MyProgressView;

public abstract class NewCarMotormeterControlAreaBinding extends ViewDataBinding {

    /**
     * Each field is assigned once in the constructor and never changed afterwards. The declaration
     * order here differs from the constructor's parameter order, which is sorted by name, so match
     * views to parameters by name, not by position.
     */
    public final RelativeLayout linearDashBoard;
    public final ImageView newCarMainFarlight;
    public final ImageView newCarMainEcm;
    public final ImageView newCarMainAbs;
    public final ImageView newCarMainNearlight;
    public final TextView newCarMainD;
    public final ImageView newCarMainLeftdoorFront;
    public final TextView moncarremainoilvalue1;
    public final ImageView newCarMainWiper;
    public final TextView moncarvoltagevalues;
    public final ImageView newCarMainParking;
    public final ImageView newCarMainLittlelight;
    public final ImageView newCarMainOil;
    public final ImageView newCarMainKey;
    public final ImageView newCarMainSafe;
    public final ImageView newCarMainLeftlight;
    public final ImageView newCarMainAircondition;
    public final RelativeLayout newCarMainMiddle;
    public final MyProgressView myProgress1;
    public final TextView newCarMainR;
    public final ImageView newCarMainStopcar;
    public final ImageView newCarMainSrs;
    public final ImageView newCarMainSkylight;
    public final TextView newCarMainP;
    public final ImageView newCarMainRightlight;
    public final ImageView newCarMainDangerlight;
    public final TextView newCarMainTvcarspeed;
    public final ImageView newCarMainWulight;
    public final MyProgressView myProgress2;
    public final ImageView newCarMainLeftdoorBack;
    public final TextView moncartemperaturevalue;
    public final ImageView newCarMainLeftWindow;
    public final ImageView newCarMainStoplight;
    public final ImageView newCarMainRightdoorBack;
    public final TextView moncarremainoilvalue;
    public final TextView newCarMainTvmonenginespeed;
    public final ImageView newCarMainBattery;
    public final TextView newCarMainN;
    public final ImageView newCarMainRemaining;
    public final ImageView newCarMainRightdoorFront;
    public final ImageView newCarMainRightWindow;
    public final ImageView waterTenperature;
    public final ImageView newCarMainCarend;
    public final TextView newCarMainTvtotalmileage;

    @Deprecated
    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout under root and adds it as a child only when
        // attachToRoot is true. When attachToRoot is false, root only supplies layout parameters.
        // The component is handed to the new binding.
        return ViewDataBinding.<NewCarMotormeterControlAreaBinding>inflateInternal(inflater, R.layout.new_car_motormeter_control_area, root, attachToRoot, component);
    }

    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This is the preferred form. It behaves like the four-argument overload with the default
        // component, which stays null unless DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false returns the inflated tree detached, so the root
        // view's layout_* attributes have no parent to resolve against.
        return ViewDataBinding.<NewCarMotormeterControlAreaBinding>inflateInternal(inflater, R.layout.new_car_motormeter_control_area, null, false, component);
    }

    public static NewCarMotormeterControlAreaBinding inflate(LayoutInflater inflater) {
        // Delegates with the default component, so callers need not pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewCarMotormeterControlAreaBinding bind(View view, Object component) {
        // Wraps a view tree already inflated from this layout instead of inflating a new one. The
        // layout id tells ViewDataBinding which binding class to create for that view.
        return ViewDataBinding.<NewCarMotormeterControlAreaBinding>bind(component, view, R.layout.new_car_motormeter_control_area);
    }

    public static NewCarMotormeterControlAreaBinding bind(View view) {
        // Delegates with the default component. This is the form to use for views inflated
        // elsewhere, such as by a fragment or adapter.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The concrete subclass calls this after finding every view. localFieldCount sizes the list of
     * observed fields that ViewDataBinding keeps. Each view argument is stored exactly as passed,
     * so a null argument leaves that field null.
     */
    protected NewCarMotormeterControlAreaBinding(Object component, View root, int localFieldCount, RelativeLayout linearDashBoard, TextView moncarremainoilvalue, TextView moncarremainoilvalue1, TextView moncartemperaturevalue, TextView moncarvoltagevalues, MyProgressView myProgress1, MyProgressView myProgress2, ImageView newCarMainAbs, ImageView newCarMainAircondition, ImageView newCarMainBattery, ImageView newCarMainCarend, TextView newCarMainD, ImageView newCarMainDangerlight, ImageView newCarMainEcm, ImageView newCarMainFarlight, ImageView newCarMainKey, ImageView newCarMainLeftWindow, ImageView newCarMainLeftdoorBack, ImageView newCarMainLeftdoorFront, ImageView newCarMainLeftlight, ImageView newCarMainLittlelight, RelativeLayout newCarMainMiddle, TextView newCarMainN, ImageView newCarMainNearlight, ImageView newCarMainOil, TextView newCarMainP, ImageView newCarMainParking, TextView newCarMainR, ImageView newCarMainRemaining, ImageView newCarMainRightWindow, ImageView newCarMainRightdoorBack, ImageView newCarMainRightdoorFront, ImageView newCarMainRightlight, ImageView newCarMainSafe, ImageView newCarMainSkylight, ImageView newCarMainSrs, ImageView newCarMainStopcar, ImageView newCarMainStoplight, TextView newCarMainTvcarspeed, TextView newCarMainTvmonenginespeed, TextView newCarMainTvtotalmileage, ImageView newCarMainWiper, ImageView newCarMainWulight, ImageView waterTenperature) {
        super(component, root, localFieldCount);
        this.linearDashBoard = linearDashBoard;
        this.newCarMainFarlight = newCarMainFarlight;
        this.newCarMainEcm = newCarMainEcm;
        this.newCarMainAbs = newCarMainAbs;
        this.newCarMainNearlight = newCarMainNearlight;
        this.newCarMainD = newCarMainD;
        this.newCarMainLeftdoorFront = newCarMainLeftdoorFront;
        this.moncarremainoilvalue1 = moncarremainoilvalue1;
        this.newCarMainWiper = newCarMainWiper;
        this.moncarvoltagevalues = moncarvoltagevalues;
        this.newCarMainParking = newCarMainParking;
        this.newCarMainLittlelight = newCarMainLittlelight;
        this.newCarMainOil = newCarMainOil;
        this.newCarMainKey = newCarMainKey;
        this.newCarMainSafe = newCarMainSafe;
        this.newCarMainLeftlight = newCarMainLeftlight;
        this.newCarMainAircondition = newCarMainAircondition;
        this.newCarMainMiddle = newCarMainMiddle;
        this.myProgress1 = myProgress1;
        this.newCarMainR = newCarMainR;
        this.newCarMainStopcar = newCarMainStopcar;
        this.newCarMainSrs = newCarMainSrs;
        this.newCarMainSkylight = newCarMainSkylight;
        this.newCarMainP = newCarMainP;
        this.newCarMainRightlight = newCarMainRightlight;
        this.newCarMainDangerlight = newCarMainDangerlight;
        this.newCarMainTvcarspeed = newCarMainTvcarspeed;
        this.newCarMainWulight = newCarMainWulight;
        this.myProgress2 = myProgress2;
        this.newCarMainLeftdoorBack = newCarMainLeftdoorBack;
        this.moncartemperaturevalue = moncartemperaturevalue;
        this.newCarMainLeftWindow = newCarMainLeftWindow;
        this.newCarMainStoplight = newCarMainStoplight;
        this.newCarMainRightdoorBack = newCarMainRightdoorBack;
        this.moncarremainoilvalue = moncarremainoilvalue;
        this.newCarMainTvmonenginespeed = newCarMainTvmonenginespeed;
        this.newCarMainBattery = newCarMainBattery;
        this.newCarMainN = newCarMainN;
        this.newCarMainRemaining = newCarMainRemaining;
        this.newCarMainRightdoorFront = newCarMainRightdoorFront;
        this.newCarMainRightWindow = newCarMainRightWindow;
        this.waterTenperature = waterTenperature;
        this.newCarMainCarend = newCarMainCarend;
        this.newCarMainTvtotalmileage = newCarMainTvtotalmileage;
    }
}
