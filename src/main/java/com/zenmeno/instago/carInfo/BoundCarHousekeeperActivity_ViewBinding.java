/*
 * Generated ButterKnife binder that looks up the four views of BoundCarHousekeeperActivity, stores
 * them in its fields, and clears them again on unbind.
 */
package com.zenmeno.instago.carInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class BoundCarHousekeeperActivity_ViewBinding implements Unbinder {
  private BoundCarHousekeeperActivity target;

  @UiThread
  public BoundCarHousekeeperActivity_ViewBinding(BoundCarHousekeeperActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoundCarHousekeeperActivity_ViewBinding(BoundCarHousekeeperActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, and the quoted name appears in that error.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBindService = Utils.findRequiredViewAsType(source, R.id.btn_bind_service, "field 'btnBindService'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, cn.udesk.R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoundCarHousekeeperActivity target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.btnBindService = null;
    target.btnCancel = null;
  }
}
