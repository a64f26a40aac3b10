/*
 * Binds twenty views of CarTrafficActivity into its fields, among them the toolbar, several text
 * labels, two EditTexts, the result RecyclerView, a Switch and the NestedScrollView. Taps on
 * ll_image_back, search and sub reach the activity's single onViewClicked(View) through
 * DebouncingOnClickListener. Those three views are kept in view0 to view2 so unbind can take the
 * listeners off again. unbind clears everything once; a second call throws IllegalStateException.
 */
package com.zenmeno.instago.traffic;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CarTrafficActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.TrafficOwnerBean;
import java.util.ArrayList;
import java.util.List;

public class CarTrafficActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second run.
   */
  private CarTrafficActivity target;
  /**
   * Holders for the three clicked views: view0 is ll_image_back, view1 is search and view2 is sub.
   */
  private View view0;
  private View view1;
  private View view2;

  @UiThread
  public CarTrafficActivity_ViewBinding(final CarTrafficActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws IllegalStateException naming the field when the id is missing or the
    // view has another class, so a layout change that drops any of these ids fails on bind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.textCarType = Utils.findRequiredViewAsType(source, R.id.text_car_type, "field 'textCarType'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.carEngineStr = Utils.findRequiredViewAsType(source, R.id.car_engine_str, "field 'carEngineStr'", TextView.class);
    // carEngine and carViolation must be EditText or a subclass, while carEngineStr and
    // carViolationStr beside them are TextViews.
    target.carEngine = Utils.findRequiredViewAsType(source, R.id.car_engine, "field 'carEngine'", EditText.class);
    target.carViolationStr = Utils.findRequiredViewAsType(source, R.id.car_violation_str, "field 'carViolationStr'", TextView.class);
    target.carViolation = Utils.findRequiredViewAsType(source, R.id.car_violation, "field 'carViolation'", EditText.class);
    target.unHandleTraffic = Utils.findRequiredViewAsType(source, R.id.un_handle_traffic, "field 'unHandleTraffic'", TextView.class);
    // trafficResult is only bound here; the binding attaches no layout manager or adapter to it.
    target.trafficResult = Utils.findRequiredViewAsType(source, R.id.traffic_result, "field 'trafficResult'", RecyclerView.class);
    target.subRemind = Utils.findRequiredViewAsType(source, R.id.sub_remind, "field 'subRemind'", TextView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", ImageView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", TextView.class);
    // Only the three views wired below get handlers from this binding; switchCheck, subscribe and
    // the EditTexts get none here.
    target.switchCheck = Utils.findRequiredViewAsType(source, R.id.switch_check, "field 'switchCheck'", Switch.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.vehicleCard = Utils.findRequiredViewAsType(source, R.id.vehicle_card, "field 'vehicleCard'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // ll_image_back is fetched again untyped, so view0 is the same view as target.llImageBack.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    view0 = view;
    // All three handlers share DebouncingOnClickListener's global flag, so taps on back and search
    // within one main-thread pass run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, which stays valid after unbind unless the
        // listener is removed from the view.
        target.onViewClicked(p0);
      }
    });
    // search and sub are also typed fields, so the activity can change their text while taps still
    // route through these listeners.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub, "method 'onViewClicked'");
    view2 = view;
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
    // The local copy lets the fields be cleared after this.target is nulled.
    CarTrafficActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; the listeners stay on the views
    // until the steps below.
    target.tvTitle = null;
    target.llImageBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.textCarType = null;
    target.carNumber = null;
    target.carEngineStr = null;
    target.carEngine = null;
    target.carViolationStr = null;
    target.carViolation = null;
    target.unHandleTraffic = null;
    target.trafficResult = null;
    target.subRemind = null;
    target.subscribe = null;
    target.sub = null;
    target.switchCheck = null;
    target.search = null;
    target.vehicleCard = null;
    target.scrollView = null;

    // Listeners are removed through the binding's own view references after the target's fields
    // are nulled, so the former views no longer reach the activity through onViewClicked.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
