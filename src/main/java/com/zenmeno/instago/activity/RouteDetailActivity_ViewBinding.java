/*
 * Finds each view the route-detail screen uses inside a root view and assigns it to the matching
 * field of the activity, then clears those fields again on unbind. The one-argument constructor
 * supplies the window's decor view as the root and delegates to the two-argument one, which does
 * every lookup. Each lookup throws if the id is absent or the view has another type. Unbind works
 * once: it nulls the stored target, so a second call throws.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.zenmeno.instago.view.ProgressWebView;

public class RouteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value is the marker that the bindings were already
   * cleared.
   */
  private RouteDetailActivity target;

  @UiThread
  public RouteDetailActivity_ViewBinding(RouteDetailActivity target) {
    // The decor view is the root of the whole window, so this form only finds the views after the
    // activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteDetailActivity_ViewBinding(RouteDetailActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message so a missing or mistyped view reports which field
    // failed; the web view and the share-row containers are all required.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
    target.mLlShareHint = Utils.findRequiredViewAsType(source, R.id.ll_share_hint, "field 'mLlShareHint'", LinearLayout.class);
    target.mLlWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    target.mLlWechatMoments = Utils.findRequiredViewAsType(source, R.id.ll_wechat_moments, "field 'mLlWechatMoments'", LinearLayout.class);
    target.mLlSina = Utils.findRequiredViewAsType(source, R.id.ll_sina, "field 'mLlSina'", LinearLayout.class);
    target.mLlQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
    target.mLlQzone = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'mLlQzone'", LinearLayout.class);
    target.mRootShare = Utils.findRequiredViewAsType(source, R.id.root_share, "field 'mRootShare'", LinearLayout.class);
    target.mIvShareDialogBackground = Utils.findRequiredViewAsType(source, R.id.iv_share_dialog_background, "field 'mIvShareDialogBackground'", ImageView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the views below can still be cleared on
    // this call while any later call sees null and throws.
    RouteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLlShareHint = null;
    target.mLlWechat = null;
    target.mLlWechatMoments = null;
    target.mLlSina = null;
    target.mLlQq = null;
    target.mLlQzone = null;
    target.mRootShare = null;
    target.mIvShareDialogBackground = null;
    target.llImageBack = null;
    target.ivRight = null;
    target.tvRight = null;
  }
}
