// Stand-in for the Mob SDK core (com.mob.MobSDK) that ShareSDK needs: no registry serves it. Keeps
// the application context and app key for the ShareSDK stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey;

    private MobSDK() {
    }

    public static synchronized void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static synchronized void init(Context ctx, String key) {
        init(ctx);
        appKey = key;
    }

    /** The context given to init, else the running application (the real SDK starts itself too). */
    public static synchronized Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception e) {
                // not inside a running application
            }
        }
        return context;
    }

    public static synchronized String getAppkey() {
        return appKey;
    }
}
