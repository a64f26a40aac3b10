/*
 * Binds six views from an AddNewFriendActivity layout, the note field among them, to the
 * activity's fields, and undoes this in unbind. Because the assignments are direct, those fields
 * cannot be private. The target reference is held only between construction and unbind, which is
 * what limits unbind to one call.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for AddNewFriendActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AddNewFriendRequest;
import okhttp3.Call;
import okhttp3.Response;

public class AddNewFriendActivity_ViewBinding implements Unbinder {
  private AddNewFriendActivity target;

  @UiThread
  public AddNewFriendActivity_ViewBinding(final AddNewFriendActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type stops binding with an exception that names the field
    // in quotes. The lookups run in this order, so an earlier failure leaves the later fields
    // unset.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.etAddNewFriendNote = Utils.findRequiredViewAsType(source, R.id.et_add_new_friend_note, "field 'etAddNewFriendNote'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above rejects any repeat call.
    this.target = null;

    // The nulling mirrors the assignments one for one, so a field added to the constructor needs
    // its line here too.
    target.llImageBack = null;
    target.ivRight = null;
    target.etAddNewFriendNote = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlToolbar = null;
  }
}
