/*
 * Connects the four list and empty-label views of GuaranteeTransactionActivity to their fields by
 * resource id, and sets them to null again on unbind. Each lookup is required, so a layout missing
 * one of these ids fails at bind time.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class GuaranteeTransactionActivity_ViewBinding implements Unbinder {
  private GuaranteeTransactionActivity target;

  @UiThread
  public GuaranteeTransactionActivity_ViewBinding(GuaranteeTransactionActivity target) {
    // The decor view is the window's root, so the lookups cover the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuaranteeTransactionActivity_ViewBinding(GuaranteeTransactionActivity target, View source) {
    this.target = target;

    target.mLvBindListMyDB = Utils.findRequiredViewAsType(source, R.id.lv_bind_list_my_db, "field 'mLvBindListMyDB'", ListView.class);
    target.mTvBindListMyDBEmpty = Utils.findRequiredViewAsType(source, R.id.tv_bind_list_my_db_empty, "field 'mTvBindListMyDBEmpty'", TextView.class);
    target.mLvBindListDBMe = Utils.findRequiredViewAsType(source, R.id.lv_bind_list_db_me, "field 'mLvBindListDBMe'", ListView.class);
    target.mTvBindListDBMeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_bind_list_db_me_empty, "field 'mTvBindListDBMeEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuaranteeTransactionActivity target = this.target;
    // A second unbind call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvBindListMyDB = null;
    target.mTvBindListMyDBEmpty = null;
    target.mLvBindListDBMe = null;
    target.mTvBindListDBMeEmpty = null;
  }
}
