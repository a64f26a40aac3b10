// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): no registry serves ShareSDK. See
// cn.sharesdk.framework.Platform for what sharing and sign-in do here.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }

    public QQ(Context context) {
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
