/*
 * Binds CarTrafficDetailActivity's view fields and its back-click handler. The constructor looks
 * up every required id in the source view, which defaults to the window's decor view. It assigns
 * each view to its field and attaches a click listener on ll_image_back that calls onViewClicked.
 * unbind reverses this by nulling the fields and detaching that listener. It must be called at
 * most once, because target is cleared first and a second call throws IllegalStateException.
 * Lookups need the layout to be set already, which onCreate does with setContentView before
 * ButterKnife.bind.
 */
package com.zenmeno.instago.traffic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class CarTrafficDetailActivity_ViewBinding implements Unbinder {
  private CarTrafficDetailActivity target;

  /**
   * Kept separately from the target's field so unbind can still reach the view to remove its
   * listener after the fields are nulled.
   */
  private View llImageBackView;

  @UiThread
  public CarTrafficDetailActivity_ViewBinding(CarTrafficDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarTrafficDetailActivity_ViewBinding(final CarTrafficDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports both uses of
    // the view in the thrown error.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "field 'llImageBack' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before storing it in the field.
    target.llImageBack = Utils.castView(view, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    llImageBackView = view;
    // DebouncingOnClickListener swallows repeat clicks that arrive before it re-enables itself. A
    // quick double tap therefore calls onViewClicked once, so finish runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.trafficCarStr = Utils.findRequiredViewAsType(source, R.id.traffic_car_str, "field 'trafficCarStr'", TextView.class);
    target.trafficCar = Utils.findRequiredViewAsType(source, R.id.traffic_car, "field 'trafficCar'", TextView.class);
    target.trafficLocationStr = Utils.findRequiredViewAsType(source, R.id.traffic_location_str, "field 'trafficLocationStr'", TextView.class);
    target.trafficLocation = Utils.findRequiredViewAsType(source, R.id.traffic_location, "field 'trafficLocation'", TextView.class);
    target.trafficMoneyStr = Utils.findRequiredViewAsType(source, R.id.traffic_money_str, "field 'trafficMoneyStr'", TextView.class);
    target.trafficMoney = Utils.findRequiredViewAsType(source, R.id.traffic_money, "field 'trafficMoney'", TextView.class);
    target.trafficDateStr = Utils.findRequiredViewAsType(source, R.id.traffic_date_str, "field 'trafficDateStr'", TextView.class);
    target.trafficDate = Utils.findRequiredViewAsType(source, R.id.traffic_date, "field 'trafficDate'", TextView.class);
    target.trafficReasonStr = Utils.findRequiredViewAsType(source, R.id.traffic_reason_str, "field 'trafficReasonStr'", TextView.class);
    target.trafficReason = Utils.findRequiredViewAsType(source, R.id.traffic_reason, "field 'trafficReason'", TextView.class);
    target.trafficDetail = Utils.findRequiredViewAsType(source, R.id.traffic_detail, "field 'trafficDetail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTrafficDetailActivity target = this.target;
    // target being null means unbind already ran. Clearing it on the next line makes any later
    // call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.trafficCarStr = null;
    target.trafficCar = null;
    target.trafficLocationStr = null;
    target.trafficLocation = null;
    target.trafficMoneyStr = null;
    target.trafficMoney = null;
    target.trafficDateStr = null;
    target.trafficDate = null;
    target.trafficReasonStr = null;
    target.trafficReason = null;
    target.trafficDetail = null;

    // Detaching the listener drops the anonymous listener's reference to the activity held by the
    // still-existing view.
    llImageBackView.setOnClickListener(null);
    llImageBackView = null;
  }
}
