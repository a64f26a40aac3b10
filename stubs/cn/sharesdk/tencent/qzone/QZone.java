// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): no registry serves ShareSDK. See
// cn.sharesdk.framework.Platform for what sharing and sign-in do here.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mobileqq";
    }
}
