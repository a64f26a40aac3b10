/*
 * Connects ShareActivity's eight view fields to the views with matching ids and later clears them.
 * The one-argument constructor searches under the window's decor view, and unbind nulls every
 * field and may run only once per binding.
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

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // Uses the whole window as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mLlWeChat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLlWeChat'", LinearLayout.class);
        target.mLlWechatMoments = Utils.findRequiredViewAsType(source, R.id.ll_wechat_moments, "field 'mLlWechatMoments'", LinearLayout.class);
        target.mLlSina = Utils.findRequiredViewAsType(source, R.id.ll_sina, "field 'mLlSina'", LinearLayout.class);
        target.mLlQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
        target.mLlQzone = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'mLlQzone'", LinearLayout.class);
        target.mLlShareHint = Utils.findRequiredViewAsType(source, R.id.ll_share_hint, "field 'mLlShareHint'", LinearLayout.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        target.mTvShareHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvShareHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding stops holding the activity.
        this.target = null;

        target.mLlWeChat = null;
        target.mLlWechatMoments = null;
        target.mLlSina = null;
        target.mLlQq = null;
        target.mLlQzone = null;
        target.mLlShareHint = null;
        target.mIvShare = null;
        target.mTvShareHint = null;
    }
}
