/*
 * Binds six views of a NewCarInfoFinishActivity to its fields and sends clicks on the back layout
 * and on the button_know button to the activity's single onViewClicked. That method receives the
 * clicked view, so it must tell the two apart by id. unbind nulls the fields, then detaches both
 * listeners, and may run only once.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for NewCarInfoFinishActivity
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
import com.zenmeno.instago.base.BaseActivity;

public class NewCarInfoFinishActivity_ViewBinding implements Unbinder {
  private NewCarInfoFinishActivity target;
  /**
   * Kept so unbind can detach the listeners: view0 is ll_image_back and view1 is button_know.
   */
  private View view0;
  private View view1;

  @UiThread
  public NewCarInfoFinishActivity_ViewBinding(final NewCarInfoFinishActivity target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.buttonKnow = Utils.findRequiredViewAsType(source, R.id.button_know, "field 'buttonKnow'", Button.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // The ll_image_back view already stored in llBack is looked up again for the click binding, so
    // both references point at one view.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    view0 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a post to the main thread, so a second tap on either view before that post runs is
    // dropped. The anonymous listener captures target, which keeps the activity reachable from the
    // view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_know, "method 'onViewClicked'");
    view1 = view;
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
    NewCarInfoFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.buttonKnow = null;
    target.rlToolbar = null;

    // Removing the listeners breaks the view-to-activity reference held through the captured
    // target. view0 and view1 are non-null here because the constructor assigns both before it can
    // return.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
