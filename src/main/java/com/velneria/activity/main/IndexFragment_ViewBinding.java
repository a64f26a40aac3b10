/*
 * Connects IndexFragment to its layout. Ten views are found by id and stored in the fragment's
 * fields. Four of them also get debounced click listeners, all of which call target.onViewClicked
 * with the tapped view. Those four views are kept in this object's own fields, so unbind can
 * remove their listeners after it has cleared the fragment's fields. unbind can run only once; a
 * second call throws IllegalStateException.
 */
package com.velneria.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.zenmeno.instago.view.CustomRecyclerView;

import me.relex.circleindicator.CircleIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Kept apart from the fragment's fields because unbind sets those to null before it clears the
   * listeners.
   */
  private View carMonitorView;
  private View carRentingView;
  private View carMarkView;
  private View rlNearCarView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView gets the raw view so it can take the
    // listener, and castView then checks its type for the fragment field.
    View view;
    view = Utils.findRequiredView(source, R.id.car_monitor, "field 'carMonitor' and method 'onViewClicked'");
    target.carMonitor = Utils.castView(view, R.id.car_monitor, "field 'carMonitor'", TextView.class);
    carMonitorView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share onViewClicked, which must tell the views apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_renting, "field 'carRenting' and method 'onViewClicked'");
    target.carRenting = Utils.castView(view, R.id.car_renting, "field 'carRenting'", TextView.class);
    carRentingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_mark, "field 'carMark' and method 'onViewClicked'");
    target.carMark = Utils.castView(view, R.id.car_mark, "field 'carMark'", TextView.class);
    carMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners use findRequiredViewAsType, which finds and type-checks in one call.
    target.llTopItem = Utils.findRequiredViewAsType(source, R.id.ll_top_item, "field 'llTopItem'", LinearLayout.class);
    target.selectedCar = Utils.findRequiredViewAsType(source, R.id.selected_car, "field 'selectedCar'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_near_car, "field 'rlNearCar' and method 'onViewClicked'");
    target.rlNearCar = Utils.castView(view, R.id.rl_near_car, "field 'rlNearCar'", RelativeLayout.class);
    rlNearCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ciSplash = Utils.findRequiredViewAsType(source, R.id.ci_splash, "field 'ciSplash'", CircleIndicator.class);
    // The layout must declare this view as a CustomRecyclerView, not as a plain RecyclerView, or
    // the type check fails.
    target.messageRecycleView = Utils.findRequiredViewAsType(source, R.id.message_recycle_view, "field 'messageRecycleView'", CustomRecyclerView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.gvHome = Utils.findRequiredViewAsType(source, R.id.gv_home, "field 'gvHome'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carMonitor = null;
    target.carRenting = null;
    target.carMark = null;
    target.llTopItem = null;
    target.selectedCar = null;
    target.rlNearCar = null;
    target.ciSplash = null;
    target.messageRecycleView = null;
    target.imgLogo = null;
    target.gvHome = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, which
    // reference the fragment.
    carMonitorView.setOnClickListener(null);
    carMonitorView = null;
    carRentingView.setOnClickListener(null);
    carRentingView = null;
    carMarkView.setOnClickListener(null);
    carMarkView = null;
    rlNearCarView.setOnClickListener(null);
    rlNearCarView = null;
  }
}
