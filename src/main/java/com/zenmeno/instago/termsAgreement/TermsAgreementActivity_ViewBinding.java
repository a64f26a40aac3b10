/*
 * Connects TermsAgreementActivity's package-visible view fields to the inflated layout. The
 * constructor looks up each id in the source view and assigns it to the matching field. unbind
 * nulls those fields again. It can run only once, since it clears target first and a second call
 * throws IllegalStateException.
 */
package com.zenmeno.instago.termsAgreement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class TermsAgreementActivity_ViewBinding implements Unbinder {
  private TermsAgreementActivity target;

  @UiThread
  public TermsAgreementActivity_ViewBinding(TermsAgreementActivity target) {
    // Defaults the search root to the window's decor view, so the layout must already be set. That
    // holds when ButterKnife.bind follows setContentView, as in initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsAgreementActivity_ViewBinding(TermsAgreementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.termsService = Utils.findRequiredViewAsType(source, R.id.terms_service, "field 'termsService'", TextView.class);
    target.privacyAgreement = Utils.findRequiredViewAsType(source, R.id.privacy_agreement, "field 'privacyAgreement'", TextView.class);
    target.sharedCarServiceTerms = Utils.findRequiredViewAsType(source, R.id.shared_car_service_terms, "field 'sharedCarServiceTerms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast instead of
    // nulling fields twice.
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.termsService = null;
    target.privacyAgreement = null;
    target.sharedCarServiceTerms = null;
  }
}
