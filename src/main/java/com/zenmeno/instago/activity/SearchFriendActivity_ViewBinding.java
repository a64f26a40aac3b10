/*
 * Binds fifteen views of SearchFriendActivity's layout to its fields: toolbar parts, the search
 * EditText with its cancel text, the result ListView and several layouts and text views for search
 * states. The constructor reads each view by id from the supplied root and writes it into a
 * package-visible field of the activity. unbind clears exactly those fields plus its own target
 * reference. It throws on a second call, so the two methods pair once per binding.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for SearchFriendActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.zenmeno.instago.adapter.SearchFriendAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.QueryFirendRequest;
import com.zenmeno.instago.net.result.FriendBean;
import com.zenmeno.instago.net.result.PhoneContactListBean;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    // The toolbar views come first here, unlike in sibling bindings; the order only affects which
    // missing id is reported first.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // The search field is required, so a layout without ed_search_friend fails binding rather than
    // leaving this field null.
    target.edSearchFriend = Utils.findRequiredViewAsType(source, R.id.ed_search_friend, "field 'edSearchFriend'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.lvSearchFriendList = Utils.findRequiredViewAsType(source, R.id.lv_search_friend_list, "field 'lvSearchFriendList'", ListView.class);
    // The id prefix lly_ and the field prefix llySearch match one for one; the string only names
    // the field in the failure message.
    target.llySearchNoData = Utils.findRequiredViewAsType(source, R.id.lly_search_no_data, "field 'llySearchNoData'", LinearLayout.class);
    target.llySearchFor = Utils.findRequiredViewAsType(source, R.id.lly_search_for, "field 'llySearchFor'", LinearLayout.class);
    target.tvSearchFor = Utils.findRequiredViewAsType(source, R.id.tv_search_for, "field 'tvSearchFor'", TextView.class);
    // llySearchForOne and llySearchForTwo are two distinct LinearLayouts; swapping their ids here
    // would swap them silently, since both pass the type check.
    target.llySearchForOne = Utils.findRequiredViewAsType(source, R.id.lly_search_for_one, "field 'llySearchForOne'", LinearLayout.class);
    target.llySearchForTwo = Utils.findRequiredViewAsType(source, R.id.lly_search_for_two, "field 'llySearchForTwo'", LinearLayout.class);
    target.tvSearchContact = Utils.findRequiredViewAsType(source, R.id.tv_search_contact, "field 'tvSearchContact'", TextView.class);
    // tv_hint is the last lookup, so every earlier view has been assigned before a failure on this
    // id would surface.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version, so the target is
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // Throws when unbind was already called, because the target was cleared then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view field the constructor set, fifteen in all, in the same order.
    target.tvRight = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.llImageBack = null;
    target.rlToolbar = null;
    target.edSearchFriend = null;
    target.tvCancel = null;
    target.lvSearchFriendList = null;
    target.llySearchNoData = null;
    target.llySearchFor = null;
    target.tvSearchFor = null;
    target.llySearchForOne = null;
    target.llySearchForTwo = null;
    target.tvSearchContact = null;
    target.tvHint = null;
  }
}
