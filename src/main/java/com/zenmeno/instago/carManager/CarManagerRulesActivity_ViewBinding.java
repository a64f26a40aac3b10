/*
 * Finds ten views of CarManagerRulesActivity's layout, stores them in the activity's fields, and
 * sends taps on ll_image_back, next, skip and tv_right to the activity's onViewClicked, which must
 * branch on the view id. Any missing or mistyped view makes the constructor throw
 * IllegalStateException. unbind is single-use: it clears the fields, removes the four listeners
 * and throws if called again.
 */
package com.zenmeno.instago.carManager;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for CarManagerRulesActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.StewardListResponse;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

public class CarManagerRulesActivity_ViewBinding implements Unbinder {
  private CarManagerRulesActivity target;
  /**
   * view0 to view3 are ll_image_back, next, skip and tv_right, in that order; unbind needs them to
   * remove the listeners.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;

  @UiThread
  public CarManagerRulesActivity_ViewBinding(final CarManagerRulesActivity target, View source) {
    this.target = target;

    View view;
    target.serviceItem = Utils.findRequiredViewAsType(source, R.id.service_item, "field 'serviceItem'", RecyclerView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", Button.class);
    target.rule1 = Utils.findRequiredViewAsType(source, R.id.rule_1, "field 'rule1'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // ivRight is bound as a field only, so taps on it do not reach onViewClicked, while tv_right
    // does.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // next and skip are both fields and click sources, so each id is found twice; both lookups
    // give the same view.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view1 = view;
    // Debounced: a second quick tap, on this or any other debounced view, is dropped until the
    // main-thread reset has run, so next or skip cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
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
    // Reading and clearing target before anything else means a second unbind throws rather than
    // repeating the work.
    CarManagerRulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The ten view fields become null, so the activity must not touch them after unbind.
    target.serviceItem = null;
    target.next = null;
    target.skip = null;
    target.rule1 = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llImageBack = null;
    target.rlToolbar = null;
    target.llButton = null;

    // Each listener captured the activity; removing it lets the views drop that reference.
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
