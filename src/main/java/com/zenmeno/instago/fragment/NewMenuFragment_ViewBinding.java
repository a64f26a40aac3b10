/*
 * Connects a NewMenuFragment to the views of its inflated layout. The constructor looks up each
 * required view in the source view by resource id, casts it and stores it in the matching fragment
 * field. unbind later clears every one of those fields. The binder holds the fragment in target
 * between the two calls, and unbind can succeed only once per binder.
 */
package com.zenmeno.instago.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewMenuFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs and is null afterwards, which is how a second
   * unbind call is detected.
   */
  private NewMenuFragment target;

  /**
   * Must run on the UI thread after the layout has been inflated into source. If any listed id is
   * absent, or the view found is not of the requested class, the lookup throws and its message
   * names the field from the description string, so each id here has to exist in the fragment's
   * layout.
   */
  @UiThread
  public NewMenuFragment_ViewBinding(NewMenuFragment target, View source) {
    this.target = target;

    target.mIvMyPortrait = Utils.findRequiredViewAsType(source, R.id.iv_my_portrait, "field 'mIvMyPortrait'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIDCertification = Utils.findRequiredViewAsType(source, R.id.tv_ID_certification, "field 'mTvIDCertification'", TextView.class);
    target.mBtnCarOwnerChange = Utils.findRequiredViewAsType(source, R.id.btn_car_owner_change, "field 'mBtnCarOwnerChange'", Button.class);
    target.mLlCreadLevelValue = Utils.findRequiredViewAsType(source, R.id.ll_xydj, "field 'mLlCreadLevelValue'", LinearLayout.class);
    target.mTvCreadLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_ID_xydj_value, "field 'mTvCreadLevelValue'", TextView.class);
    target.mLlDriverLevelValue = Utils.findRequiredViewAsType(source, R.id.ll_jsdj, "field 'mLlDriverLevelValue'", LinearLayout.class);
    target.mTvDriverLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_ID_jsdj_value, "field 'mTvDriverLevelValue'", TextView.class);
    // Bound through the untyped lookup, so the field receives a plain View with no cast.
    target.mVSpaceDBJY = Utils.findRequiredView(source, R.id.space_dbjy, "field 'mVSpaceDBJY'");
    target.mLlDBJYIcon = Utils.findRequiredViewAsType(source, R.id.layout_dbjy, "field 'mLlDBJYIcon'", LinearLayout.class);
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
    target.mLlPurse = Utils.findRequiredViewAsType(source, R.id.ll_purse, "field 'mLlPurse'", LinearLayout.class);
    target.mLlAuthenticate = Utils.findRequiredViewAsType(source, R.id.ll_authenticate, "field 'mLlAuthenticate'", LinearLayout.class);
    target.mLlViolateRegulations = Utils.findRequiredViewAsType(source, R.id.ll_violate_regulations, "field 'mLlViolateRegulations'", LinearLayout.class);
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mLlConnectService = Utils.findRequiredViewAsType(source, R.id.ll_connect_service, "field 'mLlConnectService'", LinearLayout.class);
    target.mLlDBJY = Utils.findRequiredViewAsType(source, R.id.ll_dbjy, "field 'mLlDBJY'", LinearLayout.class);
    target.mLlMDHD = Utils.findRequiredViewAsType(source, R.id.ll_mdhd, "field 'mLlMDHD'", LinearLayout.class);
    target.mLlBDQB = Utils.findRequiredViewAsType(source, R.id.ll_bdqb, "field 'mLlBDQB'", LinearLayout.class);
    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    // Unlike the other ll_ ids bound here, ll_mine is cast to RelativeLayout, so the layout must
    // declare it as one.
    target.mLlMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'mLlMine'", RelativeLayout.class);
    target.mTvUserGuide = Utils.findRequiredViewAsType(source, R.id.tv_user_guide, "field 'mTvUserGuide'", TextView.class);
    target.mTvShareApp = Utils.findRequiredViewAsType(source, R.id.tv_share_app, "field 'mTvShareApp'", TextView.class);
    target.mTvPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'mTvPrivilege'", TextView.class);
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
  }

  /**
   * The CallSuper annotation requires subclasses that override unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMenuFragment target = this.target;
    // Copying target into a local and rejecting null makes a repeated unbind fail fast instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binder stops keeping the fragment reachable.
    this.target = null;

    // Once each view field is nulled, the fragment no longer holds the old views; any later access
    // to these fields sees null, so code using them must run only while bound.
    target.mIvMyPortrait = null;
    target.mTvName = null;
    target.mTvIDCertification = null;
    target.mBtnCarOwnerChange = null;
    target.mLlCreadLevelValue = null;
    target.mTvCreadLevelValue = null;
    target.mLlDriverLevelValue = null;
    target.mTvDriverLevelValue = null;
    target.mVSpaceDBJY = null;
    target.mLlDBJYIcon = null;
    target.mLlOrder = null;
    target.mLlPurse = null;
    target.mLlAuthenticate = null;
    target.mLlViolateRegulations = null;
    target.mLlMessage = null;
    target.mLlConnectService = null;
    target.mLlDBJY = null;
    target.mLlMDHD = null;
    target.mLlBDQB = null;
    target.mLlSetting = null;
    target.mLlMine = null;
    target.mTvUserGuide = null;
    target.mTvShareApp = null;
    target.mTvPrivilege = null;
    target.llFriend = null;
  }
}
