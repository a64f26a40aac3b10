/*
 * A bottom-anchored dialog that offers four share targets and a cancel row, filled from a Builder
 * holding a url, title, content, logo url, an optional view and the context. Each share target
 * first checks network access; with no network it shows a warning toast and leaves the dialog
 * open. With network, a non-empty url sends a link share through ShareSdkManager. Otherwise a
 * non-null view is shared through the view-based ShareSdkManager methods, and if neither is set a
 * failure toast appears; in all three cases the dialog is then dismissed.
 */
package com.velneria.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.udesk.R;

import com.renvenix.golo3.databinding.BottomShareMenuBinding;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.ShareSdkManager;

public class ShareDiag extends Dialog implements View.OnClickListener  {

    /**
     * Read on every click, so Builder values must be set before the user picks a target; the same
     * Builder object is kept, so later setter calls also reach later clicks.
     */
    private Builder builder;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ShareDiag(Builder builder) {
        super(builder.context, R.style.MyDialog2);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pins the dialog window to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        BottomShareMenuBinding shareMenuBinding = DataBindingUtil.
                inflate(LayoutInflater.from(builder.context), com.renvenix.golo3.R.layout.bottom_share_menu, null, false);
        shareMenuBinding.llTripShareFriend.setOnClickListener(this);
        shareMenuBinding.llTripShareWechat.setOnClickListener(this);
        shareMenuBinding.llTripShareQq.setOnClickListener(this);
        shareMenuBinding.llTripShareQnze.setOnClickListener(this);
        shareMenuBinding.rlSharwindowCancle.setOnClickListener(this);
        setContentView(shareMenuBinding.getRoot());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.renvenix.golo3.R.id.ll_trip_share_friend://朋友圈
                if (isShare(builder)) {

                    // This option passes Wechat.NAME with a web-page share type; the title, text
                    // and image url are set whichever branch below runs.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(builder.title);
                    sp.setText(builder.content);
                    sp.setImageUrl(builder.logoUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    if (!StringUtils.isEmpty(builder.url)) {
                        sp.setUrl(builder.url);
                        ShareSdkManager.getInstance().shareToPlatform(builder.context, Wechat.NAME, sp);
                    } else if (null!=builder.view) {
                        ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context, Wechat.NAME, sp);
                    } else {
                        Utils.showToast(builder.context, com.renvenix.golo3.R.string.share_failed_golo);
                    }
                    // Reached after any of the three branches, including the failure toast.
                    dismiss();
                }
                break;
            case com.renvenix.golo3.R.id.ll_trip_share_wechat://微信
                if (isShare(builder)) {
                    if (!StringUtils.isEmpty(builder.url)) {
                        // Unlike the other targets, no ShareParams are built here; the argument
                        // order is content, logo url, url, title.
                        ShareSdkManager.getInstance().shareToWxfriends(builder.content, builder.logoUrl,builder.url,builder.title );
                    } else if (null!=builder.view) {
                        ShareSdkManager.getInstance().shareToPlatformForWeCharFriend(builder.view, builder.context);
                    } else {
                        Utils.showToast(builder.context, com.renvenix.golo3.R.string.share_failed_golo);
                    }
                    dismiss();
                }
                break;
            case com.renvenix.golo3.R.id.ll_trip_share_qq://QQ
                if (isShare(builder)) {
                    // No share type is set here, unlike the other params-based targets.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(builder.title);
                    sp.setText(builder.content);
                    sp.setImageUrl(builder.logoUrl);
                    if (!StringUtils.isEmpty(builder.url)) {
                        sp.setTitleUrl(builder.url); // 标题的超链接
                        sp.setUrl(builder.url);
                        ShareSdkManager.getInstance().shareToPlatform(builder.context, QQ.NAME, sp);
                    } else if (null!=builder.view) {
                        ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context, QQ.NAME, sp);
                    } else {
                        Utils.showToast(builder.context, com.renvenix.golo3.R.string.share_failed_golo);
                    }
                    dismiss();
                }

                break;
            case com.renvenix.golo3.R.id.ll_trip_share_qnze://QQ空间
                if (isShare(builder)) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(builder.title);
                    sp.setText(builder.content);
                    sp.setImageUrl(builder.logoUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    if (!StringUtils.isEmpty(builder.url)) {
                        sp.setUrl(builder.url);
                        // For QZone the url is set three times: as the page url, the site url and
                        // the title link.
                        sp.setSiteUrl(builder.url);
                        sp.setTitleUrl(builder.url); // 标题的超链接
                        ShareSdkManager.getInstance().shareToPlatform(builder.context, QZone.NAME, sp);
                    } else if (null!=builder.view) {
                        ShareSdkManager.getInstance().shareToPlatformForGoloSix(builder.view, builder.context, QZone.NAME, sp);
                    } else {
                        Utils.showToast(builder.context, com.renvenix.golo3.R.string.share_failed_golo);
                    }
                    dismiss();
                }
                break;
            // Cancel only closes the dialog and does not check the network.
            case com.renvenix.golo3.R.id.rl_sharwindow_cancle:
                dismiss();
                break;
        }
    }

    /**
     * 是否可以分享
     */
    private boolean isShare(Builder builder) {
        // Runs before any share work, so a failed check never reaches ShareSdkManager.
        if (Utils.isNetworkAccessiable(builder.context)) {
            return true;
        } else {
            // Uses the R class of the imported cn.udesk package, while the layout and ids come
            // from com.renvenix.golo3.R.
            Utils.showToast(builder.context, R.string.chat_warning);
            return false;
        }
    }


    /**
     * Collects share data through chained setters; only the context is required by the
     * constructor, and the other fields stay null until set.
     */
    public static class Builder {

        private String url;
        private String title;
        private String content;
        private String logoUrl;
        private View view;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder logoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Each call returns a new dialog that holds this same Builder.
         */
        public ShareDiag build() {
            return new ShareDiag(this);
        }

    }
}
