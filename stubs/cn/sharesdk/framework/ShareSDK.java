// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): no registry serves ShareSDK.
// Hands out the platforms the app names; see Platform for what sharing does here.
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    /**
     * This flag is stored but read nowhere, so authorizing never clears cookies here, unlike
     * ShareSDK when this is set to true.
     */
    private static boolean removeCookieOnAuthorize;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        MobSDK.init(context);
    }

    public static void initSDK(Context context, String appKey) {
        MobSDK.init(context, appKey);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }

    /** The platform of that name (Wechat.NAME, QQ.NAME...), or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            Context context = MobSDK.getContext();
            if (context == null) {
                return null;
            }
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(context);
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(context);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(context);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(context);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(context);
            } else {
                // Only these five names give a platform here; any other name gives null, including
                // platforms that ShareSDK itself supports.
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    public static Platform getPlatform(Context context, String name) {
        MobSDK.init(context);
        return getPlatform(name);
    }
}
