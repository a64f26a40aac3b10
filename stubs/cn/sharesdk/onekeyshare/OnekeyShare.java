// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): no registry serves ShareSDK.
// Collects what to share and, on show(), shares it to the chosen platform through Platform.share.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private boolean disableSSO;

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Shares to the platform set with setPlatform; without one there is nothing to share to. */
    public void show(Context context) {
        // With no platform set, this stub returns without showing anything, whereas ShareSDK's
        // OnekeyShare opens its panel so the user can pick a platform.
        if (platform == null) {
            return;
        }
        Platform target = ShareSDK.getPlatform(context, platform);
        if (target == null) {
            return;
        }
        target.SSOSetting(disableSSO);
        if (callback != null) {
            target.setPlatformActionListener(callback);
        }
        params.setShareType(Platform.SHARE_WEBPAGE);
        target.share(params);
    }
}
