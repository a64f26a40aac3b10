/*
 * Connects PhoneContactActivity's view fields to the views in its layout and later releases them.
 * The constructor looks up each id under a root view, checks the view's type and stores it in the
 * matching field on the activity. unbind() then sets those same fields back to null. The binding
 * must be built after the activity's content view exists, and unbind() may run only once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class PhoneContactActivity_ViewBinding implements Unbinder {
  private PhoneContactActivity target;

  @UiThread
  public PhoneContactActivity_ViewBinding(PhoneContactActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneContactActivity_ViewBinding(PhoneContactActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.lvPhoneContactList = Utils.findRequiredViewAsType(source, R.id.lv_phone_contact_list, "field 'lvPhoneContactList'", ListView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvSearchContact = Utils.findRequiredViewAsType(source, R.id.tv_search_contact, "field 'tvSearchContact'", TextView.class);
    target.edSearchFriend = Utils.findRequiredViewAsType(source, R.id.ed_search_friend, "field 'edSearchFriend'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llySearchForFriend = Utils.findRequiredViewAsType(source, R.id.lly_search_for_friend, "field 'llySearchForFriend'", LinearLayout.class);
    target.llySearchFor = Utils.findRequiredViewAsType(source, R.id.lly_search_for, "field 'llySearchFor'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.fllFriendList = Utils.findRequiredViewAsType(source, R.id.fll_friend_list, "field 'fllFriendList'", FrameLayout.class);
    target.tvNoPhoneContact = Utils.findRequiredViewAsType(source, R.id.tv_no_phone_contact, "field 'tvNoPhoneContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind() fail with this exception
    // instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.lvPhoneContactList = null;
    target.lvList = null;
    target.tvSearchContact = null;
    target.edSearchFriend = null;
    target.tvCancel = null;
    target.llySearchForFriend = null;
    target.llySearchFor = null;
    target.llTitle = null;
    target.fllFriendList = null;
    target.tvNoPhoneContact = null;
  }
}
