/*
 * Connects and releases the three views RechargeDetailsActivity uses for ButterKnife. The
 * one-argument constructor looks them up from the activity window's decor view, and unbind nulls
 * those fields on the target.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class RechargeDetailsActivity_ViewBinding implements Unbinder {
  private RechargeDetailsActivity target;

  @UiThread
  public RechargeDetailsActivity_ViewBinding(RechargeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDetailsActivity_ViewBinding(RechargeDetailsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.rlHasList = Utils.findRequiredViewAsType(source, R.id.rl_has_list, "field 'rlHasList'", RelativeLayout.class);
    target.rlNoList = Utils.findRequiredViewAsType(source, R.id.rl_no_list, "field 'rlNoList'", RelativeLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDetailsActivity target = this.target;
    // Calling unbind a second time fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHasList = null;
    target.rlNoList = null;
    target.mRvList = null;
  }
}
