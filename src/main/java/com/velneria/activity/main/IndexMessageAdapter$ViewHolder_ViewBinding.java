/*
 * Wires the five view fields of an IndexMessageAdapter.ViewHolder to the row's child views and
 * later clears them. The constructor looks each field up by resource id inside source. unbind
 * drops its target reference before nulling the fields, so a second unbind fails at the null
 * check.
 */
package com.velneria.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class IndexMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexMessageAdapter.ViewHolder target;

  @UiThread
  public IndexMessageAdapter$ViewHolder_ViewBinding(IndexMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when source has no view with that id, and the AsType form also throws
    // when the view is of another class; the quoted text names the field in that error.
    target.viewDot1 = Utils.findRequiredView(source, R.id.view_dot_1, "field 'viewDot1'");
    target.messageType1 = Utils.findRequiredViewAsType(source, R.id.message_type_1, "field 'messageType1'", TextView.class);
    target.messageDetail1 = Utils.findRequiredViewAsType(source, R.id.message_detail_1, "field 'messageDetail1'", TextView.class);
    target.checkMessage1 = Utils.findRequiredViewAsType(source, R.id.check_message_1, "field 'checkMessage1'", TextView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDot1 = null;
    target.messageType1 = null;
    target.messageDetail1 = null;
    target.checkMessage1 = null;
    target.rl1 = null;
  }
}
