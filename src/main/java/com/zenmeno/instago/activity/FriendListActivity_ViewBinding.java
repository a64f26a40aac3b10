/*
 * Connects FriendListActivity's toolbar, empty-list notice and friend list views to its fields,
 * and undoes that in unbind. The constructor must finish before the activity touches any of the
 * eight fields; unbind clears the binding's own reference first, then each field, and throws if
 * run twice.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for FriendListActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.FriendListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.DeleteFriendRequest;
import com.zenmeno.instago.net.request.GetFriendListRequest;
import com.zenmeno.instago.net.request.GuaranteeBindCarFriendRequest;
import com.zenmeno.instago.net.result.FriendBean;
import com.zenmeno.instago.net.result.FriendListBean;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.view.contactsView.CharacterParser;
import com.zenmeno.instago.view.contactsView.PinyinComparator;
import com.zenmeno.instago.view.contactsView.SideBar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

public class FriendListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeat call.
   */
  private FriendListActivity target;

  /**
   * Main-thread only; every id is looked up under source.
   */
  @UiThread
  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field text when the id is missing
    // under source, and fails when the view is another class, so the layout must contain all eight
    // ids.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.llNoFriend = Utils.findRequiredViewAsType(source, R.id.ll_no_friend, "field 'llNoFriend'", LinearLayout.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.fllFriendList = Utils.findRequiredViewAsType(source, R.id.fll_friend_list, "field 'fllFriendList'", FrameLayout.class);
    // The list is found by the id listview, not by a name matching lvFriendList, so renaming that
    // id in the layout makes this lookup throw.
    target.lvFriendList = Utils.findRequiredViewAsType(source, R.id.listview, "field 'lvFriendList'", ListView.class);
  }

  /**
   * Overrides must call super to clear these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is cleared.
    FriendListActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity drops its view tree; code in the activity that reads them
    // after unbind gets null.
    target.rlToolbar = null;
    target.llNoFriend = null;
    target.llImageBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.fllFriendList = null;
    target.lvFriendList = null;
  }
}
