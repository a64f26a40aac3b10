/*
 * Binds twelve views of CallCarFragment's layout to the fragment's fields and clears them again in
 * unbind. The constructor resolves each id against one root view and casts it to the field's
 * class. unbind nulls the same twelve fields, so a field added to one list must also be added to
 * the other.
 */
package com.zenmeno.instago.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class CallCarFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until the first unbind; a null here marks the binding as
   * already cleared.
   */
  private CallCarFragment target;

  @UiThread
  public CallCarFragment_ViewBinding(CallCarFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view has another
    // class; the quoted text names the field in that message. A failure part way leaves the
    // earlier fields assigned.
    target.gv_cartype = Utils.findRequiredViewAsType(source, R.id.gv_cartype, "field 'gv_cartype'", GridView.class);
    target.ll_want_car = Utils.findRequiredViewAsType(source, R.id.ll_want_car, "field 'll_want_car'", LinearLayout.class);
    target.ll_phone_car = Utils.findRequiredViewAsType(source, R.id.ll_phone_car, "field 'll_phone_car'", LinearLayout.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    // The field name differs from the id here, and also for ll_call_other and tv_call_price, so
    // search by id when editing the layout.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.mLlOtherCarType = Utils.findRequiredViewAsType(source, R.id.ll_call_other, "field 'mLlOtherCarType'", LinearLayout.class);
    target.callPrice = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'callPrice'", TextView.class);
    target.llCallPrice = Utils.findRequiredViewAsType(source, R.id.ll_call_price, "field 'llCallPrice'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallCarFragment target = this.target;
    // A second call lands here, because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_cartype = null;
    target.ll_want_car = null;
    target.ll_phone_car = null;
    target.tv_start = null;
    target.tv_end = null;
    target.mTvTime = null;
    target.et_phone = null;
    target.mLlOtherCarType = null;
    target.callPrice = null;
    target.llCallPrice = null;
    target.mEmpty = null;
    target.mSpace = null;
  }
}
