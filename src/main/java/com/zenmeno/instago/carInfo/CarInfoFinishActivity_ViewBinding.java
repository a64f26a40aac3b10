/*
 * Fills the activity's view fields from a source view and sends taps on four views to the
 * activity's onViewClicked. The constructor looks up each required view and stores seven of them
 * in fields of the target. It keeps the four clickable views in view0 to view3 so that unbind can
 * later remove their listeners. unbind may run only once per instance; afterwards the target's
 * fields are null and the four views have no listener.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CarInfoFinishActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.activity.RentalManagementActivity;
import com.zenmeno.instago.base.BaseActivity;

public class CarInfoFinishActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as its once-only flag; the listeners below never read it, because
   * each one captures the constructor's final parameter instead.
   */
  private CarInfoFinishActivity target;
  private View view0;
  private View view1;
  private View view2;
  private View view3;

  @UiThread
  public CarInfoFinishActivity_ViewBinding(final CarInfoFinishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming 'llImageBack' when the layout
    // lacks the id or the view has another class, so a layout edit fails here at bind time instead
    // of surfacing later as a null field.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.setLease = Utils.findRequiredViewAsType(source, R.id.set_lease, "field 'setLease'", Button.class);
    target.unSetLease = Utils.findRequiredViewAsType(source, R.id.un_set_lease, "field 'unSetLease'", Button.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The view is looked up by a numeric id literal rather than an R.id name; the description
    // string only labels the exception if no view has that id.
    view = Utils.findRequiredView(source, 2131755884, "method 'onViewClicked'");
    view0 = view;
    // The debouncing listener drops a tap that arrives before an earlier debounced tap's re-enable
    // has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131755715, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131756083, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131756084, "method 'onViewClicked'");
    view3 = view;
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
    CarInfoFinishActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.rlToolbar = null;
    target.setLease = null;
    target.unSetLease = null;
    target.ivRight = null;
    target.tvRight = null;

    // Each listener still holds the activity through its captured reference, so removing the
    // listeners is what stops these views from keeping the activity reachable.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
