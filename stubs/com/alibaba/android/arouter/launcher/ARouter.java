// Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api needs the route tables
// that its annotation processor generates and an ARouter.init() that this code never calls.
// Finds the activity of this app whose @Route path matches and starts it with the extras; a path
// no activity claims is reported to NavCallback.onLost.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static ARouter instance;
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static synchronized ARouter getInstance() {
        if (instance == null) {
            instance = new ARouter();
        }
        return instance;
    }

    public Postcard build(String path) {
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path);
    }

    private synchronized Class<?> find(Context context, String path) {
        if (routes == null) {
            routes = new HashMap<String, Class<?>>();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        try {
                            Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                            Route route = type.getAnnotation(Route.class);
                            if (route != null) {
                                routes.put(route.path(), type);
                            }
                        } catch (ClassNotFoundException e) {
                            // an entry of the manifest without its class
                        } catch (LinkageError e) {
                            // a class that cannot be loaded
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no package information: no routes
            }
        }
        return routes.get(path);
    }

    public Object navigation(Context context, Postcard postcard, NavCallback callback) {
        Class<?> destination = find(context, postcard.getPath());
        if (destination == null) {
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        postcard.setDestination(destination);
        if (callback != null) {
            callback.onFound(postcard);
        }
        Intent intent = new Intent(context, destination);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != -1) {
            intent.setFlags(postcard.getFlags());
        } else if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onArrival(postcard);
        }
        return null;
    }
}
