/*
 * Bundles the four text values used to share the app: title, description, link and icon reference,
 * all null until set.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareAppBean implements Serializable {
    private String shareTitle;
    private String shareDesc;
    /**
     * The link and icon are stored as plain strings; nothing here checks that they are
     * well-formed.
     */
    private String shareUrl;
    private String shareIco;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareIco() {
        return shareIco;
    }

    public void setShareIco(String shareIco) {
        this.shareIco = shareIco;
    }
}
