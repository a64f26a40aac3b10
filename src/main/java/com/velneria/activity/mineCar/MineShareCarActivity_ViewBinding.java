/*
 * Connects MineShareCarActivity's view fields to the views under a given root and sends clicks on
 * ten of them to the activity's onViewClicked. The constructor looks up sixteen required views of
 * the stated types. It keeps each clickable view in its own field so unbind can take its listener
 * off. unbind clears every view field on the activity and every listener, and may run only once.
 */
package com.velneria.activity.mineCar;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for MineShareCarActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.activity.NewOrderActivity;
import com.zenmeno.instago.activity.RentalManagementActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.carInfo.AddCarGBOXActivity;
import com.zenmeno.instago.carInfo.NewConsummateProgressActivity;
import com.zenmeno.instago.carInfo.RentalSuccessEvent;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckVeicleStateData;
import com.zenmeno.instago.utils.ScreenUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.velneria.activity.car.VehicleControlActivity;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineShareCarActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind is detected.
   */
  private MineShareCarActivity target;
  /**
   * view0 to view9 hold the ten clickable views in the order their listeners are set, from the
   * back area (view0) to the share-info text (view9).
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;
  private View view9;

  /**
   * Must run on the UI thread; source is the root in which every id below must be found.
   */
  @UiThread
  public MineShareCarActivity_ViewBinding(final MineShareCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so a layout without any of these ids fails at bind time instead of later.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvCarController = Utils.findRequiredViewAsType(source, R.id.tv_car_controller, "field 'tvCarController'", TextView.class);
    target.carLocation = Utils.findRequiredViewAsType(source, R.id.car_location, "field 'carLocation'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    // Some of these views, such as the back area and the banner, are looked up again below to
    // attach listeners.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.ivCarImageSmall = Utils.findRequiredViewAsType(source, R.id.iv_car_image_small, "field 'ivCarImageSmall'", ImageView.class);
    target.ivCarNumber = Utils.findRequiredViewAsType(source, R.id.iv_car_number, "field 'ivCarNumber'", TextView.class);
    target.imgCarStatus = Utils.findRequiredViewAsType(source, R.id.img_car_status, "field 'imgCarStatus'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvCarRentalManagement = Utils.findRequiredViewAsType(source, R.id.tv_car_rental_management, "field 'tvCarRentalManagement'", TextView.class);
    target.mTVStartStopRent = Utils.findRequiredViewAsType(source, R.id.tv_start_stop_rent, "field 'mTVStartStopRent'", TextView.class);
    target.rlShareCar = Utils.findRequiredViewAsType(source, R.id.rl_share_car, "field 'rlShareCar'", RelativeLayout.class);
    target.shareInfo = Utils.findRequiredViewAsType(source, R.id.share_info, "field 'shareInfo'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Every listener passes the clicked view to the single onViewClicked, so that method has to
    // tell the ten views apart by the view it gets.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    // Kept so unbind can take this listener off.
    view0 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_controller, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status image is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.img_car_status, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_location, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_rental_management, "method 'onViewClicked'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right-hand title text is clickable, while ivRight, also bound above, gets no listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name mTVStartStopRent differs from the id tv_start_stop_rent; only the id decides
    // which view is found.
    view = Utils.findRequiredView(source, R.id.tv_start_stop_rent, "method 'onViewClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_car, "method 'onViewClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the ten click targets; its view is kept in view9.
    view = Utils.findRequiredView(source, R.id.share_info, "method 'onViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineShareCarActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fires on any later call.
    this.target = null;

    // After this, the activity holds no views; activity code that touches these fields later sees
    // null.
    target.llImageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCarController = null;
    target.carLocation = null;
    target.carType = null;
    target.banner = null;
    target.ivCarImageSmall = null;
    target.ivCarNumber = null;
    target.imgCarStatus = null;
    target.rlToolbar = null;
    target.tvCarRentalManagement = null;
    target.mTVStartStopRent = null;
    target.rlShareCar = null;
    target.shareInfo = null;
    target.ivRight = null;

    // Taking the listeners off drops the anonymous classes, each of which holds target, so the
    // views no longer keep the activity reachable.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    // All ten fields are cleared in turn, so this binding holds no views once unbind returns.
    view9 = null;
  }
}
