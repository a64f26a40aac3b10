/*
 * Binds a ChargeRuleAdapter row holder's four views by id from its item view and clears them again
 * on unbind; the constructor must run before the holder's fields are read, and unbind may run only
 * once.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class ChargeRuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields get filled; it is set to null on unbind, which is how a second unbind
   * is detected.
   */
  private ChargeRuleAdapter.ViewHolder target;

  @UiThread
  public ChargeRuleAdapter$ViewHolder_ViewBinding(ChargeRuleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, so the row layout must keep all four ids.
    target.mTvFeeType = Utils.findRequiredViewAsType(source, R.id.tv_fee_type, "field 'mTvFeeType'", TextView.class);
    target.mTvFeeType1 = Utils.findRequiredViewAsType(source, R.id.tv_fee_type1, "field 'mTvFeeType1'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mFeeList = Utils.findRequiredViewAsType(source, R.id.fee_list, "field 'mFeeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeRuleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFeeType = null;
    target.mTvFeeType1 = null;
    target.mTvHint = null;
    target.mFeeList = null;
  }
}
