/*
 * Attaches seven views of an ApplyFirendActivity layout, including the friend-request list and its
 * empty-state text, to the activity's fields, and detaches them in unbind. Construction is marked
 * for the UI thread and expects the layout already inflated under source, because each view is
 * looked up there and written straight onto the activity. unbind may be called only once per
 * instance.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for ApplyFirendActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zenmeno.instago.adapter.ApplyFriendListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AcceptFirendRequest;
import com.zenmeno.instago.net.request.QueryApplyFriendRequest;
import com.zenmeno.instago.net.result.ApplyFriendBean;
import com.zenmeno.instago.net.result.FriendBean;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

public class ApplyFirendActivity_ViewBinding implements Unbinder {
  private ApplyFirendActivity target;

  @UiThread
  public ApplyFirendActivity_ViewBinding(final ApplyFirendActivity target, View source) {
    this.target = target;

    // Lookups follow the order of the fields; the first missing or mistyped view throws and stops
    // the rest.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The list and the no-data TextView are both required, so a layout without the empty-state
    // view fails to bind.
    target.lvNewFriendList = Utils.findRequiredViewAsType(source, R.id.lv_new_friend_list, "field 'lvNewFriendList'", ListView.class);
    target.tvNoApplyData = Utils.findRequiredViewAsType(source, R.id.tv_no_apply_data, "field 'tvNoApplyData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFirendActivity target = this.target;
    // The target is nulled on the next line, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is reset, leaving the activity with no view references from this
    // binding.
    target.llImageBack = null;
    target.ivRight = null;
    target.lvNewFriendList = null;
    target.tvNoApplyData = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlToolbar = null;
  }
}
