/*
 * Connects ConsummateCarInfoActivity's annotated fields and click method to real views. The
 * constructor looks up each required id under a root view, checks its type and assigns it into the
 * target's field. The five clickable views also get a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this by clearing the fields and removing those listeners, and it
 * can run only once.
 */
package com.zenmeno.instago.carInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class ConsummateCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ConsummateCarInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from this view; the same holds for the four view
   * fields below.
   */
  private View view2131755884;

  private View view2131755997;

  private View view2131756000;

  private View view2131756001;

  private View view2131755987;

  @UiThread
  public ConsummateCarInfoActivity_ViewBinding(ConsummateCarInfoActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsummateCarInfoActivity_ViewBinding(final ConsummateCarInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "field 'llImageBack' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before assigning it.
    target.llImageBack = Utils.castView(view, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    view2131755884 = view;
    // Filters rapid repeat clicks before forwarding the tapped view to onViewClicked, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and type-checked in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.rlCarType = Utils.findRequiredViewAsType(source, R.id.rl_car_type, "field 'rlCarType'", LinearLayout.class);
    target.editCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'editCarNo'", TextView.class);
    target.rlCarNumber = Utils.findRequiredViewAsType(source, R.id.rl_car_number, "field 'rlCarNumber'", LinearLayout.class);
    target.editVin = Utils.findRequiredViewAsType(source, R.id.edit_vin, "field 'editVin'", TextView.class);
    // The engine field is looked up as a plain View first because it needs both a typed field and
    // a click listener.
    view = Utils.findRequiredView(source, R.id.edit_engine, "field 'editEngine' and method 'onViewClicked'");
    target.editEngine = Utils.castView(view, R.id.edit_engine, "field 'editEngine'", EditText.class);
    view2131755997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editDisplacement = Utils.findRequiredViewAsType(source, R.id.edit_displacement, "field 'editDisplacement'", TextView.class);
    target.textGearbox = Utils.findRequiredViewAsType(source, R.id.text_gearbox, "field 'textGearbox'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_site, "field 'textSite' and method 'onViewClicked'");
    target.textSite = Utils.castView(view, R.id.text_site, "field 'textSite'", TextView.class);
    view2131756000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_oil, "field 'textOil' and method 'onViewClicked'");
    target.textOil = Utils.castView(view, R.id.text_oil, "field 'textOil'", TextView.class);
    view2131756001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131755987 = view;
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
    ConsummateCarInfoActivity target = this.target;
    // A second unbind call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind attempt hit the check above.
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.carType = null;
    target.rlCarType = null;
    target.editCarNo = null;
    target.rlCarNumber = null;
    target.editVin = null;
    target.editEngine = null;
    target.editDisplacement = null;
    target.textGearbox = null;
    target.textSite = null;
    target.textOil = null;
    target.remind = null;
    target.next = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131755884.setOnClickListener(null);
    view2131755884 = null;
    view2131755997.setOnClickListener(null);
    view2131755997 = null;
    view2131756000.setOnClickListener(null);
    view2131756000 = null;
    view2131756001.setOnClickListener(null);
    view2131756001 = null;
    view2131755987.setOnClickListener(null);
    view2131755987 = null;
  }
}
