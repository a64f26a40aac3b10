/*
 * Binds the four LinearLayout fields of a UserGuideAdapter.HeadHolder to the views with matching
 * ids under a source view, and clears them again in unbind. The constructor fills the fields, and
 * unbind can succeed only once, because it nulls the stored target first.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class UserGuideAdapter$HeadHolder_ViewBinding implements Unbinder {
  private UserGuideAdapter.HeadHolder target;

  @UiThread
  public UserGuideAdapter$HeadHolder_ViewBinding(UserGuideAdapter.HeadHolder target,
      View source) {
    this.target = target;

    // If a view is missing or of another type, the lookup throws, and the quoted field name
    // appears in the error message.
    target.mLlGuideRentStep = Utils.findRequiredViewAsType(source, R.id.ll_guide_rent_step, "field 'mLlGuideRentStep'", LinearLayout.class);
    target.mLlGuideBilling = Utils.findRequiredViewAsType(source, R.id.ll_guide_billing, "field 'mLlGuideBilling'", LinearLayout.class);
    target.mLlGuideQuestion = Utils.findRequiredViewAsType(source, R.id.ll_guide_question, "field 'mLlGuideQuestion'", LinearLayout.class);
    target.mLlRentStep = Utils.findRequiredViewAsType(source, R.id.ll_rent_step, "field 'mLlRentStep'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideAdapter.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared, a second unbind call hits the null check above and throws.
    this.target = null;

    target.mLlGuideRentStep = null;
    target.mLlGuideBilling = null;
    target.mLlGuideQuestion = null;
    target.mLlRentStep = null;
  }
}
