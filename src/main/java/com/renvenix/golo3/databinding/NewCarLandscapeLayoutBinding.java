/*
 * Holds typed, final references to the views of the new_car_landscape_layout resource and offers
 * the static entry points that create them. Callers either inflate the layout through an inflate
 * overload or wrap an already inflated view with bind. Each overload without a component argument
 * fetches DataBindingUtil's default component and forwards to its deprecated counterpart, which
 * hands the layout id to ViewDataBinding. The class is abstract, so the concrete object comes back
 * from the data binding machinery. That object exposes the views through the public fields, which
 * are set once in the constructor and never reassigned.
 */
package com.renvenix.golo3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.MyProgressView;

public abstract class NewCarLandscapeLayoutBinding extends ViewDataBinding {
  /**
   * Each public field below is final and assigned once by the constructor from the argument of the
   * same name, so callers read views directly instead of calling findViewById. The declared type
   * must match the view class in the layout, or the cast in the subclass fails at construction.
   */
  public final TextView airInflowTemp;
  public final TextView amountOfOil;
  public final TextView direction;
  public final TextView drivingManifoldPressure;
  public final TextView exitBtn;
  public final ImageView hud;
  public final ImageView huds;
  public final TextView idleSpeedRadioTv;
  public final TextView instantaneousFuelCosumpatiomTv;
  public final RelativeLayout landscapeDexcription;
  public final ImageView landscapeDexcriptionExit;
  public final RelativeLayout linearDashBoard;
  public final LinearLayout linearLayout;
  public final TextView moncarremainoilvalue;
  public final TextView moncarremainoilvalue1;
  public final MyProgressView myProgress1;
  public final MyProgressView myProgress2;
  public final ImageView newCarMainAbs;
  public final ImageView newCarMainAircondition;
  public final ImageView newCarMainBattery;
  public final ImageView newCarMainCarend;
  public final TextView newCarMainD;
  public final ImageView newCarMainDangerlight;
  public final ImageView newCarMainEcm;
  public final ImageView newCarMainFarlight;
  public final ImageView newCarMainKey;
  public final ImageView newCarMainLeftWindow;
  public final ImageView newCarMainLeftdoorBack;
  public final ImageView newCarMainLeftdoorFront;
  public final ImageView newCarMainLeftlight;
  public final ImageView newCarMainLittlelight;
  public final TextView newCarMainN;
  public final ImageView newCarMainNearlight;
  public final ImageView newCarMainOil;
  public final TextView newCarMainP;
  public final ImageView newCarMainParking;
  public final TextView newCarMainR;
  public final ImageView newCarMainRemaining;
  public final ImageView newCarMainRightWindow;
  public final ImageView newCarMainRightdoorBack;
  public final ImageView newCarMainRightdoorFront;
  public final ImageView newCarMainRightlight;
  public final ImageView newCarMainSafe;
  public final ImageView newCarMainSkylight;
  public final ImageView newCarMainSrs;
  public final ImageView newCarMainStopcar;
  public final ImageView newCarMainStoplight;
  public final TextView newCarMainTvcarspeed;
  public final TextView newCarMainTvmonenginespeed;
  public final TextView newCarMainTvtotalmileage;
  public final ImageView newCarMainWiper;
  public final ImageView newCarMainWulight;
  public final ImageView sharpSlowdownImage;
  public final ImageView sharpTurnImage;
  public final ImageView speedImage;
  public final TextView theTravelMileage;
  public final TextView theTravelTime;
  public final ImageView urgentToAccelerateImage;
  public final TextView voltageTv;
  public final TextView waterTemperatureTv;
  public final ImageView waterTenperature;
  /**
   * Parameters arrive in one fixed order, which the subclass follows when it passes views taken
   * from its bindings array. Adding or removing a view means changing the field, this parameter
   * list, the assignment and the subclass call together, with positions kept aligned. Many
   * neighbouring parameters share a type, so a shifted position would still compile but would wire
   * the wrong view.
   */
  protected NewCarLandscapeLayoutBinding(Object bindingComponent, View root, int localFieldCount
    , TextView airInflowTemp, TextView amountOfOil, TextView direction, TextView drivingManifoldPressure
    , TextView exitBtn, ImageView hud, ImageView huds, TextView idleSpeedRadioTv
    , TextView instantaneousFuelCosumpatiomTv, RelativeLayout landscapeDexcription, ImageView landscapeDexcriptionExit, RelativeLayout linearDashBoard
    , LinearLayout linearLayout, TextView moncarremainoilvalue, TextView moncarremainoilvalue1, MyProgressView myProgress1
    , MyProgressView myProgress2, ImageView newCarMainAbs, ImageView newCarMainAircondition, ImageView newCarMainBattery
    , ImageView newCarMainCarend, TextView newCarMainD, ImageView newCarMainDangerlight, ImageView newCarMainEcm
    , ImageView newCarMainFarlight, ImageView newCarMainKey, ImageView newCarMainLeftWindow, ImageView newCarMainLeftdoorBack
    , ImageView newCarMainLeftdoorFront, ImageView newCarMainLeftlight, ImageView newCarMainLittlelight, TextView newCarMainN
    , ImageView newCarMainNearlight, ImageView newCarMainOil, TextView newCarMainP, ImageView newCarMainParking
    , TextView newCarMainR, ImageView newCarMainRemaining, ImageView newCarMainRightWindow, ImageView newCarMainRightdoorBack
    , ImageView newCarMainRightdoorFront, ImageView newCarMainRightlight, ImageView newCarMainSafe, ImageView newCarMainSkylight
    , ImageView newCarMainSrs, ImageView newCarMainStopcar, ImageView newCarMainStoplight, TextView newCarMainTvcarspeed
    , TextView newCarMainTvmonenginespeed, TextView newCarMainTvtotalmileage, ImageView newCarMainWiper, ImageView newCarMainWulight
    , ImageView sharpSlowdownImage, ImageView sharpTurnImage, ImageView speedImage, TextView theTravelMileage
    , TextView theTravelTime, ImageView urgentToAccelerateImage, TextView voltageTv, TextView waterTemperatureTv
    , ImageView waterTenperature) {
    // The base constructor must run first; it receives the component and root view and uses
    // localFieldCount as the number of observed local fields.
    super(bindingComponent, root, localFieldCount);
    this.airInflowTemp = airInflowTemp;
    this.amountOfOil = amountOfOil;
    this.direction = direction;
    this.drivingManifoldPressure = drivingManifoldPressure;
    this.exitBtn = exitBtn;
    this.hud = hud;
    this.huds = huds;
    this.idleSpeedRadioTv = idleSpeedRadioTv;
    this.instantaneousFuelCosumpatiomTv = instantaneousFuelCosumpatiomTv;
    this.landscapeDexcription = landscapeDexcription;
    this.landscapeDexcriptionExit = landscapeDexcriptionExit;
    this.linearDashBoard = linearDashBoard;
    this.linearLayout = linearLayout;
    this.moncarremainoilvalue = moncarremainoilvalue;
    this.moncarremainoilvalue1 = moncarremainoilvalue1;
    this.myProgress1 = myProgress1;
    this.myProgress2 = myProgress2;
    this.newCarMainAbs = newCarMainAbs;
    this.newCarMainAircondition = newCarMainAircondition;
    this.newCarMainBattery = newCarMainBattery;
    this.newCarMainCarend = newCarMainCarend;
    this.newCarMainD = newCarMainD;
    this.newCarMainDangerlight = newCarMainDangerlight;
    this.newCarMainEcm = newCarMainEcm;
    this.newCarMainFarlight = newCarMainFarlight;
    this.newCarMainKey = newCarMainKey;
    this.newCarMainLeftWindow = newCarMainLeftWindow;
    this.newCarMainLeftdoorBack = newCarMainLeftdoorBack;
    this.newCarMainLeftdoorFront = newCarMainLeftdoorFront;
    this.newCarMainLeftlight = newCarMainLeftlight;
    this.newCarMainLittlelight = newCarMainLittlelight;
    this.newCarMainN = newCarMainN;
    this.newCarMainNearlight = newCarMainNearlight;
    this.newCarMainOil = newCarMainOil;
    this.newCarMainP = newCarMainP;
    this.newCarMainParking = newCarMainParking;
    this.newCarMainR = newCarMainR;
    this.newCarMainRemaining = newCarMainRemaining;
    this.newCarMainRightWindow = newCarMainRightWindow;
    this.newCarMainRightdoorBack = newCarMainRightdoorBack;
    this.newCarMainRightdoorFront = newCarMainRightdoorFront;
    this.newCarMainRightlight = newCarMainRightlight;
    this.newCarMainSafe = newCarMainSafe;
    this.newCarMainSkylight = newCarMainSkylight;
    this.newCarMainSrs = newCarMainSrs;
    this.newCarMainStopcar = newCarMainStopcar;
    this.newCarMainStoplight = newCarMainStoplight;
    this.newCarMainTvcarspeed = newCarMainTvcarspeed;
    this.newCarMainTvmonenginespeed = newCarMainTvmonenginespeed;
    this.newCarMainTvtotalmileage = newCarMainTvtotalmileage;
    this.newCarMainWiper = newCarMainWiper;
    this.newCarMainWulight = newCarMainWulight;
    this.sharpSlowdownImage = sharpSlowdownImage;
    this.sharpTurnImage = sharpTurnImage;
    this.speedImage = speedImage;
    this.theTravelMileage = theTravelMileage;
    this.theTravelTime = theTravelTime;
    this.urgentToAccelerateImage = urgentToAccelerateImage;
    this.voltageTv = voltageTv;
    this.waterTemperatureTv = waterTemperatureTv;
    this.waterTenperature = waterTenperature;
  }
  /**
   * Inflates with the default component by forwarding to the four-argument overload. For example,
   * inflate(inflater, parent, false) yields a binding whose root gets layout params from parent
   * but is not yet added to it.
   */
  public static NewCarLandscapeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static NewCarLandscapeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Passes this layout's resource id to ViewDataBinding.inflateInternal, which inflates it and
    // returns the binding built for it; the cast narrows the generic result to this type. When
    // attachToRoot is true, the inflated view is added to root.
    return (NewCarLandscapeLayoutBinding)ViewDataBinding.<NewCarLandscapeLayoutBinding>inflateInternal(inflater, R.layout.new_car_landscape_layout, root, attachToRoot, bindingComponent);
  }
  public static NewCarLandscapeLayoutBinding inflate(LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component, for callers that have no
    // parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static NewCarLandscapeLayoutBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Uses a null parent and attachToRoot false, so the inflated view stands alone. Its root
    // layout parameters are not resolved against any parent until it is added somewhere.
    return (NewCarLandscapeLayoutBinding)ViewDataBinding.<NewCarLandscapeLayoutBinding>inflateInternal(inflater, R.layout.new_car_landscape_layout, null, false, bindingComponent);
  }
  public static NewCarLandscapeLayoutBinding bind(View view) {
    // Wraps a view that is already inflated, forwarding with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static NewCarLandscapeLayoutBinding bind(View view, Object bindingComponent) {
    // Calls ViewDataBinding's bind with this layout's id, so the given view must come from
    // new_car_landscape_layout for the slot mapping to fit.
    return (NewCarLandscapeLayoutBinding)bind(bindingComponent, view, R.layout.new_car_landscape_layout);
  }
}
